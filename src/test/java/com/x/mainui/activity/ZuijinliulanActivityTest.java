/*
 * Tests the recently-browsed screen and its two pages, supplies and purchases. Postings are
 * created, then viewed through their detail screens; titles reads a page's list after forcing a
 * layout so that the order shown can be compared. The first test checks that only postings seen
 * while signed in appear, newest first and without duplicates, and that a row opens its detail.
 * The second checks that the pages survive having their views rebuilt and that a reply arriving
 * after the screen is gone adds nothing.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.x.commonui.R;
import com.x.mainui.MainUiResources;
import com.x.mainui.fragment.HistoryCaigouFragment;
import com.x.mainui.fragment.HistoryGongyingFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.TestScheduler;

/**
 * Recently browsed. The home screen's history strip (issue 5) opens it with no extras; the
 * postings are browsed here through their detail screens, as market rows open them.
 */
public class ZuijinliulanActivityTest extends TradeTest {

    private void browseSupply(int sellId) {
        Intent intent = new Intent(app, HuopinxiangqingActivity.class).putExtra("sell_id", sellId);
        HuopinxiangqingActivity detail = Robolectric.buildActivity(HuopinxiangqingActivity.class, intent).setup().get();
        // A filled title means the detail screen has loaded, and only then is the posting counted
        // as browsed.
        waitFor(() -> ((TextView) detail.findViewById(MainUiResources.Id.goodsdetail_title)).length() > 0);
    }

    /** The titles a history page shows, top to bottom. */
    private static List<String> titles(ZuijinliulanActivity history, Class<? extends Fragment> page, int titleId) {
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                RecyclerView list = fragment.getView().findViewById(MainUiResources.Id.commonui_recycleview);
                waitFor(() -> list.getAdapter() != null);
                // Measuring and laying the list out at a fixed 480 by 4000 makes its rows exist as
                // children to read; the tall height keeps every row of these short lists laid out,
                // since only laid-out rows are children.
                list.measure(0, 0);
                list.layout(0, 0, 480, 4000);
                List<String> titles = new ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
                }
                return titles;
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void showsThePostingsOpenedWhileLoggedInTheLastFirst() {
        signUp("13900000141", "李四", 8, 0);
        int cabbage = supply("大白菜", "010101", 2, 1);
        int small = supply("小白菜", "010102", 3, 1);
        int seen = supply("白菜 批发", "010101", 1, 1);
        signUp("13900000142", "钱七", 3, 0);
        int buyId = purchase("采购大白菜500斤", 0);
        // This view happens as a guest, so the supply seen here must be missing from the history
        // of the user who signs up next.
        asGuest(1);
        browseSupply(seen);
        signUp("13900000143", "周九", 1, 0);

        browseSupply(cabbage);
        browseSupply(small);
        // Browsing cabbage a second time moves it back to the top instead of adding a row, which
        // is why the expected list is two titles with cabbage first.
        browseSupply(cabbage);
        CaigouxiangqingActivityTest.open(buyId);
        ZuijinliulanActivity history = Robolectric.buildActivity(ZuijinliulanActivity.class).setup().get();

        assertEquals(List.of("大白菜", "小白菜"), titles(history, HistoryGongyingFragment.class, R.id.commonui_goods_title));
        // Clicking this layout switches to the purchase page before its titles are read.
        click(history, MainUiResources.Id.zuijinliulan_bankcard_title_layout);
        assertEquals(List.of("采购大白菜500斤"), titles(history, HistoryCaigouFragment.class, R.id.commonui_caigou_noimageview_title));
        clickText(history.getWindow().getDecorView(), "采购大白菜500斤");
        assertEquals(buyId, next(CaigouxiangqingActivity.class).getIntent().getIntExtra("buy_id", 0));
    }

    /** Detaches and attaches both pages, as the back stack does: the fragments stay, their views are built anew. */
    private static void rebuild(ZuijinliulanActivity history) {
        FragmentManager manager = history.getSupportFragmentManager();
        for (Fragment page : manager.getFragments()) {
            // Detach and attach are committed in separate commitNow transactions, so each view is
            // destroyed before it is rebuilt.
            manager.beginTransaction().detach(page).commitNow();
            manager.beginTransaction().attach(page).commitNow();
        }
    }

    @Test
    public void rebuiltPagesShowTheirPostingsAndAnAnswerAfterLeavingIsDropped() {
        signUp("13900000151", "李四", 8, 0);
        int cabbage = supply("大白菜", "010101", 2, 1);
        int buyId = purchase("采购大白菜500斤", 0);
        signUp("13900000152", "周九", 1, 0);
        browseSupply(cabbage);
        CaigouxiangqingActivityTest.open(buyId);
        ActivityController<ZuijinliulanActivity> controller = Robolectric.buildActivity(ZuijinliulanActivity.class).setup();
        ZuijinliulanActivity history = controller.get();
        for (int round = 0; round < 2; round++) {
            if (round > 0) {
                rebuild(history);
            }
            assertEquals(List.of("大白菜"), titles(history, HistoryGongyingFragment.class, R.id.commonui_goods_title));
            assertEquals(List.of("采购大白菜500斤"), titles(history, HistoryCaigouFragment.class, R.id.commonui_caigou_noimageview_title));
        }
        // What the rebuilt pages request is held until answer; the activity is destroyed and the
        // backend stopped first, so an empty result shows that the late reply was dropped.
        TestScheduler held = hold();
        rebuild(history);
        controller.pause().stop().destroy();
        backend.stop();
        assertEquals(List.of(), answer(held));
    }
}
