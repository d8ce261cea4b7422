/*
 * Base class for Robolectric tests. Before each test it starts a Backend server, publishes its URL
 * as a system property, registers the Robolectric application as BaseApplication.instance and
 * initialises ApiClient; after each test it clears the RxJava hooks and stops the server. Tests
 * drive screens through the view helpers and keep in step with network callbacks through waitFor,
 * which pumps the main looper until a condition holds. held, hold and answer replace the IO
 * scheduler through RxJavaHooks, so a test decides when requests go out and in what order. The API
 * helpers call the same ApiClient the app uses, to build server state quickly.
 */
package com.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.x.base.BaseApplication;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.network.model.LoginModel;
import com.x.network.model.UserFabuNumAndUnitModel;
import com.x.util.PrefUtils;
import com.x.util.EncryptUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * Base of the app's tests: a fresh backend stand-in on this machine with the app pointed at it,
 * and helpers to follow the app's own navigation and wait for its network callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is started for every test, so accounts and publications never carry over
     * between tests.
     */
    protected Backend backend;
    protected BaseApplication app;

    @Before
    public void startBackend() throws Exception {
        // The server is started and its URL published as xproject.api.url before ApiClient.init
        // runs.
        backend = Backend.start();
        System.setProperty("xproject.api.url", backend.url());
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        BaseApplication.instance = app;
        ApiClient.init(app);
        // each test has its own storage folders; the FileProvider keeps the first test's roots
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it can only be reached through reflection. Emptying
        // it makes the next getUriForFile build its roots from this test's folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopBackend() {
        // The hooks are static, so they are cleared here as well. A test that fails while requests
        // are held would otherwise leave the next test with a changed IO scheduler.
        RxJavaHooks.reset();
        backend.stop();
    }

    /** Chooses the camera as on Android 6, whose camera answers with only a thumbnail, handed to the screen's result. */
    protected static void thumbnailFromOldCamera(Activity activity, View control, Consumer<Intent> result) {
        // The real SDK_INT is saved, set to 23 for the click, and restored in finally, so a
        // failing assertion cannot leave later code running as Android 6.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            // The click is expected to open a chooser dialog, and item 0 is taken as the camera
            // entry. The assertion that follows checks that a capture intent was in fact started.
            control.performClick();
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
            // An ACTION_IMAGE_CAPTURE started without an output URI answers with a small bitmap in
            // the "data" extra. This 8x8 bitmap reproduces that answer.
            result.accept(new Intent().putExtra("data",
                    android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Runs an action with the requests it sends held back; gives them to send later. */
    protected static List<Runnable> held(Runnable action) {
        // The executor behind Schedulers.from only adds each task to the list, so every
        // subscribeOn(io) task made while action runs is stored instead of executed. waitFor makes
        // sure at least one request has been captured before the hook is removed. The caller can
        // run the stored tasks later in any order, and each run sends its request.
        List<Runnable> requests = new ArrayList<>();
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add));
        try {
            action.run();
            waitFor(() -> !requests.isEmpty());
        } finally {
            RxJavaHooks.reset();
        }
        return requests;
    }

    /** Holds the requests sent from now on until answer sends them. */
    protected static TestScheduler hold() {
        // A TestScheduler runs nothing until triggerActions, so every IO subscription made after
        // this call waits. The hook stays in place until answer resets it.
        TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(io -> held);
        return held;
    }

    /** Sends the held requests, holding no more, and runs their callbacks; gives what crashed the app meanwhile. */
    protected static List<Throwable> answer(TestScheduler held) {
        // While the held work runs, the main thread's uncaught exception handler is swapped for
        // one that collects errors, and it is restored in finally. triggerActions runs the held
        // tasks on this thread. The hook is then reset, so later requests go out normally.
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            held.triggerActions();
            RxJavaHooks.reset();
            // With a condition that is already true, waitFor only idles the main looper once. That
            // runs the callbacks that observeOn posted to the main thread.
            waitFor(() -> true);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds. Each turn advances the main looper by 20 ms, running due
        // messages including posted callbacks, then sleeps 5 ms of real time so IO threads can
        // make progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs whatever was posted in the same turn that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        // This passes as soon as the latest toast has this exact text. An older toast with the
        // same text also passes, unless a newer toast has replaced it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the app asked to start last, built as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once, in the order the activities were started. The component must name
        // exactly this class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the app's own intent, so its extras and data are what the app
        // sent. setup runs it through the lifecycle up to resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** True when the app asked to open none of its own screens. */
    protected boolean nothingOpened() {
        // This drains every pending start request. Intents with no component, such as implicit
        // camera or installer intents, and components outside com.x. are skipped. It returns false
        // at the first app screen and leaves any later requests queued.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.x.")) {
                return false;
            }
        }
        return true;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // The idle runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view with this text: a list row through its list, else the view or its clickable parent. */
    protected static void clickText(View root, String text) {
        // Ancestors are checked first. When one is an AdapterView, the tap goes through the list
        // with the child directly under it, so the list's item click listener fires. Otherwise the
        // nearest clickable view, starting with the view itself, gets the click. RecyclerView is
        // not an AdapterView, so its rows take the second path. Example: a TextView inside a
        // clickable LinearLayout makes the layout's performClick run.
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View find(View root, String text) {
        // A null root gives null, so a test can pass popup() straight in while no popup is
        // showing.
        if (root == null) {
            return null;
        }
        // The search is depth-first in child order, and the first shown TextView whose text
        // matches exactly is returned. EditText is a TextView, so typed text matches too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the popup the app showed last, or null. */
    protected static View popup() {
        // The looper is idled first, so a popup shown by a posted action is already visible. A
        // dismissed popup gives null, just as no popup does.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }

    /** Drags a finger down (dy > 0) or up across a view, as a user pulls a list. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Example: for a view 800 px high and dy of 400, the finger goes down at y 200, moves in
        // ten 40 px steps 10 ms apart, and lifts at y 600 after 120 ms. With dy of -400, it starts
        // at 600 and lifts at 200, so the whole path stays inside the view.
        float y = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** In an open three-level region menu, picks 山东省 > 烟台市 > 栖霞市, waiting for each level to load. */
    protected static void pickQixia() {
        waitFor(() -> find(popup(), "山东省") != null);
        clickText(popup(), "山东省");
        // the first city's counties load with the cities
        waitFor(() -> find(popup(), "历下区") != null);
        // Each level is clicked only after its names have appeared in the popup, because every
        // level is filled from a network answer.
        clickText(popup(), "烟台市");
        waitFor(() -> find(popup(), "栖霞市") != null);
        clickText(popup(), "栖霞市");
    }

    /** The last SMS code the backend sent to a number. */
    protected String smsCode(String phone) {
        List<String> log = backend.log();
        // The log is scanned from the newest entry back, so a resent code wins. The code is taken
        // as the last six characters of the matching line.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("SMS to " + phone + ": code ")) {
                return log.get(i).substring(log.get(i).length() - 6);
            }
        }
        throw new AssertionError("no code sent to " + phone);
    }

    /** Logs in through the app's API client and stores the session as the login screen does. */
    protected int signIn(String phone, String password) {
        BaseBean<LoginModel> login = ApiClient.getInstance().getApiService()
                .login(phone, EncryptUtils.encrypt(password), "1").toBlocking().first();
        assertEquals("1", login.getStatus());
        // After the status check, the id, type and token go into preferences. The user's default
        // weight and unit-price units are then fetched and stored under their own keys.
        PrefUtils.putInt(app, "userId", login.getResult().getUserId());
        PrefUtils.putInt(app, "userType", login.getResult().getUserType());
        PrefUtils.putString(app, "userToken", login.getResult().getUserToken());
        PrefUtils.putString(app, "version", "1.2.4");
        UserFabuNumAndUnitModel units = ApiClient.getInstance().getApiService().getUserDefaultSet().toBlocking().first().getResult();
        PrefUtils.putInt(app, "user_weight_unit_sp", units.weightUnit);
        PrefUtils.putInt(app, "user_unitprice_unit_sp", units.unitPriceUnit);
        return login.getResult().getUserId();
    }

    private static List<MultipartBody.Part> photo() {
        // The three bytes are not an image. They only fill the required multipart "file" part
        // named photo.jpg.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3});
        return java.util.Collections.singletonList(MultipartBody.Part.createFormData("file", "photo.jpg", body));
    }

    /** Publishes a supply for the signed-in seller through the app's API client. */
    protected void publishSupply(String title, String classification, String category, String variety, double price) {
        BaseBean<?> done = ApiClient.getInstance().getApiService().upsertSellerBusiness(photo(), title, classification,
                category, variety, price, 10, 100, "2026-12", 1, "好货", null, null, null, null, 1, 1, 0)
                .toBlocking().first();
        // The server's error text is the assertion message, so a rejected publication reports why
        // it failed.
        assertEquals(done.getError(), "1", done.getStatus());
    }

    /** Publishes a purchase request for the signed-in buyer through the app's API client. */
    protected void publishPurchase(String title, String classification, String category, String variety,
                                   String province, String city, String county) {
        BaseBean<?> done = ApiClient.getInstance().getApiService().updateBuyerBusiness(photo(), title, classification,
                category, variety, 500, province, city, county, "", 0, "2026-12", 1, "无", null, 1)
                .toBlocking().first();
        // As in publishSupply, a failed publication reports the server's error text.
        assertEquals(done.getError(), "1", done.getStatus());
    }

    /** Verifies a new number as registration step one does. */
    protected void verifyPhone(String phone) {
        // Both calls must succeed: a code is requested for the number with type 1, then read back
        // from the server log and compared.
        assertEquals("1", ApiClient.getInstance().getApiService().getCode(phone, 1).toBlocking().first().getStatus());
        assertEquals("1", ApiClient.getInstance().getApiService().compareCode(smsCode(phone), phone).toBlocking().first().getStatus());
    }

    /** Registers an account through the app's own API client, as the registration screens do. */
    protected void registerUser(String phone, String password, int roleType) {
        verifyPhone(phone);
        // The account gets the password in encrypted form, region codes, and one category chosen
        // through a JSON request body. roleType decides the role; the tests use 1 and 10.
        BaseBean<?> done = ApiClient.getInstance().getApiService().registeredComplete(phone, EncryptUtils.encrypt(password),
                "张三", roleType, "370000", "370600", "370686", "", 0, "", "", 0, "", 0, "", "", 0, "",
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        "[{\"classificationCode\":\"02\",\"categoryCode\":\"0201\",\"varietiesCode\":\"020101\"}]"),
                null, null, 1)
                .toBlocking().first();
        assertEquals("1", done.getStatus());
    }
}
