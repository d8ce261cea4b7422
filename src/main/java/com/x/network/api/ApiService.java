package com.x.network.api;

import b.c.c_2;
import b.c.e;
import b.c.l;
import b.c.o;
import b.c.q;

import com.x.network.model.ApkUrlModel;
import com.x.network.model.ApkVersionModel;
import com.x.network.model.BaseBean;
import com.x.network.model.BuyBuzModel;
import com.x.network.model.BuyDetailModel;
import com.x.network.model.BuyOfferListItemModel;
import com.x.network.model.CaigouForBusinessListModel;
import com.x.network.model.CaigouModel;
import com.x.network.model.CalllistModel;
import com.x.network.model.CategoryModel;
import com.x.network.model.CertificateOneDayFrequencyModel;
import com.x.network.model.CertificateStatusModel;
import com.x.network.model.CommonProblemModel;
import com.x.network.model.CompareCodeModel;
import com.x.network.model.GuanzhulistItemModel;
import com.x.network.model.HuopinForBusinessListModel;
import com.x.network.model.HuopinModel;
import com.x.network.model.ImTokenModel;
import com.x.network.model.LoginModel;
import com.x.network.model.MainPageModel;
import com.x.network.model.MyCollectionAsBuyerModel;
import com.x.network.model.MyCollectionAsSellerModel;
import com.x.network.model.MyOfferModel;
import com.x.network.model.MyPurchaseModel;
import com.x.network.model.MySupplyModel;
import com.x.network.model.PhoneModel;
import com.x.network.model.ProvinceCityCountyModel;
import com.x.network.model.ReferenceData;
import com.x.network.model.ReferenceDetailModel;
import com.x.network.model.SearchModel;
import com.x.network.model.SellBuzModel;
import com.x.network.model.SellDetailModel;
import com.x.network.model.SetPasswordModel;
import com.x.network.model.UserFabuNumAndUnitModel;
import com.x.network.model.UserModel;
import com.x.network.model.WeightOrUnitpriceModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Retrofit 接口列表
 */
public interface ApiService {

    /**
     * 获取验证码
     *
     * @param userName 用户名
     * @param type     类型
     */
    @e
    @o(a = "appUser/getCode.shtml")
    c.b_2<BaseBean> getCode(@c_2(a = "userName") String userName, @c_2(a = "type") int type);

    /**
     * 比较验证码
     *
     * @param code 验证码
     */
    @e
    @o(a = "appUser/compareCode.shtml")
    c.b_2<BaseBean<CompareCodeModel>> compareCode(@c_2(a = "verificationCode") String code, @c_2(a = "userName") String username);

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    @e
    @o(a = "appUser/login.shtml")
    c.b_2<BaseBean<LoginModel>> login(@c_2(a = "userName") String userName, @c_2(a = "password") String password, @c_2(a = "type") String channelId);

    /**
     * No user id is passed here even though the path names one. The request carries only the three
     * codes, rows and offset, plus the common headers from AuthInterceptor. Paging takes rows then
     * offset, like most list calls here. selectTelephoneHistory and the two follow lists take
     * offset first, and because both values are int, a swapped call still compiles.
     */
    @e
    @o(a = "appSellerBusiness/getAppOffBusinessListByUserIdAndCategory.shtml")
    c.b_2<BaseBean<List<HuopinModel>>> getOffBusinessListByCategory(@c_2(a = "classificationCode") String classificationCode,
                                                                    @c_2(a = "categoryCode") String categoryCode,@c_2(a = "varietiesCode") String varietiesCode
            ,@c_2(a = "rows") int rows,@c_2(a = "offset")int offset);


