/*
 * Carries one sell listing's images, id, title, origin, seller, price, minimum quantity, distance
 * and address, and moves it between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. That sequence differs from the field declaration order, so an added or
 * reordered field must be changed in both methods at the same position.
 */
package com.x.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *  所有的卖货页面的model
 */

public class SellBuzModel implements Parcelable {
    public List<String> imageUrl;		//图片
    public int buzId;                 //商品id
    public String createTime;         //商品创建时间
    public String title;              //商品标题
    public String goodsOrigin;		   //商品原产地
    public String seller;              //商品联系人
    public double unitPrice;        //商品单价
    public String unitPriceStr;  //商品单价和单位
    public double minimumWeight;    //商品最小购买数量
    public String minimumWeightStr;  //商品最小购买数量
    public String authentications;		  //个人表示
    public String dist;				//商品距离
    public String addressDesc;         //商品地址
    public List<String> authenticationStatusImageUrl;		//企业Logo

    /**
     * Reads values strictly in the writeToParcel order, because a read of the wrong type or at the
     * wrong position shifts every later value. A list written as null comes back as null, not
     * empty.
     */
    public SellBuzModel(Parcel in) {
        this.imageUrl = in.createStringArrayList();
        this.buzId = in.readInt();
        this.createTime = in.readString();
        this.title = in.readString();
        this.goodsOrigin = in.readString();
        this.seller = in.readString();
        this.unitPrice = in.readDouble();
        this.minimumWeight = in.readDouble();
        this.authentications = in.readString();
        this.dist = in.readString();
        this.authenticationStatusImageUrl = in.createStringArrayList();
        this.addressDesc = in.readString();
        this.unitPriceStr = in.readString();
        this.minimumWeightStr = in.readString();
    }

    /**
     * Parcel and Intent extras use this to rebuild instances, and newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<SellBuzModel> CREATOR = new Creator<SellBuzModel>() {
        @Override
        public SellBuzModel createFromParcel(Parcel in) {
            return new SellBuzModel(in);
        }

        @Override
        public SellBuzModel[] newArray(int size) {
            return new SellBuzModel[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.imageUrl);
        dest.writeInt(this.buzId);
        dest.writeString(this.createTime);
        dest.writeString(this.title);
        dest.writeString(this.goodsOrigin);
        dest.writeString(this.seller);
        dest.writeDouble(this.unitPrice);
        dest.writeDouble(this.minimumWeight);
        dest.writeString(this.authentications);
        dest.writeString(this.dist);
        dest.writeStringList(this.authenticationStatusImageUrl);
        dest.writeString(this.addressDesc);
        dest.writeString(this.unitPriceStr);
        dest.writeString(this.minimumWeightStr);
    }
}
