/*
 * Base class for the trading-screen tests. It builds accounts, supplies and purchases by calling
 * the app's own ApiService through blocking Rx calls, so the data reaches the backend as the app
 * would send it. signUp must run before supply or purchase, because both publish as whoever is
 * signed in; asGuest only overwrites that session in preferences. Browsing history in AppData is
 * cleared before every test, so postings viewed in one test never appear in another.
 */
package com.x.mainui.activity;

import static org.junit.Assert.assertEquals;

import com.x.AppTest;
import com.x.base.AppData;
import com.x.network.api.ApiClient;
import com.x.network.api.ApiService;
import com.x.network.model.BaseBean;
import com.x.util.EncryptUtils;
import com.x.util.PrefUtils;

import org.junit.Before;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Accounts and postings for the trading screens' tests, set up through the app's own API client,
 * and sessions stored as the login screen stores them.
 */
public abstract class TradeTest extends AppTest {

    /** A 4x4 orange PNG. */
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4UaEBRwzEcQBTUhaBGaoOzwAAAABJRU5ErkJggg==");

    @Before
    public void forgetBrowsing() {
        AppData.recentBuyIds.clear();
        AppData.recentSellIds.clear();
        AppData.recentCache.clear();
    }

    protected static ApiService api() {
        return ApiClient.getInstance().getApiService();
    }

    /**
     * Makes count parts under the same form field, each carrying the same PNG bytes, named
     * photo0.png, photo1.png and so on; a count of 0 gives an empty list.
     */
    protected static List<MultipartBody.Part> photos(String field, int count) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            parts.add(MultipartBody.Part.createFormData(field, "photo" + i + ".png",
                    RequestBody.create(MediaType.parse("image/png"), PHOTO)));
        }
        return parts;
    }

    /** Registers an account (with business photos on its card) and signs in as it; gives its id. */
    protected int signUp(String phone, String name, int roleType, int cardPhotos) {
        verifyPhone(phone);
        // Only the phone, the encrypted password, the name, the role type and the card photos
        // carry meaning here; the other arguments are blanks and zeros. verifyPhone must come
        // first, because the backend only creates an account for a number whose code was checked.
        BaseBean<?> done = api().registeredComplete(phone, EncryptUtils.encrypt("secret1"), name, roleType, "", "", "", "",
                0, "", "", 0, "", 0, "", "", 0, "", null, null, photos("file", cardPhotos), 1).toBlocking().first();
        assertEquals("1", done.getStatus());
        return signIn(phone);
    }

    protected int signIn(String phone) {
        return signIn(phone, "secret1");
    }

    /** The guest session the guest entry stores. */
    protected void asGuest(int userType) {
        // Nothing is sent to the backend; the app is only made to read these preferences as a
        // guest session.
        PrefUtils.putInt(app, "userId", -1);
        PrefUtils.putInt(app, "userType", userType);
        PrefUtils.putString(app, "userToken", "");
    }

    /** Publishes a supply of the signed-in user in 蔬菜 > 白菜 (> variety), at a price per 斤; gives its id. */
    protected int supply(String title, String variety, double price, int photoCount) {
        BaseBean<?> done = api().upsertSellerBusiness(photos("file", photoCount), title, "01", "0101", variety, price, 100, 1000,
                "2024-05", 1, title + "，产地直供", "", "", "", null, 2, 2, 0).toBlocking().first();
        assertEquals("1", done.getStatus());
        // The posting just published is taken as the first item of page 1 of the user's own
        // supplies, with a page size of 1, so the id is right only if that list is newest first.
        return api().getMySupply(1, 1).toBlocking().first().getResult().mySupplyList.get(0).id;
    }

    /** Publishes a purchase of the signed-in user in 蔬菜 > 白菜 > 大白菜, 500 斤 from 河北保定竞秀区; gives its id. */
    protected int purchase(String title, int photoCount) {
        BaseBean<?> done = api().updateBuyerBusiness(photos("file", photoCount), title, "01", "0101", "010101", 500, "130000",
                "130600", "130602", "", 0, "2024-06", 2, "要求新鲜", null, 2).toBlocking().first();
        assertEquals("1", done.getStatus());
        // Same as in supply: the first item of a one-item first page is taken as the purchase just
        // made.
        return api().getMyPurchase(1, 1).toBlocking().first().getResult().myPurchaseList.get(0).getId();
    }
}
