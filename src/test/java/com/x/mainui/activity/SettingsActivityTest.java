/*
 * Covers the settings screen: units kept both in preferences and on the server user, the rows a
 * guest sees, password change, logout and cache clearing. openSignedIn registers and signs in a
 * user before building the screen, so each signed-in test has exactly one backend user and a
 * matching userId preference. The unit rows open their list only once the server answers, which
 * pick waits for. Other dialogs come from shownDialog, and each row's current value from tip.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.x.AppTest;
import com.x.mainui.R;
import com.x.network.api.ApiClient;
import com.x.util.CacheUtil;
import com.x.util.EncryptUtils;
import com.x.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;
import io.rong.imkit.RongIM;

/** The settings screen, as the "me" tab's settings control opens it (no extras). */
public class SettingsActivityTest extends AppTest {

    private static final String PHONE = "13500000001";

    private SettingsActivity openSignedIn() {
        // Sign-in comes before setup, since the tests read row states right after the screen is
        // created.
        registerUser(PHONE, "secret1", 3);
        signIn(PHONE, "secret1");
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String tip(SettingsActivity settings, int row) {
        return ((TextView) settings.findViewById(row).findViewById(R.id.fabu_item_tip)).getText().toString();
    }

    /** Taps a unit row and picks an item of the list it opens once the server's list is in. */
    private static void pick(SettingsActivity settings, int row, int item) {
        // Keeping the dialog shown before the click makes the wait end only on a new AlertDialog,
        // not on one left from an earlier pick.
        Dialog before = ShadowDialog.getLatestDialog();
        click(settings, row);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void unitsAreSavedAndTonBoxOrPieceTiesBothSides() {
        SettingsActivity settings = openSignedIn();
        // The backend holds only the user just registered, so its fields show what the server
        // saved.
        Backend.User user = backend.users.values().iterator().next();
        assertEquals("当前设置：公斤", tip(settings, R.id.mainui_settings_weight));

        // List index 1 is stored as weight unit 2 (斤), both in preferences and on the server,
        // while the price unit stays 1.
        pick(settings, R.id.mainui_settings_weight, 1);
        waitFor(() -> PrefUtils.getInt(app, "user_weight_unit_sp") == 2);
        assertEquals("当前设置：斤", tip(settings, R.id.mainui_settings_weight));
        assertEquals(2, user.weightUnit);
        assertEquals(1, user.unitPriceUnit);

        // tons: the price unit follows
        pick(settings, R.id.mainui_settings_weight, 2);
        // Index 2 is tons; the price preference and the server user both move to 3, shown as 元/吨.
        waitFor(() -> PrefUtils.getInt(app, "user_unitprice_unit_sp") == 3);
        assertEquals("当前设置：元/吨", tip(settings, R.id.mainui_settings_price));
        assertEquals(3, user.unitPriceUnit);

        // leaving tons on the price side takes the weight along
        pick(settings, R.id.mainui_settings_price, 0);
        // Price index 0 is stored as 1, and the weight drops from tons to 1, shown as 公斤.
        waitFor(() -> PrefUtils.getInt(app, "user_weight_unit_sp") == 1);
        assertEquals(1, PrefUtils.getInt(app, "user_unitprice_unit_sp"));
        assertEquals("当前设置：公斤", tip(settings, R.id.mainui_settings_weight));
        assertEquals(1, user.weightUnit);
    }

    @Test
    public void guestsSeeOnlyTheGeneralRows() {
        // A userId of -1 opens the screen as a guest, with the unit, password and logout rows
        // hidden.
        PrefUtils.putInt(app, "userId", -1);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int row : new int[]{R.id.mainui_settings_weight, R.id.mainui_settings_price,
                R.id.mainui_settings_password, R.id.mainui_settings_logout_btn}) {
            assertFalse(settings.findViewById(row).isShown());
        }
        assertEquals("示例「应用」Version1.2.4  ©版权所有",
                ((TextView) settings.findViewById(R.id.mainui_settings_version)).getText().toString());

        // The clause row opens the same disclaimer URL as the registration screen.
        click(settings, R.id.mainui_settings_clause);
        assertEquals(backend.url() + "appUser/disclaimer.shtml", shadowOf((WebView) next(ZhuceClauseActivity.class)
                .findViewById(R.id.mainui_zhuce_clause_webview)).getLastLoadedUrl());
        click(settings, R.id.mainui_settings_suggestions);
        next(SuggestionActivity.class);
    }

    @Test
    public void changingThePasswordNeedsTwoEqualEntriesAndSignsOut() {
        SettingsActivity settings = openSignedIn();
        click(settings, R.id.mainui_settings_password);
        Dialog dialog = shownDialog();
        ((TextView) dialog.findViewById(R.id.code_dialog_edittext)).setText("newpass1");
        ((TextView) dialog.findViewById(R.id.codeagain_dialog_edittext)).setText("newpass2");
        dialog.findViewById(com.x.commonui.R.id.singlebtn_dialog_btn).performClick();
        // Mismatched entries only toast, and the dialog stays open for another try.
        assertEquals("两次密码输入不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.codeagain_dialog_edittext)).setText("newpass1");
        dialog.findViewById(com.x.commonui.R.id.singlebtn_dialog_btn).performClick();
        // An accepted change signs the user out (userId 0) and opens login. The new password is
        // then checked by logging in through the API with it encrypted, expecting status 1.
        waitForToast("密码修改成功,请重新登录");
        assertEquals(0, PrefUtils.getInt(app, "userId"));
        next(DengluActivity.class);
        assertEquals("1", ApiClient.getInstance().getApiService()
                .login(PHONE, EncryptUtils.encrypt("newpass1"), "1").toBlocking().first().getStatus());
    }

    @Test
    public void logOutClearsTheSessionAndTheChatConnection() {
        SettingsActivity settings = openSignedIn();
        String token = ApiClient.getInstance().getApiService().getRongCloudToken().toBlocking().first().getResult().token;
        // Connects chat with a token from the backend and waits until it is up, so logout has a
        // connection to close.
        RongIM.connect(token, null);
        waitFor(() -> RongIM.getInstance().getCurrentUserId() != null);

        click(settings, R.id.mainui_settings_logout_btn);
        // Logout zeroes userId, empties the stored token and leaves RongIM with no current user.
        assertEquals(0, PrefUtils.getInt(app, "userId"));
        assertEquals("", PrefUtils.getString(app, "userToken"));
        assertNull(RongIM.getInstance().getCurrentUserId());
        next(DengluActivity.class);
    }

    @Test
    public void clearingTheCacheAsksFirstAndShowsTheNewSize() throws IOException {
        // External storage must read as mounted and the file must exist before the screen opens,
        // since the tip is asserted right after creation.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File image = new File(CacheUtil.appCacheDir, "images/a.jpg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 3072 bytes is 3 KB, shown as 3.00Kb; an empty cache shows as 0Kb, without decimals.
            out.write(new byte[3072]);
        }
        SettingsActivity settings = openSignedIn();
        assertEquals("当前缓存：3.00Kb", tip(settings, R.id.mainui_settings_clearcache));

        click(settings, R.id.mainui_settings_clearcache);
        // The left button cancels and leaves the file in place; the right button clears the cache.
        shownDialog().findViewById(com.x.commonui.R.id.twobtn_dialog_leftbtn).performClick();
        assertTrue(image.exists());

        click(settings, R.id.mainui_settings_clearcache);
        Dialog confirm = shownDialog();
        assertTrue(find(confirm.getWindow().getDecorView(), "清理缓存可以优化手机内存空间，但会清空下载的缓存数据，是否继续？") != null);
        confirm.findViewById(com.x.commonui.R.id.twobtn_dialog_rightbtn).performClick();
        assertFalse(image.exists());
        assertEquals("当前缓存：0Kb", tip(settings, R.id.mainui_settings_clearcache));
    }
}
