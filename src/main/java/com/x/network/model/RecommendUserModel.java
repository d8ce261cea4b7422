/*
 * Describes a recommended user: avatar, split address, published items, authentication states and
 * icons, distance, name, company and numeric ids. It implements Parcelable so users can be passed
 * between Android components. The Parcel constructor is its only declared constructor, so
 * instances are built from a Parcel, through CREATOR or directly.
 */
package com.x.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 推荐用户模型
 */
public class RecommendUserModel implements Parcelable {

    //用户的头像
    public String imageUrl;
    //省，如河北省
    public String addressProvince;
    //市，如石家庄市
    public String addressCity;
    //县市区,如正定县
    public String addressCounty;
    //详细地址
    public String addressDesc;
    //用户发布的采购和报价
    public List<String> buz;
    //用户的认证信息
    public String userAuthentication;
    //用户距离
    public String dist;
    //公司认证信息
    public String companyAuthentication;
    public String idNumber;
    //用户的真实姓名
    public String realName;
    /**
     * identityType, id and userType are the only int fields and go through readInt and writeInt;
     * every other scalar, infoCount included, is a String.
     */
    public int identityType;
    public String company;
    public int id;
    public int userType;
    public String infoCount;
    public String userAuthenticationStr;
    public String companyAuthenticationStr;

    public List<String> authenticationStatusImageUrl;

    /**
     * Reads in the same order writeToParcel writes; a mismatch hands later fields the wrong data,
     * for example swapping the readString calls for dist and companyAuthentication would put each
     * value into the other field.
     */
    public RecommendUserModel(Parcel in) {
        imageUrl = in.readString();
        addressProvince = in.readString();
        addressCity = in.readString();
        addressCounty = in.readString();
        addressDesc = in.readString();
        buz = in.createStringArrayList();
        userAuthentication = in.readString();
        dist = in.readString();
        companyAuthentication = in.readString();
        idNumber = in.readString();
        realName = in.readString();
        identityType = in.readInt();
        company = in.readString();
        id = in.readInt();
        userType = in.readInt();
        infoCount = in.readString();
        userAuthenticationStr = in.readString();
        companyAuthenticationStr = in.readString();
        authenticationStatusImageUrl = in.createStringArrayList();
    }


    /**
     * Android calls createFromParcel to rebuild one user and newArray to size arrays of them when
     * unparceling.
     */
    public static final Creator<RecommendUserModel> CREATOR = new Creator<RecommendUserModel>() {
        @Override
        public RecommendUserModel createFromParcel(Parcel in) {
            return new RecommendUserModel(in);
        }

        @Override
        public RecommendUserModel[] newArray(int size) {
            return new RecommendUserModel[size];
        }
    };

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay field-for-field in step with the Parcel constructor; a new field has to be added
     * to both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(addressProvince);
        dest.writeString(addressCity);
        dest.writeString(addressCounty);
        dest.writeString(addressDesc);
        dest.writeStringList(buz);
        dest.writeString(userAuthentication);
        dest.writeString(dist);
        dest.writeString(companyAuthentication);
        dest.writeString(idNumber);
        dest.writeString(realName);
        dest.writeInt(identityType);
        dest.writeString(company);
        dest.writeInt(id);
        dest.writeInt(userType);
        dest.writeString(infoCount);
        dest.writeString(userAuthenticationStr);
        dest.writeString(companyAuthenticationStr);
        dest.writeStringList(authenticationStatusImageUrl);
    }
}