    /**
     * 提交注册
     */
    @l
    @o(a = "appUser/registeredComplete.shtml")
    c.b_2<BaseBean<LoginModel>> registeredComplete(
            @q(a = "userName") String userName,
            @q(a = "password") String password,
            @q(a = "realName") String realName,
            @q(a = "roleType") int roleType,
            @q(a = "provinceCode") String provinceCode,
            @q(a = "cityCode") String cityCode,
            @q(a = "countyCode") String countyCode,
            @q(a = "address") String address,
            @q(a = "personalScale") int personalScale,
            @q(a = "personalIntroduction") String personalIntroduction,
            @q(a = "personalOperatingArea") String personalOperatingArea,
            @q(a = "companyScale") int companyScale,
            @q(a = "companyIntroduction") String companyIntroduction,
            @q(a = "companyPeopleNumber") int companyPeopleNumber,
            @q(a = "companyName") String companyName,
            @q(a = "companyCreateTime") String companyCreateTime,
            @q(a = "companyStatus") int companyStatus,
            @q(a = "companyOperatingArea") String companyOperatingArea,
            @q(a = "categoryList") RequestBody categoryList,
            @q MultipartBody.Part flip,
            @q List<MultipartBody.Part> immutableList,
            @q(a = "gender") int gender);


    /**
     * 个人银行卡认证
     */
    @e
    @o(a = "appUser/personalBankAuth.shtml")
    c.b_2<BaseBean<LoginModel>> personalBankAuth(@c_2(a = "name") String name,
                                                             @c_2(a = "idNumber") String idNumber,
                                                             @c_2(a = "idCard") String idCard,
                                                             @c_2(a = "phone") String phone);

    /**
     * 获取求购主列表
     *
     * @param provinceCode 省级代码
     * @param cityCode     市级代码
     * @param countyCode   县级代码
     * @param dateRange    时间范围
     */
    @e
    @o(a = "appBuyerBusiness/getBuyerBusinessListByCondition.shtml")
    c.b_2<BaseBean<CaigouForBusinessListModel>> getBuyerBusinessList(@c_2(a = "classificationCode") String classificationCode,
                                                                     @c_2(a = "categoryCode") String categoryCode,
                                                                     @c_2(a = "varietiesCode") String varietiesCode,
                                                               @c_2(a = "provinceCode") String provinceCode,
                                                               @c_2(a = "cityCode") String cityCode,
                                                               @c_2(a = "countyCode") String countyCode,
                                                               @c_2(a = "dateRange") int dateRange,
                                                               @c_2(a = "rows") int rows,
                                                               @c_2(a = "offset") int offset);

    /**
     * 获取货品列表
     *
     * @param provinceCode 省级代码
     * @param cityCode     市级代码
     * @param countyCode   县级代码
     * @param dateRange    时间范围
     */
    @e
    @o(a = "appSellerBusiness/getSellerBusinessListByCondition.shtml")
    c.b_2<BaseBean<HuopinForBusinessListModel>> getSellerBusinessList(@c_2(a = "lng") String lng,
                                                               @c_2(a = "lat") String lat,
                                                               @c_2(a = "classificationCode") String classificationCode,
                                                               @c_2(a = "categoryCode") String categoryCode,
                                                               @c_2(a = "varietiesCode") String varietiesCode,
                                                               @c_2(a = "provinceCode") String provinceCode,
                                                               @c_2(a = "cityCode") String cityCode,
                                                               @c_2(a = "countyCode") String countyCode,
                                                               @c_2(a = "dateRange") int dateRange,
                                                               @c_2(a = "rows") int rows,
                                                               @c_2(a = "offset") int offset);

    /**
     * 实名认证
     *
     * @param name     名字
     * @param idNumber 身份证号
     * @param flip     相片
     * @param phone    手机号
     */
    @l
    @o(a = "appUser/perIdAuth.shtml")
    c.b_2<BaseBean<LoginModel>> perIdAuth(@q(a = "name") String name,
                                          @q(a = "idNumber") String idNumber,
                                          @q MultipartBody.Part flip,
                                          @q(a = "phone") String phone);

    /**
     * 企业认证
     *
     * @param companyName     公司名称
     * @param owner 名字
     * @param flip     相片
     * @param flip_one    相片
     */
    @l
    @o(a = "appUser/insertAuthenticationCompany.shtml")
    c.b_2<BaseBean> submitCompanyAuth(@q(a = "companyName") String companyName,
                                          @q(a = "owner") String owner,
                                          @q MultipartBody.Part flip,
                                          @q MultipartBody.Part flip_one);

    /**
     * 首页
     *
     * @param lng          经度
     * @param lat          纬度
     */
    @e
    @o(a = "appHomeIndex/getIndex.shtml")
    c.b_2<BaseBean<MainPageModel>> getIndex(@c_2(a = "lng") String lng,
                                                          @c_2(a = "lat") String lat);

