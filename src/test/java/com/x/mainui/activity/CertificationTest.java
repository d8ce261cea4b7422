/*
 * Runs the certification screens against the test backend. Personal certification takes a name, an
 * ID number and either a bank card or an ID photo, on two tabs of one screen; company
 * certification needs a certified person and goes through a back-office review, which review plays
 * by posting to the backend's admin endpoint. The status screen reads the user from Session and
 * AppData statics, which outlive a test, so they are reset after each. Photos come from a scripted
 * camera or a gallery content provider, with results delivered by hand through receiveResult.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.x.AppTest;
import com.x.base.AppData;
import com.x.commonui.activity.PhotoViewActivity;
import com.x.mainui.MainUiResources;
import com.x.mainui.fragment.CertificateFragment;
import com.x.network.api.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Real-name certification (bank card, ID photo), company certification and the status screen.
 * Registration enters at step 3 (XuanzeshenfenActivity); the status screen is opened as the "me"
 * tab's certification row does, with the user fields the home tab fills.
 */
public class CertificationTest extends AppTest {

    private static final String PHONE = "13900000001";
    private static final String ID_MALE = "370686199001010014";
    private static final String CARD = "6222020200112233445";

    @After
    public void clearHomeData() {
        Session.homeData(0, "", "");
        AppData.gender = "1";
    }

    /** The view of the certification tab (bank card or ID photo). */
    private static View page(WoderenzhengActivity activity, boolean bankCard) {
        // The tab is chosen by the boolean argument its fragment was created with: true for the
        // bank card page, false for the ID photo page. The tests open the ID photo tab before
        // asking for it; a fragment not found ends in the AssertionError.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CertificateFragment && fragment.getArguments().getBoolean("fragment_arguments_key") == bankCard) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab");
    }

    private static void fill(View page, String name, String idNumber, String card) {
        ((TextView) page.findViewById(MainUiResources.Id.certificate_name_edittext)).setText(name);
        ((TextView) page.findViewById(MainUiResources.Id.certificate_idcard_edittext)).setText(idNumber);
        // The ID photo page has no card field, so null skips it; an empty string instead clears
        // the field, which the validation test relies on.
        if (card != null) {
            ((TextView) page.findViewById(MainUiResources.Id.certificate_bankcard_edittext)).setText(card);
        }
    }

    private static void submit(View page, String toast) {
        // Clearing old toasts first means only a toast raised by this click can end the wait, even
        // if the same text was shown earlier.
        ShadowToast.reset();
        page.findViewById(MainUiResources.Id.certificate_btn).performClick();
        waitForToast(toast);
    }

