/*
 * Drives the chat tab inside a bare host activity. Each test creates users and their calls or
 * follows through the API, opens the host, and switches pages by clicking a title. It finds the
 * page's fragment by walking nested child fragment managers, then waits for rows before checking
 * names, icons and the screens the rows start. Tests that need control over timing swap the RxJava
 * IO scheduler for one that queues its work, so requests can be answered in a chosen order.
 * swipeLeft, name, list and rebuild act on the RecyclerView and rows that each page builds.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.x.base.baseui.BaseFragmentActivity;
import com.x.commonui.view.SlidingDeleteView;
import com.x.im.conversation.ConnectHelper;
import com.x.mainui.MainUiResources;
import com.x.mainui.adapter.CallListAdapter;
import com.x.mainui.fragment.BeiguanzhuListFragment;
import com.x.mainui.fragment.CallListFragment;
import com.x.mainui.fragment.GuanzhuListFragment;
import com.x.mainui.fragment.LiaoliaoFragment;
import com.x.network.model.CalllistModel;
import com.x.util.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.ImServer;
import io.rong.message.TextMessage;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The chat tab (LiaoliaoFragment): conversations, calls, follows and followers. The main screen
 * holds it in its pager (joined by issue 8); here a test screen holds it alone, as that pager does.
 */
public class ChatTabTest extends TradeTest {

