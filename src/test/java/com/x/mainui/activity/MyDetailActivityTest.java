/*
 * Drives the user page through Robolectric, mostly reaching it the way a user does: from a supply
 * detail's seller link, or from a purchase detail's name row. Each test signs up the poster first
 * and creates postings as that user. It then signs up a second user, who views the page, so follow
 * and contact actions run as the viewer. profileFromSupply walks from detail to page and waits for
 * the name to load. profile builds a page from a user id without starting it, and follow reads the
 * control that holds the follow state. Server state is read back through api() calls made as the
 * viewer.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.x.commonui.CommonuiResources;
import com.x.commonui.activity.PhotoViewActivity;
import com.x.commonui.adapter.CaigouAdapter;
import com.x.mainui.MainUiResources;
import com.x.network.model.CaigouModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A user's page, opened from the seller card of a supply detail. */
public class MyDetailActivityTest extends TradeTest {

    /**
     * Waits for the detail title before clicking the seller link, so the link is tapped on a
     * loaded detail. It then waits for the page name, so callers can assert on filled views; the
     * page returned is the one next() picks up as started by that click.
     */
    private MyDetailActivity profileFromSupply(int sellId) {
        Intent intent = new Intent(app, HuopinxiangqingActivity.class).putExtra("sell_id", sellId);
        HuopinxiangqingActivity detail = Robolectric.buildActivity(HuopinxiangqingActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(MainUiResources.Id.goodsdetail_title)).length() > 0);
        click(detail, MainUiResources.Id.goodsdetail_seller_more);
        MyDetailActivity profile = next(MyDetailActivity.class);
        waitFor(() -> ((TextView) profile.findViewById(MainUiResources.Id.wode_detail_name)).length() > 0);
        return profile;
    }

    /**
     * Returns the controller unstarted, so a test decides when setup runs and drives pause, stop,
     * restart or destroy itself.
     */
    private ActivityController<MyDetailActivity> profile(int userId) {
        return Robolectric.buildActivity(MyDetailActivity.class, new Intent(app, MyDetailActivity.class).putExtra("user_id", userId));
    }

    private static String follow(MyDetailActivity profile) {
        return ((TextView) profile.findViewById(CommonuiResources.id.commonui_contact_save)).getText().toString();
    }

    @Test
    public void showsTheUserTheirPhotosAndPostings() {
        // The fourth argument is 1 only here, and this is the only test that expects the photo
        // title and banner on the page.
        int seller = signUp("13900000101", "李四", 8, 1);
        int sellId = supply("大白菜 新鲜上市", "010101", 2, 1);
        supply("小白菜 当天采摘", "010102", 3, 1);
        // Signing up 钱七 last makes 钱七 the viewer, so the page shows someone else's postings
        // (compare myOwnPageHasNoContactBar, where the only user views their own page).
        signUp("13900000102", "钱七", 3, 0);

        MyDetailActivity profile = profileFromSupply(sellId);

        assertEquals(seller, profile.getIntent().getIntExtra("user_id", 0));
        View root = profile.getWindow().getDecorView();
        assertEquals("李四", ((TextView) profile.findViewById(MainUiResources.Id.wode_detail_name)).getText().toString());
        assertEquals("TA的供应", ((TextView) profile.findViewById(MainUiResources.Id.wode_detail_tade_title)).getText().toString());
        RecyclerView postings = profile.findViewById(MainUiResources.Id.wode_detail_tade_recyclerview);
        // Both supplies posted by 李四 appear, so the list holds 2; 小白菜 is looked up by text to show
        // that the second row is bound, not only counted.
        assertEquals(2, postings.getAdapter().getItemCount());
        assertNotNull(find(root, "小白菜 当天采摘"));
        assertEquals(View.VISIBLE, profile.findViewById(MainUiResources.Id.wode_detail_photostitle).getVisibility());

        ViewGroup banner = profile.findViewById(MainUiResources.Id.wode_detail_photos);
        // The banner's first child is taken as its ViewPager; clicking its first page opens the
        // photo viewer with a one-item URL list.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        pages.getChildAt(0).performClick();
        PhotoViewActivity photo = next(PhotoViewActivity.class);
        assertEquals(1, photo.getIntent().getStringArrayListExtra("Image_Urls").size());

        // Tapping a posting row must open the supply detail for that same sell id.
        clickText(root, "大白菜 新鲜上市");
        assertEquals(sellId, next(HuopinxiangqingActivity.class).getIntent().getIntExtra("sell_id", 0));
    }

    @Test
    public void aBuyersPageListsTheirPurchases() {
        int buyer = signUp("13900000111", "钱七", 3, 0);
        int buyId = purchase("采购大白菜500斤", 0);
        signUp("13900000112", "李四", 8, 0);

        // Opened from a purchase detail, the page is expected to title its list as purchases and
        // to hide the photo banner.
        CaigouxiangqingActivity detail = CaigouxiangqingActivityTest.open(buyId);
        click(detail, MainUiResources.Id.mainui_buydetail_name_layout);
        MyDetailActivity profile = next(MyDetailActivity.class);
        assertEquals(buyer, profile.getIntent().getIntExtra("user_id", 0));
        // Waits on the list title rather than the name, since the title is what the assertions
        // below read.
        waitFor(() -> ((TextView) profile.findViewById(MainUiResources.Id.wode_detail_tade_title)).length() > 0);

        assertEquals("TA的采购", ((TextView) profile.findViewById(MainUiResources.Id.wode_detail_tade_title)).getText().toString());
        assertEquals(View.GONE, profile.findViewById(MainUiResources.Id.wode_detail_photos).getVisibility());
        clickText(profile.getWindow().getDecorView(), "采购大白菜500斤");
        assertEquals(buyId, next(CaigouxiangqingActivity.class).getIntent().getIntExtra("buy_id", 0));
    }

    @Test
    public void followAndUnfollow() {
        int seller = signUp("13900000121", "李四", 8, 0);
        int sellId = supply("大白菜", "010101", 2, 1);
        signUp("13900000122", "钱七", 3, 0);

        MyDetailActivity profile = profileFromSupply(sellId);
        // The same commonui_contact_save control carries 关注 and 已关注. The click goes to the server,
        // so the label is polled until it flips.
        assertEquals("关注", follow(profile));
        click(profile, CommonuiResources.id.commonui_contact_save);
        waitFor(() -> follow(profile).equals("已关注"));
        // The followed list's entry carries the id as a string, so the int from signUp is
        // converted for the comparison.
        assertEquals(String.valueOf(seller), api().selectFollowUserList(1, 10).toBlocking().first().getResult().get(0).userId);
        // A freshly opened page must read the follow state back from the server, not inherit it
        // from the earlier page.
        MyDetailActivity again = profileFromSupply(sellId);
        assertEquals("已关注", follow(again));
        click(again, CommonuiResources.id.commonui_contact_save);
        waitFor(() -> follow(again).equals("关注"));
        assertTrue(api().selectFollowUserList(1, 10).toBlocking().first().getResult().isEmpty());

        // As a guest, the click must only toast 请登录 and leave the label as it was; the toast is
        // reset first, so an older toast cannot satisfy the check.
        asGuest(1);
        MyDetailActivity guest = profileFromSupply(sellId);
        ShadowToast.reset();
        click(guest, CommonuiResources.id.commonui_contact_save);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", follow(guest));
    }

    @Test
    public void anEmptyNextPageKeepsThePostingsShown() {
        signUp("13900000141", "李四", 8, 0);
        int sellId = 0;
        // Three supplies are posted and sellId keeps the last one, which is enough to reach the
        // seller's page.
        for (int i = 1; i <= 3; i++) {
            sellId = supply("白菜" + i + "号", "010101", i, 1);
        }
        signUp("13900000142", "钱七", 3, 0);
        MyDetailActivity profile = profileFromSupply(sellId);
        RecyclerView postings = profile.findViewById(MainUiResources.Id.wode_detail_tade_recyclerview);
        assertEquals(3, postings.getAdapter().getItemCount());

        // The ScrollView is found by climbing exactly three parents from the list, so any change
        // in the layout nesting breaks this cast.
        ScrollView page = (ScrollView) postings.getParent().getParent().getParent();
        // Scrolls to the bottom so the pull below counts as loading more. The refresh layout is
        // then dragged up by 400, and the runnables that held returns are run straight away.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        held(() -> drag(profile.findViewById(MainUiResources.Id.wode_detail_refreshlayout), -400)).forEach(Runnable::run);
        // The condition is already true, so this only lets queued work run before the checks.
        waitFor(() -> true);
        // The next page comes back empty; the section must stay visible and keep the first three
        // rows.
        assertEquals(View.VISIBLE, profile.findViewById(MainUiResources.Id.wode_detail_tade_layout).getVisibility());
        assertEquals(3, postings.getAdapter().getItemCount());
    }

    @Test
    public void eachPageKeepsItsOwnFollowState() {
        int followed = signUp("13900000151", "李四", 8, 0);
        int other = signUp("13900000152", "王五", 8, 0);
        signUp("13900000153", "钱七", 3, 0);
        // Follows the first user directly through the API as the viewer, so the first page should
        // open showing 已关注.
        api().updateFollowUserStatus(followed, 1).toBlocking().first();

        ActivityController<MyDetailActivity> first = profile(followed).setup();
        waitFor(() -> follow(first.get()).equals("已关注"));
        // The first page is paused and stopped but not destroyed, so it can come back with its own
        // state while the second page loads.
        first.pause().stop();
        MyDetailActivity second = profile(other).setup().get();
        waitFor(() -> ((TextView) second.findViewById(MainUiResources.Id.wode_detail_name)).length() > 0);
        assertEquals("关注", follow(second));
        // If the pages shared one follow state, the first page would now show 关注 and the click
        // would follow; the empty list shows that it unfollowed.
        first.restart().start().resume();
        click(first.get(), CommonuiResources.id.commonui_contact_save);
        waitFor(() -> follow(first.get()).equals("关注"));
        assertTrue(api().selectFollowUserList(1, 10).toBlocking().first().getResult().isEmpty());
    }

    @Test
    public void aPageLeftBeforeItsAnswerDropsIt() {
        int other = signUp("13900000161", "李四", 8, 0);
        signUp("13900000162", "钱七", 3, 0);
        ActivityController<MyDetailActivity> left = profile(other);
        // Setup runs with the page's requests held, and they are released only after destroy, so
        // the answers arrive for a page that is gone.
        List<Runnable> requests = held(left::setup);
        left.pause().stop().destroy();
        requests.forEach(Runnable::run);
        waitFor(() -> true);
        // The name stays empty, showing the late answer was not applied to the destroyed page.
        assertEquals(0, ((TextView) left.get().findViewById(MainUiResources.Id.wode_detail_name)).length());
    }

    @Test
    public void myOwnPageHasNoContactBar() {
        // The only sign-up leaves this user as the viewer, so the page is the viewer's own.
        int me = signUp("13900000131", "李四", 8, 0);

        MyDetailActivity profile = Robolectric.buildActivity(MyDetailActivity.class,
                new Intent(app, MyDetailActivity.class).putExtra("user_id", me)).setup().get();
        waitFor(() -> ((TextView) profile.findViewById(MainUiResources.Id.wode_detail_name)).length() > 0);

        // Both the contact bar and the postings section are hidden on one's own page.
        assertEquals(View.GONE, profile.findViewById(MainUiResources.Id.wode_detail_contact_layout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(MainUiResources.Id.wode_detail_tade_layout).getVisibility());
    }

    @Test
    public void purchaseRowsMadeBeforeTheyAreFilledOpenTheirOwnPurchase() {
        // purchases without photos, one without an expected origin
        List<CaigouModel> purchases = new ArrayList<>();
        // Ids come from the list size before each add, so the null-origin purchase gets 1 and the
        // other gets 2.
        for (String origin : new String[] {null, "河北省保定市竞秀区"}) {
            // Gson accepts the unquoted names and the single-quoted value because fromJson parses
            // leniently.
            CaigouModel purchase = new Gson().fromJson("{imageUrl:[],authenticationStatusImageUrl:[],expectedWeightStr:'500斤'}", CaigouModel.class);
            purchase.setId(purchases.size() + 1);
            purchase.setExpectedOrigin(origin);
            purchases.add(purchase);
        }
        CaigouAdapter adapter = new CaigouAdapter(app, purchases);
        RecyclerView list = new RecyclerView(app);
        // a list may make rows ahead (prefetch) and fill them later
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        // Both holders exist before either is bound, and the second is bound last; the first row's
        // click must still start buy_id 1, so each row must use what was bound to it.
        first.itemView.performClick();
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("buy_id", 0));
    }
}