    /**
     * 获取产品分类
     */
    @o(a = "appCategory/selectCategoryListParents.shtml")
    c.b_2<BaseBean<List<CategoryModel>>> getCategoryListParents();

    /**
     * 根据上级分类编码查询分类
     *
     * @param parentCode   上级分类编码
     * @param categoryType 分类等级
     */
    @e
    @o(a = "appCategory/selectCategoryListByPidAndCategoryType.shtml")
    c.b_2<BaseBean<List<CategoryModel>>> getCategoryListByPid(
            @c_2(a = "parentCode") String parentCode,
            @c_2(a = "categoryType") int categoryType);

    /**
     * 查询区域数据
     */
    @e
    @o(a = "appGeography/selectGeographyListParents.shtml")
    c.b_2<BaseBean<List<ProvinceCityCountyModel>>> getGeographyListParents(@c_2(a = "searchType") String searchType);

    /**
     * 根据父ID查询省市县
     *
     * @param parentCode   父ID
     * @param geographyType 地区等级
     */
    @e
    @o(a = "appGeography/selectGeographyListByPCodeAndCategoryType.shtml")
    c.b_2<BaseBean<List<ProvinceCityCountyModel>>> getGeographyListByParentCode(
            @c_2(a = "parentCode") String parentCode,
            @c_2(a = "geographyType") int geographyType);

    /**
     * 获取认证状态
     *
     * @param rows   每页显示条数
     * @param offset 页码
     */
    @e
    @o(a = "appUser/myAuthentication.shtml")
    c.b_2<BaseBean<CertificateStatusModel>> getMyAuthentication(@c_2(a = "rows") int rows,
                                                                @c_2(a = "offset") int offset,
                                                                @c_2(a = "companyId") int companyId);

    //发货单
    /**
     * 根据商家采购主信息ID和商家信息ID添加发单
     *
     * @param buyerbusinessId 商家采购主信息ID
     */
    @e
    @o(a = "appBusinessOffer/updateBusinessOffer.shtml")
    c.b_2<BaseBean> updateBusinessOffer(@c_2(a = "buyerBusinessId") int buyerbusinessId,
                                                   @c_2(a = "offerDescribe") String offerDescribe,
                                                   @c_2(a = "offerPrice") double offerPrice,
                                                   @c_2(a = "realWeight") double realWeight,
                                                   @c_2(a = "sellerBusinessId") int sellerBusinessId);

    //删除历史搜索词
    @o(a = "appSearchKeyWord/deleteSearchKeyWord.shtml")
    c.b_2<BaseBean> deleteSearchKeyWord();

    //搜索
    //插入搜索关键词
    /**
     * @param keyword 搜索的内容
     */
    @e
    @o(a = "appSearchKeyWord/insertSearchKeyWord.shtml")
    c.b_2<BaseBean<SearchModel>> insertSearchKeyWord(@c_2(a = "keyword") String keyword);

    //获取商家采购主
    @e
    @o(a = "appSellerBusiness/getSellerBusinessAndUserDescById.shtml")
    c.b_2<BaseBean<SellDetailModel>> getSellerBusinessDetail(@c_2(a = "sellerBusinessId") int buyerBusinessId, @c_2(a = "lat") String lat, @c_2(a = "lng") String lng);

    //获取历史发货单
    //根据用户ID，和当前经纬度，获取历史发货单
    /**
     * @param ids 历史发货单发货信息主ID列表
     * @param lng 当前用户经度
     * @param lat 当前用户纬度
     */
    @e
    @o(a = "appUser/getSellHistory.shtml")
    c.b_2<BaseBean<List<SellBuzModel>>> getSellHistory(@c_2(a = "ids") List<Integer> ids, @c_2(a = "lng") String lng, @c_2(a = "lat") String lat);