    /** A screen that holds only the chat tab. */
    public static class Host extends BaseFragmentActivity {
        /**
         * Kept so tests can reach the tab fragment directly, to set its user-visible hint or
         * search its pages; it is set in onCreate before open returns the host.
         */
        LiaoliaoFragment tab;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // A fragment transaction attaches by container id, so the bare FrameLayout needs one;
            // generateViewId gives an id that can't clash with layout ids.
            root.setId(View.generateViewId());
            setContentView(root);
            tab = new LiaoliaoFragment();
            // commitNow attaches the tab synchronously, so its view and child pages exist as soon
            // as setup returns rather than after a later looper pass.
            getSupportFragmentManager().beginTransaction().add(root.getId(), tab).commitNow();
        }
    }

    private static Host open() {
        // setup takes the activity through create, start and resume, so onCreate has already added
        // the tab by the time get returns it.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        waitFor(() -> true);
        return host;
    }

    /** The page of this class inside the tab (pages nest in child fragment managers). */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Fragment parent, Class<T> type) {
        // Depth-first search: each child of parent is checked, and when it does not match, its own
        // children are searched before the next sibling. Returns the first match in that order, or
        // null when no fragment of the type exists; callers then fail on list() or getView().
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            // The unchecked cast is guarded by isInstance, so it only runs on a fragment of the
            // asked type.
            T found = type.isInstance(child) ? (T) child : page(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment page) {
        // Every page here keeps its rows in a RecyclerView with this same id, so one lookup serves
        // calls, follows and followers; getView is null until the page's view exists.
        return page.getView().findViewById(MainUiResources.Id.commonui_recycleview3);
    }

    /** Drags a row to the left, as a finger does. */
    private static void swipeLeft(View row) {
        // Every event shares one timestamp; only the coordinates change.
        long time = SystemClock.uptimeMillis();
        // The vertical middle of the row, in the row's own coordinates, so the whole gesture stays
        // inside it.
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, y, 0));
        // Moves from x=280 down to x=60 in steps of 20: 280, 260, …, 60, twelve moves in all, a
        // 240-pixel drag from the down at 300.
        for (int x = 280; x >= 60; x -= 20) {
            row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last move's position ends the gesture, so the row can settle in its
        // opened state.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 60, y, 0));
    }

    private static String name(RecyclerView list, int row, int nameId) {
        // row is a child index of the RecyclerView, which counts only rows that are laid out, not
        // adapter positions.
        return ((TextView) list.getChildAt(row).findViewById(nameId)).getText().toString();
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        asGuest(1);
        Host host = open();
        assertEquals("聊聊", ((TextView) host.findViewById(MainUiResources.Id.commonui_denglu_tip_title)).getText().toString());
        click(host, MainUiResources.Id.commonui_denglu_tip_btn);
        // The prompt's button leads to the login screen; nothing signs in along the way, so the
        // stored userId must still be 0.
        next(DengluActivity.class);
        assertEquals(0, PrefUtils.getInt(app, "userId"));
    }

    @Test
    public void conversationsNewestFirstByNameOpenTheChatOrTheProfile() {
        // Signed up last, the third account is the one the tab runs as; the other two are the
        // senders.
        int lisi = signUp("13900002001", "李四", 8, 0);
        int zhao = signUp("13900002002", "赵六", 9, 0);
        int me = signUp("13900002003", "王五", 3, 0);
        // Connects with the token the API gives the current account; the empty callback ignores
        // the connected id, and the wait below confirms the connection.
        ConnectHelper.connect(app, api().getRongCloudToken().toBlocking().first().getResult().token, id -> { });
        waitFor(() -> RongIM.getInstance().getCurrentUserId() != null);
        ImServer.send(String.valueOf(lisi), String.valueOf(me), TextMessage.obtain("你好"));
        // This message is sent last, so its conversation must be listed first and its row must
        // show this text.
        ImServer.send(String.valueOf(zhao), String.valueOf(me), TextMessage.obtain("有货吗"));

        Host host = open();
        host.tab.setUserVisibleHint(true); // the main screen's pager, as the chat tab is chosen
        View rows = page(host.tab, ConversationListFragment.class).getView();
        // The conversation list is taken as the first child of the page's root view; the waits
        // below depend on that layout.
        ListView conversations = (ListView) ((ViewGroup) rows).getChildAt(0);
        // Checks both names as well as the count, so the assertions below don't run against rows
        // whose names are not yet filled in.
        waitFor(() -> conversations.getChildCount() == 2 && find(rows, "李四") != null && find(rows, "赵六") != null);
        ViewGroup newest = (ViewGroup) conversations.getChildAt(0);
        assertNotNull(find(newest, "赵六"));
        assertNotNull(find(newest, "有货吗"));

        // Tapping the older conversation's name opens the chat with that user, whose id travels as
        // a string extra; the newest row's first child, its portrait, opens a profile with an int
        // extra instead.
        ChatTest.tap(rows, "李四");
        ConversionActivity chat = next(ConversionActivity.class);
        assertEquals(String.valueOf(lisi), chat.getIntent().getStringExtra("im_userId"));
        newest.getChildAt(0).performClick(); // the portrait
        assertEquals(zhao, next(MyDetailActivity.class).getIntent().getIntExtra("user_id", 0));
    }

    @Test
    public void callsMadeAndReceivedNewestFirst() {
        int lisi = signUp("13900002011", "李四", 8, 0);
        int me = signUp("13900002012", "王五", 3, 0);
        // The second account calls the first, then the first signs in and calls back; signing in
        // again returns to the second account, which sees one outgoing and one newer incoming
        // call.
        api().getTelephone(lisi).toBlocking().first();
        signIn("13900002011");
        api().getTelephone(me).toBlocking().first();
        signIn("13900002012");

        Host host = open();
        // The second title switches the tab's pager to the call page.
        click(host, MainUiResources.Id.liaoliao_viewpager_title_layout_2);
        RecyclerView calls = list(page(host.tab, CallListFragment.class));
        waitFor(() -> calls.getChildCount() == 2);
        assertEquals("李四", name(calls, 0, MainUiResources.Id.mainui_calllist_item_name));
        ImageView in = calls.getChildAt(0).findViewById(MainUiResources.Id.mainui_calllist_item_calltype);
        ImageView out = calls.getChildAt(1).findViewById(MainUiResources.Id.mainui_calllist_item_calltype);
        // Row 0 is the newer call, the one received, so it carries the incoming icon; row 1, the
        // earlier call, carries the outgoing one.
        assertEquals(MainUiResources.Drawable.im_call_in, shadowOf(in.getDrawable()).getCreatedFromResId());
        assertEquals(MainUiResources.Drawable.im_call_out, shadowOf(out.getDrawable()).getCreatedFromResId());

        // The outgoing row still names the other party, so opening it shows the first user's
        // profile.
        calls.getChildAt(1).performClick();
        assertEquals(lisi, next(MyDetailActivity.class).getIntent().getIntExtra("user_id", 0));
    }

    @Test
    public void followedUsersTalkCallAndUnfollowAndFollowersAreListed() {
        int lisi = signUp("13900002021", "李四", 8, 0);
        int zhao = signUp("13900002022", "赵六", 9, 0);
        int me = signUp("13900002023", "王五", 3, 0);
        // The third account follows the first two. A fourth account then signs up and follows the
        // third, so the followed page has two rows and the followers page has one.
        api().updateFollowUserStatus(lisi, 1).toBlocking().first();
        api().updateFollowUserStatus(zhao, 1).toBlocking().first();
        signUp("13900002024", "钱七", 3, 0);
        api().updateFollowUserStatus(me, 1).toBlocking().first();
        signIn("13900002023");

        Host host = open();
        click(host, MainUiResources.Id.liaoliao_viewpager_title_layout_3);
        RecyclerView followed = list(page(host.tab, GuanzhuListFragment.class));
        waitFor(() -> followed.getChildCount() == 2);
        // The later follow is listed first, so the first followed user is on row 1.
        assertEquals("赵六", name(followed, 0, com.x.commonui.R.id.commonui_guanzhulist_item_name));
        View lisiRow = followed.getChildAt(1);

        // Two buttons on the same row: one opens a conversation keyed by the user's id, the other
        // starts a dial intent for that user's number.
        ChatTest.tap(lisiRow, "聊一聊");
        assertEquals(String.valueOf(lisi), next(ConversionActivity.class).getIntent().getStringExtra("im_userId"));
        ChatTest.tap(lisiRow, "电话");
        // The dial intent may be started after the tap returns, so the test waits until one is
        // queued before taking it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900002021", dial.getDataString());

        // The row view itself is the SlidingDeleteView; its unfollow button is pressed only once
        // both the opened flag and a positive scroll show the swipe has opened it.
        SlidingDeleteView zhaoRow = (SlidingDeleteView) followed.getChildAt(0);
        swipeLeft(zhaoRow);
        waitFor(() -> zhaoRow.opened && zhaoRow.getScrollX() > 0);
        ChatTest.tap(zhaoRow, "取消关注");
        // Waits on the adapter's item count, which drops only once the row leaves the list's data,
        // not merely its screen.
        waitFor(() -> followed.getAdapter().getItemCount() == 1);
        // The server must agree: exactly one followed user remains.
        assertEquals(1, api().selectFollowUserList(1, 10).toBlocking().first().getResult().size());

        // The second title inside the follow page switches to the followers list.
        host.tab.getView().findViewById(MainUiResources.Id.mainui_guanzhu_tab_fragment_title2).performClick();
        RecyclerView followers = list(page(host.tab, BeiguanzhuListFragment.class));
        waitFor(() -> followers.getChildCount() == 1);
        assertEquals("钱七", name(followers, 0, com.x.commonui.R.id.commonui_guanzhulist_item_name));
    }

    @Test
    public void twoUnfollowsAnsweredInTurnRemoveTheirOwnRows() {
        int lisi = signUp("13900002031", "李四", 8, 0);
        int zhao = signUp("13900002032", "赵六", 9, 0);
        int sun = signUp("13900002033", "孙八", 9, 0);
        signUp("13900002034", "王五", 3, 0);
        // The fourth account follows all three in order, so with the newest first the third user
        // is on row 0 and the first user is last.
        for (int user : new int[] {lisi, zhao, sun}) {
            api().updateFollowUserStatus(user, 1).toBlocking().first();
        }
        Host host = open();
        click(host, MainUiResources.Id.liaoliao_viewpager_title_layout_3);
        RecyclerView followed = list(page(host.tab, GuanzhuListFragment.class));
        waitFor(() -> followed.getChildCount() == 3);
        assertEquals("孙八", name(followed, 0, com.x.commonui.R.id.commonui_guanzhulist_item_name));

        // both unfollows go out before either answer comes back; the answers come in turn
        List<Runnable> requests = new ArrayList<>();
        // While the hook is set, every task scheduled on IO is added to requests instead of
        // running, so both unfollows are captured before either reaches the backend; the finally
        // block restores the default schedulers even if a tap fails.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add));
        try {
            ChatTest.tap(followed.getChildAt(0), "取消关注");
            ChatTest.tap(followed.getChildAt(1), "取消关注");
        } finally {
            RxJavaHooks.reset();
        }
        // Exactly one queued task per unfollow.
        assertEquals(2, requests.size());
        // Runs the requests in the order they were made, each answer reaching the list before the
        // next runs. Each answer must remove its own row, so after both, only the first-followed
        // user is left on row 0.
        for (Runnable request : requests) {
            request.run();
            waitFor(() -> true);
        }
        waitFor(() -> followed.getChildCount() == 1);
        assertEquals("李四", name(followed, 0, com.x.commonui.R.id.commonui_guanzhulist_item_name));
    }

    /** Detaches and attaches a page, as the back stack does: the fragment stays, its view is built anew. */
    private static RecyclerView rebuild(Fragment page) {
        // Detach destroys the page's view but keeps the fragment instance; attach builds a new
        // view, so the RecyclerView returned is a different object from the one before.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        return list(page);
    }

    /** A call and a follow each way between two users, signed in as the second; gives the host. */
    private Host callAndFollow() {
        int lisi = signUp("13900002031", "李四", 8, 0);
        int me = signUp("13900002032", "王五", 3, 0);
        // The second account calls and follows the first, then the first follows back, which
        // leaves one row each on the calls, followed and followers pages.
        api().getTelephone(lisi).toBlocking().first();
        api().updateFollowUserStatus(lisi, 1).toBlocking().first();
        signIn("13900002031");
        api().updateFollowUserStatus(me, 1).toBlocking().first();
        signIn("13900002032");
        return open();
    }

    @Test
    public void callsFollowsAndFollowersShowAgainWhenTheirViewIsRebuilt() {
        Host host = callAndFollow();
        // For each page: wait for its one row, rebuild its view, then wait again on the new
        // RecyclerView; the row must come back although the fragment itself was not recreated.
        for (Class<? extends Fragment> type : List.of(CallListFragment.class, GuanzhuListFragment.class, BeiguanzhuListFragment.class)) {
            Fragment page = page(host.tab, type);
            waitFor(() -> list(page).getChildCount() == 1);
            RecyclerView rebuilt = rebuild(page);
            waitFor(() -> rebuilt.getChildCount() == 1);
        }
    }

    @Test
    public void aFailedPullDownLeavesNoStaleRowsAndAnAnswerAfterLeavingIsDropped() {
        Host host = callAndFollow();
        List<Fragment> pages = new ArrayList<>();
        for (Class<? extends Fragment> type : List.of(CallListFragment.class, GuanzhuListFragment.class, BeiguanzhuListFragment.class)) {
            pages.add(page(host.tab, type));
            // Each page must show its single row before the backend stops, so a later count of
            // zero can only come from the failed reload.
            waitFor(() -> list(pages.get(pages.size() - 1)).getChildCount() == 1);
        }
        backend.stop();
        for (Fragment page : pages) {
            // Dragging the list's parent down by 400 pulls to refresh; once that fails, the list
            // must be empty rather than still showing its old row.
            drag((View) list(page).getParent(), 400);
            waitFor(() -> list(page).getChildCount() == 0);
        }
        // The second round of pulls goes out while held is in place. The tab is removed before any
        // of them is answered, and answer(held) must then give an empty list.
        TestScheduler held = hold();
        for (Fragment page : pages) {
            drag((View) list(page).getParent(), 400);
        }
        host.getSupportFragmentManager().beginTransaction().remove(host.tab).commitNow();
        assertEquals(List.of(), answer(held));
    }

    @Test
    public void aCallWithoutCompanyCertificationShowsNoBadgeOnAReusedRow() {
        List<CalllistModel> calls = new ArrayList<>();
        // Two calls with the same name: the first has a certificate badge, the second has none.
        for (String badge : new String[]{"mark-company.png", ""}) {
            CalllistModel call = new CalllistModel();
            call.realName = "李四";
            call.companyCertificate = badge;
            calls.add(call);
        }
        CallListAdapter adapter = new CallListAdapter(app, calls);
        // One holder bound twice, the way a RecyclerView reuses a row: after the second bind the
        // badge view must be GONE, not left as the first bind set it.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(MainUiResources.Id.mainui_calllist_item_companycertificate).getVisibility());
    }
}
