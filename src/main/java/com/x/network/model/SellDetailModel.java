/*
 * Groups the data for one listing's detail view: the listing, its seller's profile, other sellers'
 * items and recommended listings. It has no behavior, and every field is public and null until
 * assigned. Recommendations reuse the Parcelable SellBuzModel, while the three nested types do not
 * implement Parcelable.
 */
package com.x.network.model;

import java.util.List;

/**
 *  大厅商品详细布局
 */

public class SellDetailModel {
    public List<OtherBusiness> otherBusiness;		//其他商家商品
    public List<SellBuzModel> listRecommendSellBuz;		//推荐商品
    /**
     * SellerBusiness, User and OtherBusiness are non-static inner classes. Each instance therefore
     * holds a reference to an enclosing SellDetailModel, and code outside this class can only
     * construct one through an existing outer instance.
     */
    public SellerBusiness sellerBusiness;
    public User user;

    /**
     *  用户信息
     */
    public class User{
        public int userId;           //用户id
        public String realName;             //用户真实姓名
        public String profilePhotoUrl;              //用户头像
        public String userAuthenticationImageUrl;          //大V logo
        public String companyAuthenticationImageUrl;        //大V logo
        public String company;      //用户大V(认证企业名)
        public String buz;          //用户行业
        public List<String> authenticationStatusImageUrl;		//企业Logo
        public int isFollowUser;        //是否已经关注
        public int userAuthentication;      //个人认证
        public int companyAuthentication;      //企业认证
        public String categoryListNames;        //关注品类
    }

    /**
     *  商品信息
     */
    public class SellerBusiness{
        public int idCollection;        //是否已经收藏
        /**
         * Location is kept as code and name pairs for city, county and province, plus a free-text
         * address, and nothing here keeps a code and its name consistent.
         */
        public String cityCode;
        public String cityName;
        public String countyCode;
        public String countyName;
        public String provinceCode;
        public String provinceName;
        public String address;
        public String dist;
        public int monthUserId;
        public String titleName;
        public String videoUrl;     //商品视频
        /**
         * Price, minimum quantity and goods weight each come as a number plus a separate display
         * string. The string is not computed from the number, so both must be set.
         */
        public double unitPrice;        //商品单价
        public int unitPriceType;        //商品单价单位
        public String unitPriceStr;        //商品单价
        public int weightType;        //商品单位
        public double minimumWeight;        //商品最小购买数量
        public String minimumWeightStr;        //商品最小购买数量
        public double boxWeight;     //商品每箱重量
        public String otherExplain;         //其他说明
        public int timeType;           //交货时间
        public double goodsWeight;  //商品重量
        public String goodsWeightStr;  //商品重量
        public List<String> imageUrl;
        public String createTime;
        public String deliveryTime;
        public String deliveryTimeStr;
        public String varietiesCode;
        public String varietiesName;
        public String categoryCode;
        public String categoryName;
        public String classificationCode;
        public String classificationName;
    }

    /**
     *  其他商家信息
     */
    public class OtherBusiness{
        public int id;                  //商品id
        public String minimumWeightStr;  //其他商品最小购买数量
        public String businessImage;    //品类logo
        public String titleName;
        public double unitPrice;
        public String unitPriceStr;
        public double minimumWeight;
    }
}
