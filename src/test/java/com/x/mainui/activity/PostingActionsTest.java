/*
 * Checks posting actions against the backend: collecting a purchase and a supply, reporting a
 * supply, a purchase and a user, calling a publisher, and sharing a supply to WeChat. Each test
 * posts as one or two users, then signs up a last user who acts as the viewer, and ends with a
 * guest check. Details open through supplyDetail or CaigouxiangqingActivityTest.open. tap clears
 * toasts before a click, so the latest toast belongs to that click. Server state is read back
 * through api() or backend.log().
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.x.base.ResourceIds;
import com.x.commonui.CommonuiResources;
import com.x.mainui.MainUiResources;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * What a user does on a posting: collect it, report it or its publisher, call the publisher, share
 * it. The details are opened with the extras the market rows pass (issue 5 joins those rows).
 */
public class PostingActionsTest extends TradeTest {

    /**
     * Waits for the title, so actions are tapped only once the detail has loaded.
     */
    private HuopinxiangqingActivity supplyDetail(int sellId) {
        Intent intent = new Intent(app, HuopinxiangqingActivity.class).putExtra("sell_id", sellId);
        HuopinxiangqingActivity detail = Robolectric.buildActivity(HuopinxiangqingActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(MainUiResources.Id.goodsdetail_title)).length() > 0);
        return detail;
    }

    /**
     * The same contact-bar control serves as the collect button on both detail screens.
     */
    private static TextView collect(android.app.Activity detail) {
        return detail.findViewById(CommonuiResources.id.commonui_contact_save);
    }

    private static void tap(android.app.Activity activity, int id) {
        ShadowToast.reset();
        click(activity, id);
    }

    @Test
    public void collectAndUncollectFromEitherDetail() {
        // 钱七 posts a purchase and 李四 a supply; 周九 signs up last and collects both.
        signUp("13900000031", "钱七", 3, 0);
        int buyId = purchase("采购大白菜", 0);
        signUp("13900000032", "李四", 8, 0);
        int sellId = supply("大白菜", "010101", 2, 1);
        signUp("13900000033", "周九", 9, 0);

        CaigouxiangqingActivity purchase = CaigouxiangqingActivityTest.open(buyId);
        assertEquals("收藏", collect(purchase).getText().toString());
        collect(purchase).performClick();
        waitFor(() -> collect(purchase).getText().toString().equals("已收藏"));
        // A collected purchase shows in getMyCollectionAsSeller's myCollection, and a collected
        // supply in getMyCollectionAsBuyer's myCollectionList.
        assertEquals(buyId, api().getMyCollectionAsSeller(5, 1).toBlocking().first().getResult().myCollection.get(0).getId());
        // Reopening reads 已收藏 back from the server, and the second click uncollects.
        CaigouxiangqingActivity again = CaigouxiangqingActivityTest.open(buyId);
        assertEquals("已收藏", collect(again).getText().toString());
        collect(again).performClick();
        waitFor(() -> collect(again).getText().toString().equals("收藏"));
        assertTrue(api().getMyCollectionAsSeller(5, 1).toBlocking().first().getResult().myCollection.isEmpty());

        HuopinxiangqingActivity supply = supplyDetail(sellId);
        collect(supply).performClick();
        waitFor(() -> collect(supply).getText().toString().equals("已收藏"));
        assertEquals(sellId, api().getMyCollectionAsBuyer(5, 1).toBlocking().first().getResult().myCollectionList.get(0).getId());
        collect(supply).performClick();
        waitFor(() -> collect(supply).getText().toString().equals("收藏"));

        asGuest(1);
        HuopinxiangqingActivity guest = supplyDetail(sellId);
        // As a guest, the click only toasts 请登录 and the label stays 收藏.
        tap(guest, CommonuiResources.id.commonui_contact_save);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", collect(guest).getText().toString());
    }

    @Test
    public void reportAPostingOrItsPublisherOnce() {
        int buyer = signUp("13900000041", "钱七", 3, 0);
        int buyId = purchase("采购大白菜", 0);
        signUp("13900000042", "李四", 8, 0);
        int sellId = supply("大白菜", "010101", 2, 1);
        signUp("13900000043", "周九", 9, 0);

        HuopinxiangqingActivity supply = supplyDetail(sellId);
        tap(supply, MainUiResources.Id.goodsdetail_jubao);
        // A report completes through the server, so its toast is awaited; a second report of the
        // same supply gets a different message.
        waitForToast("举报成功");
        tap(supply, MainUiResources.Id.goodsdetail_jubao);
        waitForToast("该商情已被举报");

        CaigouxiangqingActivity purchase = CaigouxiangqingActivityTest.open(buyId);
        // On the purchase detail, the report control is the title bar's right text.
        tap(purchase, ResourceIds.id.base_title_right_text);
        waitForToast("举报成功");

        MyDetailActivity profile = Robolectric.buildActivity(MyDetailActivity.class,
                new Intent(app, MyDetailActivity.class).putExtra("user_id", buyer)).setup().get();
        waitFor(() -> ((TextView) profile.findViewById(MainUiResources.Id.wode_detail_name)).length() > 0);
        ShadowToast.reset();
        // The page's report action is found by its text; toasts are reset before each click, so
        // each wait sees its own answer.
        clickText(profile.getWindow().getDecorView(), "举报");
        waitForToast("举报成功");
        ShadowToast.reset();
        clickText(profile.getWindow().getDecorView(), "举报");
        waitForToast("该用户已被举报");
        // Five report taps give three report lines, because the two repeats add none.
        assertEquals(3, backend.log().stream().filter(line -> line.startsWith("report ")).count());

        asGuest(2);
        HuopinxiangqingActivity guest = supplyDetail(sellId);
        tap(guest, MainUiResources.Id.goodsdetail_jubao);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callThePublisherFromTheDetailOrTheirPage() {
        int seller = signUp("13900000051", "李四", 8, 0);
        int sellId = supply("大白菜", "010101", 2, 1);
        signUp("13900000052", "钱七", 3, 0);

        HuopinxiangqingActivity supply = supplyDetail(sellId);
        assertEquals("打电话", ((TextView) supply.findViewById(CommonuiResources.id.commonui_contact_call)).getText().toString());
        click(supply, CommonuiResources.id.commonui_contact_call_layout);
        // The dial intent starts only once the click is handled, so the test waits until one is
        // queued; the number is the seller's sign-up phone.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13900000051"), dial.getData());

        MyDetailActivity profile = Robolectric.buildActivity(MyDetailActivity.class,
                new Intent(app, MyDetailActivity.class).putExtra("user_id", seller)).setup().get();
        // The user page opened for the seller dials the same number from a control with the same
        // id.
        click(profile, CommonuiResources.id.commonui_contact_call_layout);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Uri.parse("tel:13900000051"), shadowOf(app).getNextStartedActivity().getData());

        asGuest(1);
        HuopinxiangqingActivity guest = supplyDetail(sellId);
        tap(guest, CommonuiResources.id.commonui_contact_call_layout);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity took the earlier intents off the queue, so null here means the
        // guest tap started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareToWeChatOnlyWhenItIsInstalled() {
        signUp("13900000061", "李四", 8, 0);
        int sellId = supply("大白菜 新鲜上市", "010101", 2, 1);
        HuopinxiangqingActivity detail = supplyDetail(sellId);

        tap(detail, MainUiResources.Id.goodsdetail_share);
        // No com.tencent.mm package is installed yet, so sharing stops at this toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package with that name in the shadow package manager is enough for the
        // share to go ahead.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        tap(detail, MainUiResources.Id.goodsdetail_share);
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("WXAPI");
        assertEquals(1, sent.size());
        // The one WXAPI log line carries a path with the sell id, the title, and a description
        // made of the title followed by ，产地直供.
        assertTrue(sent.get(0).msg, sent.get(0).msg.contains("path=/pages/salebuzdetail/salebuzdetail?saleBuzId=" + sellId
                + " title=大白菜 新鲜上市 description=大白菜 新鲜上市，产地直供"));
        // A successful share shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
