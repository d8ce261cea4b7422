/*
 * Tests the password reset reached from the login screen's forgotten-password link: a code is
 * requested and typed, then a dialog takes the new password twice. verify drives the screen up to
 * submitting the code. The password dialog is then found as the latest dialog shown, so the tests
 * wait for it before filling it in. One test follows a good reset through to logging in with the
 * new password; the other shows that mismatched entries keep the dialog open and that a wrong code
 * leaves no session.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.x.AppTest;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.util.EncryptUtils;
import com.x.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ZhuceActivityTest extends AppTest {

    private static final String PHONE = "13900000001";

    /** From the login screen's "forgot password" link to a verified code. */
    private ZhuceActivity verify(boolean rightCode) {
        DengluActivity login = Robolectric.buildActivity(DengluActivity.class).setup().get();
        click(login, MainUiResources.Id.mainui_denglu_bottom_lostpwd);
        ZhuceActivity reset = next(ZhuceActivity.class);
        type(reset, MainUiResources.Id.zhuce_phone_edittext, PHONE);
        click(reset, MainUiResources.Id.zhuce_code_btn);
        // The tip view appearing is taken as the sign that the code was sent, so the code can only
        // be read after this wait.
        waitFor(() -> reset.findViewById(MainUiResources.Id.zhuce_tip).isShown());
        type(reset, MainUiResources.Id.zhuce_code_edittext, rightCode ? smsCode(PHONE) : "000000");
        click(reset, MainUiResources.Id.zhuce_btn);
        return reset;
    }

    private static boolean passwordDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second check tells the password dialog apart from any other dialog shown earlier.
        return dialog != null && dialog.findViewById(MainUiResources.Id.code_dialog_edittext) != null;
    }

    private Dialog passwordDialog(String first, String second) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(MainUiResources.Id.code_dialog_edittext)).setText(first);
        ((EditText) dialog.findViewById(MainUiResources.Id.codeagain_dialog_edittext)).setText(second);
        dialog.findViewById(com.x.commonui.R.id.singlebtn_dialog_btn).performClick();
        return dialog;
    }

    @Test
    public void forgotPasswordSetsANewPasswordAndSignsIn() {
        registerUser(PHONE, "oldpass", 1);
        verify(true);
        waitFor(ZhuceActivityTest::passwordDialogShown);
        // A right code already signs the user in, so a token is stored before any new password is
        // set; the later assertion compares against it to show that setting the password replaced
        // the session.
        String verifiedToken = PrefUtils.getString(app, "userToken");
        assertFalse(verifiedToken.isEmpty());

        passwordDialog("newpass", "newpass");
        waitForToast("密码修改成功！");

        assertNotEquals(verifiedToken, PrefUtils.getString(app, "userToken"));
        assertNotEquals(0, PrefUtils.getInt(app, "userId"));
        assertEquals("1", ApiClient.getInstance().getApiService()
                .login(PHONE, EncryptUtils.encrypt("newpass"), "1").toBlocking().first().getStatus());
    }

    @Test
    public void mismatchedPasswordsAndAWrongCodeChangeNothing() {
        registerUser(PHONE, "oldpass", 1);
        verify(true);
        waitFor(ZhuceActivityTest::passwordDialogShown);
        Dialog dialog = passwordDialog("newpass", "otherpass");
        assertEquals("两次密码输入不正确，请重新输入！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Dialogs and stored user data from the first half are cleared, so the wrong-code half
        // starts with no dialog and user id 0.
        ShadowDialog.reset();
        PrefUtils.clearUserData(app);
        verify(false);
        waitForToast("验证码错误");
        assertFalse(passwordDialogShown());
        assertEquals(0, PrefUtils.getInt(app, "userId"));
        // Status "0" means the login is refused, showing that the earlier mismatched entry never
        // changed the password.
        assertEquals("0", ApiClient.getInstance().getApiService()
                .login(PHONE, EncryptUtils.encrypt("newpass"), "1").toBlocking().first().getStatus());
    }
}
