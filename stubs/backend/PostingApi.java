/*
 * Part of the backend stand-in: supply postings (seller business), purchase postings (buyer
 * business), quotes on purchases and collected postings, kept in memory.
 */
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class PostingApi {

    private static final String[] WEIGHT_UNITS = {"公斤", "斤", "吨", "箱", "件"};
    private static final String[] PERIODS = {"", "整月", "上旬", "中旬", "下旬"};
    /** dateRange of the market filter: 全部, 一天内, 三天内, 一周内, 两周内, 一月内. */
    private static final int[] RANGE_DAYS = {0, 1, 3, 7, 14, 30};

    /** What supplies and purchases share; the region is where a supply is, or a purchase's wanted origin. */
    static class Posting {
        int id;
        int userId;
        String titleName = "";
        String classificationCode = "";
        String categoryCode = "";
        String varietiesCode = "";
        String provinceCode = "";
        String cityCode = "";
        String countyCode = "";
        /** Delivery (supply) or collection (purchase) month "yyyy-MM", and its period 1-4. */
        String timeStr = "";
        int timeType;
        int weightType = 1;
        List<String> imageUrl = new ArrayList<>();
        long created;
        long updated;
        boolean deleted;
    }

    static final class Supply extends Posting {
        double unitPrice;
        int unitPriceType = 1;
        double minimumWeight;
        double goodsWeight;
        double boxWeight;
        String description = "";
        /** 1 on sale, 2 off the shelf (out of stock). */
        int monthStatus = 1;
    }

    static final class Purchase extends Posting {
        double expectedWeight;
        int expectedType;
        String otherExplain = "";
        /** 1 open, 2 paused. */
        int businessStatus = 1;
    }

    static final class Offer {
        int id;
        int purchaseId;
        int supplyId;
        int sellerId;
        double price;
        int priceUnit;
        double weight;
        int weightUnit;
        String describe;
        long time;
    }

    static final class Collect {
        int id;
        int userId;
        int postingId;
        long time;
    }

    final Map<Integer, Supply> supplies = new LinkedHashMap<>();
    final Map<Integer, Purchase> purchases = new LinkedHashMap<>();
    final List<Offer> offers = new ArrayList<>();
    final List<Collect> collections = new ArrayList<>();
    /** The user domain (certification marks, follows); set by UserApi.register. */
    UserApi people;
    private final Backend backend;

    private PostingApi(Backend backend) {
        this.backend = backend;
    }

    static PostingApi register(Backend backend) {
        PostingApi api = new PostingApi(backend);
        backend.route("appSellerBusiness/upsertSellerBusiness.shtml", api::upsertSupply);
        backend.route("appSellerBusiness/getSellerBusinessAndUserDescById.shtml", api::supplyDetail);
        backend.route("appSellerBusiness/getSellerBusinessListByCondition.shtml", api::supplyList);
        backend.route("appSellerBusiness/upsertSellerBusinessStatus.shtml", api::supplyStatus);
        backend.route("appSellerBusiness/deleteSellerBusiness.shtml", api::deleteSupply);
        backend.route("appSellerBusiness/getAppOffBusinessListByUserIdAndCategory.shtml", api::suppliesToQuote);
        backend.route("appUser/mySupply.shtml", api::mySupply);
        backend.route("appUser/getSellHistory.shtml", api::sellHistory);
        backend.route("appBuyerBusiness/updateBuyerBusiness.shtml", api::upsertPurchase);
        backend.route("appBuyerBusiness/getBuyerBusinessAndUserDescById.shtml", api::purchaseDetail);
        backend.route("appBuyerBusiness/getBuyerBusinessListByCondition.shtml", api::purchaseList);
        backend.route("appBuyerBusiness/updateBuyerBusinessStatus.shtml", api::purchaseStatus);
        backend.route("appBuyerBusiness/deleteBuyerBusiness.shtml", api::deletePurchase);
        backend.route("appBuyerBusiness/getBuyerBusinessByBuyerbusinessId.shtml",
                call -> api.caigou(api.purchase(call.number("buyerbusinessId")), call.sessionUser()));
        backend.route("appUser/myPurchase.shtml", api::myPurchase);
        backend.route("appUser/getBuyHistory.shtml", api::buyHistory);
        backend.route("appBusinessOffer/updateBusinessOffer.shtml", api::offer);
        backend.route("appUser/myPurchaseoffer.shtml", api::purchaseOffers);
        backend.route("appUser/myOffer.shtml", api::myOffers);
        backend.route("appFollowCollection/updateTwelveMonthFollowCollection.shtml", api::collect);
        backend.route("appFollowCollection/updateCancelFollowCollection.shtml", api::cancelCollection);
        backend.route("appUser/myCollection.shtml", api::myCollection);
        return api;
    }

    // ---- shared helpers ----

    /** Page `offset` (from 1) of `rows` items; rows 0 gives everything. */
    static <T> List<T> page(List<T> all, int rows, int offset) {
        if (rows <= 0) {
            return all;
        }
        int from = (Math.max(offset, 1) - 1) * rows;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** An amount with its unit, e.g. "12.5元/斤"; nothing is written as "0.0", as the app expects. */
    static String amount(double value, String unit) {
        return value == 0 ? "0.0" : BigDecimal.valueOf(value).stripTrailingZeros().toPlainString() + unit;
    }

    static String weightUnit(int type) {
        return WEIGHT_UNITS[type >= 1 && type <= 5 ? type - 1 : 0];
    }

    static String priceUnit(int type) {
        return "元/" + weightUnit(type);
    }

    private static String period(Posting p) {
        String name = p.timeType >= 1 && p.timeType <= 4 ? PERIODS[p.timeType] : "";
        return p.timeStr.isEmpty() ? "" : (p.timeStr + " " + name).trim();
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    String name(String code) {
        return backend.catalog.name(code);
    }

    /** Province, city and county names run together, a city named as its province once. */
    String region(String province, String city, String county) {
        String p = name(province);
        String c = name(city);
        return p + (c.equals(p) ? "" : c) + name(county);
    }

    String region(Backend.User user) {
        return region(user.provinceCode, user.cityCode, user.countyCode);
    }

    private Backend.User owner(Posting p) {
        return backend.users.get(p.userId);
    }

    /** Supplies and purchases that are neither deleted nor paused, newest first. */
    List<Supply> openSupplies() {
        return newest(supplies.values(), s -> !s.deleted && s.monthStatus == 1);
    }

    List<Purchase> openPurchases() {
        return newest(purchases.values(), p -> !p.deleted && p.businessStatus == 1);
    }

    private static <T extends Posting> List<T> newest(Iterable<T> postings, Predicate<T> keep) {
        List<T> list = new ArrayList<>();
        for (T p : postings) {
            if (keep.test(p)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((T p) -> p.updated).thenComparingInt(p -> p.id).reversed());
        return list;
    }

    /** Postings a user has stored and not deleted. */
    int published(int userId) {
        int count = 0;
        for (Posting p : supplies.values()) {
            count += !p.deleted && p.userId == userId ? 1 : 0;
        }
        for (Posting p : purchases.values()) {
            count += !p.deleted && p.userId == userId ? 1 : 0;
        }
        return count;
    }

    private Supply supply(int id) throws Backend.Failure {
        Supply s = supplies.get(id);
        if (s == null || s.deleted) {
            throw new Backend.Failure("该商情不存在或已删除");
        }
        return s;
    }

    private Purchase purchase(int id) throws Backend.Failure {
        Purchase p = purchases.get(id);
        if (p == null || p.deleted) {
            throw new Backend.Failure("该商情不存在或已删除");
        }
        return p;
    }

    private static <T extends Posting> T own(T p, Backend.User user) throws Backend.Failure {
        if (p == null || p.deleted) {
            throw new Backend.Failure("该商情不存在或已删除");
        }
        if (p.userId != user.id) {
            throw new Backend.Failure("不是您发布的商情");
        }
        return p;
    }

    private Collect collection(Backend.User viewer, int postingId) {
        for (Collect c : collections) {
            if (viewer != null && c.userId == viewer.id && c.postingId == postingId) {
                return c;
            }
        }
        return null;
    }

    private int quotes(Purchase p) {
        int count = 0;
        for (Offer o : offers) {
            count += o.purchaseId == p.id ? 1 : 0;
        }
        return count;
    }

    /** The market filters: category and region codes (empty = any) and how recent. */
    private static boolean matches(Posting p, Backend.Call call) {
        int range = call.number("dateRange");
        long days = range > 0 && range < RANGE_DAYS.length ? RANGE_DAYS[range] : 0;
        return same(call, "classificationCode", p.classificationCode) && same(call, "categoryCode", p.categoryCode)
                && same(call, "varietiesCode", p.varietiesCode) && same(call, "provinceCode", p.provinceCode)
                && same(call, "cityCode", p.cityCode) && same(call, "countyCode", p.countyCode)
                && (days == 0 || System.currentTimeMillis() - p.updated <= days * 24 * 3600 * 1000);
    }

    private static boolean same(Backend.Call call, String field, String value) {
        String wanted = call.text(field);
        return wanted.isEmpty() || wanted.equals(value);
    }

    /** The posting fields both forms send; new postings get their id, owner and times. */
    private void fill(Posting p, Backend.Call call, Backend.User user) throws Backend.Failure {
        if (call.text("categoryCode").isEmpty()) {
            throw new Backend.Failure("请选择品类");
        }
        if (p.id == 0) {
            if (!AccountApi.certified(user) && backend.publishedBy(user.id) >= AccountApi.RELEASE_NUMBER) {
                throw new Backend.Failure("发布次数已用完");
            }
            p.userId = user.id;
            p.created = System.currentTimeMillis();
        }
        p.updated = System.currentTimeMillis();
        p.titleName = call.text("titleName");
        p.classificationCode = call.text("classificationCode");
        p.categoryCode = call.text("categoryCode");
        p.varietiesCode = call.text("varietiesCode");
        p.timeType = call.number("dataRange");
        p.weightType = Math.max(1, call.number("weightType"));
        p.imageUrl = new ArrayList<>();
        for (Backend.Upload photo : call.files("file")) {
            p.imageUrl.add(backend.store(photo));
        }
    }

    private static int idOf(Backend.Call call, String field) {
        return call.text(field).matches("\\d+") ? Integer.parseInt(call.text(field)) : 0;
    }

    // ---- JSON shapes ----

    /** HuopinModel. */
    Map<String, Object> huopin(Supply s, Backend.User viewer) {
        Backend.User seller = owner(s);
        Collect collect = collection(viewer, s.id);
        return map("id", s.id, "titleName", s.titleName,
                "minimumWeight", s.minimumWeight, "minimumWeightStr", amount(s.minimumWeight, weightUnit(s.weightType)),
                "unitPrice", s.unitPrice, "unitPriceStr", amount(s.unitPrice, priceUnit(s.unitPriceType)),
                "address", region(s.provinceCode, s.cityCode, s.countyCode), "createTime", time(s.created),
                "description", s.description, "imageUrl", s.imageUrl, "realName", seller.realName,
                "userAuthentication", seller.authenticationStatus, "userAuthenticationImageUrl", people.personalMark(seller),
                "companyAuthentication", seller.companyAuthenticationStatus,
                "companyAuthenticationImageUrl", people.companyMark(seller),
                "authenticationStatusImageUrl", people.marks(seller), "monthStatus", s.monthStatus,
                "collectionId", collect == null ? 0 : collect.id, "dist", "", "updateTimeStr", time(s.updated));
    }

    /** CaigouModel; count is the number of quotes received. */
    Map<String, Object> caigou(Purchase p, Backend.User viewer) {
        Backend.User buyer = owner(p);
        Collect collect = collection(viewer, p.id);
        return map("id", p.id, "titleName", p.titleName,
                "expectedOrigin", region(p.provinceCode, p.cityCode, p.countyCode),
                "expectedWeight", p.expectedWeight, "expectedWeightStr", amount(p.expectedWeight, weightUnit(p.weightType)),
                "createTime", time(p.created), "address", region(buyer), "rode", buyer.address,
                "otherExplain", p.otherExplain, "imageUrl", p.imageUrl, "businessStatus", p.businessStatus,
                "authenticationStatusImageUrl", people.marks(buyer), "collectionId", collect == null ? 0 : collect.id,
                "count", quotes(p));
    }

    /** SellBuzModel. */
    Map<String, Object> sellBuz(Supply s) {
        Backend.User seller = owner(s);
        String address = region(s.provinceCode, s.cityCode, s.countyCode);
        return map("imageUrl", s.imageUrl, "buzId", s.id, "createTime", time(s.created), "title", s.titleName,
                "goodsOrigin", address, "seller", seller.realName,
                "unitPrice", s.unitPrice, "unitPriceStr", amount(s.unitPrice, priceUnit(s.unitPriceType)),
                "minimumWeight", s.minimumWeight, "minimumWeightStr", amount(s.minimumWeight, weightUnit(s.weightType)),
                "authentications", "", "dist", "", "addressDesc", address,
                "authenticationStatusImageUrl", people.marks(seller));
    }

    /** BuyBuzModel. */
    Map<String, Object> buyBuz(Purchase p) {
        Backend.User buyer = owner(p);
        List<String> tags = new ArrayList<>();
        for (String code : new String[]{p.categoryCode, p.varietiesCode}) {
            if (!name(code).isEmpty()) {
                tags.add(name(code));
            }
        }
        return map("imageUrl", p.imageUrl, "buzId", p.id, "createTime", time(p.created), "title", p.titleName,
                "goodsOrigin", region(p.provinceCode, p.cityCode, p.countyCode), "weight", (int) p.expectedWeight,
                "weightStr", amount(p.expectedWeight, weightUnit(p.weightType)), "description", p.otherExplain,
                "addressDesc", region(buyer), "tag", tags, "dist", "",
                "addressProvince", name(buyer.provinceCode), "addressCity", name(buyer.cityCode),
                "addressCounty", name(buyer.countyCode), "authenticationStatusImageUrl", people.marks(buyer));
    }

    /** UserBusinessData, the postings on a user's profile. */
    Map<String, Object> business(Posting p) {
        Backend.User user = owner(p);
        boolean sell = p instanceof Supply;
        double weight = sell ? ((Supply) p).minimumWeight : ((Purchase) p).expectedWeight;
        double price = sell ? ((Supply) p).unitPrice : 0;
        return map("businessId", p.id, "businessTitleName", p.titleName,
                "businessDetailedAddress", sell ? region(p.provinceCode, p.cityCode, p.countyCode) : region(user),
                "businessImageUrl", p.imageUrl.isEmpty() ? "" : p.imageUrl.get(0), "businessRecommendTime", time(p.updated),
                "businessUnitPrice", price, "businessUnitPriceStr", sell ? amount(price, priceUnit(((Supply) p).unitPriceType)) : "0.0",
                "expectedTypeUrl", "", "expectedWeightStr", sell ? "0.0" : amount(weight, weightUnit(p.weightType)),
                "isFollow", 0, "minimumWeight", weight, "minimumWeightStr", amount(weight, weightUnit(p.weightType)),
                "authenticationStatusImageUrl", people.marks(user));
    }

    /** A user's open postings of the kind they publish, newest first. */
    List<Posting> postingsOf(Backend.User user) {
        List<Posting> list = new ArrayList<>();
        for (Posting p : user.userType() == 2 ? openSupplies() : openPurchases()) {
            if (p.userId == user.id) {
                list.add(p);
            }
        }
        return list;
    }

    // ---- supplies ----

    /** Creates a supply, or updates the caller's own one when sellerBusinessId is sent. */
    private Object upsertSupply(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        int id = idOf(call, "sellerBusinessId");
        Supply s = id == 0 ? new Supply() : own(supplies.get(id), user);
        if (call.files("file").isEmpty()) {
            throw new Backend.Failure("请上传至少1张图片");
        }
        fill(s, call, user);
        s.unitPrice = call.decimal("unitPrice");
        s.unitPriceType = Math.max(1, call.number("unitPriceType"));
        s.minimumWeight = call.decimal("minimumWeight");
        s.goodsWeight = call.decimal("goodsWeight");
        s.boxWeight = call.decimal("boxWeight");
        s.timeStr = call.text("deliveryTimeStr");
        s.description = call.text("description");
        boolean located = !call.text("provinceCode").isEmpty();
        s.provinceCode = located ? call.text("provinceCode") : user.provinceCode;
        s.cityCode = located ? call.text("cityCode") : user.cityCode;
        s.countyCode = located ? call.text("countyCode") : user.countyCode;
        if (s.id == 0) {
            s.id = backend.nextId();
            supplies.put(s.id, s);
        }
        return null;
    }

    private Object supplyDetail(Backend.Call call) throws Backend.Failure {
        Supply s = supply(call.number("sellerBusinessId"));
        Backend.User viewer = call.sessionUser();
        Backend.User seller = owner(s);
        Map<String, Object> business = map("idCollection", collection(viewer, s.id) == null ? 2 : 1,
                "provinceCode", s.provinceCode, "provinceName", name(s.provinceCode),
                "cityCode", s.cityCode, "cityName", name(s.cityCode), "countyCode", s.countyCode, "countyName", name(s.countyCode),
                "address", region(s.provinceCode, s.cityCode, s.countyCode), "dist", "", "monthUserId", s.userId,
                "titleName", s.titleName, "videoUrl", "",
                "unitPrice", s.unitPrice, "unitPriceType", s.unitPriceType, "unitPriceStr", amount(s.unitPrice, priceUnit(s.unitPriceType)),
                "weightType", s.weightType, "minimumWeight", s.minimumWeight,
                "minimumWeightStr", amount(s.minimumWeight, weightUnit(s.weightType)), "boxWeight", s.boxWeight,
                "otherExplain", s.description, "timeType", s.timeType,
                "goodsWeight", s.goodsWeight, "goodsWeightStr", amount(s.goodsWeight, weightUnit(s.weightType)),
                "imageUrl", s.imageUrl, "createTime", time(s.created), "deliveryTime", period(s), "deliveryTimeStr", s.timeStr,
                "varietiesCode", s.varietiesCode, "varietiesName", name(s.varietiesCode),
                "categoryCode", s.categoryCode, "categoryName", name(s.categoryCode),
                "classificationCode", s.classificationCode, "classificationName", name(s.classificationCode));
        Map<String, Object> user = map("userId", seller.id, "realName", seller.realName, "profilePhotoUrl", seller.imageUrl,
                "userAuthenticationImageUrl", people.personalMark(seller), "companyAuthenticationImageUrl", people.companyMark(seller),
                "company", seller.companyName, "buz", UserApi.roleName(seller.roleType),
                "authenticationStatusImageUrl", people.marks(seller), "isFollowUser", people.follows(viewer, seller.id) ? 1 : 0,
                "userAuthentication", seller.authenticationStatus, "companyAuthentication", seller.companyAuthenticationStatus,
                "categoryListNames", String.join(",", people.categoryNames(seller)));
        List<Object> others = new ArrayList<>();
        List<Object> recommended = new ArrayList<>();
        for (Supply other : openSupplies()) {
            if (other.id != s.id && other.userId == s.userId && others.size() < 4) {
                others.add(map("id", other.id, "titleName", other.titleName,
                        "businessImage", other.imageUrl.isEmpty() ? "" : other.imageUrl.get(0),
                        "unitPrice", other.unitPrice, "unitPriceStr", amount(other.unitPrice, priceUnit(other.unitPriceType)),
                        "minimumWeight", other.minimumWeight,
                        "minimumWeightStr", amount(other.minimumWeight, weightUnit(other.weightType))));
            } else if (other.userId != s.userId && other.classificationCode.equals(s.classificationCode) && recommended.size() < 5) {
                recommended.add(sellBuz(other));
            }
        }
        return map("otherBusiness", others, "listRecommendSellBuz", recommended, "sellerBusiness", business, "user", user);
    }

    /** The market's supply list; recommendations only when nothing matches. */
    private Object supplyList(Backend.Call call) {
        Backend.User viewer = call.sessionUser();
        List<Object> data = new ArrayList<>();
        List<Object> recommended = new ArrayList<>();
        List<Supply> matching = newest(openSupplies(), s -> matches(s, call));
        for (Supply s : page(matching, call.number("rows"), call.number("offset"))) {
            data.add(huopin(s, viewer));
        }
        for (Supply s : matching.isEmpty() ? page(openSupplies(), 5, 1) : new ArrayList<Supply>()) {
            recommended.add(huopin(s, viewer));
        }
        return map("dataList", data, "recommendList", recommended);
    }

    /** monthStatus 1 puts the caller's supply back on sale, 2 marks it out of stock. */
    private Object supplyStatus(Backend.Call call) throws Backend.Failure {
        Supply s = own(supplies.get(call.number("sellerBusinessId")), call.user());
        int status = call.number("monthStatus");
        if (status != 1 && status != 2) {
            throw new Backend.Failure("状态错误");
        }
        s.monthStatus = status;
        s.updated = System.currentTimeMillis();
        return null;
    }

    private Object deleteSupply(Backend.Call call) throws Backend.Failure {
        own(supplies.get(call.number("sellerBusinessId")), call.user()).deleted = true;
        return null;
    }

    /** The caller's supplies on sale in the given category, to attach to a quote. */
    private Object suppliesToQuote(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        List<Object> list = new ArrayList<>();
        List<Supply> mine = newest(openSupplies(), s -> s.userId == user.id && same(call, "classificationCode", s.classificationCode)
                && same(call, "categoryCode", s.categoryCode) && same(call, "varietiesCode", s.varietiesCode));
        for (Supply s : page(mine, call.number("rows"), call.number("offset"))) {
            list.add(huopin(s, user));
        }
        return list;
    }

    private Object mySupply(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        List<Supply> mine = newest(supplies.values(), s -> !s.deleted && s.userId == user.id);
        List<Object> list = new ArrayList<>();
        for (Supply s : page(mine, call.number("rows"), call.number("offset"))) {
            list.add(huopin(s, user));
        }
        return map("count", mine.size(), "mySupplyList", list);
    }

    /**
     * ids arrive as one field per id, joined here as e.g. "3,5,3", in the order the postings were opened; the
     * history shows the last opened first, each posting once.
     */
    private static List<Integer> ids(Backend.Call call) {
        List<Integer> ids = new ArrayList<>();
        for (String part : call.text("ids").replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (part.matches("\\d+")) {
                ids.remove(Integer.valueOf(part));
                ids.add(0, Integer.parseInt(part));
            }
        }
        return ids;
    }

    private Object sellHistory(Backend.Call call) {
        List<Object> list = new ArrayList<>();
        for (int id : ids(call)) {
            Supply s = supplies.get(id);
            if (s != null && !s.deleted) {
                list.add(sellBuz(s));
            }
        }
        return list;
    }

    // ---- purchases ----

    /** Creates a purchase, or updates the caller's own one when buzid is sent. */
    private Object upsertPurchase(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        int id = idOf(call, "buzid");
        Purchase p = id == 0 ? new Purchase() : own(purchases.get(id), user);
        fill(p, call, user);
        p.expectedWeight = call.decimal("expectedWeight");
        p.provinceCode = call.text("provinceCode");
        p.cityCode = call.text("cityCode");
        p.countyCode = call.text("countyCode");
        p.expectedType = call.number("expectedType");
        p.timeStr = call.text("collectGoodsTimeStr");
        p.otherExplain = call.text("otherExplain");
        if (p.id == 0) {
            p.id = backend.nextId();
            purchases.put(p.id, p);
        }
        return null;
    }

    private Object purchaseDetail(Backend.Call call) throws Backend.Failure {
        Purchase p = purchase(call.number("buyerbusinessId"));
        Backend.User viewer = call.sessionUser();
        Backend.User buyer = owner(p);
        List<String> marks = people.marks(buyer);
        Map<String, Object> business = map("id", p.id, "titleName", p.titleName,
                "classificationCode", p.classificationCode, "classificationName", name(p.classificationCode),
                "categoryCode", p.categoryCode, "categoryName", name(p.categoryCode),
                "varietiesCode", p.varietiesCode, "varietiesName", name(p.varietiesCode),
                "productIntroduction", p.otherExplain, "expectedOrigin", region(p.provinceCode, p.cityCode, p.countyCode),
                "provinceCode", p.provinceCode, "provinceName", name(p.provinceCode),
                "cityCode", p.cityCode, "cityName", name(p.cityCode), "countyCode", p.countyCode, "countyName", name(p.countyCode),
                "rode", marks.isEmpty() ? "" : marks.get(0), "createTime", time(p.created), "updateTime", time(p.updated),
                "unitPrice", 0.0, "unitPriceStr", "0.0",
                "expectedWeight", p.expectedWeight, "expectedWeightStr", amount(p.expectedWeight, weightUnit(p.weightType)),
                "actualWeight", 0.0, "otherExplain", p.otherExplain,
                "collectGoodsTime", period(p), "collectGoodsTimeStrYd", p.timeStr, "imageUrl", p.imageUrl,
                "monthUserId", p.userId, "expectedType", p.expectedType, "businessStatus", p.businessStatus,
                "weightType", p.weightType, "timeType", p.timeType,
                "idCollection", collection(viewer, p.id) == null ? 2 : 1);
        Map<String, Object> user = map("realName", buyer.realName, "company", buyer.companyName,
                "address", region(buyer) + buyer.address, "rode", buyer.address, "profilePhotoUrl", buyer.imageUrl,
                "province", name(buyer.provinceCode), "city", name(buyer.cityCode), "county", name(buyer.countyCode),
                "userAuthentication", buyer.authenticationStatus, "roleType", buyer.roleType,
                "roleName", UserApi.roleName(buyer.roleType), "isFollowUser", people.follows(viewer, buyer.id) ? 1 : 0);
        return map("buyerBusiness", business, "user", user);
    }

    private Object purchaseList(Backend.Call call) {
        Backend.User viewer = call.sessionUser();
        List<Object> data = new ArrayList<>();
        List<Object> recommended = new ArrayList<>();
        List<Purchase> matching = newest(openPurchases(), p -> matches(p, call));
        for (Purchase p : page(matching, call.number("rows"), call.number("offset"))) {
            data.add(caigou(p, viewer));
        }
        for (Purchase p : matching.isEmpty() ? page(openPurchases(), 5, 1) : new ArrayList<Purchase>()) {
            recommended.add(caigou(p, viewer));
        }
        return map("dataList", data, "recommendList", recommended);
    }

    /** businessStatus 1 resumes the caller's purchase, 2 pauses it. */
    private Object purchaseStatus(Backend.Call call) throws Backend.Failure {
        Purchase p = own(purchases.get(call.number("buzid")), call.user());
        int status = call.number("businessStatus");
        if (status != 1 && status != 2) {
            throw new Backend.Failure("状态错误");
        }
        p.businessStatus = status;
        p.updated = System.currentTimeMillis();
        return null;
    }

    private Object deletePurchase(Backend.Call call) throws Backend.Failure {
        own(purchases.get(call.number("buyerbusinessId")), call.user()).deleted = true;
        return null;
    }

    private Object myPurchase(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        List<Purchase> mine = newest(purchases.values(), p -> !p.deleted && p.userId == user.id);
        List<Object> list = new ArrayList<>();
        for (Purchase p : page(mine, call.number("rows"), call.number("offset"))) {
            list.add(caigou(p, user));
        }
        return map("count", mine.size(), "myPurchaseList", list);
    }

    private Object buyHistory(Backend.Call call) {
        List<Object> list = new ArrayList<>();
        for (int id : ids(call)) {
            Purchase p = purchases.get(id);
            if (p != null && !p.deleted) {
                list.add(buyBuz(p));
            }
        }
        return list;
    }

    // ---- quotes ----

    /** A seller quotes on an open purchase, optionally with one of their supplies on sale. */
    private Object offer(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        Purchase p = purchase(call.number("buyerBusinessId"));
        if (p.businessStatus != 1) {
            throw new Backend.Failure("该采购已暂停");
        }
        if (p.userId == user.id) {
            throw new Backend.Failure("不能给自己的采购报价");
        }
        if (call.decimal("offerPrice") <= 0) {
            throw new Backend.Failure("请输入实际报价");
        }
        Offer o = new Offer();
        int supplyId = call.number("sellerBusinessId");
        if (supplyId > 0) {
            Supply s = own(supplies.get(supplyId), user);
            if (s.monthStatus != 1) {
                throw new Backend.Failure("该商品已下架");
            }
            o.supplyId = s.id;
            o.priceUnit = s.unitPriceType;
            o.weightUnit = s.weightType;
        } else {
            o.priceUnit = user.unitPriceUnit;
            o.weightUnit = user.weightUnit;
        }
        o.id = backend.nextId();
        o.purchaseId = p.id;
        o.sellerId = user.id;
        o.price = call.decimal("offerPrice");
        o.weight = call.decimal("realWeight");
        o.describe = call.text("offerDescribe");
        o.time = System.currentTimeMillis();
        offers.add(o);
        return null;
    }

    private List<Offer> offers(Predicate<Offer> keep) {
        List<Offer> list = new ArrayList<>();
        for (Offer o : offers) {
            if (keep.test(o)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((Offer o) -> o.time).thenComparingInt(o -> o.id).reversed());
        return list;
    }

    /** The quotes on one of the caller's purchases (BuyOfferListItemModel), newest first. */
    private Object purchaseOffers(Backend.Call call) throws Backend.Failure {
        Purchase p = own(purchases.get(call.number("buyerbusinessId")), call.user());
        List<Object> list = new ArrayList<>();
        for (Offer o : page(offers(x -> x.purchaseId == p.id), call.number("rows"), call.number("offset"))) {
            Backend.User seller = backend.users.get(o.sellerId);
            Supply s = supplies.get(o.supplyId);
            list.add(map("id", o.id, "buyerBusinessId", o.purchaseId, "sellerBusinessId", o.supplyId, "monthUserId", seller.id,
                    "realName", seller.realName, "authenticationStatus", people.personalMark(seller),
                    "companyAuthenticationStatus", people.companyMark(seller),
                    "imageUrl", s == null || s.imageUrl.isEmpty() ? "" : s.imageUrl.get(0), "createTime", time(o.time),
                    "offerPrice", o.price, "offerPriceStr", amount(o.price, priceUnit(o.priceUnit)),
                    "realWeight", o.weight, "realWeightStr", amount(o.weight, weightUnit(o.weightUnit)),
                    "offerDescribe", o.describe));
        }
        return list;
    }

    /**
     * The caller's quotes (BaojiaModel), those on one purchase next to each other. A deleted
     * purchase has businessStatus -1; offerStatus is -1 or 2 when the quoted supply was deleted
     * or taken off the shelf, else 0.
     */
    private Object myOffers(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        Map<Integer, List<Offer>> grouped = new LinkedHashMap<>();
        for (Offer o : offers(x -> x.sellerId == user.id)) {
            grouped.computeIfAbsent(o.purchaseId, k -> new ArrayList<>()).add(o);
        }
        List<Offer> mine = new ArrayList<>();
        grouped.values().forEach(mine::addAll);
        List<Object> list = new ArrayList<>();
        for (Offer o : page(mine, call.number("rows"), call.number("offset"))) {
            Purchase p = purchases.get(o.purchaseId);
            Supply s = supplies.get(o.supplyId);
            Map<String, Object> item = caigou(p, user);
            item.put("businessStatus", p.deleted ? -1 : p.businessStatus);
            item.put("offerId", o.id);
            item.put("buyerBusinessId", p.id);
            item.put("sellerBusinessId", o.supplyId);
            item.put("offerUnitPrice", o.price);
            item.put("offerUnitPriceStr", amount(o.price, priceUnit(o.priceUnit)));
            item.put("offerRealWeight", o.weight);
            item.put("offerRealWeightStr", amount(o.weight, weightUnit(o.weightUnit)));
            item.put("offerTime", time(o.time));
            item.put("unitPriceStr", "0.0");
            item.put("content", o.describe);
            item.put("offerStatus", s == null ? 0 : s.deleted ? -1 : s.monthStatus == 2 ? 2 : 0);
            list.add(item);
        }
        return map("count", mine.size(), "offerList", list);
    }

    // ---- collections ----

    /** followStatus 1 collects a supply or purchase, 2 drops it from the collection. */
    private Object collect(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        int id = call.number("coverConcernBusinessId");
        Posting p = supplies.containsKey(id) ? supplies.get(id) : purchases.get(id);
        if (p == null || p.deleted) {
            throw new Backend.Failure("该商情不存在或已删除");
        }
        Collect existing = collection(user, id);
        int status = call.number("followStatus");
        if (status == 1) {
            if (p.userId == user.id) {
                throw new Backend.Failure("不能收藏自己发布的商情");
            }
            if (existing == null) {
                Collect c = new Collect();
                c.id = backend.nextId();
                c.userId = user.id;
                c.postingId = id;
                c.time = System.currentTimeMillis();
                collections.add(c);
            }
        } else if (status == 2) {
            collections.remove(existing);
        } else {
            throw new Backend.Failure("收藏状态错误");
        }
        return null;
    }

    private Object cancelCollection(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        int id = call.number("followCollectionId");
        if (!collections.removeIf(c -> c.id == id && c.userId == user.id)) {
            throw new Backend.Failure("该收藏不存在");
        }
        return null;
    }

    /**
     * Both collection screens post here alike: collected supplies go in myCollectionList (a
     * buyer's screen), collected purchases in myCollection (a seller's); count is the caller's kind.
     */
    private Object myCollection(Backend.Call call) throws Backend.Failure {
        Backend.User user = call.user();
        List<Supply> sells = new ArrayList<>();
        List<Purchase> buys = new ArrayList<>();
        for (int i = collections.size() - 1; i >= 0; i--) {
            Collect c = collections.get(i);
            Supply s = supplies.get(c.postingId);
            Purchase p = purchases.get(c.postingId);
            if (c.userId == user.id && s != null && !s.deleted) {
                sells.add(s);
            } else if (c.userId == user.id && p != null && !p.deleted) {
                buys.add(p);
            }
        }
        List<Object> sellList = new ArrayList<>();
        for (Supply s : page(sells, call.number("rows"), call.number("offset"))) {
            sellList.add(huopin(s, user));
        }
        List<Object> buyList = new ArrayList<>();
        for (Purchase p : page(buys, call.number("rows"), call.number("offset"))) {
            buyList.add(caigou(p, user));
        }
        return map("count", user.userType() == 1 ? sells.size() : buys.size(),
                "myCollectionList", sellList, "myCollection", buyList);
    }
}
