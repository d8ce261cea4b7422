/*
 * Declares the server endpoints as a Retrofit interface whose implementation ApiClient builds.
 * Every method is a POST relative to the base URL and returns an RxJava Observable wrapping the
 * reply in BaseBean, with a model type argument where the reply carries data; the request is sent
 * when the Observable is subscribed. FormUrlEncoded methods send their Field arguments as form
 * pairs, and a List field such as ids becomes one repeated pair per element. Multipart methods
 * send each Part as its own body, with file parts passed in as ready-made MultipartBody.Part
 * values. The paging methods take rows and offset as a pair.
 */
package com.x.network.api;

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
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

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
    @FormUrlEncoded
    @POST("appUser/getCode.shtml")
    Observable<BaseBean> getCode(@Field("userName") String userName, @Field("type") int type);

    /**
     * 比较验证码
     *
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("appUser/compareCode.shtml")
    Observable<BaseBean<CompareCodeModel>> compareCode(@Field("verificationCode") String code, @Field("userName") String username);

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("appUser/login.shtml")
    Observable<BaseBean<LoginModel>> login(@Field("userName") String userName, @Field("password") String password, @Field("type") String channelId);

    /**
     * Sends the three category codes together with rows and offset as form fields, and Gson parses
     * the reply's data as a list of HuopinModel. Retrofit leaves a null String field out of the
     * form, so passing null for a code drops that filter from the request entirely rather than
     * sending an empty value. The int fields are always sent, because a primitive cannot be null.
     * The request carries no user id field of its own, so the userId and userToken headers that
     * AuthInterceptor adds are the only user identity it carries.
     */
    @FormUrlEncoded
    @POST("appSellerBusiness/getAppOffBusinessListByUserIdAndCategory.shtml")
    Observable<BaseBean<List<HuopinModel>>> getOffBusinessListByCategory(@Field("classificationCode") String classificationCode,
                                                                    @Field("categoryCode") String categoryCode,@Field("varietiesCode") String varietiesCode
            ,@Field("rows") int rows,@Field("offset")int offset);


    /**
     * 提交注册
     */
    @Multipart
    @POST("appUser/registeredComplete.shtml")
    Observable<BaseBean<LoginModel>> registeredComplete(
            @Part("userName") String userName,
            @Part("password") String password,
            @Part("realName") String realName,
            @Part("roleType") int roleType,
            @Part("provinceCode") String provinceCode,
            @Part("cityCode") String cityCode,
            @Part("countyCode") String countyCode,
            @Part("address") String address,
            @Part("personalScale") int personalScale,
            @Part("personalIntroduction") String personalIntroduction,
            @Part("personalOperatingArea") String personalOperatingArea,
            @Part("companyScale") int companyScale,
            @Part("companyIntroduction") String companyIntroduction,
            @Part("companyPeopleNumber") int companyPeopleNumber,
            @Part("companyName") String companyName,
            @Part("companyCreateTime") String companyCreateTime,
            @Part("companyStatus") int companyStatus,
            @Part("companyOperatingArea") String companyOperatingArea,
            @Part("categoryList") RequestBody categoryList,
            @Part MultipartBody.Part coverImage,
            @Part List<MultipartBody.Part> photos,
            @Part("gender") int gender);


    /**
     * 个人银行卡认证
     */
    @FormUrlEncoded
    @POST("appUser/personalBankAuth.shtml")
    Observable<BaseBean<LoginModel>> personalBankAuth(@Field("name") String name,
                                                             @Field("idNumber") String idNumber,
                                                             @Field("idCard") String idCard,
                                                             @Field("phone") String phone);

    /**
     * 获取求购主列表
     *
     * @param provinceCode 省级代码
     * @param cityCode     市级代码
     * @param countyCode   县级代码
     * @param dateRange    时间范围
     */
    @FormUrlEncoded
    @POST("appBuyerBusiness/getBuyerBusinessListByCondition.shtml")
    Observable<BaseBean<CaigouForBusinessListModel>> getBuyerBusinessList(@Field("classificationCode") String classificationCode,
                                                                     @Field("categoryCode") String categoryCode,
                                                                     @Field("varietiesCode") String varietiesCode,
                                                               @Field("provinceCode") String provinceCode,
                                                               @Field("cityCode") String cityCode,
                                                               @Field("countyCode") String countyCode,
                                                               @Field("dateRange") int dateRange,
                                                               @Field("rows") int rows,
                                                               @Field("offset") int offset);

    /**
     * 获取货品列表
     *
     * @param provinceCode 省级代码
     * @param cityCode     市级代码
     * @param countyCode   县级代码
     * @param dateRange    时间范围
     */
    @FormUrlEncoded
    @POST("appSellerBusiness/getSellerBusinessListByCondition.shtml")
    Observable<BaseBean<HuopinForBusinessListModel>> getSellerBusinessList(@Field("lng") String lng,
                                                               @Field("lat") String lat,
                                                               @Field("classificationCode") String classificationCode,
                                                               @Field("categoryCode") String categoryCode,
                                                               @Field("varietiesCode") String varietiesCode,
                                                               @Field("provinceCode") String provinceCode,
                                                               @Field("cityCode") String cityCode,
                                                               @Field("countyCode") String countyCode,
                                                               @Field("dateRange") int dateRange,
                                                               @Field("rows") int rows,
                                                               @Field("offset") int offset);

    /**
     * 实名认证
     *
     * @param name     名字
     * @param idNumber 身份证号
     * @param idPhoto  相片
     * @param phone    手机号
     */
    @Multipart
    @POST("appUser/perIdAuth.shtml")
    Observable<BaseBean<LoginModel>> perIdAuth(@Part("name") String name,
                                          @Part("idNumber") String idNumber,
                                          @Part MultipartBody.Part idPhoto,
                                          @Part("phone") String phone);

    /**
     * 企业认证
     *
     * @param companyName     公司名称
     * @param owner 名字
     * @param license    相片
     * @param authLetter 相片
     */
    @Multipart
    @POST("appUser/insertAuthenticationCompany.shtml")
    Observable<BaseBean> submitCompanyAuth(@Part("companyName") String companyName,
                                          @Part("owner") String owner,
                                          @Part MultipartBody.Part license,
                                          @Part MultipartBody.Part authLetter);

    /**
     * 首页
     *
     * @param lng          经度
     * @param lat          纬度
     */
    @FormUrlEncoded
    @POST("appHomeIndex/getIndex.shtml")
    Observable<BaseBean<MainPageModel>> getIndex(@Field("lng") String lng,
                                                          @Field("lat") String lat);

    /**
     * 获取产品分类
     */
    @POST("appCategory/selectCategoryListParents.shtml")
    Observable<BaseBean<List<CategoryModel>>> getCategoryListParents();

    /**
     * 根据上级分类编码查询分类
     *
     * @param parentCode   上级分类编码
     * @param categoryType 分类等级
     */
    @FormUrlEncoded
    @POST("appCategory/selectCategoryListByPidAndCategoryType.shtml")
    Observable<BaseBean<List<CategoryModel>>> getCategoryListByPid(
            @Field("parentCode") String parentCode,
            @Field("categoryType") int categoryType);

    /**
     * 查询区域数据
     */
    @FormUrlEncoded
    @POST("appGeography/selectGeographyListParents.shtml")
    Observable<BaseBean<List<ProvinceCityCountyModel>>> getGeographyListParents(@Field("searchType") String searchType);

    /**
     * 根据父ID查询省市县
     *
     * @param parentCode   父ID
     * @param geographyType 地区等级
     */
    @FormUrlEncoded
    @POST("appGeography/selectGeographyListByPCodeAndCategoryType.shtml")
    Observable<BaseBean<List<ProvinceCityCountyModel>>> getGeographyListByParentCode(
            @Field("parentCode") String parentCode,
            @Field("geographyType") int geographyType);

    /**
     * 获取认证状态
     *
     * @param rows   每页显示条数
     * @param offset 页码
     */
    @FormUrlEncoded
    @POST("appUser/myAuthentication.shtml")
    Observable<BaseBean<CertificateStatusModel>> getMyAuthentication(@Field("rows") int rows,
                                                                @Field("offset") int offset,
                                                                @Field("companyId") int companyId);

    //发货单
    /**
     * 根据商家采购主信息ID和商家信息ID添加发单
     *
     * @param buyerbusinessId 商家采购主信息ID
     */
    @FormUrlEncoded
    @POST("appBusinessOffer/updateBusinessOffer.shtml")
    Observable<BaseBean> updateBusinessOffer(@Field("buyerBusinessId") int buyerbusinessId,
                                                   @Field("offerDescribe") String offerDescribe,
                                                   @Field("offerPrice") double offerPrice,
                                                   @Field("realWeight") double realWeight,
                                                   @Field("sellerBusinessId") int sellerBusinessId);

    //删除历史搜索词
    @POST("appSearchKeyWord/deleteSearchKeyWord.shtml")
    Observable<BaseBean> deleteSearchKeyWord();

    //搜索
    //插入搜索关键词
    /**
     * @param keyword 搜索的内容
     */
    @FormUrlEncoded
    @POST("appSearchKeyWord/insertSearchKeyWord.shtml")
    Observable<BaseBean<SearchModel>> insertSearchKeyWord(@Field("keyword") String keyword);

    //获取商家采购主
    @FormUrlEncoded
    @POST("appSellerBusiness/getSellerBusinessAndUserDescById.shtml")
    Observable<BaseBean<SellDetailModel>> getSellerBusinessDetail(@Field("sellerBusinessId") int sellerBusinessId, @Field("lat") String lat, @Field("lng") String lng);

    //获取历史发货单
    //根据用户ID，和当前经纬度，获取历史发货单
    /**
     * @param ids 历史发货单发货信息主ID列表
     * @param lng 当前用户经度
     * @param lat 当前用户纬度
     */
    @FormUrlEncoded
    @POST("appUser/getSellHistory.shtml")
    Observable<BaseBean<List<SellBuzModel>>> getSellHistory(@Field("ids") List<Integer> ids, @Field("lng") String lng, @Field("lat") String lat);

    //发布货品
    @Multipart
    @POST("appSellerBusiness/upsertSellerBusiness.shtml")
    Observable<BaseBean> upsertSellerBusiness(
            @Part List<MultipartBody.Part> photos,
            @Part("titleName") String titleName,
            @Part("classificationCode") String classificationCode,
            @Part("categoryCode") String categoryCode,
            @Part("varietiesCode") String varietiesCode,
            @Part("unitPrice") double unitPrice,
            @Part("minimumWeight") double minimumWeight,
            @Part("goodsWeight") double goodsWeight,
            @Part("deliveryTimeStr") String deliveryTimeStr,
            @Part("dataRange") int dataRange,
            @Part("description") String description,
            @Part("provinceCode") String provinceCode,
            @Part("cityCode") String cityCode,
            @Part("countyCode") String countyCode,
            @Part("sellerBusinessId") String sellerBusinessId,
            @Part("unitPriceType") int unitPriceType,
            @Part("weightType") int weightType,
            @Part("boxWeight") double boxWeight);


    /**
     * Each element of photos becomes its own part and may be empty, while every named String or
     * number part is turned into a text/plain body by the scalars converter. That converter uses
     * String.valueOf, so an expectedWeight of 3 is sent as "3.0" and 12.5 as "12.5". A null part
     * value is left out of the body, so passing null for buzid omits that part. The same applies
     * to the String sellerBusinessId in upsertSellerBusiness. Field names here must match the
     * server's names exactly, including the lower-case buzid, which updateBuyerBusinessStatus also
     * uses.
     */
    @Multipart
    @POST("appBuyerBusiness/updateBuyerBusiness.shtml")
    Observable<BaseBean> updateBuyerBusiness(
            @Part List<MultipartBody.Part> photos,
            @Part("titleName") String titleName,
            @Part("classificationCode") String classificationCode,
            @Part("categoryCode") String categoryCode,
            @Part("varietiesCode") String varietiesCode,
            @Part("expectedWeight") double expectedWeight,
            @Part("provinceCode") String provinceCode,
            @Part("cityCode") String cityCode,
            @Part("countyCode") String countyCode,
            @Part("expectedOrigin") String expectedOrigin,
            @Part("expectedType") int expectedType,
            @Part("collectGoodsTimeStr") String collectGoodsTimeStr,
            @Part("dataRange") int dataRange,
            @Part("otherExplain") String otherExplain,
            @Part("buzid") String buzid,
            @Part("weightType") int weightType
    );

    //更新货品状态
    /**
     * @param sellerBusinessId 上下架商家货品信息ID
     * @param monthStatus     上下架状态
     */
    @FormUrlEncoded
    @POST("appSellerBusiness/upsertSellerBusinessStatus.shtml")
    Observable<BaseBean> updateSellerBusinessStatus(@Field("sellerBusinessId") int sellerBusinessId, @Field("monthStatus") int monthStatus);

    //求购
    //获取
    @FormUrlEncoded
    @POST("appBuyerBusiness/getBuyerBusinessAndUserDescById.shtml")
    Observable<BaseBean<BuyDetailModel>> getBuyerBusinessDetail(@Field("buyerbusinessId") int buyerBusinessId);

    //获取历史求购
    /**
     * @param ids 求购主开发id列表
     * @param lng 当前位置经度
     * @param lat 当前位置纬度
     */
    @FormUrlEncoded
    @POST("appUser/getBuyHistory.shtml")
    Observable<BaseBean<List<BuyBuzModel>>> getBuyHistory(@Field("ids") List<Integer> ids, @Field("lng") String lng, @Field("lat") String lat);

    //更新采购主状态
    @FormUrlEncoded
    @POST("appBuyerBusiness/updateBuyerBusinessStatus.shtml")
    Observable<BaseBean> updateBuyerBusinessStatus(@Field("buzid") int buyerBusinessId, @Field("businessStatus") int businessStatus);

    //我的
    //获取用户信息
    @POST("appUser/getUser.shtml")
    Observable<BaseBean<UserModel>> getUser();

    //修改密码
    @FormUrlEncoded
    @POST("appUser/setPassword.shtml")
    Observable<BaseBean<SetPasswordModel>> setPassword(@Field("newPassword") String newPassword);

    /**
     * Takes no arguments, so Retrofit sends the POST with an empty body. The server can then only
     * tell who is asking from the headers AuthInterceptor adds. The reply is a list of
     * WeightOrUnitpriceModel, the same element type that getPriceList returns, so one model class
     * serves both option lists.
     */
    @POST("appUser/getWeightList.shtml")
    Observable<BaseBean<List<WeightOrUnitpriceModel>>> getWeightList();

    /**
     * Differs from getWeightList only in its path. Elsewhere the pattern is reversed: one path
     * backs two methods. setUserDefaultSet receives either weightUnit or unitPriceUnit, one field
     * per call. myCollection backs both getMyCollectionAsSeller and getMyCollectionAsBuyer with
     * identical rows and offset fields. Because those two requests are indistinguishable, the
     * caller's choice of method decides only which model Gson parses the reply into.
     */
    @POST("appUser/getPriceList.shtml")
    Observable<BaseBean<List<WeightOrUnitpriceModel>>> getPriceList();

    //获取发布默认设置
    @POST("appUser/getUserDefaultSet.shtml")
    Observable<BaseBean<UserFabuNumAndUnitModel>> getUserDefaultSet();

    //设置默认重量单位
    @FormUrlEncoded
    @POST("appUser/setUserDefaultSet.shtml")
    Observable<BaseBean> setUserDefaultWeightUnit(@Field("weightUnit") int weightUnit);

    //设置默认单价单位
    @FormUrlEncoded
    @POST("appUser/setUserDefaultSet.shtml")
    Observable<BaseBean> setUserDefaultUnitPrice(@Field("unitPriceUnit") int unitPriceUnit);

    //通话
    //获取手机号
    @FormUrlEncoded
    @POST("appTelephone/getTelephone.shtml")
    Observable<BaseBean<PhoneModel>> getTelephone(@Field("monthsId") int monthsId);

    //查询通话历史
    /**
     * @param offset 页码
     * @param rows 条数
     */
    @FormUrlEncoded
    @POST("appTelephone/selectAppTelephoneHistory.shtml")
    Observable<BaseBean<List<CalllistModel>>> selectTelephoneHistory(@Field("offset") int offset,@Field("rows") int rows);

    //认证
    //查询用户一天内调用第三方认证接口的次数
    /**
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("appAuthenticationFrequency/getAuthenticationFrequency.shtml")
    Observable<BaseBean<CertificateOneDayFrequencyModel>> getAuthenticationFrequency(@Field("phone") String phone);

    //其他
    //我发布的求购的报价
    @FormUrlEncoded
    @POST("appUser/myPurchaseoffer.shtml")
    Observable<BaseBean<List<BuyOfferListItemModel>>> getMyPurchaseOffer(@Field("buyerbusinessId") int buyerbusinessId, @Field("rows") int rows, @Field("offset") int offset);

    //删除 发布的发货
    @FormUrlEncoded
    @POST("appSellerBusiness/deleteSellerBusiness.shtml")
    Observable<BaseBean> deleteSellerBusiness(@Field("sellerBusinessId") int sellerBusinessId);

    //删除发布的求购
    @FormUrlEncoded
    @POST("appBuyerBusiness/deleteBuyerBusiness.shtml")
    Observable<BaseBean> deleteBuyerBusiness(@Field("buyerbusinessId") int buyerbusinessId);

    //01.查询常见问题列表
    @POST("appCommonProblems/getCommonProblemsList.shtml")
    Observable<BaseBean<List<CommonProblemModel>>> getCommonProblemsList();

    //查询常见问题详情
    @FormUrlEncoded
    @POST("appCommonProblems/getCommonProblemsDetail.shtml")
    Observable<BaseBean<ReferenceDetailModel>> getCommonProblemsDetail(@Field("id") int id);

    //添加关注用户
    //取消关注用户
    /**
     * @param coverConcernId  关注的用户id
     * @param followStatus    关注的状态
     */
    @FormUrlEncoded
    @POST("appFollowUser/updateFollowUserStatus.shtml")
    Observable<BaseBean> updateFollowUserStatus(@Field("coverConcernId") int coverConcernId,@Field("followStatus") int followStatus);

    //获取融云Token
    @POST("appRongCloud/getToken.shtml")
    Observable<BaseBean<ImTokenModel>> getRongCloudToken();

    //12个月——添加关注用户
    //取消关注用户
    /**
     * @param coverConcernBusinessId 关注的用户id
     * @param followStatus    关注的状态
     */
    @FormUrlEncoded
    @POST("appFollowCollection/updateTwelveMonthFollowCollection.shtml")
    Observable<BaseBean> updateTwelveMonthFollowCollection(@Field("coverConcernBusinessId") int coverConcernBusinessId,@Field("followStatus") int followStatus);

    //获取最新版本号
    @POST("appUser/getNewVersion.shtml")
    Observable<BaseBean<ApkVersionModel>> getNewVersion();

    //获取最新安装包地址
    @POST("appUser/getNewApkUrl.shtml")
    Observable<BaseBean<ApkUrlModel>> getNewApkUrl();

    //获取我关注的
    //我的关注
    @FormUrlEncoded
    @POST("appFollowUser/selectFollowUserListByCncernId.shtml")
    Observable<BaseBean<List<GuanzhulistItemModel>>> selectFollowUserList(@Field("offset") int offset,@Field("rows") int rows);

    //获取12个月关注我的
    //我的关注
    @FormUrlEncoded
    @POST("appFollowUser/selectCoverTwelveMonthFollowUserListByCncernId.shtml")
    Observable<BaseBean<List<GuanzhulistItemModel>>> selectCoverTwelveMonthFollowUserList(@Field("offset") int offset,@Field("rows") int rows);

    //取消收藏关注
    @FormUrlEncoded
    @POST("appFollowCollection/updateCancelFollowCollection.shtml")
    Observable<BaseBean> updateCancelFollowCollection(@Field("followCollectionId") int followCollectionId);

    //我的供货
    @FormUrlEncoded
    @POST("appUser/mySupply.shtml")
    Observable<BaseBean<MySupplyModel>> getMySupply(@Field("rows") int rows,@Field("offset") int offset);

    //获取参考资料
    //查询平台资讯列表
    /**
     * @param rows 条数
     * @param offset 页码
     */
    @FormUrlEncoded
    @POST("appInformation/getInformationList.shtml")
    Observable<BaseBean<List<ReferenceData>>> getInformationList(@Field("rows") int rows,@Field("offset") int offset);

    //添加投诉
    /**
     * @param beReportedMonthUserId 被投诉的用户ID
     * @param reportType 投诉类型
     */
    @FormUrlEncoded
    @POST("appUserReport/updateUserReport.shtml")
    Observable<BaseBean> updateUserReport(@Field("beReportedMonthUserId") int beReportedMonthUserId, @Field("reportType") int reportType);

    //添加建议
    @FormUrlEncoded
    @POST("appBusinessProposal/insertBusinessProposal.shtml")
    Observable<BaseBean> insertBusinessProposal(@Field("content") String content, @Field("title") String title);

    //查询平台资讯详情
    @FormUrlEncoded
    @POST("appInformation/getInformationDetail.shtml")
    Observable<BaseBean<ReferenceDetailModel>> getInformationDetail(@Field("id") int id);

    //我的供货
    @FormUrlEncoded
    @POST("appUser/myCollection.shtml")
    Observable<BaseBean<MyCollectionAsSellerModel>> getMyCollectionAsSeller(@Field("rows") int rows, @Field("offset") int offset);

    //我的采购
    @FormUrlEncoded
    @POST("appUser/myCollection.shtml")
    Observable<BaseBean<MyCollectionAsBuyerModel>> getMyCollectionAsBuyer(@Field("rows") int rows, @Field("offset") int offset);
    //我的报价
    @FormUrlEncoded
    @POST("appUser/myOffer.shtml")
    Observable<BaseBean<MyOfferModel>> getMyOffer(@Field("rows") int rows, @Field("offset") int offset);

    //我的采购
    @FormUrlEncoded
    @POST("appUser/myPurchase.shtml")
    Observable<BaseBean<MyPurchaseModel>> getMyPurchase(@Field("rows") int rows, @Field("offset") int offset);

    //根据id获取求购详情
    @FormUrlEncoded
    @POST("appBuyerBusiness/getBuyerBusinessByBuyerbusinessId.shtml")
    Observable<BaseBean<CaigouModel>> getBuyerBusinessById(@Field("buyerbusinessId") int buyerbusinessId);
    //根据id获取用户信息
    @FormUrlEncoded
    @POST("appUser/getUserById.shtml")
    Observable<BaseBean<UserModel>> getUserById(@Field("id") int id,@Field("rows")int rows,@Field("offset")int offset);
}
