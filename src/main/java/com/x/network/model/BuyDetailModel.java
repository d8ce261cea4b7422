/*
 * Groups a purchase-request detail into two parts: the request itself and the user who posted it.
 * Both are non-static inner classes, so every BuyerBusiness or User instance carries a hidden
 * reference to an enclosing BuyDetailModel and, outside that class, can only be created as
 * outerInstance.new BuyerBusiness().
 */
package com.x.network.model;

import java.util.List;

/**
 * 求购详情类
 */
public class BuyDetailModel {

    public BuyerBusiness buyerBusiness;
    public User user;

    /**
     * Quantities appear twice, as a double and as a matching string such as unitPrice and
     * unitPriceStr; nothing here keeps each pair consistent. Location and category come as code
     * and name pairs.
     */
    public class BuyerBusiness {

        public String titleName;
        public String classificationCode;
        public String classificationName;
        public String varietiesCode;
        public String varietiesName;
        public String categoryCode;
        public String categoryName;
        public String productIntroduction;
        public String expectedOrigin;
        public String provinceCode;
        public String provinceName;
        public String cityCode;
        public String cityName;
        public String countyCode;
        public String countyName;
        public String rode;
        public String createTime;
        public double unitPrice;
        public String unitPriceStr;
        public double expectedWeight;
        public String expectedWeightStr;
        public double actualWeight;//实际货物重量/公斤
        public String otherExplain;
        public String collectGoodsTime;
        public String collectGoodsTimeStrYd;
        public int id;
        public List<String> imageUrl;
        public int monthUserId;
        public int expectedType;
        public String updateTime;
        public int businessStatus;
        public int weightType;
        public int timeType;
        public int idCollection;//我的收藏 id
    }

    /**
     * A different class from MainPageModel.User despite the shared simple name; the two have
     * different fields.
     */
    public class User {

        public String realName;
        public String company;
        public String address;
        public String rode;
        public String profilePhotoUrl;
        public String province;
        public String city;
        public String county;
        public int userAuthentication;
        public int roleType;
        public String roleName;
        public int isFollowUser;//是否关注用户
    }
}
