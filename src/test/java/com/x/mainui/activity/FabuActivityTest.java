/*
 * Drives the publish screen end to end against the test backend. Helpers sign in through the API,
 * feed the screen photos from a played camera or a fake gallery provider, and choose categories,
 * units and a time period; the test then taps publish and reads the result back through the same
 * API. Supplies (fabu_userType 2) need a photo and a unit price; purchases (fabu_userType 1) need
 * a quantity and start with the whole country as origin. Uncertified users pass a gate dialog that
 * counts the remaining chances, while edits opened with sell_id or buy_id go straight out.
 * Gallery.picture is static state shared between a test and the provider it registers, so it must
 * be set before each pick.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.x.AppTest;
import com.x.commonui.view.PickerView;
import com.x.mainui.R;
import com.x.network.api.ApiClient;
import com.x.network.api.ApiService;
import com.x.network.model.BuyDetailModel;
import com.x.network.model.CaigouModel;
import com.x.network.model.HuopinModel;
import com.x.network.model.LoginModel;
import com.x.network.model.SellDetailModel;
import com.x.network.model.UserFabuNumAndUnitModel;
import com.x.util.EncryptUtils;
import com.x.util.MediaUtils;
import com.x.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Publishing and editing supplies and purchase requests. Each test starts at FabuActivity with the
 * extras its callers pass: the main screen's publish control (fabu_userType), the quote dialog's
 * "publish now" (fabu_userType and the category extras), the edit buttons of my lists (sell_id,
 * buy_id).
 */
public class FabuActivityTest extends AppTest {

    /**
     * Every helper and assertion talks to the same service the app uses, so whatever the screen
     * publishes is read back through that service.
     */
    private static ApiService api() {
        return ApiClient.getInstance().getApiService();
    }

    /** Registers and signs in as DengluActivity does: the session and the default units stored. */
    private void signIn(String phone, int roleType) {
        registerUser(phone, "secret1", roleType);
        // toBlocking().first() turns each call into a synchronous one, so the whole session is
        // stored before the screen under test is opened.
        LoginModel login = api().login(phone, EncryptUtils.encrypt("secret1"), "1").toBlocking().first().getResult();
        PrefUtils.putInt(app, "userId", login.getUserId());
        PrefUtils.putInt(app, "userType", login.getUserType());
        PrefUtils.putString(app, "userToken", login.getUserToken());
        UserFabuNumAndUnitModel units = api().getUserDefaultSet().toBlocking().first().getResult();
        PrefUtils.putInt(app, "user_weight_unit_sp", units.weightUnit);
        PrefUtils.putInt(app, "user_unitprice_unit_sp", units.unitPriceUnit);
    }

    /** Real-name certification through the app's API (a valid ID number and bank card). */
    private void certify(String phone) {
        // Status "1" is the success value the tests expect from every write call; certification is
        // what removes the publish gate in the tests that call it.
        assertEquals("1", api().personalBankAuth("张三", "11010519491231002X", "6222020200112233445", phone)
                .toBlocking().first().getStatus());
    }

    private static FabuActivity open(Intent extras) {
        // Builds and runs the activity through to resumed with the given extras, so each caller
        // passes exactly what the screen's real callers would.
        return Robolectric.buildActivity(FabuActivity.class, extras).setup().get();
    }

    private static TextView in(Activity activity, int row, int id) {
        // Publish rows reuse shared item layouts, so an id such as wanshanmingpian_item_edittext
        // is unique only inside its row; finding the row first picks the right view.
        return activity.findViewById(row).findViewById(id);
    }

    private static void choose(int item) {
        // The photo source and other choices appear as a support AlertDialog list; in the calls
        // below, item 0 is the camera and item 1 the gallery.
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A null view still reaches the list's item-click listener with the position and id given.
        items.performItemClick(null, item, item);
    }

