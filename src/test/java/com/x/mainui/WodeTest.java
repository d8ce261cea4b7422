/*
 * Robolectric tests for the fourth bottom tab of the main screen, run against the test backend
 * that AppTest provides. Most tests call trade() to build a seller, a buyer, a purchase and a
 * quote through the API, then call openMe() to show the tab. They then click rows, arrows and
 * labels and wait until the expected text appears or disappears. page() and the lifecycle calls
 * both use the controller field that openMe() sets, so openMe() must run first. Some tests hold a
 * request while the user acts, to check what the screen shows before the answer arrives.
 */
package com.x.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.x.AppTest;
import com.x.base.AppData;
import com.x.mainui.activity.CaigouxiangqingActivity;
import com.x.mainui.activity.ConversionActivity;
import com.x.mainui.activity.DengluActivity;
import com.x.mainui.activity.FabuActivity;
import com.x.mainui.activity.GerenmingpianActivity;
import com.x.mainui.activity.HuopinxiangqingActivity;
import com.x.mainui.activity.MainActivity;
import com.x.mainui.activity.MyDetailActivity;
import com.x.mainui.activity.RenzhengzhuangtaiActivity;
import com.x.mainui.activity.SettingsActivity;
import com.x.mainui.activity.WodeBuyBaojiaListActivity;
import com.x.mainui.fragment.MyOfferFragment;
import com.x.mainui.fragment.MyPurchaseListFragment;
import com.x.mainui.fragment.MySupplyListFragment;
import com.x.mainui.fragment.WodeFragment;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.CaigouModel;
import com.x.network.model.HuopinModel;
import com.x.util.PrefUtils;

import org.junit.After;
import org.junit.Test;

import io.rong.imlib.RongIMClient;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** The "me" tab: the overview, my lists and their actions, quotes received, my card. */
public class WodeTest extends AppTest {

    /**
     * The two accounts every trade uses: trade() registers the seller with type 10 and the buyer
     * with type 1.
     */
    private static final String SELLER = "13400000001";
    private static final String BUYER = "13400000002";

