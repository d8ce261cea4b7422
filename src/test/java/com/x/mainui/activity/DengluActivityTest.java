/*
 * Exercises the login screen against the test backend. A good login stores the session and the
 * default units, then finishes the screen. Bad input leaves the preferences empty. Granted
 * permissions lead to the overlay-permission prompt, and the guest path stores a buyer session.
 * Each test builds a fresh DengluActivity through open, and logIn fills both fields before tapping
 * the button, so the order of the screen's own checks decides which toast appears.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.x.AppTest;
import com.x.mainui.MainUiResources;
import com.x.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DengluActivityTest extends AppTest {

    private DengluActivity open() {
        return Robolectric.buildActivity(DengluActivity.class).setup().get();
    }

    private void logIn(DengluActivity login, String phone, String password) {
        type(login, MainUiResources.Id.mainui_denglu_phonenum, phone);
        type(login, MainUiResources.Id.mainui_denglu_password, password);
        click(login, MainUiResources.Id.mainui_denglu_btn);
    }

    @Test
    public void logInSavesTheSessionAndLeavesTheLoginScreen() {
        // The user is registered with role 9, yet the stored userType below is 2: the test expects
        // login to save the type the server answers with, not the registration role.
        registerUser("13800000001", "secret1", 9);
        DengluActivity login = open();

        logIn(login, "13800000001", "secret1");
        // Finishing marks the end of the login round trip, so the preferences are read only after
        // it.
        waitFor(login::isFinishing);

        assertNotEquals(0, PrefUtils.getInt(app, "userId"));
        assertEquals(2, PrefUtils.getInt(app, "userType"));
        assertFalse(PrefUtils.getString(app, "userToken").isEmpty());
        assertEquals("1.2.4", PrefUtils.getString(app, "version"));
        assertEquals(1, PrefUtils.getInt(app, "user_weight_unit_sp"));
        assertEquals(1, PrefUtils.getInt(app, "user_unitprice_unit_sp"));
    }

    @Test
    public void logInMistakesAreShownAndNothingIsSaved() {
        registerUser("13800000002", "secret1", 1);
        DengluActivity login = open();

        // This toast and the empty-password one are read at once, without waiting, so both input
        // checks happen before any request; only the wrong password needs the server's answer and
        // so waitForToast.
        logIn(login, "12345", "secret1");
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000002", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800000002", "wrong");
        waitForToast("密码错误");

        // A userId still at 0 and a screen still open show that none of the three attempts stored
        // a session.
        assertEquals(0, PrefUtils.getInt(app, "userId"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void grantedLocationAsksForTheOverlayPermission() {
        // Granting all seven permissions up front leaves the overlay prompt as the latest dialog
        // the screen shows on start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DengluActivity login = open();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TextView goButton = prompt.findViewById(com.x.commonui.R.id.twobtn_dialog_rightbtn);
        assertEquals("去开启", goButton.getText().toString());
        goButton.performClick();

        // The right button starts the system overlay settings for a result and dismisses the
        // prompt; both are checked here.
        Intent settings = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void guestEntrySavesAGuestBuyerSession() {
        DengluActivity login = open();
        // The guest entry at the bottom of the login screen opens the guest identity screen, where
        // the buy option is chosen.
        click(login, MainUiResources.Id.mainui_denglu_bottom_youke);
        YoukeshenfenActivity guest = next(YoukeshenfenActivity.class);

        click(guest, MainUiResources.Id.mainui_youkeshenfen_buylayout);

        // A guest buyer is stored as userId -1 and userType 1 with an empty token, as soon as the
        // buy option is tapped.
        assertEquals(-1, PrefUtils.getInt(app, "userId"));
        assertEquals(1, PrefUtils.getInt(app, "userType"));
        assertEquals("", PrefUtils.getString(app, "userToken"));
    }
}
