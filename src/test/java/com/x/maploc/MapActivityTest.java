/*
 * Checks that the map screen puts a marker at the device's last known location. A Robolectric
 * shadow on AMap records each marker's options and then calls the real method, so the map keeps
 * working while the test reads the first recorded position.
 */
package com.x.maploc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.x.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The map package must be listed as instrumented, or Robolectric could not shadow its class.
 */
@Config(shadows = MapActivityTest.MarkerRecorder.class, instrumentedPackages = "com.amap.api.maps2d")
public class MapActivityTest extends AppTest {

    /** Records the markers the app adds; the map library itself still adds them. */
    @Implements(AMap.class)
    public static class MarkerRecorder {
        /**
         * The list is static, so it outlives each test and is cleared at the start of the test.
         */
        static final List<MarkerOptions> added = new ArrayList<>();
        @RealObject
        AMap map;

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            added.add(options);
            // directlyOn runs AMap's own addMarker, bypassing this shadow, so the call does not
            // recurse back into this method.
            return Shadow.directlyOn(map, AMap.class, "addMarker", ReflectionHelpers.ClassParameter.from(MarkerOptions.class, options));
        }
    }

    @Test
    public void theMapMarksTheCurrentLocation() {
        // The permission and a last known GPS fix are both set before the activity starts, so the
        // location is already there when the screen looks for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.65);
        here.setLongitude(117.12);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MarkerRecorder.added.clear();

        Robolectric.buildActivity(MapActivity.class).setup();
        waitFor(() -> !MarkerRecorder.added.isEmpty());
        assertEquals(36.65, MarkerRecorder.added.get(0).getPosition().latitude, 1e-6);
        assertEquals(117.12, MarkerRecorder.added.get(0).getPosition().longitude, 1e-6);
    }
}
