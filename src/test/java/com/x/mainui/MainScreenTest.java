/*
 * End-to-end tests of MainActivity against the per-test Backend. market seeds accounts and
 * supplies through the API helpers; the tests then open MainActivity and drive its home tab,
 * market tab, filters, paging gestures and the search screen through views, waiting for answers
 * with waitFor. Several tests steer RxJava through RxJavaHooks. holdFrom uses the call stack to
 * capture only requests made by named classes, so a test can delay or reorder answers and check
 * that stale or late ones are ignored. One test edits a server answer in flight, and the last
 * tests check adapters and the pager on their own.
 */
package com.x.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.x.AppTest;
import com.x.base.AppData;
import com.x.commonui.adapter.GoodsAdapter;
import com.x.commonui.adapter.RecommendUserAdapter;
import com.x.commonui.view.UnSlideViewPager;
import com.x.commonui.view.XRadioButton;
import com.x.mainui.activity.ConversionActivity;
import com.x.mainui.activity.DengluActivity;
import com.x.mainui.activity.FabuActivity;
import com.x.mainui.activity.HuopinxiangqingActivity;
import com.x.mainui.activity.MainActivity;
import com.x.mainui.activity.SearchActivity;
import com.x.mainui.activity.WoderenzhengActivity;
import com.x.mainui.fragment.HomeFragment;
import com.x.mainui.fragment.ShangqingFragment;
import com.x.network.model.BaseBean;
import com.x.network.model.MainPageModel;
import com.x.network.model.RecommendUserModel;
import com.x.network.model.SellBuzModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.schedulers.Schedulers;

/** The main screen: its start, the home tab, the market tab with its filters, and search. */
public class MainScreenTest extends AppTest {

