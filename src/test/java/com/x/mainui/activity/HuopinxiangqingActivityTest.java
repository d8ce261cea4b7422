/*
 * Robolectric tests of the supply detail screen, started with a "sell_id" extra. One test holds
 * the detail request on a recording IO scheduler until the screen is destroyed, then checks that
 * the late answer fills in nothing. The other seeds sellers, a bank authorization and supplies
 * through the TradeTest helpers and the API. It then checks the price, labels, seller, images, the
 * seller's other supplies, the recommendations and the two ways out to other screens.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.x.mainui.MainUiResources;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The supply detail. The market and home lists (issue 5) open it with the extra "sell_id"; these
 * tests start it the same way.
 */
public class HuopinxiangqingActivityTest extends TradeTest {

    private HuopinxiangqingActivity open(int sellId) {
        Intent intent = new Intent(app, HuopinxiangqingActivity.class).putExtra("sell_id", sellId);
        HuopinxiangqingActivity detail = Robolectric.buildActivity(HuopinxiangqingActivity.class, intent).setup().get();
        // A non-empty title is taken as the sign that the detail answer has been applied.
        waitFor(() -> text(detail, MainUiResources.Id.goodsdetail_title).length() > 0);
        return detail;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aDetailAnsweredAfterTheScreenClosedIsDropped() {
        signUp("13900000011", "李四", 8, 0);
        int cabbage = supply("大白菜 新鲜上市", "010101", 12.5, 1);
        // the detail request is held until the screen has gone
        List<Runnable> requests = new ArrayList<>();
        // The IO scheduler is replaced by an executor that only records its tasks, so requests
        // subscribed on IO queue in the list instead of running.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add));
        ActivityController<HuopinxiangqingActivity> controller;
        try {
            controller = Robolectric.buildActivity(HuopinxiangqingActivity.class,
                    new Intent(app, HuopinxiangqingActivity.class).putExtra("sell_id", cabbage)).setup();
        } finally {
            // The hook is reset in finally, so it cannot reach later work even if setup throws.
            RxJavaHooks.reset();
        }
        // A recorded task proves the detail request went through the held scheduler.
        assertFalse(requests.isEmpty());
        HuopinxiangqingActivity detail = controller.get();
        // The screen is destroyed before the held requests run, so their answers arrive after it
        // has closed.
        controller.pause().stop().destroy();
        for (Runnable request : requests) {
            request.run();
        }
        waitFor(() -> true);
        assertTrue(text(detail, MainUiResources.Id.goodsdetail_title).isEmpty());
    }

    @Test
    public void showsTheOfferTheSellerAndTheSellersOtherSupplies() {
        int seller = signUp("13900000001", "李四", 8, 0);
        assertEquals("1", api().personalBankAuth("李四", "11010519491231002X", "6222020200112233445", "13900000001")
                .toBlocking().first().getStatus());
        int cabbage = supply("大白菜 新鲜上市", "010101", 12.5, 2);
        int small = supply("小白菜 当天采摘", "010102", 3, 1);
        signUp("13900000002", "王五", 9, 0);
        // A second seller lists under the same code as the cabbage, and a third account lists
        // nothing.
        supply("白菜 批发", "010101", 2, 1);
        signUp("13900000003", "赵六", 3, 0);

        HuopinxiangqingActivity detail = open(cabbage);

        assertEquals("12.5", text(detail, MainUiResources.Id.goodsdetail_price));
        assertEquals("元/斤", text(detail, MainUiResources.Id.goodsdetail_price_unit));
        assertEquals("100斤起批", text(detail, MainUiResources.Id.goodsdetail_pricesince));
        assertEquals("品种：大白菜", text(detail, MainUiResources.Id.goodsdetail_pinlei));
        assertEquals("品类：白菜", text(detail, MainUiResources.Id.goodsdetail_pinzhong));
        assertEquals("李四", text(detail, MainUiResources.Id.goodsdetail_seller_name));
        // The cabbage was created with 2 as its last argument, and its image layout shows two
        // children.
        assertEquals(2, ((ViewGroup) detail.findViewById(MainUiResources.Id.goodsdetail_detail_addimage_layout)).getChildCount());
        ImageView mark = detail.findViewById(MainUiResources.Id.goodsdetail_seller_companycertificate);
        // The certificate mark appears asynchronously after the bank authorization made above.
        waitFor(() -> mark.getDrawable() != null);
        assertNotNull(find(detail.getWindow().getDecorView(), "Ta还供应"));
        assertNotNull(find(detail.getWindow().getDecorView(), "小白菜 当天采摘"));
        RecyclerView recommended = detail.findViewById(MainUiResources.Id.goodsdetail_recommend_recycleview);
        // Only one supply is recommended, while the seller's own second supply appears under the
        // other-supplies heading.
        assertEquals(1, recommended.getAdapter().getItemCount());

        // Tapping the first of the other supplies opens a new detail screen, passing the small
        // cabbage's id as its "sell_id".
        click(detail, MainUiResources.Id.goodsdetail_othergoods_addview_img_first);
        HuopinxiangqingActivity other = next(HuopinxiangqingActivity.class);
        assertEquals(small, other.getIntent().getIntExtra("sell_id", 0));
        click(detail, MainUiResources.Id.goodsdetail_seller_more);
        assertEquals(seller, next(MyDetailActivity.class).getIntent().getIntExtra("user_id", 0));
    }
}
