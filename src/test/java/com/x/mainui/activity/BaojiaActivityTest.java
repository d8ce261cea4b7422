/*
 * Drives quoting against the test backend: a buyer account posts a purchase, a seller account
 * posts supplies, and the seller opens the purchase detail, taps its contact bar and quotes.
 * Accounts sign up in order, and the last one is the session the screens act as; signIn switches
 * back to the buyer to read stored offers through the API. The supply picker is driven by hand:
 * the intent the quote screen starts for a result builds the list screen, whose result is fed back
 * to the quote screen.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.x.commonui.CommonuiResources;
import com.x.commonui.adapter.HuopinAdapter;
import com.x.mainui.MainUiResources;
import com.x.network.model.BuyOfferListItemModel;
import com.x.network.model.HuopinModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Quoting on a purchase from its detail's contact bar (the detail opened as a market row opens it). */
public class BaojiaActivityTest extends TradeTest {

    /**
     * Every form row is the same included layout, so all row inputs share one id; finding the row
     * first picks the input, where a lookup on the whole screen would return whichever row comes
     * first.
     */
    private static TextView field(Activity quote, int rowId) {
        return quote.findViewById(rowId).findViewById(MainUiResources.Id.wanshanmingpian_item_edittext);
    }

    @Test
    public void theSuppliesToQuoteWithScrollWhileAPullDownReloadsThem() {
        signUp("13900000061", "李四", 8, 0);
        for (int i = 1; i <= 6; i++) {
            supply("大白菜" + i + "号", "010101", i, 1);
        }
        Intent intent = new Intent(app, BaojiaListActivity.class).putExtra("baojia_bigcategory_code", "01")
                .putExtra("baojia_middlecategory_code", "0101").putExtra("baojia_smallcategory_code", "010101");
        BaojiaListActivity list = Robolectric.buildActivity(BaojiaListActivity.class, intent).setup().get();
        RecyclerView mine = list.findViewById(MainUiResources.Id.mainui_baojialist_recyclerview);
        waitFor(() -> mine.getAdapter() != null && mine.getChildCount() > 0);

        // The drag starts a pull-down reload whose work is held back; the scroll runs while it is
        // pending, and only then are the held tasks run, so the reload's answer arrives in a list
        // that has moved.
        List<Runnable> reload = held(() -> drag(list.findViewById(MainUiResources.Id.mainui_baojialist_refreshlayout), 400));
        mine.scrollBy(0, 2000);
        reload.forEach(Runnable::run);
        // Passes only once the reloaded adapter holds five rows and a bound child shows the sixth
        // supply's title, so rows must still be shown after the data changed mid-scroll.
        waitFor(() -> mine.getAdapter().getItemCount() == 5 && find(mine, "大白菜6号") != null);
    }

    /** True once a photo from the network shows, rather than a picture of the app. */
    private static boolean photoShown(ImageView view) {
        // A drawable made from a resource keeps that resource's positive id, while a downloaded
        // bitmap has none, so a missing drawable or an app placeholder both give false.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() <= 0;
    }

