/*
 * Robolectric tests that open the business card screen with registration extras and drive it to a
 * saved account. The tests work its region and category popups, the camera and album photo
 * pickers, the date dialog and the save button. They then check what the in-process backend stored
 * and what the preferences hold. Helpers open the screen, play the camera or gallery, and replace
 * backend routes. Region and category must be picked before saving, because a missing one stops
 * the save with a toast. Saved photos are checked by fetching the stored URLs back and comparing
 * bytes.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.x.AppTest;
import com.x.commonui.view.RadioTitlePopup;
import com.x.mainui.MainUiResources;
import com.x.network.api.ApiClient;
import com.x.util.EncryptUtils;
import com.x.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import backend.Backend;

/** The business card at the end of registration, with its region and category pickers. */
public class GerenmingpianActivityTest extends AppTest {

    /**
     * The phone is verified before the screen opens, and savedPhotos matches accounts by this same
     * value, so the two must stay equal.
     */
    private static final String PHONE = "13600000001";

    private GerenmingpianActivity openCard(int identity) {
        return openCard(identity, null);
    }

    /** The card with photos already on it (the extra the me tab passes), or none. */
    private GerenmingpianActivity openCard(int identity, ArrayList<String> images) {
        verifyPhone(PHONE);
        // With a null images list, the extra carries no photos and the card starts empty.
        Intent intent = new Intent().putExtra("realname_key", "张三").putExtra("password_key", "secret1")
                .putExtra("phoneNum_key", PHONE).putExtra("shenfen_key", identity).putExtra("isfromIdentify_key", false)
                .putStringArrayListExtra("wode_images", images);
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(GerenmingpianActivity.class, intent).setup().get();
    }

    /**
     * Builds an 8x8 ARGB bitmap in one colour and compresses it as a quality-100 PNG. Different
     * colours give different bytes, so the tests can tell the photos apart.
     */
    private static byte[] png(int color) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Reads everything behind a stored photo URL, so saved photos can be compared with what was
     * picked byte for byte.
     */
    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The business photos the backend keeps for the card's account, as bytes. */
    private List<byte[]> savedPhotos() throws IOException {
        List<byte[]> photos = new ArrayList<>();
        // Every user is scanned but only the card's phone is kept, and photos follow the order of
        // businessImageUrl, so index 0 is the first photo kept.
        for (Backend.User user : backend.users.values()) {
            if (user.userName.equals(PHONE)) {
                for (String url : user.businessImageUrl) {
                    photos.add(fetch(url));
                }
            }
        }
        return photos;
    }

    /** Picks from the album for a photo control: the gallery holds one picture, named and coloured as given. */
    private static File pickFromAlbum(GerenmingpianActivity card, int control, String name, int color) throws IOException {
        // Gallery.picture is a static slot shared with FabuActivityTest, so each call overwrites
        // the picture left by the previous one.
        FabuActivityTest.Gallery.picture = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        FabuActivityTest.Gallery.picture.getParentFile().mkdirs();
        Files.write(FabuActivityTest.Gallery.picture.toPath(), png(color));
        // Registers the provider under the "media" authority, the same authority as the content
        // URI returned at the album result below.
        Robolectric.setupContentProvider(FabuActivityTest.Gallery.class, "media");
        click(card, control);
        // Item 1 of the source dialog is the gallery; takePhoto uses item 0, the camera.
        choose(1);
        // Popping the started request hands back its intent, so receiveResult can answer the album
        // with a matching request.
        Intent album = shadowOf(card).getNextStartedActivityForResult().intent;
        shadowOf(card).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        return FabuActivityTest.Gallery.picture;
    }

    private void pickRegion(GerenmingpianActivity card) {
        click(card, MainUiResources.Id.mainui_wanshanmingpian_item7);
        pickQixia();
    }

    private void pickVariety(GerenmingpianActivity card, String category, String variety) {
        click(card, MainUiResources.Id.mainui_wanshanmingpian_item9);
        // Each popup level loads asynchronously, so every click first waits for its text to
        // appear. The top level is always the same first entry, then the given category, then the
        // variety.
        waitFor(() -> find(popup(), "水果") != null);
        clickText(popup(), "水果");
        waitFor(() -> find(popup(), category) != null);
        clickText(popup(), category);
        waitFor(() -> find(popup(), variety) != null);
        clickText(popup(), variety);
    }