    //发布货品
    @l
    @o(a = "appSellerBusiness/upsertSellerBusiness.shtml")
    c.b_2<BaseBean> upsertSellerBusiness(
            @q List<MultipartBody.Part> immutableList,
            @q(a = "titleName") String titleName,
            @q(a = "classificationCode") String classificationCode,
            @q(a = "categoryCode") String categoryCode,
            @q(a = "varietiesCode") String varietiesCode,
            @q(a = "unitPrice") double unitPrice,
            @q(a = "minimumWeight") double minimumWeight,
            @q(a = "goodsWeight") double goodsWeight,
            @q(a = "deliveryTimeStr") String deliveryTimeStr,
            @q(a = "dataRange") int dataRange,
            @q(a = "description") String description,
            @q(a = "provinceCode") String provinceCode,
            @q(a = "cityCode") String cityCode,
            @q(a = "countyCode") String countyCode,
            @q(a = "sellerBusinessId") String sellerBusinessId,
            @q(a = "unitPriceType") int unitPriceType,
            @q(a = "weightType") int weightType,
            @q(a = "boxWeight") double boxWeight);


    /**
     * Unlike upsertSellerBusiness, the record id goes out as a String under the field buzid.
     * updateBuyerBusinessStatus sends the same field name as an int, while the detail and delete
     * calls use buyerbusinessId. Field names must match exactly, including case, so keep each one
     * as written.
     */
    @l
    @o(a = "appBuyerBusiness/updateBuyerBusiness.shtml")
    c.b_2<BaseBean> updateBuyerBusiness(
            @q List<MultipartBody.Part> immutableList,
            @q(a = "titleName") String titleName,
            @q(a = "classificationCode") String classificationCode,
            @q(a = "categoryCode") String categoryCode,
            @q(a = "varietiesCode") String varietiesCode,
            @q(a = "expectedWeight") double expectedWeight,
            @q(a = "provinceCode") String provinceCode,
            @q(a = "cityCode") String cityCode,
            @q(a = "countyCode") String countyCode,
            @q(a = "expectedOrigin") String expectedOrigin,
            @q(a = "expectedType") int expectedType,
            @q(a = "collectGoodsTimeStr") String collectGoodsTimeStr,
            @q(a = "dataRange") int dataRange,
            @q(a = "otherExplain") String otherExplain,
            @q(a = "buzid") String buzid,
            @q(a = "weightType") int weightType
    );

    //更新货品状态
    /**
     * @param buyerBusinessId 上下架商家货品信息ID
     * @param monthStatus     上下架状态
     */
    @e
    @o(a = "appSellerBusiness/upsertSellerBusinessStatus.shtml")
    c.b_2<BaseBean> updateSellerBusinessStatus(@c_2(a = "sellerBusinessId") int buyerBusinessId, @c_2(a = "monthStatus") int monthStatus);

    //求购
    //获取
    @e
    @o(a = "appBuyerBusiness/getBuyerBusinessAndUserDescById.shtml")
    c.b_2<BaseBean<BuyDetailModel>> getBuyerBusinessDetail(@c_2(a = "buyerbusinessId") int buyerBuyerBusinessId);

    //获取历史求购
    /**
     * @param ids 求购主开发id列表
     * @param lng 当前位置经度
     * @param lat 当前位置纬度
     */
    @e
    @o(a = "appUser/getBuyHistory.shtml")
    c.b_2<BaseBean<List<BuyBuzModel>>> getBuyHistory(@c_2(a = "ids") List<Integer> ids, @c_2(a = "lng") String lng, @c_2(a = "lat") String lat);

    //更新采购主状态
    @e
    @o(a = "appBuyerBusiness/updateBuyerBusinessStatus.shtml")
    c.b_2<BaseBean> updateBuyerBusinessStatus(@c_2(a = "buzid") int buyerBuyerBusinessId, @c_2(a = "businessStatus") int businessStatus);

    //我的
    //获取用户信息
    @o(a = "appUser/getUser.shtml")
    c.b_2<BaseBean<UserModel>> getUser();

    //修改密码
    @e
    @o(a = "appUser/setPassword.shtml")
    c.b_2<BaseBean<SetPasswordModel>> setPassword(@c_2(a = "newPassword") String newPassword);

    /**
     * Sends no fields, only the common headers. The result shares WeightOrUnitpriceModel with
     * getPriceList, so a change to that model affects both lists.
     */
    @o(a = "appUser/getWeightList.shtml")
    c.b_2<BaseBean<List<WeightOrUnitpriceModel>>> getWeightList();

