package com.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.x.base.BaseApplication;
import com.x.network.api.ApiClient;
import com.x.network.model.BaseBean;
import com.x.util.EncryptUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the app's tests: a fresh backend stand-in on this machine with the app pointed at it,
 * and helpers to follow the app's own navigation and wait for its network callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;
    protected BaseApplication app;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("xproject.api.url", backend.url());
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        BaseApplication.instance = app;
        ApiClient.init(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the app asked to start last, built as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last SMS code the backend sent to a number. */
    protected String smsCode(String phone) {
        List<String> log = backend.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("SMS to " + phone + ": code ")) {
                return log.get(i).substring(log.get(i).length() - 6);
            }
        }
        throw new AssertionError("no code sent to " + phone);
    }

    /** Registers an account through the app's own API client, as the registration screens do. */
    protected void registerUser(String phone, String password, int roleType) {
        BaseBean<?> sent = ApiClient.getInstance().getApiService().getCode(phone, 1).toBlocking().first();
        assertEquals("1", sent.getStatus());
        ApiClient.getInstance().getApiService().compareCode(smsCode(phone), phone).toBlocking().first();
        BaseBean<?> done = ApiClient.getInstance().getApiService().registeredComplete(phone, EncryptUtils.encrypt(password),
                "张三", roleType, "", "", "", "", 0, "", "", 0, "", 0, "", "", 0, "", null, null, null, 1)
                .toBlocking().first();
        assertEquals("1", done.getStatus());
    }
}