    /** Picks an item of the photo source dialog (camera, gallery). */
    private static void choose(int item) {
        // The latest dialog is the source chooser just opened by the click. The item index serves
        // as both the position and the id of the clicked item.
        android.widget.ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, item, item);
    }

    /** Taps a photo control, chooses the camera and plays the camera: it writes the picture where asked. */
    private static void takePhoto(GerenmingpianActivity card, int control) throws IOException {
        click(card, control);
        choose(0);
        Intent camera = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names the file to write in its "imageFile" extra. The test writes a
        // blank PNG there, then answers RESULT_OK with no data, since the picture is already in
        // place.
        File file = (File) camera.getSerializableExtra("imageFile");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** From now on the backend refuses this endpoint (status "0"), or drops the connection unanswered. */
    @SuppressWarnings("unchecked")
    private void breakEndpoint(String path, boolean refuse) throws Exception {
        // The private routes map is reached by reflection. put replaces the handler for the path
        // for the rest of the test.
        Field routes = Backend.class.getDeclaredField("routes");
        routes.setAccessible(true);
        ((Map<String, Backend.Handler>) routes.get(backend)).put(path, call -> {
            if (refuse) {
                throw new Backend.Failure("系统繁忙");
            }
            // Any exception other than Backend.Failure stands for a request that gets no answer,
            // as the method comment describes.
            throw new IllegalStateException("no answer");
        });
    }

    private static void waitForLoadingHidden() {
        // Assumes the most recent dialog is the loading dialog and waits until it is no longer
        // showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void completingTheCardCreatesTheAccountAndSignsIn() throws Exception {
        GerenmingpianActivity card = openCard(10);
        TextView locationTip = card.findViewById(MainUiResources.Id.mainui_wanshanmingpian_item7)
                .findViewById(MainUiResources.Id.fabu_item_tip);

        pickRegion(card);
        // Picking the region writes province, city and county together into the row's tip.
        assertEquals("山东省烟台市栖霞市", locationTip.getText().toString());
        pickVariety(card, "苹果", "红富士");
        LinearLayout tags = card.findViewById(MainUiResources.Id.mainui_wanshanmingpian_item9)
                .findViewById(MainUiResources.Id.fabu_item_layout);
        // One variety yields exactly one tag in the category row.
        assertEquals(1, tags.getChildCount());

        // a farm photo and the avatar, both from the camera
        takePhoto(card, MainUiResources.Id.mainui_wanshanmingpian_uploadimg_default);
        takePhoto(card, MainUiResources.Id.mainui_wanshanmingpian_img);

        click(card, MainUiResources.Id.mainui_wanshanmingpian_item6);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 4 means May. The save stores "2015-5-20" with no
        // zero padding, as checked below.
        date.updateDate(2015, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);

        // Saving needs the region and category picked above, or it stops at a toast.
        click(card, MainUiResources.Id.mainui_wanshanmingpian_btn);
        waitForToast("保存成功");

        // The account created by this test is read as the first user in the backend.
        Backend.User user = backend.users.values().iterator().next();
        assertEquals(PHONE, user.userName);
        assertEquals("张三", user.realName);
        assertEquals(10, user.roleType);
        // The region and variety picked above reach the backend as these county and category
        // codes.
        assertEquals("370686", user.countyCode);
        assertTrue(user.categoryList.contains("020101"));
        assertEquals("2015-5-20", user.companyCreateTime);
        assertFalse(user.imageUrl.isEmpty());
        assertEquals(1, user.businessImageUrl.size());
        // Saving also signs in: the preferences hold the new account's id and a non-empty token.
        // The stored userType is 2 while the role sent was 10, so the two values differ.
        assertEquals(user.id, PrefUtils.getInt(app, "userId"));
        assertEquals(2, PrefUtils.getInt(app, "userType"));
        assertFalse(PrefUtils.getString(app, "userToken").isEmpty());
    }

    @Test
    public void theAlbumsAvatarAndPhotosAreSavedButAClosedPhoto() throws Exception {
        GerenmingpianActivity card = openCard(8);
        pickRegion(card);
        pickVariety(card, "苹果", "红富士");
        // the avatar first, before any photo has made the app's image folder
        pickFromAlbum(card, MainUiResources.Id.mainui_wanshanmingpian_img, "me.png", 0xff2222cc);
        pickFromAlbum(card, MainUiResources.Id.mainui_wanshanmingpian_uploadimg_default, "pear.png", 0xff33aa33);
        // The returned file is kept so its bytes can be compared with the saved photo.
        File apple = pickFromAlbum(card, MainUiResources.Id.mainui_wanshanmingpian_uploadimg_default, "apple.png", 0xffcc2222);
        // the first photo (after the add control) is closed
        LinearLayout photos = card.findViewById(MainUiResources.Id.mainui_wanshanmingpian_uploadimg_title_value);
        photos.getChildAt(1).findViewById(com.x.commonui.R.id.closeicon_img_close).performClick();

        click(card, MainUiResources.Id.mainui_wanshanmingpian_btn);
        waitForToast("保存成功");
        List<byte[]> saved = savedPhotos();
        // Child 0 of the photo row is the add control, so closing child 1 removes the pear photo.
        // That leaves one saved photo, and its bytes equal the apple's.
        assertEquals(1, saved.size());
        assertArrayEquals(Files.readAllBytes(apple.toPath()), saved.get(0));
        assertFalse(backend.users.values().iterator().next().imageUrl.isEmpty());
    }

    @Test
    public void aPhotoAndAnAvatarThumbnailFromACameraBelowApi24AreSaved() throws Exception {
        GerenmingpianActivity card = openCard(8);
        pickRegion(card);
        pickVariety(card, "苹果", "红富士");
        // The result goes straight to onActivityResult, with request code 0 for the photo control
        // and code 2 for the avatar.
        thumbnailFromOldCamera(card, card.findViewById(MainUiResources.Id.mainui_wanshanmingpian_uploadimg_default),
                data -> card.onActivityResult(0, Activity.RESULT_OK, data));
        thumbnailFromOldCamera(card, card.findViewById(MainUiResources.Id.mainui_wanshanmingpian_img),
                data -> card.onActivityResult(2, Activity.RESULT_OK, data));

        click(card, MainUiResources.Id.mainui_wanshanmingpian_btn);
        waitForToast("保存成功");
        // The avatar is kept in imageUrl, apart from the business photos, so only the one photo
        // counts here.
        assertEquals(1, savedPhotos().size());
        assertFalse(backend.users.values().iterator().next().imageUrl.isEmpty());
    }

    @Test
    public void photosAlreadyOnTheCardAreEachSavedAgain() throws Exception {
        // two photos on the server, as an account's card has them
        verifyPhone("13600000002");
        // The account with two photos of different colours is created through the API directly,
        // bypassing the screen. The test requires status "1" from it.
        assertEquals("1", ApiClient.getInstance().getApiService().registeredComplete("13600000002", EncryptUtils.encrypt("secret1"),
                "李四", 8, "", "", "", "", 0, "", "", 0, "", 0, "", "", 0, "", null, null, Arrays.asList(
                        MultipartBody.Part.createFormData("file", "a.png", RequestBody.create(MediaType.parse("image/png"), png(0xffff0000))),
                        MultipartBody.Part.createFormData("file", "b.png", RequestBody.create(MediaType.parse("image/png"), png(0xff0000ff)))),
                1).toBlocking().first().getStatus());
        // The URLs the backend stored are passed back as the card's photo extra.
        ArrayList<String> images = new ArrayList<>(backend.users.values().iterator().next().businessImageUrl);

        GerenmingpianActivity card = openCard(8, images);
        // each photo is downloaded again into a file of its own
        File folder = new File(Environment.getExternalStorageDirectory(), "12months/images");
        // The downloads run asynchronously. The wait holds until two non-empty files exist in the
        // folder.
        waitFor(() -> folder.list() != null && folder.list().length == 2
                && Arrays.stream(folder.listFiles()).allMatch(file -> file.length() > 0));
        pickRegion(card);
        pickVariety(card, "苹果", "红富士");
        click(card, MainUiResources.Id.mainui_wanshanmingpian_btn);
        waitForToast("保存成功");
        List<byte[]> saved = savedPhotos();
        assertEquals(2, saved.size());
        // Distinct bytes show that each photo was uploaded from its own download, not one file
        // sent twice.
        assertFalse(Arrays.equals(saved.get(0), saved.get(1)));
    }

    @Test
    public void missingRegionOrCategoryIsShown() {
        GerenmingpianActivity card = openCard(1);
        // With nothing picked, the region check fires first; once a region is picked, the category
        // check fires instead.
        click(card, MainUiResources.Id.mainui_wanshanmingpian_btn);
        assertEquals("请输入代理地区", ShadowToast.getTextOfLatestToast());
        pickRegion(card);
        click(card, MainUiResources.Id.mainui_wanshanmingpian_btn);
        assertEquals("请输入代理品类", ShadowToast.getTextOfLatestToast());
        // Neither refused save created an account.
        assertTrue(backend.users.isEmpty());
    }

    @Test
    public void atMostFiveCategoriesAndAWholeCategoryCountsAsOne() {
        GerenmingpianActivity card = openCard(8);
        // Four varieties under two categories take four of the five slots.
        String[][] picks = {{"苹果", "红富士"}, {"苹果", "嘎啦"}, {"梨", "鸭梨"}, {"梨", "雪花梨"}};
        for (String[] pick : picks) {
            pickVariety(card, pick[0], pick[1]);
        }
        click(card, MainUiResources.Id.mainui_wanshanmingpian_item9);
        waitFor(() -> find(popup(), "水果") != null);
        clickText(popup(), "水果");
        waitFor(() -> find(popup(), "苹果") != null);
        clickText(popup(), "苹果");
        waitFor(() -> find(popup(), "选择全部") != null);
        // Choosing "select all" for a category adds one tag named after the category, not its
        // varieties, bringing the count to 5.
        clickText(popup(), "选择全部");
        LinearLayout tags = card.findViewById(MainUiResources.Id.mainui_wanshanmingpian_item9)
                .findViewById(MainUiResources.Id.fabu_item_layout);
        assertEquals(5, tags.getChildCount());
        assertEquals("苹果", ((TextView) tags.getChildAt(4).findViewById(com.x.commonui.R.id.closeicon_tv)).getText().toString());

        click(card, MainUiResources.Id.mainui_wanshanmingpian_item9);
        // With five tags, opening the picker again only shows the limit toast.
        assertEquals("最多选取5个品类", ShadowToast.getTextOfLatestToast());

        View close = tags.getChildAt(0).findViewById(com.x.commonui.R.id.closeicon_tv_close);
        // Closing the first tag removes it, which frees a slot.
        close.performClick();
        assertEquals(4, tags.getChildCount());
        assertNotNull(tags);
    }

    @Test
    public void aCountyComesWithTheCityItBelongsTo() {
        GerenmingpianActivity card = openCard(1);
        TextView location = card.findViewById(MainUiResources.Id.mainui_wanshanmingpian_item7)
                .findViewById(MainUiResources.Id.fabu_item_tip);
        // a county of the first city, which opens preselected
        click(card, MainUiResources.Id.mainui_wanshanmingpian_item7);
        // The first province and its first city open preselected, so their counties are listed
        // straight away.
        waitFor(() -> find(popup(), "东城区") != null);
        clickText(popup(), "东城区");
        assertEquals("北京市北京市东城区", location.getText().toString());
        // a city of one province, then another province: a county of its first city
        click(card, MainUiResources.Id.mainui_wanshanmingpian_item7);
        waitFor(() -> find(popup(), "山东省") != null);
        clickText(popup(), "山东省");
        waitFor(() -> find(popup(), "历下区") != null);
        // Picking a city reloads its counties. Switching province then falls back to that
        // province's first city, which is why the location shows that city.
        clickText(popup(), "烟台市");
        waitFor(() -> find(popup(), "栖霞市") != null);
        clickText(popup(), "河北省");
        waitFor(() -> find(popup(), "长安区") != null);
        clickText(popup(), "长安区");
        assertEquals("河北省石家庄市长安区", location.getText().toString());
    }

    @Test
    public void aPickerRequestRefusedOrUnansweredHidesTheLoading() throws Exception {
        GerenmingpianActivity card = openCard(1);
        click(card, MainUiResources.Id.mainui_wanshanmingpian_item7);
        waitFor(() -> find(popup(), "东城区") != null);
        // The child geography endpoint is broken only after the popup has loaded, so the province
        // click is the request that fails.
        breakEndpoint("appGeography/selectGeographyListByPCodeAndCategoryType.shtml", true);
        clickText(popup(), "河北省");
        waitForLoadingHidden();
        // Reopening still loads the top level through the parents endpoint, which is refused only
        // from the next step on.
        click(card, MainUiResources.Id.mainui_wanshanmingpian_item7);
        waitForLoadingHidden();
        breakEndpoint("appGeography/selectGeographyListParents.shtml", true);
        click(card, MainUiResources.Id.mainui_wanshanmingpian_item7);
        waitForLoadingHidden();

        // false makes the category children request go unanswered instead of refused. Each step
        // then checks that the loading dialog hides either way.
        breakEndpoint("appCategory/selectCategoryListByPidAndCategoryType.shtml", false);
        click(card, MainUiResources.Id.mainui_wanshanmingpian_item9);
        waitForLoadingHidden();
        breakEndpoint("appCategory/selectCategoryListParents.shtml", true);
        click(card, MainUiResources.Id.mainui_wanshanmingpian_item9);
        waitForLoadingHidden();
    }

    @Test
    public void aClosedDropdownOpensAgain() {
        GerenmingpianActivity card = openCard(1);
        View anchor = card.findViewById(MainUiResources.Id.mainui_wanshanmingpian_item7);
        // The popup is built directly on the region row, so it can be shown, dismissed, resized to
        // the row's width and shown again.
        RadioTitlePopup dropdown = new RadioTitlePopup(new TextView(card), anchor);
        dropdown.show();
        dropdown.dismiss();
        dropdown.setWidth(anchor.getWidth());
        dropdown.show();
        assertNotNull(popup());
    }
}