    /**
     * Same request shape and model as getWeightList; only the path differs.
     * setUserDefaultWeightUnit and setUserDefaultUnitPrice likewise share one path and differ only
     * in the field they send.
     */
    @o(a = "appUser/getPriceList.shtml")
    c.b_2<BaseBean<List<WeightOrUnitpriceModel>>> getPriceList();

    //获取发布默认设置
    @o(a = "appUser/getUserDefaultSet.shtml")
    c.b_2<BaseBean<UserFabuNumAndUnitModel>> getUserDefaultSet();

    //设置默认重量单位
    @e
    @o(a = "appUser/setUserDefaultSet.shtml")
    c.b_2<BaseBean> setUserDefaultWeightUnit(@c_2(a = "weightUnit") int weightUnit);

    //设置默认单价单位
    @e
    @o(a = "appUser/setUserDefaultSet.shtml")
    c.b_2<BaseBean> setUserDefaultUnitPrice(@c_2(a = "unitPriceUnit") int unitPriceUnit);

    //通话
    //获取手机号
    @e
    @o(a = "appTelephone/getTelephone.shtml")
    c.b_2<BaseBean<PhoneModel>> getTelephone(@c_2(a = "monthsId") int monthsId);

    //查询通话历史
    /**
     * @param offset 页码
     * @param rows 条数
     */
    @e
    @o(a = "appTelephone/selectAppTelephoneHistory.shtml")
    c.b_2<BaseBean<List<CalllistModel>>> selectTelephoneHistory(@c_2(a = "offset") int offset,@c_2(a = "rows") int rows);

    //认证
    //查询用户一天内调用第三方认证接口的次数
    /**
     * @param phone 手机号
     */
    @e
    @o(a = "appAuthenticationFrequency/getAuthenticationFrequency.shtml")
    c.b_2<BaseBean<CertificateOneDayFrequencyModel>> getAuthenticationFrequency(@c_2(a = "phone") String phone);

    //其他
    //我发布的求购的报价
    @e
    @o(a = "appUser/myPurchaseoffer.shtml")
    c.b_2<BaseBean<List<BuyOfferListItemModel>>> getMyPurchaseOffer(@c_2(a = "buyerbusinessId") int buyerbusinessId, @c_2(a = "rows") int rows, @c_2(a = "offset") int offset);

    //删除 发布的发货
    @e
    @o(a = "appSellerBusiness/deleteSellerBusiness.shtml")
    c.b_2<BaseBean> deleteSellerBusiness(@c_2(a = "sellerBusinessId") int buyerbusinessId);

    //删除发布的求购
    @e
    @o(a = "appBuyerBusiness/deleteBuyerBusiness.shtml")
    c.b_2<BaseBean> deleteBuyerBusiness(@c_2(a = "buyerbusinessId") int buyerbusinessId);

    //01.查询常见问题列表
    @o(a = "appCommonProblems/getCommonProblemsList.shtml")
    c.b_2<BaseBean<List<CommonProblemModel>>> getCommonProblemsList();

    //查询常见问题详情
    @e
    @o(a = "appCommonProblems/getCommonProblemsDetail.shtml")
    c.b_2<BaseBean<ReferenceDetailModel>> getCommonProblemsDetail(@c_2(a = "id") int id);

    //添加关注用户
    //取消关注用户
    /**
     * @param coverConcernId  关注的用户id
     * @param followStatus    关注的状态
     */
    @e
    @o(a = "appFollowUser/updateFollowUserStatus.shtml")
    c.b_2<BaseBean> updateFollowUserStatus(@c_2(a = "coverConcernId") int coverConcernId,@c_2(a = "followStatus") int followStatus);

    //获取融云Token
    @o(a = "appRongCloud/getToken.shtml")
    c.b_2<BaseBean<ImTokenModel>> getRongCloudToken();

    //12个月——添加关注用户
    //取消关注用户
    /**
     * @param coverConcernBusinessId 关注的用户id
     * @param followStatus    关注的状态
     */
    @e
    @o(a = "appFollowCollection/updateTwelveMonthFollowCollection.shtml")
    c.b_2<BaseBean> updateTwelveMonthFollowCollection(@c_2(a = "coverConcernBusinessId") int coverConcernBusinessId,@c_2(a = "followStatus") int followStatus);

