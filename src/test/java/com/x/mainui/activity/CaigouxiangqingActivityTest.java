/*
 * Checks the purchase detail screen: what it shows a seller, what it hides from the buyer who
 * posted the request, and that an answer arriving after the screen is destroyed is ignored. open
 * is shared with the quoting tests; it returns only once the buyer's name is filled in, which
 * marks the detail as loaded.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.x.base.ResourceIds;
import com.x.mainui.MainUiResources;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The purchase detail. The market and home lists (issue 5) open it with the extra "buy_id"; these
 * tests start it the same way.
 */
public class CaigouxiangqingActivityTest extends TradeTest {

    static CaigouxiangqingActivity open(int buyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaigouxiangqingActivity.class)
                .putExtra("buy_id", buyId);
        CaigouxiangqingActivity detail = Robolectric.buildActivity(CaigouxiangqingActivity.class, intent).setup().get();
        waitFor(() -> text(detail, MainUiResources.Id.mainui_buydetail_name).length() > 0);
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Bottom edge in window coordinates, the top from getLocationInWindow plus the height: a view
     * at y 100 that is 50 tall ends at 150.
     */
    private static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    /**
     * Each info row is an included layout sharing one value id, so the value is looked up inside
     * the given row.
     */
    private static String row(Activity activity, int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(MainUiResources.Id.commonui_buydetail_item_include_value))
                .getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsTheRequestAndItsBuyer() {
        // The fixed screen size gives the layout real dimensions for the bottom-edge check; the
        // seller signs up last, so the detail is seen by someone other than its buyer and the
        // contact bar shows.
        int buyer = signUp("13900000011", "钱七", 3, 0);
        int buyId = purchase("采购大白菜500斤", 1);
        signUp("13900000012", "孙八", 8, 0);

        CaigouxiangqingActivity detail = open(buyId);

        assertEquals("采购详情", text(detail, ResourceIds.id.base_title_text));
        assertEquals("钱七", text(detail, MainUiResources.Id.mainui_buydetail_name));
        assertEquals("白菜大白菜", row(detail, MainUiResources.Id.mainui_buydetail_caigoushangpin));
        assertEquals("500斤", row(detail, MainUiResources.Id.mainui_buydetail_caigoushuliang));
        assertEquals("河北省保定市竞秀区", row(detail, MainUiResources.Id.mainui_buydetail_qiwangchandi));
        assertEquals("2024-06上旬", row(detail, MainUiResources.Id.mainui_buydetail_shouhuoshijian));
        assertEquals("要求新鲜", text(detail, MainUiResources.Id.mainui_buydetail_detail_text));
        assertEquals(View.VISIBLE, detail.findViewById(MainUiResources.Id.mainui_buydetail_contact_layout).getVisibility());
        assertNotNull(find(detail.findViewById(MainUiResources.Id.mainui_buydetail_contact_layout), "我要报价"));
        // the contact bar sits at the bottom of the screen
        assertEquals(bottom(detail.findViewById(ResourceIds.id.base_title_content_layout)),
                bottom(detail.findViewById(MainUiResources.Id.mainui_buydetail_contact_layout)));

        click(detail, MainUiResources.Id.mainui_buydetail_name_layout);
        // Tapping the buyer's name opens their profile with the id signUp returned for them.
        assertEquals(buyer, next(MyDetailActivity.class).getIntent().getIntExtra("user_id", 0));
    }

    @Test
    public void theBuyerSeesNoContactBarOnTheirOwnRequest() {
        signUp("13900000013", "钱七", 3, 0);
        int buyId = purchase("采购大白菜", 0);

        CaigouxiangqingActivity detail = open(buyId);

        assertEquals(View.GONE, detail.findViewById(MainUiResources.Id.mainui_buydetail_contact_layout).getVisibility());
        // This request gets no image views in its image area.
        assertEquals(0, ((ViewGroup) detail.findViewById(MainUiResources.Id.mainui_buydetail_detail_addimage_layout)).getChildCount());
    }

    @Test
    public void aDetailLeftBeforeItsAnswerDropsIt() {
        signUp("13900000014", "钱七", 3, 0);
        int buyId = purchase("采购大白菜", 0);
        signUp("13900000015", "孙八", 8, 0);
        Intent intent = new Intent(app, CaigouxiangqingActivity.class).putExtra("buy_id", buyId);
        ActivityController<CaigouxiangqingActivity> left = Robolectric.buildActivity(CaigouxiangqingActivity.class, intent);
        // The requests setup starts are held, the screen is torn down, and only then are they run;
        // the final wait lets their answers be handled before the name is read, and an empty name
        // shows they were not applied.
        List<Runnable> requests = held(left::setup);
        left.pause().stop().destroy();
        requests.forEach(Runnable::run);
        waitFor(() -> true);
        assertEquals("", text(left.get(), MainUiResources.Id.mainui_buydetail_name));
    }
}
