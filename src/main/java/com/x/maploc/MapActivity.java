/*
 * Shows an AMap 2D map reachable through an ARouter path and places a marker, with the place name
 * as its snippet, at each location fix from LocationHelper. Location starts in onResume, stops in
 * onStop, and the client is released in onDestroy. The map view is passed the activity's create,
 * resume, pause, save and destroy calls.
 */
package com.x.maploc;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.x.base.baseui.BaseFragmentActivity;

@Route(path = "/maploc/MapActivity")
public class MapActivity extends BaseFragmentActivity{

    private MapView mapView;
    private AMap aMap;
    
    
    /**
     * 启动定位，并在地图上为每次定位结果添加标记
     */
    private void startLocation() {
        // Each resume builds a fresh client through LocationHelper, so returning to the screen
        // restarts fixes, and earlier markers stay on the map.
        LocationHelper.startLocation(this, new LocationHelper.LocationCallback() {
            
            @Override
            public void onLocation(double latitude, double longitude,String place) {
                MarkerOptions markerOption = new MarkerOptions().
                        position(new LatLng(latitude, longitude)).
                        snippet(place);
                // aMap is set in onCreate, which runs before the first onResume that starts
                // location.
                aMap.addMarker(markerOption);
            }

            @Override
            public void onError() {
                Toast.makeText(MapActivity.this, "error", Toast.LENGTH_LONG).show();
            }
        });
      
    }
    
    
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(AppResources.LayoutRes.maploc_map_activity);
        mapView = findViewById(AppResources.IdRes.maploc_mapview);
        // The saved bundle goes to the map view, which lets it restore the state written in
        // onSaveInstanceState.
        mapView.onCreate(state);
        aMap = mapView.getMap();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops and then destroys, in the order LocationHelper expects, so the shared client is
        // released with this screen.
        LocationHelper.stopLocation();
        LocationHelper.destroyClient();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        startLocation();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only halts updates; the client lives on until onResume replaces it or onDestroy releases
        // it.
        LocationHelper.stopLocation();
    }
    
    
    


}