    //获取最新版本号
    @o(a = "appUser/getNewVersion.shtml")
    c.b_2<BaseBean<ApkVersionModel>> getNewVersion();

    //获取最新安装包地址
    @o(a = "appUser/getNewApkUrl.shtml")
    c.b_2<BaseBean<ApkUrlModel>> getNewApkUrl();

    //获取我关注的
    //我的关注
    @e
    @o(a = "appFollowUser/selectFollowUserListByCncernId.shtml")
    c.b_2<BaseBean<List<GuanzhulistItemModel>>> selectFollowUserList(@c_2(a = "offset") int offset,@c_2(a = "rows") int rows);

    //获取12个月关注我的
    //我的关注
    @e
    @o(a = "appFollowUser/selectCoverTwelveMonthFollowUserListByCncernId.shtml")
    c.b_2<BaseBean<List<GuanzhulistItemModel>>> selectCoverTwelveMonthFollowUserList(@c_2(a = "offset") int offset,@c_2(a = "rows") int rows);

    //取消收藏关注
    @e
    @o(a = "appFollowCollection/updateCancelFollowCollection.shtml")
    c.b_2<BaseBean> updateCancelFollowCollection(@c_2(a = "followCollectionId") int followCollectionId);

    //我的供货
    @e
    @o(a = "appUser/mySupply.shtml")
    c.b_2<BaseBean<MySupplyModel>> getMySupply(@c_2(a = "rows") int rows,@c_2(a = "offset") int offset);

    //获取参考资料
    //查询平台资讯列表
    /**
     * @param rows 条数
     * @param offset 页码
     */
    @e
    @o(a = "appInformation/getInformationList.shtml")
    c.b_2<BaseBean<List<ReferenceData>>> getInformationList(@c_2(a = "rows") int rows,@c_2(a = "offset") int offset);

    //添加投诉
    /**
     * @param beReportedMonthUserId 被投诉的用户ID
     * @param reportType 投诉类型
     */
    @e
    @o(a = "appUserReport/updateUserReport.shtml")
    c.b_2<BaseBean> updateUserReport(@c_2(a = "beReportedMonthUserId") int beReportedMonthUserId, @c_2(a = "reportType") int reportType);

    //添加建议
    @e
    @o(a = "appBusinessProposal/insertBusinessProposal.shtml")
    c.b_2<BaseBean> insertBusinessProposal(@c_2(a = "content") String content, @c_2(a = "title") String title);

    //查询平台资讯详情
    @e
    @o(a = "appInformation/getInformationDetail.shtml")
    c.b_2<BaseBean<ReferenceDetailModel>> getInformationDetail(@c_2(a = "id") int id);

    //我的供货
    @e
    @o(a = "appUser/myCollection.shtml")
    c.b_2<BaseBean<MyCollectionAsSellerModel>> getMyCollectionAsSeller(@c_2(a = "rows") int rows, @c_2(a = "offset") int offset);

    //我的采购
    @e
    @o(a = "appUser/myCollection.shtml")
    c.b_2<BaseBean<MyCollectionAsBuyerModel>> getMyCollectionAsBuyer(@c_2(a = "rows") int rows, @c_2(a = "offset") int offset);
    //我的报价
    @e
    @o(a = "appUser/myOffer.shtml")
    c.b_2<BaseBean<MyOfferModel>> getMyOffer(@c_2(a = "rows") int rows, @c_2(a = "offset") int offset);

    //我的采购
    @e
    @o(a = "appUser/myPurchase.shtml")
    c.b_2<BaseBean<MyPurchaseModel>> getMyPurchase(@c_2(a = "rows") int rows, @c_2(a = "offset") int offset);

    //根据id获取求购详情
    @e
    @o(a = "appBuyerBusiness/getBuyerBusinessByBuyerbusinessId.shtml")
    c.b_2<BaseBean<CaigouModel>> getBuyerBusinessById(@c_2(a = "buyerbusinessId") int buyerbusinessId);
    //根据id获取用户信息
    @e
    @o(a = "appUser/getUserById.shtml")
    c.b_2<BaseBean<UserModel>> getUserById(@c_2(a = "id") int id,@c_2(a = "rows")int rows,@c_2(a = "offset")int offset);
}