    @Test
    public void quoteWithOneOfMySupplies() {
        signUp("13900000071", "钱七", 3, 0);
        // The seller signs up after the buyer, so the screens below act as the seller; of the
        // seller's two supplies only the first is in small category 010101, and the picker below
        // shows one row.
        int buyId = purchase("采购大白菜500斤", 0);
        signUp("13900000072", "李四", 8, 0);
        int cabbage = supply("大白菜 新鲜上市", "010101", 12.5, 1);
        supply("小白菜", "010102", 3, 1);

        CaigouxiangqingActivity detail = CaigouxiangqingActivityTest.open(buyId);
        click(detail, CommonuiResources.id.commonui_contact_call_layout);
        // A seller with a matching supply gets the quote screen, not a dialog; the wait lets the
        // check behind the tap finish before the started activity is read.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        BaojiaActivity quote = next(BaojiaActivity.class);
        assertEquals(buyId, quote.getIntent().getIntExtra("buy_id", 0));

        click(quote, MainUiResources.Id.mainui_baojia_btn);
        assertEquals("请输入实际报价", ShadowToast.getTextOfLatestToast());

        // The choose button starts the supply list for a result, and the list is built from that
        // very intent, so the categories the quote screen put in it decide the title and rows.
        click(quote, MainUiResources.Id.mainui_baojia_choose_btn);
        ShadowActivity.IntentForResult choose = shadowOf(quote).getNextStartedActivityForResult();
        BaojiaListActivity list = Robolectric.buildActivity(BaojiaListActivity.class, choose.intent).setup().get();
        assertEquals("有关\"大白菜\"的商情如下",
                ((TextView) list.findViewById(MainUiResources.Id.mainui_baojialist_title)).getText().toString());
        RecyclerView mine = list.findViewById(MainUiResources.Id.mainui_baojialist_recyclerview);
        waitFor(() -> mine.getAdapter() != null);
        assertEquals(1, mine.getAdapter().getItemCount());
        clickText(mine, "报价");
        assertTrue(list.isFinishing());
        // Separately built activities do not pass results to each other here, so the list's result
        // code and intent are handed to the quote screen by hand, as onActivityResult would get
        // them.
        shadowOf(quote).receiveResult(choose.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        View card = quote.findViewById(MainUiResources.Id.mainui_baojia_business);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("大白菜 新鲜上市", ((TextView) card.findViewById(CommonuiResources.id.commonui_baojialist_title)).getText().toString());
        // Choosing a supply fills the price field with that supply's price, 12.5, which the test
        // then replaces with 12.
        assertEquals("12.5", field(quote, MainUiResources.Id.mainui_baojia_shijibaojia).getText().toString());
        field(quote, MainUiResources.Id.mainui_baojia_shijibaojia).setText("12");
        field(quote, MainUiResources.Id.mainui_baojia_kegonghuo).setText("800");
        type(quote, MainUiResources.Id.mainui_baojia_more_edit, "可送货上门");
        click(quote, MainUiResources.Id.mainui_baojia_btn);
        waitForToast("报价成功");
        assertTrue(quote.isFinishing());

        signIn("13900000071");
        // Read back as the buyer: one offer, linked to the chosen supply's id, with the edited
        // price and the available weight shown with their units.
        List<BuyOfferListItemModel> offers = api().getMyPurchaseOffer(buyId, 10, 1).toBlocking().first().getResult();
        assertEquals(1, offers.size());
        assertEquals(cabbage, offers.get(0).sellerBusinessId);
        assertEquals("12元/斤", offers.get(0).offerPriceStr);
        assertEquals("800斤", offers.get(0).realWeightStr);
    }

    @Test
    public void aRemovedSupplyIsNotQuotedWithAndAPointAloneIsNoPrice() {
        signUp("13900000101", "钱七", 3, 0);
        int buyId = purchase("采购大白菜", 0);
        signUp("13900000102", "李四", 8, 0);
        supply("大白菜 新鲜上市", "010101", 12.5, 1);
        // the extras the purchase detail's quote button passes
        BaojiaActivity quote = Robolectric.buildActivity(BaojiaActivity.class, new Intent().putExtra("buy_id", buyId)
                .putExtra("baojia_bigcategory_code", "01").putExtra("baojia_middlecategory_code", "0101")
                .putExtra("baojia_smallcategory_code", "010101").putExtra("baojia_smallcategory_name", "大白菜")).setup().get();
        click(quote, MainUiResources.Id.mainui_baojia_choose_btn);
        ShadowActivity.IntentForResult choose = shadowOf(quote).getNextStartedActivityForResult();
        BaojiaListActivity list = Robolectric.buildActivity(BaojiaListActivity.class, choose.intent).setup().get();
        RecyclerView mine = list.findViewById(MainUiResources.Id.mainui_baojialist_recyclerview);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        clickText(mine, "报价");
        shadowOf(quote).receiveResult(choose.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        // the supply is taken off the quote again
        click(quote, MainUiResources.Id.mainui_baojia_choose_close);
        // A lone point is no number, so it gets the same prompt as an empty field; 11 then goes
        // through.
        field(quote, MainUiResources.Id.mainui_baojia_shijibaojia).setText(".");
        click(quote, MainUiResources.Id.mainui_baojia_btn);
        assertEquals("请输入实际报价", ShadowToast.getTextOfLatestToast());
        field(quote, MainUiResources.Id.mainui_baojia_shijibaojia).setText("11");
        click(quote, MainUiResources.Id.mainui_baojia_btn);
        waitForToast("报价成功");

        signIn("13900000101");
        List<BuyOfferListItemModel> offers = api().getMyPurchaseOffer(buyId, 10, 1).toBlocking().first().getResult();
        assertEquals(1, offers.size());
        // The supply was closed off the quote, so the stored offer links to no supply and reports
        // id 0.
        assertEquals(0, offers.get(0).sellerBusinessId);
    }

    @Test
    public void withoutASupplyInTheCategoryTheSellerIsOfferedToPublishOne() {
        signUp("13900000081", "钱七", 3, 0);
        int buyId = purchase("采购大白菜", 0);
        signUp("13900000082", "李四", 8, 0);
        supply("小白菜", "010102", 3, 1);

        CaigouxiangqingActivity detail = CaigouxiangqingActivityTest.open(buyId);
        click(detail, CommonuiResources.id.commonui_contact_call_layout);
        // With no supply in the purchase's small category, the contact bar shows a dialog instead
        // of the quote screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("您还未发布相关商品，无法报价", ((TextView) find(offer.getWindow().getDecorView(), "您还未发布相关商品，无法报价")).getText().toString());

        clickText(offer.getWindow().getDecorView(), "立刻发布");
        assertFalse(offer.isShowing());
        // The publish button closes the dialog and opens the publish form with the purchase's
        // three category codes, so a new supply lands in the missing category.
        Intent publish = next(FabuActivity.class).getIntent();
        assertEquals("01", publish.getStringExtra("fabu_bigcategory_code"));
        assertEquals("0101", publish.getStringExtra("fabu_middlecategory_code"));
        assertEquals("010101", publish.getStringExtra("fabu_smallcategory_code"));
        assertEquals(2, publish.getIntExtra("fabu_userType", 0));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        signUp("13900000091", "钱七", 3, 0);
        int buyId = purchase("采购大白菜", 0);
        asGuest(2);

        CaigouxiangqingActivity detail = CaigouxiangqingActivityTest.open(buyId);
        click(detail, CommonuiResources.id.commonui_contact_call_layout);
        // A guest tap stops at the sign-in toast: no dialog stays up and no screen starts.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(nothingOpened());
    }

    @Test
    public void aReusedSupplyRowDropsThePhotoAndBadgeOfItsLastSupply() {
        signUp("13900000101", "李四", 8, 0);
        supply("大白菜 新鲜上市", "010101", 12.5, 1);
        // The API list is copied so a second row can be appended; the first supply reuses its
        // image URLs as badge URLs, so both views have something to download.
        List<HuopinModel> mine = new ArrayList<>(api().getOffBusinessListByCategory("01", "0101", "010101", 5, 1).toBlocking().first().getResult());
        mine.get(0).authenticationStatusImageUrl = mine.get(0).imageUrl; // a badge: any picture served
        // a supply with neither photos nor badges
        mine.add(new Gson().fromJson("{imageUrl:[],authenticationStatusImageUrl:[],dist:''}", HuopinModel.class));
        HuopinAdapter adapter = new HuopinAdapter(app, mine);
        // One holder is bound to two positions in turn, as a recycled row would be; both pictures
        // must have loaded first, or the later check would pass trivially.
        HuopinAdapter.HuopinViewHolder row = adapter.createItemHolder(null, 0);
        ImageView photo = row.itemView.findViewById(CommonuiResources.id.commonui_baojialist_img);
        ImageView badge = row.itemView.findViewById(CommonuiResources.id.commonui_baojialist_name_certificate);
        adapter.bindItemHolder(row, 0);
        waitFor(() -> photoShown(photo) && photoShown(badge));

        // Rebinding to the supply with empty URL lists must put the default resource in the photo
        // view and must not leave the previous badge showing.
        adapter.bindItemHolder(row, 1);
        assertEquals(CommonuiResources.drawable.default_business_square, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertFalse(badge.getVisibility() == View.VISIBLE && photoShown(badge));
    }
}
