/*
 * Exercises chat against ImServer. Tests sign users up, connect IM with the token the API returns,
 * and start a conversation from a posting, a profile or a tapped push. They check both what the
 * conversation screen shows and what ImServer has stored. tap climbs from a view that shows some
 * text to its nearest ancestor with a click listener; this is how rows, input buttons and plugin
 * entries are pressed. Posting cards travel as BusinessMessage, whose id, type, title and price
 * are read back from stored content. Pushes are checked by faking the running task, so the app
 * sees itself as either in front or closed.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.x.commonui.CommonuiResources;
import com.x.im.ImResources;
import com.x.im.conversation.ConnectHelper;
import com.x.im.message.BusinessMessage;
import com.x.mainui.MainUiResources;
import com.x.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.ImServer;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

/**
 * Chat: connecting with the backend's IM token, conversations started from a posting or a profile
 * (the posting card, typed messages, the follow bar), my postings sent through the "商情" plugin,
 * received cards opening their postings, and pushes.
 */
public class ChatTest extends TradeTest {

    /** Gets the IM token as the "me" tab does (stored as im_userToken) and connects with it. */
    private void connect() {
        // The token is stored under im_userToken because the app's own startup reads it from
        // there, as the first test shows. The empty callback ignores the connected id, and the
        // wait confirms the connection instead.
        String token = api().getRongCloudToken().toBlocking().first().getResult().token;
        PrefUtils.putString(app, "im_userToken", token);
        ConnectHelper.connect(app, token, userId -> { });
        waitFor(() -> RongIM.getInstance().getCurrentUserId() != null);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a shown text's nearest view that takes clicks (chat rows take them on their own views). */
    static void tap(View root, String text) {
        // If no view shows the text, the assertion fails and names the text, instead of a
        // NullPointerException in the loop.
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // A label inside a row or button often has no listener of its own, so the walk goes up
        // until it finds an ancestor that has one; the text must sit inside some clickable view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    @Test
    public void aStoredTokenConnectsOnTheNextStartAndAMadeUpOneIsRefused() {
        // A valid token is stored and app.onCreate runs again, as a fresh start would; the
        // connected IM user must then be the account id as a string.
        int buyer = signUp("13900001001", "王五", 3, 0);
        String token = api().getRongCloudToken().toBlocking().first().getResult().token;
        PrefUtils.putString(app, "im_userToken", token);

        app.onCreate(); // the next start of the app: the Application connects with the stored token
        waitFor(() -> RongIM.getInstance().getCurrentUserId() != null);
        assertEquals(String.valueOf(buyer), RongIM.getInstance().getCurrentUserId());

        // A token the server never issued must end in the failure toast and leave no current user.
        PrefUtils.putString(app, "im_userToken", "made-up-token");
        app.onCreate();
        waitForToast("连接融云IM服务器失败");
        assertNull(RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void aBuyerTalksToTheSellerOfASupplyAndSendsItsCard() {
        // The seller signs up and posts a supply. The buyer then signs up, and it is the buyer who
        // connects and opens the posting.
        int seller = signUp("13900001011", "李四", 8, 0);
        int sellId = supply("大白菜 新鲜上市", "010101", 2.5, 1);
        int buyer = signUp("13900001012", "王五", 3, 0);
        connect();
        Intent intent = new Intent(app, HuopinxiangqingActivity.class).putExtra("sell_id", sellId);
        HuopinxiangqingActivity detail = Robolectric.buildActivity(HuopinxiangqingActivity.class, intent).setup().get();
        // The title fills in only once the posting has loaded, so the contact button is pressed
        // after that.
        waitFor(() -> text(detail, MainUiResources.Id.goodsdetail_title).length() > 0);

        click(detail, CommonuiResources.id.commonui_contact_talk_layout);
        ConversionActivity chat = next(ConversionActivity.class);
        View follow = chat.findViewById(ImResources.Id.im_conversion_guanzhu_layout);
        // The header is checked only after the follow bar shows, so the conversation has loaded by
        // then.
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        assertEquals("李四", text(chat, ImResources.Id.im_conversion_title_username));
        assertEquals("大白菜 新鲜上市", text(chat, ImResources.Id.im_conversion_business_title));
        assertEquals("2.5元/斤", text(chat, ImResources.Id.im_conversion_business_content));

        // The card button's text change is awaited before typing, so the card is stored before the
        // text message.
        click(chat, ImResources.Id.im_conversion_business_btn);
        waitFor(() -> text(chat, ImResources.Id.im_conversion_business_btn).equals("已发送"));
        ConversationFragment messages = (ConversationFragment) chat.getSupportFragmentManager()
                .findFragmentById(com.x.im.R.id.im_conversion_fragment);
        messages.getRongExtension().getInputEditText().setText("还有货吗");
        tap(messages.getView(), "发送");
        View root = chat.getWindow().getDecorView();
        waitFor(() -> find(root, "还有货吗") != null);
        assertNotNull(find(root, "大白菜 新鲜上市"));

        // The stored conversation must hold exactly the card and then the text, in the order sent.
        // The card carries the supply's id and type 2, the same type the other tests see for
        // supplies.
        List<ImServer.Stored> stored = ImServer.conversation(String.valueOf(seller), String.valueOf(buyer));
        assertEquals(2, stored.size());
        BusinessMessage card = new BusinessMessage(stored.get(0).content);
        assertEquals(sellId, card.getmBusinessId());
        assertEquals(2, card.getmBusinessType());
        assertEquals("还有货吗", new TextMessage(stored.get(1).content).getContent());

        // Following from the bar hides it, and the server then reports the seller as followed (1).
        click(chat, ImResources.Id.im_conversion_guanzhu_btn);
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertEquals(1, api().getUserById(seller, 1, 1).toBlocking().first().getResult().getIsFollowUser());
    }

    /** Opens the "商情" plugin of a conversation's input panel. */
    private ConversationBusinessListActivity pickPosting(ConversionActivity chat) {
        // The plugin sits behind the input panel's extension button, so both taps go through the
        // conversation fragment's view; the picker must show its title before it is returned.
        View panel = ((ConversationFragment) chat.getSupportFragmentManager()
                .findFragmentById(com.x.im.R.id.im_conversion_fragment)).getView();
        tap(panel, "+");
        tap(panel, "商情");
        ConversationBusinessListActivity pick = next(ConversationBusinessListActivity.class);
        assertEquals("选择商情", text(pick, com.x.base.ResourceIds.id.base_title_text));
        return pick;
    }

    @Test
    public void aSellerSendsOneOfTheirSuppliesFromTheSecondPage() {
        int buyer = signUp("13900001021", "王五", 3, 0);
        int buyId = purchase("采购大白菜500斤", 0);
        int seller = signUp("13900001022", "李四", 8, 0);
        // The seller passes the personal bank check, then posts eleven supplies, one more than the
        // picker's first page of ten holds.
        api().personalBankAuth("李四", "11010519491231002X", "6222020200112233445", "13900001022").toBlocking().first();
        for (int i = 1; i <= 11; i++) {
            // Supply i is priced at i, so supply 1 gives the card's price of 1.0.
            supply("白菜" + i + "号", "010101", i, 1);
        }
        connect();
        CaigouxiangqingActivity detail = CaigouxiangqingActivityTest.open(buyId);
        click(detail, CommonuiResources.id.commonui_contact_talk_layout);
        ConversionActivity chat = next(ConversionActivity.class);
        assertEquals("采购大白菜500斤", text(chat, ImResources.Id.im_conversion_business_title));

        ConversationBusinessListActivity pick = pickPosting(chat);
        android.support.v7.widget.RecyclerView list = pick.findViewById(MainUiResources.Id.commonui_recycleview2);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        // the list scrolls while a pull-down reloads the first page
        List<Runnable> reload = held(() -> drag(pick.findViewById(MainUiResources.Id.commonui_recyclerview2_refreshLayout), 400));
        list.scrollBy(0, 2000);
        reload.forEach(Runnable::run);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && find(list, "白菜11号") != null);
        // At the bottom, a drag of -400 loads the next page, which adds the eleventh and oldest
        // supply.
        list.scrollToPosition(9);
        waitFor(() -> !list.canScrollVertically(1));
        drag(pick.findViewById(MainUiResources.Id.commonui_recyclerview2_refreshLayout), -400);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        waitFor(() -> find(list, "白菜1号") != null);
        // Choosing a posting closes the picker and sends its card, which must be the last stored
        // message.
        clickText(list, "白菜1号");
        waitFor(pick::isFinishing);

        List<ImServer.Stored> stored = ImServer.conversation(String.valueOf(seller), String.valueOf(buyer));
        BusinessMessage card = new BusinessMessage(stored.get(stored.size() - 1).content);
        assertEquals(2, card.getmBusinessType());
        assertEquals("白菜1号", card.getmTitle());
        assertEquals("1.0元／公斤", card.getmPrice());
    }

    @Test
    public void aBuyerSendsAPurchaseCardAndEachCardOpensItsPosting() {
        int seller = signUp("13900001031", "李四", 8, 0);
        int sellId = supply("大白菜 新鲜上市", "010101", 2.5, 1);
        int buyer = signUp("13900001032", "王五", 3, 0);
        int buyId = purchase("采购大白菜500斤", 0);
        connect();
        // The seller's supply card is placed in the conversation first, so the chat will show one
        // received card beside the one the buyer sends.
        ImServer.send(String.valueOf(seller), String.valueOf(buyer),
                BusinessMessage.obtain(seller, sellId, "", "大白菜 新鲜上市", "2.5元/斤", 2));

        Intent intent = new Intent(app, MyDetailActivity.class).putExtra("user_id", seller);
        MyDetailActivity profile = Robolectric.buildActivity(MyDetailActivity.class, intent).setup().get();
        waitFor(() -> text(profile, MainUiResources.Id.wode_detail_name).length() > 0);
        click(profile, CommonuiResources.id.commonui_contact_talk_layout);
        ConversionActivity chat = next(ConversionActivity.class);
        // Opened from a profile instead of a posting, the chat shows no posting header.
        assertEquals(View.GONE, chat.findViewById(ImResources.Id.im_conversion_business_layout).getVisibility());

        ConversationBusinessListActivity pick = pickPosting(chat);
        android.support.v7.widget.RecyclerView list = pick.findViewById(MainUiResources.Id.commonui_recycleview2);
        // The picker lists the buyer's own purchase; once picked, its card shows the quantity text
        // checked below.
        waitFor(() -> find(list, "采购大白菜500斤") != null);
        clickText(list, "采购大白菜500斤");
        waitFor(pick::isFinishing);
        View root = chat.getWindow().getDecorView();
        waitFor(() -> find(root, "500.0公斤") != null);

        // Each card opens its own posting's detail screen with that posting's id: first the sent
        // purchase card, then the received supply card.
        tap(root, "500.0公斤");
        assertEquals(buyId, next(CaigouxiangqingActivity.class).getIntent().getIntExtra("buy_id", 0));
        tap(root, "2.5元/斤");
        assertEquals(sellId, next(HuopinxiangqingActivity.class).getIntent().getIntExtra("sell_id", 0));
        // Climbs from the received card's price to the list row that holds it; the row's first
        // child is the sender's portrait, which opens the seller's profile.
        View received = find(root, "2.5元/斤");
        while (!(received.getParent() instanceof android.widget.ListView)) {
            received = (View) received.getParent();
        }
        ((android.view.ViewGroup) received).getChildAt(0).performClick(); // the sender's portrait
        assertEquals(seller, next(MyDetailActivity.class).getIntent().getIntExtra("user_id", 0));
    }

    @Test
    public void aPushOpensTheConversationOrStartsTheAppWithIt() {
        int seller = signUp("13900001041", "李四", 8, 0);
        api().getRongCloudToken().toBlocking().first(); // the seller's chat profile: the name pushes show
        int buyer = signUp("13900001042", "王五", 3, 0);
        connect();
        // A running task with MainActivity on top makes the app look open, so a tapped
        // notification must start the conversation directly.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

        ImServer.send(String.valueOf(seller), String.valueOf(buyer), TextMessage.obtain("还有货吗"));
        // The message arrives while IM is connected, and the push's title must be the sender's
        // chat name.
        waitFor(() -> notifications.size() == 1);
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("李四", shown.extras.getString(Notification.EXTRA_TITLE));
        send(shown.contentIntent);
        Intent open = shadowOf(app).getNextStartedActivity();
        // The started intent is checked through the package manager's resolution, so the test does
        // not depend on whether it names the chat by class.
        assertEquals(ConversionActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ActivityController<ConversionActivity> chat = Robolectric.buildActivity(ConversionActivity.class, open).setup();
        View root = chat.get().getWindow().getDecorView();
        waitFor(() -> find(root, "还有货吗") != null);
        assertEquals("李四", text(chat.get(), ImResources.Id.im_conversion_title_username));
        // The chat's lifecycle is ended before the second push is sent.
        chat.pause().stop().destroy();

        // With a launcher on top the app looks closed. The tap must then start MainActivity, with
        // the sender's id and title in the im_push_bundle extra.
        task.topActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        ImServer.send(String.valueOf(seller), String.valueOf(buyer), TextMessage.obtain("在吗"));
        // Reads entry 0 again, waiting until it carries the newer text.
        waitFor(() -> "在吗".equals(notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)));
        send(notifications.getAllNotifications().get(0).contentIntent);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(String.valueOf(seller), launch.getBundleExtra("im_push_bundle").getString("im_userId"));
        assertEquals("李四", launch.getBundleExtra("im_push_bundle").getString("im_title"));
    }

    @Test
    public void aPushWithoutASenderOpensNoConversation() {
        signUp("13900001051", "王五", 3, 0);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // A click broadcast carrying no sender; setPackage limits it to this app's receivers.
        Intent tapped = new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName());

        // With the app in front, the tap must start nothing.
        app.sendBroadcast(tapped);
        waitFor(() -> true);
        assertTrue(nothingOpened());

        // the app was closed: it only starts
        task.topActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        app.sendBroadcast(tapped);
        waitFor(() -> true);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // MainActivity starts from a launch intent with no sender in it, and still must open no
        // conversation.
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertTrue(nothingOpened());
    }

    /**
     * Turns a cancelled PendingIntent into a test failure, so callers need not handle the checked
     * exception.
     */
    private static void send(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> true);
    }
}