    private MainActivity openMain() {
        // The activity is built with no intent, as a plain launch would build it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sellers with supplies (each may publish ten) and a buyer signed in. */
    private void market(int supplies) {
        // The role-1 account ends signed in; the role-10 accounts publish. Example: market(11) has
        // the second account publish the cabbage and apples 0 to 8, ten supplies in all. At i == 9
        // a third account takes over and publishes apples 9 and 10, which makes 12 supplies.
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
        // This returns 0 until an adapter is set, so waitFor can poll before the first answer
        // arrives.
        RecyclerView list = list(main);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void withoutASessionTheLauncherOpensTheLoginScreen() {
        // No session is stored, so MainActivity finishes at once and starts the login screen.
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
        // The push data is passed under "im_push_bundle". The conversation screen is expected to
        // get the sender id as the targetId query parameter of its data URI.
        Robolectric.buildActivity(MainActivity.class, new android.content.Intent().putExtra("im_push_bundle", push)).setup();
        assertEquals("1", next(ConversionActivity.class).getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void homeLoadsForTheDeviceLocationAndACategoryOpensTheMarket() {
        market(1);
        // Permission and a last known GPS fix are set before the screen opens, so the home loads
        // for these coordinates. The coordinates are then expected as strings in AppData.Defaults.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.46);
        here.setLongitude(121.45);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = openMain();
        View home = main.findViewById(MainUiResources.Id.shouye_refreshLayout);
        // Both the category block text and the recommended supply come from server answers, so the
        // test waits for both.
        waitFor(() -> find(home, "苹果") != null && find(home, "红富士0") != null);
        assertEquals("37.46", AppData.Defaults.latitude);
        assertEquals("121.45", AppData.Defaults.longitude);
        assertNotNull(find(home, "优质商家"));
        // every news row is laid out whole: 80dp, its title above its date
        RecyclerView references = main.findViewById(MainUiResources.Id.shouye_references_recycleview);
        assertEquals(3, references.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = references.getChildAt(i);
            // 160 px is 80dp at xhdpi, where the density is 2, as set by the Config qualifier. The
            // title must end above the date's top edge.
            assertEquals(160, row.getHeight());
            assertTrue(row.findViewById(R.id.commonui_shouye_reference_title).getBottom()
                    <= row.findViewById(R.id.commonui_shouye_reference_date).getTop());
        }
        // not certified yet: the tip leads to certification
        clickText(home, "您还未实名认证，认证后交易更有保障，去认证");
        // The tip starts the certification screen.
        next(WoderenzhengActivity.class);

        // the selected bottom tab is marked in the theme's primary colour
        assertEquals(app.getResources().getColor(R.color.base_green_dark),
                ((TextView) find(main.getBottomNavigation(), "首页")).getCurrentTextColor());

        // the fruit block opens the market's category menu on 水果
        main.findViewById(R.id.shouye_kind_fruit).findViewById(R.id.commonui_shouye_kind_big_img).performClick();
        // Pager page 1 is the market tab.
        assertEquals(1, main.getViewPager().getCurrentItem());
        waitFor(() -> find(popup(), "梨") != null);
        // 梨 appearing while 白菜 stays absent shows that the menu opened on fruit varieties only.
        assertNull(find(popup(), "白菜"));
        clickText(popup(), "苹果");
        // With market(1), only 红富士0 is an apple supply.
        waitFor(() -> rows(main) == 1);
        assertNull(main.getProfile());

        // the search field's clear icon drops the keyword and every filter
        EditText field = main.findViewById(R.id.commonui_titlebar_layout_edittext);
        assertEquals("苹果", field.getText().toString());
        long t = SystemClock.uptimeMillis();
        // A touch down 2 px from the field's right edge lands on the clear icon. The keyword is
        // dropped at once, without an ACTION_UP.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, field.getWidth() - 2, field.getHeight() / 2f, 0));
        assertEquals("", field.getText().toString());
        assertEquals("全部", label(main, R.id.shangqing_radiogroup_pinlei));
        // With the keyword and the category cleared, both supplies show: 大白菜 and 红富士0.
        waitFor(() -> rows(main) == 2);
        // This also drains earlier start requests, so the next call to next sees the row click's
        // intent.
        assertTrue(nothingOpened());
        clickText(list(main), "红富士0");
        next(HuopinxiangqingActivity.class);

        main.getBottomNavigation().setSelectedItemId(MainUiResources.Id.fabu);
        // The publish menu item opens FabuActivity instead of switching tabs. The signed-in role-1
        // account is passed on as fabu_userType 1.
        assertEquals(1, next(FabuActivity.class).getIntent().getIntExtra("fabu_userType", 0));
    }

    @Test
    public void aSupplyPublishedAfterTheHomeLoadedIsRecommendedAfterAPullDown() {
        market(1);
        MainActivity main = openMain();
        View recommended = main.findViewById(MainUiResources.Id.shouye_recommend_viewpager);
        waitFor(() -> find(recommended, "红富士0") != null);
        // The new supply is published after the home has loaded, and the role-1 account is signed
        // back in. Only a refresh can bring the supply into the recommendations.
        signIn("13500000001", "secret1");
        publishSupply("河北黄心土豆", "01", "0102", "010202", 0.9);
        signIn("13500000002", "secret1");
        // A 400 px downward drag on the refresh layout is the pull-down that reloads the home.
        drag(main.findViewById(MainUiResources.Id.shouye_refreshLayout), 400);
        waitFor(() -> find(recommended, "河北黄心土豆") != null);
    }

    @Test
    public void marketSwitchesTypeFiltersByTimeAndPagesByPulling() {
        market(11);
        MainActivity main = openMain();
        main.getBottomNavigation().setSelectedItemId(MainUiResources.Id.second);
        // market(11) leaves 12 supplies, so the first page holds 10 rows.
        waitFor(() -> rows(main) == 10);

        View refresh = main.findViewById(MainUiResources.Id.shangqing_refreshLayout);
        // The list is scrolled to its last row before the upward drag, so the gesture loads more
        // instead of refreshing. The second page adds 2 rows, making 12.
        list(main).scrollToPosition(9);
        waitFor(() -> true);
        drag(refresh, -400);
        waitFor(() -> rows(main) == 12);

        // Back at the top, a downward drag refreshes. The list goes back to the first page's 10
        // rows.
        list(main).scrollToPosition(0);
        waitFor(() -> true);
        drag(refresh, 400);
        waitFor(() -> rows(main) == 10);

        // purchases in two regions; the area menu narrows them to one county
        publishPurchase("求购苹果", "02", "0201", "", "370000", "370600", "370686");
        publishPurchase("求购大葱", "01", "0103", "", "130000", "130100", "130102");
        main.findViewById(MainUiResources.Id.commonui_titlebar_layout_spinner).performClick();
        // Switching the type to 采购 shows both purchases.
        clickText(popup(), "采购");
        waitFor(() -> rows(main) == 2);

        main.findViewById(MainUiResources.Id.shangqing_radiogroup_diqu).performClick();
        waitFor(() -> find(popup(), "河北省") != null);
        // Right after the province is picked, the county 长安区 is clickable, because the first
        // city's counties load with the cities. Only the purchase in that county should remain.
        clickText(popup(), "河北省");
        waitFor(() -> find(popup(), "长安区") != null);
        clickText(popup(), "长安区");
        waitFor(() -> rows(main) == 1 && find(list(main), "求购大葱") != null);

        main.findViewById(MainUiResources.Id.shangqing_radiogroup_shijian).performClick();
        // Both purchases were just published, so 三天内 still keeps the one remaining row.
        clickText(popup(), "三天内");
        waitFor(() -> rows(main) == 1);
    }

    /** Holds the requests that these screens send (others go out as usual) while the hook is set. */
    private static Scheduler holdFrom(List<Runnable> held, Scheduler io, Class<?>... screens) {
        // The hook calls this whenever Schedulers.io() is requested. A frame counts only when its
        // class name equals a screen's name exactly, so frames of nested or anonymous classes such
        // as ShangqingFragment$1 do not match. Matching requests get an executor scheduler that
        // only stores their tasks; every other request keeps the real io scheduler.
        return Arrays.stream(new Throwable().getStackTrace()).anyMatch(call -> Arrays.stream(screens)
                .anyMatch(screen -> call.getClassName().equals(screen.getName()))) ? Schedulers.from(held::add) : io;
    }

    @Test
    public void aNewMarketQueryDropsTheRowsAndTheLateAnswerOfTheOldOne() {
        market(1);
        publishPurchase("求购苹果", "02", "0201", "", "370000", "370600", "370686");
        MainActivity main = openMain();
        main.getBottomNavigation().setSelectedItemId(MainUiResources.Id.second);
        // With one supply and the cabbage published, the supplies tab shows 2 rows.
        waitFor(() -> rows(main) == 2);
        // the user turns to purchases and back to supplies while the market's answers are held
        List<Runnable> held = new ArrayList<>();
        RxJavaHooks.setOnIOScheduler(io -> holdFrom(held, io, ShangqingFragment.class));
        try {
            main.findViewById(MainUiResources.Id.commonui_titlebar_layout_spinner).performClick();
            clickText(popup(), "采购");
            // The old rows disappear as soon as the type changes, before any answer has come back.
            waitFor(() -> find(list(main), "大白菜") == null);
            main.findViewById(MainUiResources.Id.commonui_titlebar_layout_spinner).performClick();
            clickText(popup(), "供应");
        } finally {
            RxJavaHooks.reset();
        }
        // Each type switch made one held request: index 0 is the purchase query and index 1 the
        // supply query.
        assertEquals(2, held.size());
        // The newer supply answer is delivered first and fills the 2 supply rows.
        held.get(1).run();
        waitFor(() -> rows(main) == 2 && find(list(main), "大白菜") != null);
        // The older purchase answer arrives late. The assertions that follow require it to leave
        // the 2 supply rows in place and add no purchase.
        held.get(0).run();
        waitFor(() -> true);
        assertEquals(2, rows(main));
        assertNull(find(list(main), "求购苹果"));
    }

    @Test
    public void leavingTheMainScreenBeforeItsAnswersArriveIsQuiet() {
        registerUser("13500000001", "secret1", 10);
        signIn("13500000001", "secret1");
        List<Runnable> held = new ArrayList<>();
        RxJavaHooks.setOnIOScheduler(io -> holdFrom(held, io, HomeFragment.class, ShangqingFragment.class));
        ActivityController<MainActivity> controller;
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            // One request each is held from HomeFragment and from ShangqingFragment, so the test
            // waits until both have been captured.
            waitFor(() -> held.size() == 2);
        } finally {
            RxJavaHooks.reset();
        }
        controller.pause().stop().destroy();
        // the late answers reach no code of the tabs that have gone (there a null context fails,
        // and on a device the error toast without a context crashes)
        List<Throwable> failures = new ArrayList<>();
        // RxJava's global error handler is replaced so that errors reaching it while the late
        // answers run are collected. It is reset in finally because the plugins are shared across
        // tests.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                failures.add(e);
            }
        });
        try {
            held.forEach(Runnable::run);
            waitFor(() -> true);
        } finally {
            RxJavaPlugins.getInstance().reset();
        }
        // A quiet teardown means that no error reached the handler.
        assertTrue(failures.isEmpty());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aHomeWithTwoCategoryBlocksLeavesTheThirdBlockAlone() {
        registerUser("13500000001", "secret1", 10);
        signIn("13500000001", "secret1");
        // the server lists two first-level categories only
        RxJavaHooks.setOnObservableStart((observable, start) -> (Observable.OnSubscribe<Object>) child ->
                start.call(new Subscriber<Object>(child) {
                    @Override
                    public void onNext(Object value) {
                        if (value instanceof BaseBean && ((BaseBean) value).getResult() instanceof MainPageModel) {
                            List<?> blocks = ((MainPageModel) ((BaseBean) value).getResult()).menulistAll;
                            // Math.min keeps this correct for short lists. With four blocks,
                            // subList(2, 4) is cleared and two remain; with one block, subList(1,
                            // 1) is empty and nothing is removed.
                            blocks.subList(Math.min(2, blocks.size()), blocks.size()).clear();
                        }
                        child.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        child.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        child.onCompleted();
                    }
                }));
        try {
            MainActivity main = openMain();
            waitFor(() -> find(main.findViewById(R.id.shouye_kind_vegetable), "白菜") != null);
            main.findViewById(R.id.shouye_kind_food).findViewById(R.id.commonui_shouye_kind_big_img).performClick();
            // The third block got no data, so clicking it leaves the pager on the home tab, page
            // 0.
            assertEquals(0, main.getViewPager().getCurrentItem());
        } finally {
            RxJavaHooks.reset();
        }
    }

    private static String label(MainActivity main, int radio) {
        // The value text is the label the filter button currently shows.
        return ((XRadioButton) main.findViewById(radio)).getValueText();
    }

    /** Searches a keyword from the market's search field; the search screen returns to the market. */
    private SearchActivity search(ActivityController<MainActivity> controller, String keyword) {
        // Clicking the market's search field opens SearchActivity. Stopping the controller puts
        // MainActivity in the background, as the search screen covers it. Once the search screen
        // finishes, restart, start and resume bring MainActivity back to the foreground for the
        // assertions.
        click(controller.get(), R.id.commonui_titlebar_layout_edittext);
        controller.pause().stop();
        SearchActivity search = next(SearchActivity.class);
        type(search, R.id.search_keyword_edittext, keyword);
        click(search, R.id.search_btn);
        waitFor(search::isFinishing);
        controller.restart().start().resume();
        return search;
    }

    @Test
    public void searchAppliesTheKeywordsCategoryOrRegionToTheMarketAndKeepsAHistory() {
        market(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        clickText(main.findViewById(R.id.shouye_location_searchview_layout), "搜索品类、地区");
        SearchActivity search = next(SearchActivity.class);
        click(search, R.id.search_btn);
        // With no keyword, the search screen shows a toast instead of searching.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        search.finish();

        main.getBottomNavigation().setSelectedItemId(R.id.second);
        search(controller, "大白菜");
        assertEquals(1, main.getViewPager().getCurrentItem());
        waitFor(() -> rows(main) == 1 && find(list(main), "大白菜") != null);
        // Searching 大白菜 sets both the category label 白菜 and the variety label 大白菜.
        assertEquals("白菜", label(main, R.id.shangqing_radiogroup_pinlei));
        assertEquals("大白菜", label(main, R.id.shangqing_radiogroup_pinzhong));

        // no supply comes from 河北: the market says so and recommends others
        search(controller, "河北");
        // No supply matches the region, so the empty-result layout is shown, the region is set and
        // the category is reset to 全部.
        waitFor(() -> main.findViewById(R.id.shangqing_nulldata_layout).isShown());
        assertEquals("河北省", label(main, R.id.shangqing_radiogroup_diqu));
        assertEquals("全部", label(main, R.id.shangqing_radiogroup_pinlei));

        controller.pause().stop();
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View history = search.findViewById(R.id.search_history_recycler);
        // The history survives into a newly built SearchActivity and lists both earlier keywords.
        waitFor(() -> find(history, "河北") != null && find(history, "大白菜") != null);
        clickText(history, "大白菜");
        // Tapping a history entry searches it at once and finishes the search screen.
        assertTrue(search.isFinishing());
        controller.restart().start().resume();
        waitFor(() -> rows(main) == 1 && "大白菜".equals(label(main, R.id.shangqing_radiogroup_pinzhong)));

        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View cleared = search.findViewById(R.id.search_history_recycler);
        waitFor(() -> find(cleared, "大白菜") != null);
        click(search, R.id.search_history_clear);
        // The clear button empties the history list.
        waitFor(() -> find(cleared, "大白菜") == null);
    }

    @Test
    public void onlyTheAnswerToTheLatestSearchIsApplied() {
        market(1);
        // MainActivity is created and then paused and stopped, as it would be behind the search
        // screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        MainActivity main = controller.get();
        // the search screen's requests leave in the order the user made them; their answers come
        // back in reverse (other requests go out as usual)
        List<Runnable> requests = new ArrayList<>();
        // Here any frame from SearchActivity, matched by its exact class name, captures the
        // request. All other requests go out as usual.
        RxJavaHooks.setOnIOScheduler(io -> Arrays.stream(new Throwable().getStackTrace())
                .anyMatch(call -> call.getClassName().equals(SearchActivity.class.getName())) ? Schedulers.from(requests::add) : io);
        SearchActivity search;
        try {
            search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            type(search, R.id.search_keyword_edittext, "红富士");
            search.findViewById(R.id.search_btn).performClick();
            type(search, R.id.search_keyword_edittext, "大白菜");
            search.findViewById(R.id.search_btn).performClick();
        } finally {
            RxJavaHooks.reset();
        }
        // Exactly three requests are captured from the two searches.
        assertEquals(3, requests.size());
        // The tasks are run from the newest to the oldest, so the earlier search's answer arrives
        // last. The assertions that follow require the market to show only 大白菜 afterwards.
        for (int i = requests.size() - 1; i >= 0; i--) {
            requests.get(i).run();
            waitFor(() -> true);
        }
        assertTrue(search.isFinishing());
        assertFalse(main.isFinishing());
        controller.restart().start().resume();
        waitFor(() -> rows(main) == 1 && find(list(main), "大白菜") != null);
        assertEquals("大白菜", label(main, R.id.shangqing_radiogroup_pinzhong));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aHomeRowReusedForAnotherItemShowsNoneOfTheLastOnesMainSellOrPrice() {
        Gson gson = new Gson();
        List<RecommendUserModel> sellers = new ArrayList<>(Arrays.asList(
                gson.fromJson("{buz:['苹果'],authenticationStatusImageUrl:[]}", RecommendUserModel.class),
                gson.fromJson("{buz:[],authenticationStatusImageUrl:[]}", RecommendUserModel.class)));
        RecommendUserAdapter sellerAdapter = new RecommendUserAdapter(app, sellers);
        // The holder is created and bound directly with a null parent, without a RecyclerView, so
        // one row can be bound twice.
        RecommendUserAdapter.UserViewHolder seller = sellerAdapter.createUserViewHolder(null, 0);
        sellerAdapter.bindUser(seller, 0);
        // The first seller's main business is shown as "主营:苹果 ", including the trailing space.
        assertEquals("主营:苹果 ", text(seller.itemView, com.x.commonui.R.id.commonui_shouye_goodseller_mainsell));
        sellerAdapter.bindUser(seller, 1);
        // The same row bound to a seller with an empty buz list must clear that text instead of
        // keeping 苹果.
        assertEquals("", text(seller.itemView, com.x.commonui.R.id.commonui_shouye_goodseller_mainsell));

        // Gson parses leniently by default, so this template can use unquoted names and single
        // quotes. String.format fills in the price and the minimum weight.
        String item = "{imageUrl:[],authenticationStatusImageUrl:[],dist:'',unitPriceStr:'%s',minimumWeightStr:'%s'}";
        List<SellBuzModel> goods = new ArrayList<>(Arrays.asList(gson.fromJson(String.format(item, "4元/斤", "5斤"), SellBuzModel.class)));
        GoodsAdapter goodsAdapter = new GoodsAdapter(app, goods);
        GoodsAdapter.GoodsViewHolder row = goodsAdapter.createItemHolder(null, 0);
        goodsAdapter.bindViewHolder(row, 0);
        // the list is replaced and the row bound to the new first item, which has no price
        goods.set(0, gson.fromJson(String.format(item, "0.0", "0.0"), SellBuzModel.class));
        // Rebinding the same row to an item priced "0.0" must blank both price fields rather than
        // keep 4元/斤 and 5斤.
        goodsAdapter.bindViewHolder(row, 0);
        assertEquals("", text(row.itemView, com.x.commonui.R.id.commonui_goods_price));
        assertEquals("", text(row.itemView, com.x.commonui.R.id.commonui_goods_price_since));
    }

    @Test
    public void aPagerAllowedToSlideTurnsPagesAndPassesTaps() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] tapped = {false};
        View[] pages = {new TextView(screen), new TextView(screen)};
        pages[0].setOnClickListener(v -> tapped[0] = true);
        UnSlideViewPager pager = new UnSlideViewPager(screen);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }
        });
        // Sliding is enabled, so the pager must both turn pages and pass taps through to them.
        pager.setCanSlide(true);
        screen.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();

        float y = pager.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot 50 ms apart form a tap, which must reach page 0's
        // click listener.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapped[0]);

        // a finger swipes from right to left
        float from = pager.getWidth() * 0.8f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 + i * 10, MotionEvent.ACTION_MOVE, from - i * from / 15, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, from - 10 * from / 15, y, 0));
        assertEquals(1, pager.getCurrentItem());
    }
}
