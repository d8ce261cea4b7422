package com.x.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.x.AppTest;
import com.x.base.AppData;
import com.x.mainui.activity.ConversionActivity;
import com.x.mainui.activity.DengluActivity;
import com.x.mainui.activity.FabuActivity;
import com.x.mainui.activity.HuopinxiangqingActivity;
import com.x.mainui.activity.MainActivity;
import com.x.mainui.activity.SearchActivity;
import com.x.mainui.activity.WoderenzhengActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its start, the home tab, the market tab with its filters, and search. */
public class MainScreenTest extends AppTest {

    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sellers with supplies (each may publish ten) and a buyer signed in. */
    private void market(int supplies) {
        registerUser("13500000002", "secret1", 1);
        registerUser("13500000001", "secret1", 10);
        signIn("13500000001", "secret1");
        publishSupply("大白菜", "01", "0101", "010101", 1.5);
        for (int i = 0; i < supplies; i++) {
            if (i == 9) {
                registerUser("13500000003", "secret1", 10);
                signIn("13500000003", "secret1");
            }
            publishSupply("红富士" + i, "02", "0201", "020101", 4);
        }
        signIn("13500000002", "secret1");
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(MainUiResources.Id.shangqing_recycleview);
    }

    private static int rows(MainActivity main) {
        RecyclerView list = list(main);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void withoutASessionTheLauncherOpensTheLoginScreen() {
        MainActivity main = openMain();
        assertTrue(main.isFinishing());
        next(DengluActivity.class);
    }

    @Test
    public void aPushTappedWhileTheAppWasClosedOpensItsConversationAfterStart() {
        market(0);
        android.os.Bundle push = new android.os.Bundle();
        push.putString("im_userId", "1");
        push.putString("im_title", "李四");
        Robolectric.buildActivity(MainActivity.class, new android.content.Intent().putExtra("im_push_bundle", push)).setup();
        assertEquals("1", next(ConversionActivity.class).getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void homeLoadsForTheDeviceLocationAndACategoryOpensTheMarket() {
        market(1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.46);
        here.setLongitude(121.45);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = openMain();
        View home = main.findViewById(MainUiResources.Id.shouye_refreshLayout);
        waitFor(() -> find(home, "苹果") != null && find(home, "红富士0") != null);
        assertEquals("37.46", AppData.Defaults.latitude);
        assertEquals("121.45", AppData.Defaults.longitude);
        assertNotNull(find(home, "优质商家"));
        RecyclerView references = main.findViewById(MainUiResources.Id.shouye_references_recycleview);
        assertTrue(references.getAdapter().getItemCount() > 0);
        // not certified yet: the tip leads to certification
        clickText(home, "您还未实名认证，认证后交易更有保障，去认证");
        next(WoderenzhengActivity.class);

        clickText(home, "苹果");
        assertEquals(1, main.getViewPager().getCurrentItem());
        waitFor(() -> rows(main) == 1);
        assertNull(main.getProfile());
        clickText(list(main), "红富士0");
        next(HuopinxiangqingActivity.class);

        main.getBottomNavigation().setSelectedItemId(MainUiResources.Id.fabu);
        assertEquals(1, next(FabuActivity.class).getIntent().getIntExtra("fabu_userType", 0));
    }

    @Test
    public void marketSwitchesTypeFiltersByTimeAndPagesByPulling() {
        market(11);
        MainActivity main = openMain();
        main.getBottomNavigation().setSelectedItemId(MainUiResources.Id.second);
        waitFor(() -> rows(main) == 10);

        View refresh = main.findViewById(MainUiResources.Id.shangqing_refreshLayout);
        list(main).scrollToPosition(9);
        waitFor(() -> true);
        drag(refresh, -400);
        waitFor(() -> rows(main) == 12);

        list(main).scrollToPosition(0);
        waitFor(() -> true);
        drag(refresh, 400);
        waitFor(() -> rows(main) == 10);

        // purchases in two regions; the area menu narrows them to one county
        publishPurchase("求购苹果", "02", "0201", "", "370000", "370600", "370686");
        publishPurchase("求购大葱", "01", "0103", "", "130000", "130100", "130102");
        main.findViewById(MainUiResources.Id.commonui_titlebar_layout_spinner).performClick();
        clickText(popup(), "采购");
        waitFor(() -> rows(main) == 2);

        main.findViewById(MainUiResources.Id.shangqing_radiogroup_diqu).performClick();
        waitFor(() -> find(popup(), "河北省") != null);
        clickText(popup(), "河北省");
        waitFor(() -> find(popup(), "长安区") != null);
        clickText(popup(), "长安区");
        waitFor(() -> rows(main) == 1 && find(list(main), "求购大葱") != null);

        main.findViewById(MainUiResources.Id.shangqing_radiogroup_shijian).performClick();
        clickText(popup(), "三天内");
        waitFor(() -> rows(main) == 1);
    }

    @Test
    public void searchStoresTheKeywordAndAppliesItToTheMarket() {
        market(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        clickText(main.findViewById(MainUiResources.Id.shouye_location_searchview_layout), "搜索品类、地区");
        controller.pause().stop();
        SearchActivity search = next(SearchActivity.class);
        click(search, MainUiResources.Id.search_btn);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        type(search, MainUiResources.Id.search_keyword_edittext, "红富士");
        click(search, MainUiResources.Id.search_btn);
        View history = search.findViewById(MainUiResources.Id.search_history_recycler);
        waitFor(() -> find(history, "红富士") != null);
        clickText(history, "红富士");
        controller.restart().start().resume();

        assertTrue(search.isFinishing());
        assertEquals(1, main.getViewPager().getCurrentItem());
        waitFor(() -> rows(main) == 1 && find(list(main), "红富士0") != null);

        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View cleared = search.findViewById(MainUiResources.Id.search_history_recycler);
        waitFor(() -> find(cleared, "红富士") != null);
        click(search, MainUiResources.Id.search_history_clear);
        waitFor(() -> find(cleared, "红富士") == null);
    }
}
