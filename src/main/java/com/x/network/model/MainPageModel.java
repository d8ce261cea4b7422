/*
 * Bundles what the home screen shows: the current user, a two-level category menu, recommended
 * purchase and supply listings, recommended users, reference items and banner entries. The menu
 * nests as menulistAll entries, each wrapping one BigPinleiData whose childrenList holds
 * MiddlePinleiData leaves. All nested classes are non-static inner classes tied to an enclosing
 * MainPageModel.
 */
package com.x.network.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面首页的模型
 * 包含了首页需要的各种展示类
 *
 */


public class MainPageModel {

    public User user;
    public List<ParentPinleiData> menulistAll;
    /**
     * These three lists are declared as ArrayList, the type Bundle.putParcelableArrayList accepts;
     * BuyBuzModel and RecommendUserModel implement Parcelable.
     */
    public ArrayList<BuyBuzModel> listRecommendBuyBuz;
    public ArrayList<SellBuzModel> listRecommendSellBuz;
    public ArrayList<RecommendUserModel> listRecommendUser;
    public List<ReferenceData> listReferenceResources;
    public List<ImageBannerData> broadcastList;

    public class User {
        public int authenticationStatus;
        public int companyAuthenticationStatus;
        public int platformAuthenticationStatus;
        public int roleType;
        public String gender;
        public String realName;
        public String phoneNum;
        public int companyId;
    }

    public class ParentPinleiData {
        public BigPinleiData parent;

    }

    public class BigPinleiData {
        public String categoryCode;
        public String categoryName;
        public int categoryType;
        public String imageUrl;
        public List<MiddlePinleiData> childrenList;
    }

    public class MiddlePinleiData {
        public String categoryCode;
        public String categoryName;
        public int categoryType;
        public String imageUrl;

    }
    public class ImageBannerData {
        public int contentType;
        public int contentId;
        public String title;
        public String imageUrl;

    }
}
