/*
 * Custom Rong message content for a business listing: sender id, item id, image url, title, price
 * and type, plus optional sender UserInfo. encode and the byte[] constructor turn it into and back
 * from UTF-8 JSON with fixed keys. writeToParcel and the Parcel constructor, used through CREATOR,
 * move it between Android components. The JSON keys and the parcel field order must stay matched
 * on both sides. The tag flags mark it as counted and persisted.
 */
package com.x.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云
 * 自定义消息--商情信息
 */
@MessageTag(value = "XProject:BusinessMessage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class BusinessMessage extends MessageContent {

    private static final String TAG = "BusinessMessage";

    /**
     * 消息发送者 ID
     */
    private int mSendUserId;

    /**
     * 商情对象的 ID
     */
    private int mBusinessId;

    /**
     * 商情图片的 url
     */
    private String mImageUrl;

    /**
     * 商情标题
     */
    private String mTitle;

    /**
     * 商情价格
     */
    private String mPrice;

    /**
     * 商情类型
     */
    private int mBusinessType;

    public BusinessMessage() {
    }

    public BusinessMessage(int sendUserId, int businessId, String imageUrl, String title, String price, int businessType) {
        this.mSendUserId = sendUserId;
        this.mBusinessId = businessId;
        this.mTitle = title;
        this.mPrice = price;
        this.mImageUrl = imageUrl;
        this.mBusinessType = businessType;
    }

    public static BusinessMessage obtain(int sendUserId, int businessId, String imageUrl, String title, String price, int businessType) {
        return new BusinessMessage(sendUserId, businessId, imageUrl, title, price, businessType);
    }

    /**
     * Builds the message from encoded bytes. A key missing from the JSON leaves its field at the
     * default, 0 or null. On a JSONException the fields already set stay, and the rest keep their
     * defaults.
     */
    public BusinessMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optInt and optString do not throw. A sendUserId of "abc" becomes 0.
            if (jsonObject.has("sendUserId"))
                setmSendUserId(jsonObject.optInt("sendUserId"));
            if (jsonObject.has("businessId"))
                setmBusinessId(jsonObject.optInt("businessId"));
            if (jsonObject.has("imageUrl"))
                setmImageUrl(jsonObject.optString("imageUrl"));
            if (jsonObject.has("title"))
                setmTitle(jsonObject.optString("title"));
            if (jsonObject.has("price"))
                setmPrice(jsonObject.optString("price"));
            // getInt throws for a non-numeric value, so a businessType of "abc" ends parsing there
            // and the user key is never read.
            if (jsonObject.has("businessType"))
                setmBusinessType(jsonObject.getInt("businessType"));

            if (jsonObject.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // All six keys are put, but on Android's org.json a null string value removes the key.
            // A null title is therefore left out and decodes back as null.
            jsonObj.put("sendUserId", getmSendUserId());
            jsonObj.put("businessId", getmBusinessId());
            jsonObj.put("imageUrl", getmImageUrl());
            jsonObj.put("title", getmTitle());
            jsonObj.put("price", getmPrice());
            jsonObj.put("businessType", getmBusinessType());

            // The user key is added only when user info exists.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding fails.
        return null;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, three strings, int, then the
     * UserInfo. Changing the order on one side alone mixes up the fields.
     */
    public BusinessMessage(Parcel in) {
        setmSendUserId(in.readInt());
        setmBusinessId(in.readInt());
        setmImageUrl(in.readString());
        setmTitle(in.readString());
        setmPrice(in.readString());
        setmBusinessType(in.readInt());

        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Parcelable needs this CREATOR to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<BusinessMessage> CREATOR = new Parcelable.Creator<BusinessMessage>() {

        @Override
        public BusinessMessage createFromParcel(Parcel source) {
            return new BusinessMessage(source);
        }

        @Override
        public BusinessMessage[] newArray(int size) {
            return new BusinessMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getmSendUserId());
        dest.writeInt(getmBusinessId());
        dest.writeString(getmImageUrl());
        dest.writeString(getmTitle());
        dest.writeString(getmPrice());
        dest.writeInt(getmBusinessType());

        // Paired with ParcelUtils.readFromParcel in the Parcel constructor, so the UserInfo must
        // stay last.
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public int getmBusinessId() {
        return mBusinessId;
    }

    public int getmBusinessType() {
        return mBusinessType;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }


    public String getmPrice() {
        return mPrice;
    }

    public int getmSendUserId() {
        return mSendUserId;
    }

    public void setmBusinessId(int mBusinessId) {
        this.mBusinessId = mBusinessId;
    }

    public void setmBusinessType(int mBusinessType) {
        this.mBusinessType = mBusinessType;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public void setmSendUserId(int mSendUserId) {
        this.mSendUserId = mSendUserId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