    /**
     * Set by each openMe() call. Tests use it to pause, stop or destroy the main screen, and
     * page() reads its fragments.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Shows the fourth bottom item and returns the view of the WodeFragment that the fragment
     * manager then holds.
     */
    private View openMe() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.getBottomNavigation().setSelectedItemId(MainUiResources.Id.fourth);
        // The condition is already true, so this wait only lets the fragment transaction started
        // by the selection run before the fragments are scanned.
        waitFor(() -> true);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WodeFragment) {
                return fragment.getView();
            }
        }
        // Reached only when the selection did not attach a WodeFragment.
        throw new AssertionError("no me tab");
    }

    /** A seller with a supply and a buyer with a purchase the seller quoted on; returns the purchase id. */
    private int trade() {
        registerUser(SELLER, "secret1", 10);
        registerUser(BUYER, "secret1", 1);
        signIn(BUYER, "secret1");
        publishPurchase("求购红富士", "02", "0201", "020101", "370000", null, null);
        // Reads the first row of page 1 with size 10, which is the buyer's only purchase at this
        // point.
        int buyId = ApiClient.getInstance().getApiService().getMyPurchase(10, 1).toBlocking().first().getResult().myPurchaseList.get(0).getId();
        signIn(SELLER, "secret1");
        // The seller's supply is published in the same category as the purchase, so the category
        // lookup below returns it as its first row.
        publishSupply("红富士苹果", "02", "0201", "020101", 4);
        List<HuopinModel> mine = ApiClient.getInstance().getApiService()
                .getOffBusinessListByCategory("02", "0201", "020101", 5, 1).toBlocking().first().getResult();
        // Quotes 3.5 and 200 on the purchase, linked to the seller's supply id; the shown text is
        // what later tests look for.
        BaseBean<?> quoted = ApiClient.getInstance().getApiService()
                .updateBusinessOffer(buyId, "产地直发", 3.5, 200, mine.get(0).getId()).toBlocking().first();
        // "1" is the status every API call in these tests is checked against for success.
        assertEquals("1", quoted.getStatus());
        return buyId;
    }

    /**
     * Presses the right button of the newest dialog; the delete tests call it right after clicking
     * the delete label.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.x.commonui.R.id.twobtn_dialog_rightbtn).performClick();
    }

    @Test
    public void theOverviewShowsMyCardAndItsControlsOpenTheirScreens() {
        trade();
        View me = openMe();
        // The seller is signed in last by trade(), so the overview shows the seller's name and
        // phone.
        waitFor(() -> find(me, "张三") != null && find(me, "手机号：" + SELLER) != null);
        // The page titles carry the counts: one quote and one supply from trade().
        waitFor(() -> find(me, "我的报价（1）") != null && find(me, "我的供应（1）") != null);
        // the me tab connects the chat client with the token the backend issues
        String myId = String.valueOf(PrefUtils.getInt(app, "userId"));
        waitFor(() -> myId.equals(RongIMClient.getInstance().getCurrentUserId()));
        assertFalse(PrefUtils.getString(app, "im_userToken").isEmpty());

        me.findViewById(MainUiResources.Id.wode_titlebar_righttext).performClick();
        next(SettingsActivity.class);
        // The preview screen must receive the signed-in user id under AppData.userIdKey.
        me.findViewById(MainUiResources.Id.wode_info_preview).performClick();
        MyDetailActivity preview = next(MyDetailActivity.class);
        assertEquals(PrefUtils.getInt(app, "userId"), preview.getIntent().getIntExtra(AppData.userIdKey, 0));
        me.findViewById(MainUiResources.Id.wode_certificate_layout).performClick();
        next(RenzhengzhuangtaiActivity.class);
    }

    @Test
    public void anAnswerArrivingAfterTheMeTabHasGoneIsDropped() {
        registerUser(SELLER, "secret1", 10);
        signIn(SELLER, "secret1");
        // the me tab's own request for my card is held until the main screen has gone
        List<Runnable> held = new ArrayList<>();
        // While held, any IO subscription whose call stack passes through WodeFragment goes to an
        // executor that only stores its task in held. Nothing runs it until the test does.
        RxJavaHooks.setOnIOScheduler(io -> Arrays.stream(new Throwable().getStackTrace())
                .anyMatch(call -> call.getClassName().equals(WodeFragment.class.getName())) ? Schedulers.from(held::add) : io);
        View me;
        try {
            me = openMe();
        } finally {
            // Reset in finally, so later subscriptions use the normal IO scheduler even if
            // openMe() fails.
            RxJavaHooks.reset();
        }
        // Exactly one request of the tab was captured.
        assertEquals(1, held.size());
        // The main screen is fully torn down before the held answer is let through.
        controller.pause().stop().destroy();
        held.get(0).run();
        waitFor(() -> true);
        // The name field stays empty, so the late answer did not reach the views.
        assertEquals("", ((TextView) me.findViewById(MainUiResources.Id.wode_info_name)).getText().toString());
    }

    @Test
    public void aGuestSeesTheLogInPromptWhichClearsTheSession() {
        // A userId of -1 with userType 2 is the guest session these tests use.
        PrefUtils.putInt(app, "userId", -1);
        PrefUtils.putInt(app, "userType", 2);
        View me = openMe();
        clickText(me, "登录 / 注册");
        // The login prompt resets the stored userId to 0 before opening the login screen.
        assertEquals(0, PrefUtils.getInt(app, "userId"));
        next(DengluActivity.class);
    }

    @Test
    public void mySuppliesGoOutOfStockAreEditedAndDeleted() {
        trade();
        View me = openMe();
        // The second page title holds the supply list.
        me.findViewById(MainUiResources.Id.wode_viewpager_title2_layout).performClick();
        waitFor(() -> find(me, "红富士苹果") != null);
        clickText(me, "红富士苹果");
        next(HuopinxiangqingActivity.class);

        // The arrow opens the row's action labels.
        me.findViewById(com.x.mainui.R.id.mainui_wode_gongying_itemarrow_bottomarrow).performClick();
        clickText(me, "缺货↓");
        // After going out of stock, the label turns into the restore label.
        waitFor(() -> find(me, "恢复↑") != null);
        clickText(me, "编辑");
        FabuActivity edit = next(FabuActivity.class);
        // The edit screen gets the supply id as a positive sell_id; -1 would mean it was missing.
        assertTrue(edit.getIntent().getIntExtra("sell_id", -1) > 0);

        clickText(me, "删除");
        confirm();
        waitFor(() -> find(me, "红富士苹果") == null);
        // The server side must be empty too, not only the list on screen.
        assertEquals(0, ApiClient.getInstance().getApiService().getMySupply(10, 1).toBlocking().first().getResult().mySupplyList.size());
    }

    @Test
    public void pullingDownReloadsTheListOnShow() {
        trade();
        View me = openMe();
        me.findViewById(MainUiResources.Id.wode_viewpager_title2_layout).performClick();
        waitFor(() -> find(me, "红富士苹果") != null);
        // Published after the list loaded, so only a reload can bring it onto the screen.
        publishSupply("嘎啦苹果", "02", "0201", "020102", 3);
        drag(me.findViewById(MainUiResources.Id.wode_refreshLayout), 400);
        waitFor(() -> find(me, "嘎啦苹果") != null);
    }

    @Test
    public void myPurchasesPauseShowTheirQuotesAndAreDeleted() {
        int buyId = trade();
        signIn(BUYER, "secret1");
        View me = openMe();
        // The buyer sees the purchase with a count of one quote from trade().
        waitFor(() -> find(me, "求购红富士") != null && find(me, "查看报价（1）") != null);
        clickText(me, "查看报价（1）");
        WodeBuyBaojiaListActivity offers = next(WodeBuyBaojiaListActivity.class);
        assertEquals(buyId, offers.getIntent().getIntExtra("buy_id", 0));
        waitFor(() -> find(offers.getWindow().getDecorView(), "产地直发") != null);
        clickText(offers.getWindow().getDecorView(), "聊一聊");
        next(ConversionActivity.class);

        // Purchase rows use the arrow id of the layout with an image.
        me.findViewById(MainUiResources.Id.mainui_wode_caigou_hasimg_itemarrow_bottomarrow).performClick();
        clickText(me, "暂停↓");
        waitFor(() -> find(me, "恢复↑") != null);
        clickText(me, "删除");
        confirm();
        waitFor(() -> find(me, "求购红富士") == null);
    }

    @Test
    public void eachOfMyPurchasesOpensItsOwnDetailAfterAPause() {
        registerUser(BUYER, "secret1", 1);
        signIn(BUYER, "secret1");
        publishPurchase("求购红富士", "02", "0201", "020101", "370000", null, null);
        publishPurchase("求购嘎啦", "02", "0201", "020102", "370000", null, null);
        View me = openMe();
        waitFor(() -> find(me, "求购红富士") != null && find(me, "求购嘎啦") != null);
        me.findViewById(MainUiResources.Id.mainui_wode_caigou_hasimg_itemarrow_bottomarrow).performClick();
        clickText(me, "暂停↓");
        waitFor(() -> find(me, "恢复↑") != null);
        // Walks the server's list and clicks each title. Each click must open the detail with that
        // row's own buy_id, even after one row was paused.
        for (CaigouModel purchase : ApiClient.getInstance().getApiService().getMyPurchase(10, 1).toBlocking().first()
                .getResult().myPurchaseList) {
            clickText(me, purchase.getTitleName());
            assertEquals(purchase.getId(), next(CaigouxiangqingActivity.class).getIntent().getIntExtra("buy_id", 0));
        }
    }

    /** The view of the me tab's page that a fragment of this type shows, or null while it has none. */
    private View page(Class<? extends Fragment> type) {
        // The pages are child fragments of the me tab, so they are searched in its child fragment
        // manager.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof WodeFragment) {
                for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(fragment)) {
                        return fragment.getView();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void everyPageShowsItsRowsAfterSwitchingTabs() {
        int buyId = trade();
        // The seller, still signed in from trade(), follows the buyer's purchase so the third page
        // has a row to show.
        assertEquals("1", ApiClient.getInstance().getApiService().updateTwelveMonthFollowCollection(buyId, 1)
                .toBlocking().first().getStatus());
        View me = openMe();
        me.findViewById(MainUiResources.Id.wode_viewpager_title2_layout).performClick();
        waitFor(() -> find(page(MySupplyListFragment.class), "红富士苹果") != null);
        me.findViewById(MainUiResources.Id.wode_viewpager_title1_layout).performClick();
        waitFor(() -> find(page(MyOfferFragment.class), "产地直发") != null);
        me.findViewById(MainUiResources.Id.wode_viewpager_title3_layout).performClick();
        waitFor(() -> find(page(MyPurchaseListFragment.class), "求购红富士") != null);
        // Coming back to the first page after the third must still show its rows.
        me.findViewById(MainUiResources.Id.wode_viewpager_title1_layout).performClick();
        waitFor(() -> find(page(MyOfferFragment.class), "产地直发") != null);
    }

    @Test
    public void aPullDownEmptiesTheShownPageAtOnce() {
        int buyId = trade();
        assertEquals("1", ApiClient.getInstance().getApiService().updateTwelveMonthFollowCollection(buyId, 1)
                .toBlocking().first().getStatus());
        View me = openMe();
        // the third page first, which the pager creates as the user goes there
        Object[][] tabs = {{MainUiResources.Id.wode_viewpager_title3_layout, MyPurchaseListFragment.class, "求购红富士"},
                {MainUiResources.Id.wode_viewpager_title1_layout, MyOfferFragment.class, "产地直发"},
                {MainUiResources.Id.wode_viewpager_title2_layout, MySupplyListFragment.class, "红富士苹果"}};
        for (Object[] tab : tabs) {
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> type = (Class<? extends Fragment>) tab[1];
            me.findViewById((Integer) tab[0]).performClick();
            waitFor(() -> find(page(type), (String) tab[2]) != null);
            // Requests are held here, so the check below sees the page before the reload answers.
            TestScheduler held = hold();
            drag(me.findViewById(MainUiResources.Id.wode_refreshLayout), 400);
            // The rows must be gone while the answer is still held: the page empties at once on a
            // pull-down.
            waitFor(() -> find(page(type), (String) tab[2]) == null);
            answer(held);
            // Once the held answer is let through, the same row comes back.
            waitFor(() -> find(page(type), (String) tab[2]) != null);
        }
    }

    @Test
    public void aDoubleTapOnOutOfStockOrPauseShowsWhatTheServerHolds() {
        trade();
        View me = openMe();
        me.findViewById(MainUiResources.Id.wode_viewpager_title2_layout).performClick();
        waitFor(() -> find(me, "红富士苹果") != null);
        me.findViewById(com.x.mainui.R.id.mainui_wode_gongying_itemarrow_bottomarrow).performClick();
        // Holding the request lets both taps happen before the server answers the first.
        TestScheduler held = hold();
        clickText(me, "缺货↓");
        clickText(me, "缺货↓");
        answer(held);
        waitFor(() -> find(me, "恢复↑") != null);
        // The supply's monthStatus on the server is 2, the same value the single tap in the other
        // test gives. A second tap while the first is pending does not turn the state back.
        assertEquals(2, ApiClient.getInstance().getApiService().getMySupply(10, 1).toBlocking().first().getResult().mySupplyList.get(0).monthStatus);

        // The same check for a purchase: the buyer pauses it twice while the request is held.
        signIn(BUYER, "secret1");
        View buyer = openMe();
        waitFor(() -> find(buyer, "求购红富士") != null);
        buyer.findViewById(MainUiResources.Id.mainui_wode_caigou_hasimg_itemarrow_bottomarrow).performClick();
        held = hold();
        clickText(buyer, "暂停↓");
        clickText(buyer, "暂停↓");
        answer(held);
        waitFor(() -> find(buyer, "恢复↑") != null);
        // businessStatus on the server is 2 after the two pause taps.
        assertEquals(2, ApiClient.getInstance().getApiService().getMyPurchase(10, 1).toBlocking().first().getResult()
                .myPurchaseList.get(0).getBusinessStatus());
    }

    @Test
    public void aNewerQuoteWithoutWeightShowsNoWeight() {
        int buyId = trade();
        signIn(BUYER, "secret1");
        // Opens the quote list directly with the purchase id, as the me tab does.
        WodeBuyBaojiaListActivity offers = Robolectric.buildActivity(WodeBuyBaojiaListActivity.class,
                new Intent().putExtra("buy_id", buyId)).setup().get();
        View list = offers.getWindow().getDecorView();
        waitFor(() -> find(list, "产地直发") != null);
        signIn(SELLER, "secret1");
        List<HuopinModel> mine = ApiClient.getInstance().getApiService()
                .getOffBusinessListByCategory("02", "0201", "020101", 5, 1).toBlocking().first().getResult();
        // A second quote on the same purchase with price 3 and weight 0.
        assertEquals("1", ApiClient.getInstance().getApiService()
                .updateBusinessOffer(buyId, "可议价", 3, 0, mine.get(0).getId()).toBlocking().first().getStatus());
        signIn(BUYER, "secret1");
        // Pulls the list down to load the new quote.
        drag(offers.findViewById(com.x.commonui.R.id.commonui_recyclerview2_refreshLayout), 400);
        waitFor(() -> find(list, "可议价") != null);
        // The first child is the newest quote.
        View newest = ((ViewGroup) offers.findViewById(com.x.commonui.R.id.commonui_recycleview2)).getChildAt(0);
        // A weight of 0 leaves the weight field empty rather than showing a number.
        assertEquals("", ((TextView) newest.findViewById(com.x.mainui.R.id.mainui_wode_buyofferlist_item_kegongying_value)).getText().toString());
    }

    @Test
    public void myQuotesOpenTheirPurchaseAndTheQuotedSupply() {
        trade();
        View me = openMe();
        // The seller's quote appears on the first page, which the tab shows on opening.
        waitFor(() -> find(me, "产地直发") != null);
        clickText(me, "求购红富士");
        next(CaigouxiangqingActivity.class);
        clickText(me, "查看报价商情");
        next(HuopinxiangqingActivity.class);
    }

    @Test
    public void collectionsAreListedAndRemovedAfterConfirming() {
        trade();
        signIn(BUYER, "secret1");
        // With every filter null, the first row of the seller listings is the supply that trade()
        // published.
        int sellId = ApiClient.getInstance().getApiService()
                .getSellerBusinessList(null, null, null, null, null, null, null, null, 0, 10, 1).toBlocking().first().getResult().dataList.get(0).getId();
        // The buyer follows that supply, so it shows on the buyer's third page.
        assertEquals("1", ApiClient.getInstance().getApiService().updateTwelveMonthFollowCollection(sellId, 1).toBlocking().first().getStatus());
        View me = openMe();
        me.findViewById(MainUiResources.Id.wode_viewpager_title3_layout).performClick();
        waitFor(() -> find(me, "红富士苹果") != null);
        // Collected rows use the same arrow id as supply rows.
        me.findViewById(com.x.mainui.R.id.mainui_wode_gongying_itemarrow_bottomarrow).performClick();
        clickText(me, "删除");
        confirm();
        waitFor(() -> find(me, "红富士苹果") == null);
    }

    @Test
    public void editingMyCardFromTheOverviewSavesIt() {
        trade();
        // Sets roleType before opening, and the card screen must receive it as shenfen_key.
        AppData.roleType = 10;
        View me = openMe();
        waitFor(() -> find(me, "张三") != null);
        me.findViewById(MainUiResources.Id.wode_info_layout).performClick();
        // The main screen is paused and stopped as it would be when the card screen opens over it.
        controller.pause().stop();
        GerenmingpianActivity card = next(GerenmingpianActivity.class);
        assertEquals(10, card.getIntent().getIntExtra("shenfen_key", 0));
        // Opened from the overview, the card screen gets no password extra.
        assertNull(card.getIntent().getStringExtra("password_key"));
        TextView introduce = card.findViewById(MainUiResources.Id.mainui_wanshanmingpian_introduce_edittext);
        introduce.setText("二十年果园");
        // the region and categories come back from the card's own data
        card.findViewById(MainUiResources.Id.mainui_wanshanmingpian_btn).performClick();
        waitForToast("保存成功");
        // A successful save both shows the toast and finishes the card screen.
        assertTrue(card.isFinishing());
        // The introduction reaches the backend's stored user.
        assertFalse(backend.users.values().iterator().next().personalIntroduction.isEmpty());
    }
}
