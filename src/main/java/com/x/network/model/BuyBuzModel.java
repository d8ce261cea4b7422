/*
 * Represents a purchase listing used in recommendation lists and makes it Parcelable so it can be
 * passed between Android components. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, because a Parcel is read back by position; CREATOR is the hook Android
 * uses to rebuild instances.
 */
package com.x.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BuyBuzModel implements Parcelable{

    public List<String> imageUrl;
    public int buzId;
    public String createTime;
    public String title;//苹果
    public String goodsOrigin;//货源地
    public int weight;
    public String weightStr;
    public String description;//货品描述
    public String addressDesc;
    public List<String> tag;//货品标签
    public String dist;//距离

    public String addressProvince;
    public String addressCity;
    public String addressCounty;
    public List<String> authenticationStatusImageUrl;//认证图标


    /**
     * Lets code build an instance and fill the public fields directly; all lists and strings start
     * null and the ints start at 0.
     */
    public BuyBuzModel() {

    }


    /**
     * Reads fields in the exact order writeToParcel wrote them; inserting, removing or reordering
     * a line here without the same change there shifts every later read. A list written as null
     * comes back as null.
     */
    public BuyBuzModel(Parcel in) {
        imageUrl = in.createStringArrayList();
        buzId = in.readInt();
        createTime = in.readString();
        title = in.readString();
        goodsOrigin = in.readString();
        weight = in.readInt();
        weightStr = in.readString();
        description = in.readString();
        addressDesc = in.readString();
        tag = in.createStringArrayList();
        dist = in.readString();
        addressProvince = in.readString();
        addressCity = in.readString();
        addressCounty = in.readString();
        authenticationStatusImageUrl = in.createStringArrayList();
    }

    public static final Creator<BuyBuzModel> CREATOR = new Creator<BuyBuzModel>() {
        @Override
        public BuyBuzModel createFromParcel(Parcel in) {
            return new BuyBuzModel(in);
        }

        @Override
        public BuyBuzModel[] newArray(int size) {
            return new BuyBuzModel[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the string lists with writeStringList and the scalars in declaration order; weight
     * and weightStr are written independently, so nothing ties their values together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(imageUrl);
        dest.writeInt(buzId);
        dest.writeString(createTime);
        dest.writeString(title);
        dest.writeString(goodsOrigin);
        dest.writeInt(weight);
        dest.writeString(weightStr);
        dest.writeString(description);
        dest.writeString(addressDesc);
        dest.writeStringList(tag);
        dest.writeString(dist);
        dest.writeString(addressProvince);
        dest.writeString(addressCity);
        dest.writeString(addressCounty);
        dest.writeStringList(authenticationStatusImageUrl);
    }
}