    private static Dialog waitForDialog(String text) {
        // Only the latest dialog counts, and only once it is showing and holds the text, so a
        // dialog raised after a network answer is waited for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses the camera in the photo source dialog and plays the camera: it writes the picture where asked. */
    private static void takePhoto(Activity activity, View control) throws IOException {
        // Row 0 of the source list is the camera. Its intent names the target file in the
        // imageFile extra; an 8 by 8 JPEG written there stands for the photo, and RESULT_OK with
        // no data is what a camera writing to a given file returns.
        control.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream((File) camera.getSerializableExtra("imageFile"))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private ActivityController<RenzhengzhuangtaiActivity> openStatus() {
        // Content starting with "- " marks the personal card as filled from the server.
        ActivityController<RenzhengzhuangtaiActivity> status = Robolectric.buildActivity(RenzhengzhuangtaiActivity.class).setup();
        waitFor(() -> text(status.get().findViewById(MainUiResources.Id.mainui_wode_certificate_1),
                MainUiResources.Id.commonui_wode_certificate_content).startsWith("- "));
        return status;
    }

    private static void refresh(ActivityController<RenzhengzhuangtaiActivity> status, String companyState) {
        // Pausing and resuming reruns the status load, which is then awaited through the company
        // card's text.
        status.pause().resume();
        waitFor(() -> text(status.get().findViewById(MainUiResources.Id.mainui_wode_certificate_2),
                MainUiResources.Id.commonui_wode_certificate_content).equals(companyState));
    }

    private void signedIn(int roleType) {
        registerUser(PHONE, "secret1", roleType);
        signIn(PHONE, "secret1");
        // Registration and sign-in set up the backend account; homeData gives the screens the same
        // role, phone and name on the client side.
        Session.homeData(roleType, PHONE, "张三");
    }

    @Test
    public void bankCardCertificationDuringRegistrationGoesOnToTheBusinessCard() {
        XuanzeshenfenActivity stepThree = Robolectric.buildActivity(XuanzeshenfenActivity.class,
                new Intent().putExtra("realname_key", "张三").putExtra("password_key", "secret1")
                        .putExtra("phoneNum_key", PHONE)).setup().get();
        // Choosing an identity and confirming in the two-button dialog takes registration into
        // certification.
        clickText(stepThree.getWindow().getDecorView(), "种植企业");
        click(stepThree, MainUiResources.Id.shenfen_btn);
        ShadowDialog.getLatestDialog().findViewById(com.x.commonui.R.id.twobtn_dialog_rightbtn).performClick();
        WoderenzhengActivity certify = next(WoderenzhengActivity.class);

        View bankCard = page(certify, true);
        fill(bankCard, "张三", ID_MALE, CARD);
        // Success shows a single-button dialog whose button leads on to the business card step.
        bankCard.findViewById(MainUiResources.Id.certificate_btn).performClick();
        waitForDialog("恭喜您，实名认证成功！").findViewById(com.x.commonui.R.id.singlebtn_dialog_btn).performClick();

        GerenmingpianActivity card = next(GerenmingpianActivity.class);
        Intent extras = card.getIntent();
        // The registration extras travel on unchanged, with the chosen identity 10 and the flag
        // marking the path through certification.
        assertEquals("张三", extras.getStringExtra("realname_key"));
        assertEquals("1", extras.getStringExtra("gender_key"));
        assertEquals("secret1", extras.getStringExtra("password_key"));
        assertEquals(PHONE, extras.getStringExtra("phoneNum_key"));
        assertEquals(10, extras.getIntExtra("shenfen_key", 0));
        assertTrue(extras.getBooleanExtra("isfromIdentify_key", false));
    }

    @Test
    public void anAlreadyCertifiedNumberGoesStraightOnWithTheCertifiedName() {
        // The number is certified beforehand through the API under a different name; the screen's
        // own submission must then report it done and pass the certified name onward, not the
        // typed one.
        assertEquals("1", ApiClient.getInstance().getApiService()
                .personalBankAuth("李四", ID_MALE, CARD, PHONE).toBlocking().first().getStatus());
        WoderenzhengActivity certify = Robolectric.buildActivity(WoderenzhengActivity.class,
                new Intent().putExtra("realname_key", "张三").putExtra("password_key", "secret1")
                        .putExtra("phoneNum_key", PHONE).putExtra("shenfen_key", 3).putExtra("isfromIdentify_key", true))
                .setup().get();
        submit(page(certify, true), "已完成认证");

        GerenmingpianActivity card = next(GerenmingpianActivity.class);
        assertEquals("李四", card.getIntent().getStringExtra("realname_key"));
        assertEquals(3, card.getIntent().getIntExtra("shenfen_key", 0));
    }

    @Test
    public void bankCardMistakesAndRefusalsUseUpTheDailyTries() {
        WoderenzhengActivity certify = Robolectric.buildActivity(WoderenzhengActivity.class,
                new Intent().putExtra("phoneNum_key", PHONE)).setup().get();
        View bankCard = page(certify, true);
        // Empty fields are caught in order, name, then ID number, then card, each with its own
        // toast.
        submit(bankCard, "请输入姓名");
        fill(bankCard, "张三", "", "");
        submit(bankCard, "请输入身份证号");
        fill(bankCard, "张三", ID_MALE, "");
        submit(bankCard, "请输入银行卡号");

        fill(bankCard, "张三", ID_MALE, "1234");
        // A wrong card is refused three times, the remaining count falling 2, 1, 0; the fourth try
        // gets the limit toast even with the right card, and the screen neither moves on nor
        // closes.
        for (int left = 2; left >= 0; left--) {
            bankCard.findViewById(MainUiResources.Id.certificate_btn).performClick();
            Dialog refused = waitForDialog("今天剩余认证" + left + "次");
            assertTrue(find(refused.getWindow().getDecorView(), "银行卡号不正确") != null);
            refused.findViewById(com.x.commonui.R.id.singlebtn_dialog_btn).performClick();
        }
        fill(bankCard, "张三", ID_MALE, CARD);
        submit(bankCard, "今天认证次数已用完，请明天再尝试");
        assertTrue(nothingOpened());
        assertFalse(certify.isFinishing());
    }

    @Test
    public void idPhotoCertificationFromTheStatusScreenReturnsToIt() throws IOException {
        signedIn(10);
        ActivityController<RenzhengzhuangtaiActivity> status = openStatus();
        View personal = status.get().findViewById(MainUiResources.Id.mainui_wode_certificate_1);
        assertEquals("- 未认证 -", text(personal, MainUiResources.Id.commonui_wode_certificate_content));
        personal.performClick();

        WoderenzhengActivity certify = next(WoderenzhengActivity.class);
        assertEquals(PHONE, certify.getIntent().getStringExtra("phoneNum_key"));
        click(certify, MainUiResources.Id.certificate_idcard_title_layout);
        View idPhoto = page(certify, false);
        fill(idPhoto, "张三", ID_MALE, null);
        // Without a photo the ID tab refuses to submit; after one is taken its close icon shows.
        submit(idPhoto, "请上传真实的身份证照片");

        takePhoto(certify, idPhoto.findViewById(MainUiResources.Id.certificate_idcard_upload_img));
        assertTrue(idPhoto.findViewById(MainUiResources.Id.certificate_idcard_upload_close).isShown());
        idPhoto.findViewById(MainUiResources.Id.certificate_btn).performClick();
        waitForDialog("恭喜您，实名认证成功！").findViewById(com.x.commonui.R.id.singlebtn_dialog_btn).performClick();
        // Started from the status screen, success closes certification without opening the
        // business card, and the resumed status screen shows the new state, backed by status 1 on
        // the stored user.
        assertTrue(certify.isFinishing());
        assertTrue(nothingOpened());

        status.pause().resume();
        waitFor(() -> text(personal, MainUiResources.Id.commonui_wode_certificate_content).equals("- 已认证 -"));
        assertEquals(1, backend.users.values().iterator().next().authenticationStatus);
    }

    @Test
    public void idPhotosStayInTheAppsOwnFolderAndGoWithTheScreen() throws IOException {
        ActivityController<WoderenzhengActivity> controller = Robolectric.buildActivity(WoderenzhengActivity.class,
                new Intent().putExtra("phoneNum_key", PHONE)).setup();
        WoderenzhengActivity certify = controller.get();
        click(certify, MainUiResources.Id.certificate_idcard_title_layout);
        View idPhoto = page(certify, false);
        View picker = idPhoto.findViewById(MainUiResources.Id.certificate_idcard_upload_img);
        // Copies of picked and taken photos go to this folder under the app's external files
        // directory.
        File folder = new File(app.getExternalFilesDir(null), "12months/images/identityImg");

        // a gallery pick is copied into the app's folder, also on the folder's first use
        FabuActivityTest.Gallery.picture = new File(Environment.getExternalStorageDirectory(), "DCIM/id.png");
        FabuActivityTest.writeImage(FabuActivityTest.Gallery.picture, 0xff888888);
        // Registering the Gallery provider under the media authority lets the content URI below
        // resolve to the picture; row 1 of the source list is the gallery.
        Robolectric.setupContentProvider(FabuActivityTest.Gallery.class, "media");
        picker.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(certify).getNextStartedActivityForResult().intent;
        shadowOf(certify).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        File[] copies = folder.listFiles();
        assertEquals(1, copies.length);
        // a photo put aside is deleted; the picked original stays
        idPhoto.findViewById(MainUiResources.Id.certificate_idcard_upload_close).performClick();
        assertFalse(copies[0].exists());
        assertTrue(FabuActivityTest.Gallery.picture.exists());

        takePhoto(certify, picker);
        // The camera photo is the only file left after the close, and destroying the screen
        // deletes it too.
        assertEquals(1, folder.listFiles().length);
        controller.pause().stop().destroy();
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void aSubmitAnsweredAfterTheScreenHasGoneIsDropped() {
        ActivityController<WoderenzhengActivity> controller = Robolectric.buildActivity(WoderenzhengActivity.class,
                new Intent().putExtra("phoneNum_key", PHONE)).setup();
        View bankCard = page(controller.get(), true);
        fill(bankCard, "张三", ID_MALE, CARD);
        // the submit leaves once today's tries are known; its answer is held
        List<Runnable> held = new ArrayList<>();
        // While the hook is set, only work scheduled from inside onFrequency gets an executor that
        // just adds the task to held; every other request keeps the real IO scheduler.
        RxJavaHooks.setOnIOScheduler(io -> Arrays.stream(new Throwable().getStackTrace())
                .anyMatch(call -> call.getMethodName().equals("onFrequency")) ? Schedulers.from(held::add) : io);
        try {
            bankCard.findViewById(MainUiResources.Id.certificate_btn).performClick();
            waitFor(() -> held.size() == 1);
        } finally {
            // Resetting in finally keeps the hook from reaching later requests or later tests if
            // the wait fails.
            RxJavaHooks.reset();
        }
        controller.pause().stop().destroy();
        // an exception that reaches the main thread's handler ends the app on a device
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // A recording handler stands in while the held answer runs and is put back in finally, so
        // later tests see the usual handler; an empty list means the late answer was dropped
        // without throwing.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            held.get(0).run();
            waitFor(() -> true);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertTrue(crashes.isEmpty());
    }

    @Test
    public void companyCertificationWaitsForReviewAndShowsItsHistory() throws IOException {
        signedIn(3);
        // Company certification needs a certified person, so the bank card check is done first
        // through the API.
        assertEquals("1", ApiClient.getInstance().getApiService()
                .personalBankAuth("张三", ID_MALE, CARD, PHONE).toBlocking().first().getStatus());
        ActivityController<RenzhengzhuangtaiActivity> status = openStatus();
        View company = status.get().findViewById(MainUiResources.Id.mainui_wode_certificate_2);
        assertEquals("- 未认证 -", text(company, MainUiResources.Id.commonui_wode_certificate_content));
        company.performClick();

        CompanyCertificateActivity form = next(CompanyCertificateActivity.class);
        View nameRow = form.findViewById(MainUiResources.Id.mainui_certificate_company_title);
        View legalRow = form.findViewById(MainUiResources.Id.mainui_certificate_company_name);
        // Missing parts are caught in order: company name, legal person, licence photo, then a
        // letter of authority because the legal person differs from the certified name.
        click(form, MainUiResources.Id.mainui_certificate_company_btn);
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        ((TextView) nameRow.findViewById(MainUiResources.Id.wanshanmingpian_item_edittext)).setText("烟台果业有限公司");
        click(form, MainUiResources.Id.mainui_certificate_company_btn);
        assertEquals("请输入法人姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) legalRow.findViewById(MainUiResources.Id.wanshanmingpian_item_edittext)).setText("王五");
        click(form, MainUiResources.Id.mainui_certificate_company_btn);
        assertEquals("请上传企业执照", ShadowToast.getTextOfLatestToast());
        takePhoto(form, form.findViewById(MainUiResources.Id.mainui_certificate_company_zhizhao_img));
        click(form, MainUiResources.Id.mainui_certificate_company_btn);
        assertEquals("您不是公司法人，请上传公司加盖公章后的授权书", ShadowToast.getTextOfLatestToast());

        ((TextView) legalRow.findViewById(MainUiResources.Id.wanshanmingpian_item_edittext)).setText("张三");
        // With the certified person as legal person no letter is needed, so the request goes in
        // and the form closes.
        click(form, MainUiResources.Id.mainui_certificate_company_btn);
        waitForToast("提交认证成功");
        assertTrue(form.isFinishing());

        refresh(status, "- 审核中 -");
        assertEquals("[请耐心等待]", text(company, MainUiResources.Id.commonui_wode_certificate_tip));
        RecyclerView history = status.get().findViewById(MainUiResources.Id.mainui_wode_certificate_recyclerview);
        assertEquals(1, history.getAdapter().getItemCount());

        // refused in review: tapping the card certifies again, by letter of authority this time
        review(0);
        // review(0) refuses the latest request; each resubmission adds a history entry, two here.
        refresh(status, "- 认证失败 -");
        assertEquals("点击再次认证", text(company, MainUiResources.Id.commonui_wode_certificate_tip));
        company.performClick();
        form = next(CompanyCertificateActivity.class);
        ((TextView) form.findViewById(MainUiResources.Id.mainui_certificate_company_title)
                .findViewById(MainUiResources.Id.wanshanmingpian_item_edittext)).setText("烟台果业有限公司");
        ((TextView) form.findViewById(MainUiResources.Id.mainui_certificate_company_name)
                .findViewById(MainUiResources.Id.wanshanmingpian_item_edittext)).setText("王五");
        takePhoto(form, form.findViewById(MainUiResources.Id.mainui_certificate_company_zhizhao_img));
        // With the other legal person again, the letter is photographed as well as the licence.
        takePhoto(form, form.findViewById(MainUiResources.Id.mainui_certificate_company_faren_img));
        ShadowToast.reset();
        click(form, MainUiResources.Id.mainui_certificate_company_btn);
        waitForToast("提交认证成功");
        refresh(status, "- 审核中 -");
        assertEquals(2, history.getAdapter().getItemCount());
    }

    /** The company form of a certified person who is its legal person, so no letter is needed. */
    private CompanyCertificateActivity companyForm() {
        signedIn(3);
        assertEquals("1", ApiClient.getInstance().getApiService()
                .personalBankAuth("张三", ID_MALE, CARD, PHONE).toBlocking().first().getStatus());
        CompanyCertificateActivity form = Robolectric.buildActivity(CompanyCertificateActivity.class).setup().get();
        ((TextView) form.findViewById(MainUiResources.Id.mainui_certificate_company_title)
                .findViewById(MainUiResources.Id.wanshanmingpian_item_edittext)).setText("烟台果业有限公司");
        ((TextView) form.findViewById(MainUiResources.Id.mainui_certificate_company_name)
                .findViewById(MainUiResources.Id.wanshanmingpian_item_edittext)).setText("张三");
        return form;
    }

    @Test
    public void anIdPhotoThumbnailFromACameraBelowApi24IsShownAndUploaded() {
        signedIn(10);
        WoderenzhengActivity certify = Robolectric.buildActivity(WoderenzhengActivity.class,
                new Intent().putExtra("phoneNum_key", PHONE)).setup().get();
        click(certify, MainUiResources.Id.certificate_idcard_title_layout);
        View idPhoto = page(certify, false);
        Fragment tab = certify.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getView() == idPhoto).findFirst().get();
        fill(idPhoto, "张三", ID_MALE, null);
        View picker = idPhoto.findViewById(MainUiResources.Id.certificate_idcard_upload_img);
        // The lambda passes the returned data straight to the tab fragment's onActivityResult with
        // RESULT_OK, so the thumbnail path runs without a real camera.
        thumbnailFromOldCamera(certify, picker, data -> tab.onActivityResult(0, Activity.RESULT_OK, data));
        picker.performClick();
        // With a photo in place the picker opens the photo viewer, and the thumbnail is accepted
        // on submit.
        assertEquals(PhotoViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        idPhoto.findViewById(MainUiResources.Id.certificate_btn).performClick();
        waitForDialog("恭喜您，实名认证成功！");
    }

    @Test
    public void aLicenceThumbnailFromACameraBelowApi24IsUploaded() {
        CompanyCertificateActivity form = companyForm();
        thumbnailFromOldCamera(form, form.findViewById(MainUiResources.Id.mainui_certificate_company_zhizhao_img),
                data -> form.onActivityResult(0, Activity.RESULT_OK, data));
        click(form, MainUiResources.Id.mainui_certificate_company_btn);
        waitForToast("提交认证成功");
    }

    @Test
    public void aLicenceFromTheGalleryIsUploaded() throws IOException {
        CompanyCertificateActivity form = companyForm();
        // the gallery holds the licence photo
        FabuActivityTest.Gallery.picture = new File(Environment.getExternalStorageDirectory(), "DCIM/licence.jpg");
        FabuActivityTest.writeImage(FabuActivityTest.Gallery.picture, 0xff888888);
        Robolectric.setupContentProvider(FabuActivityTest.Gallery.class, "media");
        form.findViewById(MainUiResources.Id.mainui_certificate_company_zhizhao_img).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // the copy stays in the app's own folder, not on shared storage
        assertEquals(1, new File(app.getExternalFilesDir(null), "12months/images/identityImg").listFiles().length);

        click(form, MainUiResources.Id.mainui_certificate_company_btn);
        waitForToast("提交认证成功");
    }

    /** The back office reviews the latest company request. */
    private void review(int pass) throws IOException {
        // The log is read to its end and the last matching line kept, so the latest request is
        // reviewed; its id is the third space-separated word, as "company certification 42" splits
        // into company, certification, 42.
        String line = null;
        for (String entry : backend.log()) {
            if (entry.startsWith("company certification ")) {
                line = entry;
            }
        }
        String id = line.split(" ")[2];
        FormBody form = new FormBody.Builder().add("id", id).add("pass", String.valueOf(pass)).build();
        // The review is posted as a form straight to the backend's admin endpoint; pass 0 refuses,
        // and the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "admin/reviewCompanyAuth.shtml").post(form).build())
                .execute().close();
    }

    @Test
    public void statusCardsFollowIdentityAndCertification() {
        signedIn(1);
        RenzhengzhuangtaiActivity individual = openStatus().get();
        // Role 1 shows only the personal card, with no company card and no history.
        assertFalse(individual.findViewById(MainUiResources.Id.mainui_wode_certificate_2).isShown());
        assertFalse(individual.findViewById(MainUiResources.Id.mainui_wode_certificate_recyclerview).isShown());

        Session.homeData(3, PHONE, "张三");
        View company = openStatus().get().findViewById(MainUiResources.Id.mainui_wode_certificate_2);
        // Role 3 without a personal certification shows the company card locked: a tip, and a tap
        // that only toasts.
        assertEquals("[请先进行实名认证]", text(company, MainUiResources.Id.commonui_wode_certificate_tip));
        company.performClick();
        assertEquals("请先进行实名认证", ShadowToast.getTextOfLatestToast());
        assertTrue(nothingOpened());

        // With platform certification set, the first card becomes the platform card, shown as
        // certified, and the company card is hidden.
        AppData.platformAuthenticationStatus = 1;
        RenzhengzhuangtaiActivity platform = Robolectric.buildActivity(RenzhengzhuangtaiActivity.class).setup().get();
        View card = platform.findViewById(MainUiResources.Id.mainui_wode_certificate_1);
        assertEquals("平台认证", text(card, MainUiResources.Id.commonui_wode_certificate_title));
        assertEquals("- 已认证 -", text(card, MainUiResources.Id.commonui_wode_certificate_content));
        assertFalse(platform.findViewById(MainUiResources.Id.mainui_wode_certificate_2).isShown());
    }
}