    static void writeImage(File file, int color) throws IOException {
        // Writes an 8x8 PNG of one solid colour, creating its folder first, so each photo's bytes
        // differ by colour and can be told apart after upload.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the add-photo control, chooses the camera and plays the camera. */
    private static void takePhoto(FabuActivity fabu, int color) throws IOException {
        click(fabu, R.id.mainui_fabu_img);
        choose(0);
        // The screen starts the camera for a result and hands it the target File in the imageFile
        // extra. The test writes the picture there and returns RESULT_OK with no data, so the
        // screen has to read the file it chose itself.
        Intent camera = shadowOf(fabu).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeImage((File) camera.getSerializableExtra("imageFile"), color);
        shadowOf(fabu).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The device's gallery: one picture, found by the media provider. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so that the provider instance Robolectric creates sees the file the test last
         * set; when it is null, query returns a row with a null path.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture == null ? null : picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks a picture of the gallery, named and coloured as given. */
    private static File pickFromGallery(FabuActivity fabu, String name, int color) throws IOException {
        // The file is placed in external storage's DCIM folder, and registering the provider for
        // the media authority lets the content URI returned below resolve through it.
        Gallery.picture = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        writeImage(Gallery.picture, color);
        Robolectric.setupContentProvider(Gallery.class, "media");
        click(fabu, R.id.mainui_fabu_img);
        choose(1);
        Intent gallery = shadowOf(fabu).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The id in the returned URI is arbitrary, because the provider ignores the URI and
        // answers with whatever Gallery.picture holds at query time.
        shadowOf(fabu).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        return Gallery.picture;
    }

    private static void pickCategory(FabuActivity fabu, String category, String variety) {
        // The first row's popup lists big categories; once 水果 is picked, its middle categories
        // appear, and the second row's popup then offers the varieties of the chosen one. Each
        // waitFor lets a list fill before its entry is tapped.
        click(fabu, R.id.mainui_fabu_item1);
        waitFor(() -> find(popup(), "水果") != null);
        clickText(popup(), "水果");
        waitFor(() -> find(popup(), category) != null);
        clickText(popup(), category);
        click(fabu, R.id.mainui_fabu_item2);
        waitFor(() -> find(popup(), variety) != null);
        clickText(popup(), variety);
    }

    /** Opens the time picker, drags the period wheel one row up (整月 to 上旬) and confirms. */
    private static void pickTimeFirstThird(FabuActivity fabu) {
        click(fabu, R.id.mainui_fabu_item6);
        Dialog dialog = ShadowDialog.getLatestDialog();
        PickerView period = dialog.findViewById(R.id.commonui_fabu_time_picker3);
        // rows are 0.35 of the wheel's height apart; past half a row the wheel turns one item
        float row = period.getHeight() * 0.35f * 0.9f;
        // 0.9 of a row is past half a row and short of one and a half rows, so the wheel turns
        // exactly one item; on a 400 px wheel that is 400 × 0.35 × 0.9 = 126 px.
        long now = SystemClock.uptimeMillis();
        period.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        period.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100 - row, 0));
        period.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100 - row, 0));
        // the wheel settles on a timer, then reports its item
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        // The right button confirms, and the screen writes the chosen period into the tip of row
        // item6, which the tests read afterwards.
        dialog.findViewById(com.x.commonui.R.id.twobtn_dialog_rightbtn).performClick();
    }

    private static void pickFromDropdown(Activity activity, int row, int id, String item) {
        // Tapping a row's unit control opens a popup of units, and the named entry is tapped in
        // it.
        in(activity, row, id).performClick();
        clickText(popup(), item);
    }

    private static View dialogShowing(String text) {
        // Returns the view showing the text only while the latest dialog is on screen and null
        // otherwise, so it serves both the waitFor and the assertNull checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
    }

    private static void tapDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The path the app last asked the router to open (a screen not joined yet is logged by the router). */
    private String routeAsked() throws ClassNotFoundException {
        // getNextStartedActivity consumes the recorded start, so a second call returns a later
        // one. A started screen is mapped back to its path through its Route annotation; otherwise
        // the last ARouter log line, with its prefix removed, names the path.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            return Class.forName(started.getComponent().getClassName()).getAnnotation(Route.class).path();
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ARouter");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg.replace("There's no route matched: ", "");
    }

    private static List<HuopinModel> supplies() {
        // Fetches the first page of ten with every filter empty; the tests treat element 0 as the
        // entry they just published or seeded.
        return api().getSellerBusinessList("", "", "", "", "", "", "", "", 0, 10, 1).toBlocking().first().getResult().dataList;
    }

    private static List<CaigouModel> purchases() {
        return api().getBuyerBusinessList("", "", "", "", "", "", 0, 10, 1).toBlocking().first().getResult().dataList;
    }

    private static byte[] fetch(String url) throws IOException {
        // Downloads an uploaded image, so that its bytes can be checked as non-empty or compared
        // with a local file.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static MultipartBody.Part photoPart(String name, int color) throws IOException {
        // Builds an upload part named file from a freshly written PNG, so entries can be seeded
        // straight through the API without the screen.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        writeImage(file, color);
        return MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("image/png"), file));
    }

    @Test
    public void publishingASupplyShowsItInTheMarket() throws Exception {
        signIn("13500000001", 10);
        // fabu_userType 2 opens the screen as a supply, which the title text confirms.
        FabuActivity fabu = open(new Intent().putExtra("fabu_userType", 2));
        assertEquals("发供应", ((TextView) fabu.findViewById(R.id.base_title_text)).getText().toString());

        takePhoto(fabu, 0xffcc2222);
        pickCategory(fabu, "苹果", "红富士");
        in(fabu, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_edittext).setText("3.5");
        pickFromDropdown(fabu, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_rightimg_unit, "箱");
        // Choosing the box unit 箱 reveals the per-box net weight row, which the test fills with 10
        // and later reads back as boxWeight 10.0.
        assertTrue(fabu.findViewById(R.id.mainui_fabu_gongying_unitwght).isShown());
        assertEquals("每箱净重", in(fabu, R.id.mainui_fabu_gongying_unitwght, R.id.wanshanmingpian_item_title).getText().toString());
        in(fabu, R.id.mainui_fabu_gongying_unitwght, R.id.wanshanmingpian_item_edittext).setText("10");
        in(fabu, R.id.mainui_fabu_item4_gongying, R.id.wanshanmingpian_item_edittext).setText("100");
        in(fabu, R.id.mainui_fabu_item5_gongying, R.id.wanshanmingpian_item_edittext).setText("2000");
        pickTimeFirstThird(fabu);
        String time = in(fabu, R.id.mainui_fabu_item6, R.id.fabu_item_tip).getText().toString();
        assertTrue(time, time.endsWith(" 上旬"));
        type(fabu, R.id.mainui_fabu_more_edittext, "脆甜多汁，冷库存放");
        // The title is assembled from the fields in this order: 供应, the variety 红富士, the middle
        // category 苹果, the quantity 2000 with its unit, the price of 3.5元 per chosen unit, the
        // period text, then 供货.
        assertEquals("供应红富士苹果2000箱，3.5元/箱，" + time + "供货",
                ((TextView) fabu.findViewById(R.id.mainui_fabu_title_value)).getText().toString());

        // not certified: the gate tells the chances left, the left button publishes
        click(fabu, R.id.mainui_fabu_btn);
        // A role-10 uncertified user starts with 10 chances here; the left button publishes, and
        // the last assertion shows 9 left afterwards.
        waitFor(() -> dialogShowing("还剩10次发布机会，认证后无次数显示") != null);
        tapDialog(com.x.commonui.R.id.twobtn_dialog_leftbtn);
        waitForToast("发布成功");
        assertTrue(fabu.isFinishing());

        HuopinModel listed = supplies().get(0);
        assertEquals("供应红富士苹果2000箱，3.5元/箱，" + time + "供货", listed.titleName);
        SellDetailModel.SellerBusiness detail = api().getSellerBusinessDetail(listed.id, "", "").toBlocking().first()
                .getResult().sellerBusiness;
        assertEquals("3.5元/箱", detail.unitPriceStr);
        assertEquals(10.0, detail.boxWeight, 0);
        assertEquals("100箱", detail.minimumWeightStr);
        assertEquals("2000箱", detail.goodsWeightStr);
        // The first seven characters of the tip are the year-month part before the space; the
        // period 上旬 is saved separately as timeType 2.
        assertEquals(time.substring(0, 7), detail.deliveryTimeStr);
        assertEquals(2, detail.timeType);
        assertEquals("红富士", detail.varietiesName);
        assertEquals("脆甜多汁，冷库存放", detail.otherExplain);
        assertEquals(1, detail.imageUrl.size());
        // A non-empty download shows that the camera file was uploaded and is served back.
        assertTrue(fetch(detail.imageUrl.get(0)).length > 0);
        assertEquals(9, api().getUserDefaultSet().toBlocking().first().getResult().remainReleaseNumber);
    }

    @Test
    public void publishingAPurchaseFromTheQuoteDialogShowsItInTheMarket() {
        signIn("13500000002", 1);
        certify("13500000002");
        // "publish now" of the quote dialog: the user's type and the category it was on
        FabuActivity fabu = open(new Intent().putExtra("fabu_userType", 1)
                .putExtra("fabu_bigcategory_code", "02").putExtra("fabu_middlecategory_code", "0201")
                .putExtra("fabu_smallcategory_code", "020101").putExtra("fabu_bigcategory_name", "水果")
                .putExtra("fabu_middlecategory_name", "苹果").putExtra("fabu_smallcategory_name", "红富士"));
        assertEquals("发采购", ((TextView) fabu.findViewById(R.id.base_title_text)).getText().toString());
        // A purchase shows 全国 as its origin before any region is chosen.
        assertEquals("全国", in(fabu, R.id.mainui_fabu_item4_caigou, R.id.fabu_item_tip).getText().toString());

        in(fabu, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_edittext).setText("500");
        pickFromDropdown(fabu, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_rightimg, "吨");
        click(fabu, R.id.mainui_fabu_item4_caigou);
        // Picks the region; the tip then shows the province, city and county joined together.
        pickQixia();
        assertEquals("山东省烟台市栖霞市", in(fabu, R.id.mainui_fabu_item4_caigou, R.id.fabu_item_tip).getText().toString());
        click(fabu, R.id.mainui_fabu_item5_caigou);
        // The buyer-type popup; 种植企业 is saved as expectedType 10, as asserted below.
        clickText(popup(), "种植企业");
        pickTimeFirstThird(fabu);
        String time = in(fabu, R.id.mainui_fabu_item6, R.id.fabu_item_tip).getText().toString();
        type(fabu, R.id.mainui_fabu_more_edittext, "单果80mm以上");
        // Purchase titles run 采购, variety, middle category, quantity with unit, period and 收货,
        // with no price in them.
        assertEquals("采购红富士苹果500吨，" + time + "收货",
                ((TextView) fabu.findViewById(R.id.mainui_fabu_title_value)).getText().toString());

        // certified: no gate dialog, no photo needed
        click(fabu, R.id.mainui_fabu_btn);
        waitForToast("发布成功");

        CaigouModel listed = purchases().get(0);
        assertEquals("采购红富士苹果500吨，" + time + "收货", listed.getTitleName());
        BuyDetailModel.BuyerBusiness detail = api().getBuyerBusinessDetail(listed.getId()).toBlocking().first()
                .getResult().buyerBusiness;
        assertEquals("500吨", detail.expectedWeightStr);
        assertEquals("山东省烟台市栖霞市", detail.expectedOrigin);
        assertEquals(10, detail.expectedType);
        assertEquals("红富士", detail.varietiesName);
        assertEquals(time.substring(0, 7), detail.collectGoodsTimeStrYd);
        assertEquals(2, detail.timeType);
        assertEquals("单果80mm以上", detail.otherExplain);
        // The purchase went out with no photo, so its image list is empty.
        assertTrue(detail.imageUrl.isEmpty());
    }

    @Test
    public void editingASupplyReuploadsItsPhotosAndKeepsItsUnits() throws Exception {
        signIn("13500000003", 9);
        List<MultipartBody.Part> photos = Arrays.asList(photoPart("a.png", 0xffff0000), photoPart("b.png", 0xff0000ff));
        // Seeds a supply with two differently coloured photos straight through the API; its time
        // type 3 is shown as 中旬 on the edit screen.
        assertEquals("1", api().upsertSellerBusiness(photos, "供应雪花梨", "02", "0202", "020202", 4.0, 50, 800,
                "2026-09", 3, "产地直供", null, null, null, null, 1, 3, 0).toBlocking().first().getStatus());
        int id = supplies().get(0).id;
        List<String> before = api().getSellerBusinessDetail(id, "", "").toBlocking().first().getResult().sellerBusiness.imageUrl;

        // the edit button of my supplies
        FabuActivity fabu = open(new Intent().putExtra("sell_id", id));
        TextView title = fabu.findViewById(R.id.mainui_fabu_title_value);
        // The fields arrive from the detail request after start, so the title is awaited before
        // anything else is read.
        waitFor(() -> "供应雪花梨".equals(title.getText().toString()));
        // The category tip shows the middle category 梨 for code 0202, and the quantity row keeps
        // the stored ton unit.
        assertEquals("梨", in(fabu, R.id.mainui_fabu_item1, R.id.fabu_item_tip).getText().toString());
        assertEquals("吨", in(fabu, R.id.mainui_fabu_item5_gongying, R.id.wanshanmingpian_item_rightimg).getText().toString());
        assertEquals("2026-09 中旬", in(fabu, R.id.mainui_fabu_item6, R.id.fabu_item_tip).getText().toString());
        File folder = new File(Environment.getExternalStorageDirectory(), "12months/images");
        // The edit screen downloads the stored photos into 12months/images on external storage.
        // Publishing waits until both files exist and the second has bytes, since the edit uploads
        // them again.
        waitFor(() -> folder.list() != null && folder.list().length == 2 && new File(folder, folder.list()[1]).length() > 0);
        // Three children: the add-photo control plus the two downloaded photos.
        assertEquals(3, ((android.view.ViewGroup) fabu.findViewById(R.id.mainui_fabu_img_value_layout)).getChildCount());

        in(fabu, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_edittext).setText("4.5");
        // an edit goes out at once, past the gate
        click(fabu, R.id.mainui_fabu_btn);
        waitForToast("发布成功");

        SellDetailModel.SellerBusiness detail = api().getSellerBusinessDetail(id, "", "").toBlocking().first()
                .getResult().sellerBusiness;
        // There is still one supply, so the edit updated the entry instead of adding a new one.
        assertEquals(1, supplies().size());
        // The title is rebuilt from the stored fields and the new price: variety 雪花梨, middle
        // category 梨, 800吨, 4.5元 per kilogram and the kept period.
        assertEquals("供应雪花梨梨800吨，4.5元/公斤，2026-09 中旬供货", detail.titleName);
        assertEquals("4.5元/公斤", detail.unitPriceStr);
        assertEquals("50吨", detail.minimumWeightStr);
        assertEquals(2, detail.imageUrl.size());
        // New URLs whose two files still differ in bytes show that both photos were uploaded again
        // and kept apart.
        assertNotEquals(before, detail.imageUrl);
        assertFalse(Arrays.equals(fetch(detail.imageUrl.get(0)), fetch(detail.imageUrl.get(1))));
        // 9 remain after the seeded entry and the edit together, since an edit goes out past the
        // gate.
        assertEquals(9, api().getUserDefaultSet().toBlocking().first().getResult().remainReleaseNumber);
    }

    @Test
    public void editingAPurchaseKeepsItsOrigin() {
        signIn("13500000004", 2);
        // Seeds a purchase straight through the API with province, city and county codes, buyer
        // type 11 and time type 4.
        assertEquals("1", api().updateBuyerBusiness(new ArrayList<>(), "采购嘎啦", "02", "0201", "020102", 300,
                "370000", "370600", "370686", null, 11, "2026-10", 4, "要求无虫眼", null, 2).toBlocking().first().getStatus());
        int id = purchases().get(0).getId();

        // the edit button of my purchases
        FabuActivity fabu = open(new Intent().putExtra("buy_id", id));
        TextView title = fabu.findViewById(R.id.mainui_fabu_title_value);
        waitFor(() -> "采购嘎啦".equals(title.getText().toString()));
        // The edit screen turns the stored region codes back into the province, city and county
        // names, and buyer type 11 into 商贸公司; the quantity row shows the 斤 unit.
        assertEquals("山东省烟台市栖霞市", in(fabu, R.id.mainui_fabu_item4_caigou, R.id.fabu_item_tip).getText().toString());
        assertEquals("商贸公司", in(fabu, R.id.mainui_fabu_item5_caigou, R.id.fabu_item_tip).getText().toString());
        assertEquals("斤", in(fabu, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_rightimg).getText().toString());

        in(fabu, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_edittext).setText("350");
        click(fabu, R.id.mainui_fabu_btn);
        waitForToast("发布成功");

        BuyDetailModel.BuyerBusiness detail = api().getBuyerBusinessDetail(id).toBlocking().first().getResult().buyerBusiness;
        // There is still one purchase, and the untouched fields are unchanged; only the quantity
        // moved from 300 to 350.
        assertEquals(1, purchases().size());
        assertEquals("350斤", detail.expectedWeightStr);
        assertEquals("山东省烟台市栖霞市", detail.expectedOrigin);
        assertEquals(11, detail.expectedType);
        assertEquals("2026-10", detail.collectGoodsTimeStrYd);
        assertEquals(4, detail.timeType);
    }

    @Test
    public void mistakesAreShownInTheirOrderAndNothingIsPublished() throws Exception {
        signIn("13500000005", 8);
        certify("13500000005");
        FabuActivity fabu = open(new Intent().putExtra("fabu_userType", 2));
        click(fabu, R.id.mainui_fabu_btn);
        // A certified user with nothing filled in fails the photo check first. The asserts below
        // fix the order: photo, category, unit price, price above 0, then description.
        waitForToast("请上传至少1张图片");

        // one photo from the gallery and eight from the camera: nine at most
        pickFromGallery(fabu, "pear.png", 0xff33aa33);
        for (int i = 0; i < 8; i++) {
            // Eight opaque colours counting up from 0xff000000, so that each camera file differs.
            takePhoto(fabu, 0xff000000 + i);
        }
        // With nine photos, the add control only shows the limit toast and starts neither camera
        // nor gallery, which the null next started activity proves.
        click(fabu, R.id.mainui_fabu_img);
        assertEquals("最多上传9张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fabu).getNextStartedActivityForResult());

        click(fabu, R.id.mainui_fabu_btn);
        waitForToast("请选择品类");
        pickCategory(fabu, "梨", "鸭梨");
        click(fabu, R.id.mainui_fabu_btn);
        waitForToast("请设置单价");
        TextView price = in(fabu, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_edittext);
        // A price of 0 passes the empty check and is caught by the check for a number above 0.
        price.setText("0");
        click(fabu, R.id.mainui_fabu_btn);
        waitForToast("请设置大于0的数字");
        price.setText("2");
        click(fabu, R.id.mainui_fabu_btn);
        waitForToast("请填写商情描述信息");

        // a purchase needs its quantity, above 0
        FabuActivity buy = open(new Intent().putExtra("fabu_userType", 1).putExtra("fabu_middlecategory_code", "0202")
                .putExtra("fabu_middlecategory_name", "梨"));
        click(buy, R.id.mainui_fabu_btn);
        waitForToast("请填写采购数量");
        in(buy, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_edittext).setText("0");
        click(buy, R.id.mainui_fabu_btn);
        waitForToast("请设置大于0的数字");

        // None of the failed attempts reached the server.
        assertTrue(supplies().isEmpty());
        assertTrue(purchases().isEmpty());
    }

    @Test
    public void aClosedGalleryPhotoIsNotUploadedAndTheOtherIs() throws Exception {
        signIn("13500000007", 8);
        certify("13500000007");
        FabuActivity fabu = open(new Intent().putExtra("fabu_userType", 2));
        // Each pick sets Gallery.picture before its query, so the two picks resolve to different
        // files even though they use the same URI.
        pickFromGallery(fabu, "pear.png", 0xff33aa33);
        File apple = pickFromGallery(fabu, "apple.png", 0xffcc2222);
        // the first photo (after the add control) is closed
        ViewGroup photos = fabu.findViewById(R.id.mainui_fabu_img_value_layout);
        // Child 0 is the add control, so child 1 is the pear photo; its close icon removes it from
        // the row, leaving two children.
        photos.getChildAt(1).findViewById(com.x.commonui.R.id.closeicon_img_close).performClick();
        assertEquals(2, photos.getChildCount());

        pickCategory(fabu, "梨", "鸭梨");
        in(fabu, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_edittext).setText("2");
        type(fabu, R.id.mainui_fabu_more_edittext, "脆甜");
        click(fabu, R.id.mainui_fabu_btn);
        waitForToast("发布成功");

        List<String> uploaded = api().getSellerBusinessDetail(supplies().get(0).id, "", "").toBlocking().first()
                .getResult().sellerBusiness.imageUrl;
        assertEquals(1, uploaded.size());
        // Byte equality proves that the uploaded file is the apple picture and not the closed
        // pear.
        assertArrayEquals(Files.readAllBytes(apple.toPath()), fetch(uploaded.get(0)));
    }

    @Test
    public void aThumbnailFromACameraBelowApi24IsUploaded() {
        signIn("13500000008", 8);
        certify("13500000008");
        FabuActivity fabu = open(new Intent().putExtra("fabu_userType", 2));
        // The data the helper returns goes straight to onActivityResult with request code 0 and
        // RESULT_OK, without any camera being started.
        thumbnailFromOldCamera(fabu, fabu.findViewById(R.id.mainui_fabu_img),
                data -> fabu.onActivityResult(0, Activity.RESULT_OK, data));

        pickCategory(fabu, "梨", "鸭梨");
        in(fabu, R.id.mainui_fabu_item3, R.id.wanshanmingpian_item_edittext).setText("2");
        type(fabu, R.id.mainui_fabu_more_edittext, "脆甜");
        click(fabu, R.id.mainui_fabu_btn);
        waitForToast("发布成功");
        // A single image URL means the thumbnail carried in the result data was uploaded.
        assertEquals(1, api().getSellerBusinessDetail(supplies().get(0).id, "", "").toBlocking().first()
                .getResult().sellerBusiness.imageUrl.size());
    }

    @Test
    public void theGateAsksToCertifyOnceTheChancesAreUsed() throws Exception {
        signIn("13500000006", 11);
        MultipartBody.Part photo = photoPart("c.png", 0xff888888);
        // Ten seeded publishes leave this uncertified user with no chances, which brings up the
        // gate asking to certify first.
        for (int i = 0; i < 10; i++) {
            assertEquals("1", api().upsertSellerBusiness(Arrays.asList(photo), "供应大白菜", "01", "0101", "010101", 1, 0, 0,
                    "", 1, "新鲜", null, null, null, null, 1, 1, 0).toBlocking().first().getStatus());
        }
        FabuActivity fabu = open(new Intent().putExtra("fabu_userType", 2));

        // no chances left: the left button only closes
        click(fabu, R.id.mainui_fabu_btn);
        waitFor(() -> dialogShowing("请认证后再发布商情") != null);
        tapDialog(com.x.commonui.R.id.twobtn_dialog_leftbtn);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No toast at all shows that the left button neither published nor reported anything.
        assertNull(ShadowToast.getTextOfLatestToast());

        // the right button opens certification
        click(fabu, R.id.mainui_fabu_btn);
        waitFor(() -> dialogShowing("请认证后再发布商情") != null);
        tapDialog(com.x.commonui.R.id.twobtn_dialog_rightbtn);
        // The right button asks the router for the certification screen; routeAsked reads that
        // path whether or not the screen is registered.
        assertEquals("/mainui/WoderenzhengActivity", routeAsked());

        // the count cannot be had
        backend.stop();
        click(fabu, R.id.mainui_fabu_btn);
        waitForToast("获取发布次数失败，请稍后");
        assertNull(dialogShowing("请认证后再发布商情"));
    }

    @Test
    public void aWheelDrawsTheItemsAboveAndBelowItsChoiceAndNothingBeforeItHasItems() {
        PickerView wheel = new PickerView(app);
        List<String> drawn = new ArrayList<>();
        // Records every string drawn through this drawText overload, so the test sees exactly
        // which items the wheel paints.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        // An exact 300 by 400 size puts the rows 0.35 × 400 = 140 px apart, so the 200 px drag
        // below crosses more than half a row while the wheel has no items.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 400);
        // drawn and dragged before its items come
        wheel.draw(canvas);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 300, 0));
        waitFor(() -> true);
        assertTrue(drawn.isEmpty());

        wheel.setData(new ArrayList<>(Arrays.asList("上旬", "中旬", "下旬")));
        wheel.draw(canvas);
        // Three strings are drawn: the chosen item and the ones above and below it.
        assertEquals(3, drawn.size());
        assertTrue(drawn.containsAll(Arrays.asList("上旬", "中旬", "下旬")));
    }

    @Test
    public void aGalleryPictureTheMediaStoreHasNoFileForGivesNoFile() {
        // A null picture makes the provider answer with a row whose path is null, and
        // getFileFromUri then returns null instead of a File.
        Gallery.picture = null;
        Robolectric.setupContentProvider(Gallery.class, "media");
        assertNull(MediaUtils.getFileFromUri(Uri.parse("content://media/external/images/media/7"), app));
    }
}
