/*
 * Walks through registration starting at the login screen. Step one checks the phone, the clause
 * box and the SMS code before opening step two. Step two checks name and password before opening
 * step three, and step three needs an identity and a confirming dialog before the business card
 * screen opens. Later steps are built directly with the extras earlier steps pass on
 * (phoneNum_key, realname_key, password_key), so each step can be tested alone. Failures are read
 * from the latest toast, and nothingOpened confirms no next screen started.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.x.AppTest;
import com.x.mainui.MainUiResources;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Registration steps one to three, from the login screen's register link. */
public class RegistrationTest extends AppTest {

    private static final String PHONE = "13700000001";

    /**
     * Opens login and taps its register link; the registration screen is the activity that click
     * starts.
     */
    private ZhuceActivity openRegistration() {
        DengluActivity login = Robolectric.buildActivity(DengluActivity.class).setup().get();
        click(login, MainUiResources.Id.mainui_denglu_bottom_zhuce);
        return next(ZhuceActivity.class);
    }

    /**
     * The tip shown after the code button is clicked marks that the code request came back.
     */
    private void requestCode(ZhuceActivity register, String phone) {
        type(register, MainUiResources.Id.zhuce_phone_edittext, phone);
        click(register, MainUiResources.Id.zhuce_code_btn);
        waitFor(() -> register.findViewById(MainUiResources.Id.zhuce_tip).isShown());
    }

    @Test
    public void stepOneVerifiesTheNumberAndOpensStepTwo() {
        ZhuceActivity register = openRegistration();
        assertEquals("新用户注册", ((android.widget.TextView) register.findViewById(com.x.base.ResourceIds.id.base_title_text)).getText().toString());
        requestCode(register, PHONE);
        // smsCode gives the code the backend issued for this number.
        type(register, MainUiResources.Id.zhuce_code_edittext, smsCode(PHONE));
        ((CheckBox) register.findViewById(MainUiResources.Id.zhuce_clause_img)).setChecked(true);
        click(register, MainUiResources.Id.zhuce_btn);
        waitForToast("注册成功！");

        HuanyingshiyongActivity stepTwo = next(HuanyingshiyongActivity.class);
        assertEquals(PHONE, stepTwo.getIntent().getStringExtra("phoneNum_key"));
    }

    @Test
    public void stepOneMistakesAreShown() throws Exception {
        ZhuceActivity register = openRegistration();
        type(register, MainUiResources.Id.zhuce_phone_edittext, "1234");
        // A four-digit number fails the format check at once, so its toast is there without
        // waiting.
        click(register, MainUiResources.Id.zhuce_code_btn);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        requestCode(register, PHONE);
        // With a code requested but the clause box unchecked, the agreement is checked before the
        // code.
        click(register, MainUiResources.Id.zhuce_btn);
        assertEquals("请同意用户使用协议及免责条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(MainUiResources.Id.zhuce_clause_img)).setChecked(true);
        click(register, MainUiResources.Id.zhuce_btn);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        // 000000 passes the local checks but is rejected by the server, so this toast is awaited.
        type(register, MainUiResources.Id.zhuce_code_edittext, "000000");
        click(register, MainUiResources.Id.zhuce_btn);
        waitForToast("验证码错误");
        assertTrue(nothingOpened());

        click(register, MainUiResources.Id.zhuce_clause_text);
        ZhuceClauseActivity clause = next(ZhuceClauseActivity.class);
        String url = shadowOf((WebView) clause.findViewById(MainUiResources.Id.mainui_zhuce_clause_webview)).getLastLoadedUrl();
        assertEquals(backend.url() + "appUser/disclaimer.shtml", url);
        // Fetches the disclaimer page over HTTP to show that the backend serves HTML with the
        // clause text, not only that the URL is set.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("用户勾选同意本协议"));
    }

    @Test
    public void stepTwoChecksNameAndPassword() {
        HuanyingshiyongActivity stepTwo = Robolectric.buildActivity(HuanyingshiyongActivity.class,
                new android.content.Intent().putExtra("phoneNum_key", PHONE)).setup().get();
        // Each case gives name, password and expected toast: an empty name, a six-character name
        // over the five-character limit, an empty password, and a five-digit password under the
        // six-character minimum.
        String[][] cases = {{"", "secret1", "请输入真实姓名"}, {"张三李四王五", "secret1", "最多5个汉字"},
                {"张三", "", "请设置密码"}, {"张三", "12345", "密码至少6位，数字，字母均可"}};
        for (String[] c : cases) {
            type(stepTwo, MainUiResources.Id.huanying_name_edittext, c[0]);
            type(stepTwo, MainUiResources.Id.huanying_password_edittext, c[1]);
            click(stepTwo, MainUiResources.Id.huanying_name_password_btn);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(nothingOpened());

        // The last case left 张三 in the name field, so only the password needs replacing to pass
        // both checks.
        type(stepTwo, MainUiResources.Id.huanying_password_edittext, "secret1");
        click(stepTwo, MainUiResources.Id.huanying_name_password_btn);
        XuanzeshenfenActivity stepThree = next(XuanzeshenfenActivity.class);
        assertEquals("张三", stepThree.getIntent().getStringExtra("realname_key"));
        assertEquals("secret1", stepThree.getIntent().getStringExtra("password_key"));
        assertEquals(PHONE, stepThree.getIntent().getStringExtra("phoneNum_key"));
    }

    @Test
    public void stepThreeNeedsAnIdentityAndOpensTheBusinessCard() {
        XuanzeshenfenActivity stepThree = Robolectric.buildActivity(XuanzeshenfenActivity.class,
                new android.content.Intent().putExtra("realname_key", "张三").putExtra("password_key", "secret1")
                        .putExtra("phoneNum_key", PHONE)).setup().get();
        click(stepThree, MainUiResources.Id.shenfen_btn);
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());

        // The identity is picked by its label text.
        clickText(stepThree.getWindow().getDecorView(), "种植企业");
        click(stepThree, MainUiResources.Id.shenfen_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The left button confirms here; the card screen starts only after it.
        dialog.findViewById(com.x.commonui.R.id.twobtn_dialog_leftbtn).performClick();

        GerenmingpianActivity card = next(GerenmingpianActivity.class);
        // 种植企业 is passed on as 10. isfromIdentify_key is read with a default of true, so false
        // shows the extra was put as false.
        assertEquals(10, card.getIntent().getIntExtra("shenfen_key", 0));
        assertEquals(false, card.getIntent().getBooleanExtra("isfromIdentify_key", true));
    }
}
