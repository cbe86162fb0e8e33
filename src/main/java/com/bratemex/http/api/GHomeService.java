/*
 * Declares the server endpoints the app calls, as a Retrofit interface that Retrofit turns into a
 * proxy at runtime. Each method maps one HTTP path to a Call, and the response is decoded into
 * BaseResponse wrapping the bean named in its type. Most methods are POSTs whose caller-built Map
 * goes out as the body, serialized by whatever converter the Retrofit instance was built with. A
 * few are GETs or POSTs with no parameters. Nothing is sent until the caller executes or enqueues
 * the Call, and a Call runs only once, so a retry needs clone().
 */
package com.bratemex.http.api;

import com.bratemex.adv.bean.UserGetSignBean;
import com.bratemex.adv.bean.UserSignBean;
import com.bratemex.http.BaseResponse;
import com.bratemex.login.bean.LoginPhoneBean;
import com.bratemex.login.bean.WeiXinLoginBean;
import com.bratemex.submodule.eat.bean.BusinessCityBean;
import com.bratemex.submodule.eat.bean.BusinessDetailBean;
import com.bratemex.submodule.eat.bean.BusinessInfoBean;
import com.bratemex.submodule.eat.bean.BusinessTitleBean;
import com.bratemex.submodule.eat.bean.CouponDetailBean;
import com.bratemex.submodule.eat.bean.CouponOrderBean;
import com.bratemex.submodule.eat.bean.CouponOrderDetailBean;
import com.bratemex.submodule.eat.bean.CouponOrderStatusBean;
import com.bratemex.submodule.eat.bean.FriendStatusBean;
import com.bratemex.submodule.eat.bean.LocalBannerBean;
import com.bratemex.submodule.eat.bean.LocalBusinessActivity;
import com.bratemex.submodule.eat.bean.LocalBusinessSuggestBean;
import com.bratemex.submodule.eat.bean.LocalCategoryBean;
import com.bratemex.submodule.eat.bean.LocalNavigationBean;
import com.bratemex.submodule.eat.bean.LocalSuggestBean;
import com.bratemex.submodule.eat.bean.OrderStatusBean;
import com.bratemex.submodule.eat.bean.PayOrderBean;
import com.bratemex.submodule.eat.bean.TodayHotBean;
import com.bratemex.submodule.eat.bean.UserCommitBean;
import com.bratemex.submodule.little.bean.CashActivityDetailBean;
import com.bratemex.submodule.little.bean.CashFriendBean;
import com.bratemex.submodule.little.bean.CircleMessageBean;
import com.bratemex.submodule.little.bean.GroupDetailBean;
import com.bratemex.submodule.little.bean.LittleCityBean;
import com.bratemex.submodule.little.bean.BrateMexGroupBean;
import com.bratemex.submodule.little.bean.BrateMexHomeBean;
import com.bratemex.submodule.little.bean.SupportRegionBean;
import com.bratemex.submodule.little.bean.UserCityBean;
import com.bratemex.submodule.little.bean.UserGroupAdvBean;
import com.bratemex.submodule.little.bean.UserGroupSign;
import com.bratemex.submodule.me.bean.CouponListBean;
import com.bratemex.submodule.me.bean.MeInforBean;
import com.bratemex.submodule.me.bean.NewCouponListBean;
import com.bratemex.submodule.me.bean.OrderListBean;
import com.bratemex.submodule.me.bean.WaitShareBean;
import com.bratemex.submodule.me.bean.WaiteCommentBean;
import com.bratemex.submodule.rebate.bean.AccountListBean;
import com.bratemex.submodule.rebate.bean.CoustomListBean;
import com.bratemex.submodule.rebate.bean.ExperienceGoldBean;
import com.bratemex.submodule.rebate.bean.GoldCoinBean;
import com.bratemex.submodule.rebate.bean.GoldCoinDestBean;
import com.bratemex.submodule.rebate.bean.MoneyBean;
import com.bratemex.submodule.rebate.bean.PlusRateBean;
import com.bratemex.submodule.rebate.bean.QuestionListBean;
import com.bratemex.submodule.rebate.bean.RebateHomeBean;
import com.bratemex.submodule.rebate.bean.WithdrawListBean;
import com.bratemex.submodule.store.bean.CommdityDetailDate;
import com.bratemex.submodule.store.bean.CommodityProductDate;
import com.bratemex.submodule.store.bean.CommodityRecommendData;
import com.bratemex.submodule.store.bean.EcommerceActivityBean;
import com.bratemex.submodule.store.bean.GroupFeeBean;
import com.bratemex.submodule.store.bean.HomeBannerBean;
import com.bratemex.submodule.store.bean.HomeShopeSortList;
import com.bratemex.submodule.store.bean.NavigationList;
import com.bratemex.submodule.store.bean.ProductDetailBean;
import com.bratemex.submodule.store.bean.ShareCodeBean;
import com.bratemex.submodule.store.bean.ShopingBean;
import com.bratemex.submodule.store.bean.StoreShareBean;
import com.bratemex.update.UpversionBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries. Moving the API under a prefix therefore means
 * editing each path here, not just the base URL.
 */
public interface GHomeService {

    /**
     * Uses the same ShareCodeBean as getShareBusinessCode and getShareCouponCode. The three differ
     * only in the segment after /share/weapp, so a change to that bean must suit all three
     * responses.
     */
    @POST("/share/weapp/goods")
    Call<BaseResponse<ShareCodeBean>> getShareCodeBean(@Body Map<String, Object> stringObjectMap);

    /**
     * The result type is a plain String rather than a bean, as with the other endpoints here that
     * only report an outcome, so the caller gets the data field back as text.
     */
    @POST("/login/sms")
    Call<BaseResponse<String>> sendMessagePhone(@Body Map<String, Object> stringObjectMap);

    /**
     * Map keys and value types must match what the server reads. A null Map makes Retrofit throw
     * IllegalArgumentException when the Call runs, before anything is sent.
     */
    @POST("/login/phone")
    Call<BaseResponse<LoginPhoneBean>> loginPhone(@Body Map<String, Object> stringObjectMap);

    @POST("/login/wx")
    Call<BaseResponse<WeiXinLoginBean>> weiXinLogin(@Body Map<String, Object> stringObjectMap);

    @POST("/login/bind/wx")
    Call<BaseResponse<String>> getBindWxBean(@Body Map<String, Object> stringObjectMap);

    @POST("/ecommerce/activity/list")
    Call<BaseResponse<EcommerceActivityBean>> getEcommerceActivityBean(@Body Map<String, Object> stringObjectMap);

    @POST("/ecommerce/category_list")
    @Deprecated
    Call<BaseResponse<HomeShopeSortList>> getHomeShopSort(@Body Map<String, Object> stringObjectMap);

    @POST("/ecommerce/banner/list")
    Call<BaseResponse<HomeBannerBean>> getHomeBannerList();

    @POST("/ecommerce/resource_list")
    Call<BaseResponse<NavigationList>> getNavigationList(@Body Map<String, Object> objectMap);

    /**
     * getSecondShopList, getCommodityRecommendList and getProductHot all decode into
     * CommodityRecommendData, so one change to that bean affects all three lists.
     */
    @POST("/ecommerce/product_list")
    Call<BaseResponse<CommodityRecommendData>> getSecondShopList(@Body Map<String, Object> objectMap);

    /**
     * Shares CommdityDetailDate with getJingDongDetailDate, while getProductDetail reads a /v2
     * path into ProductDetailBean. Pick the method whose bean the calling screen expects.
     */
    @POST("/ecommerce/product_detail")
    Call<BaseResponse<CommdityDetailDate>> getCommdityDetailDate(@Body Map<String, Object> objectMap);

    @POST("/ecommerce/jd/product/detail")
    Call<BaseResponse<CommdityDetailDate>> getJingDongDetailDate(@Body Map<String, Object> objectMap);

    @POST("/ecommerce/recomm_products")
    Call<BaseResponse<CommodityRecommendData>> getCommodityRecommendList(@Body Map<String, Object> objectMap);

    @POST("/ecommerce/product/hot/v2")
    Call<BaseResponse<CommodityRecommendData>> getProductHot(@Body Map<String, Object> objectMap);

    /**
     * Decodes into CommodityProductDate, not the CommodityRecommendData used by the other
     * product-list paths above.
     */
    @POST("/ecommerce/recomm_similar_products")
    Call<BaseResponse<CommodityProductDate>> getCommodityDetailProductDate(@Body Map<String, Object> stringObjectMap);

    /**
     * Takes no arguments, so any user context this request needs has to come from outside this
     * interface.
     */
    @POST("/user/my_info")
    Call<BaseResponse<MeInforBean>> getMeInfo();

    /**
     * Shares OrderListBean with getJdOrderList, so both paths must keep one compatible response
     * shape for that bean.
     */
    @POST("/user/order_list")
    Call<BaseResponse<OrderListBean>> getOrderList(@Body Map<String, Object> objectMap);

    @POST("/user/edit")
    Call<BaseResponse<String>> editUserMessage(@Body Map<String, Object> objectMap);

    @POST("/user/my_info/my_coin")
    Call<BaseResponse<GoldCoinDestBean>> getGoldDestBean(@Body Map<String, Object> objectMap);

    @POST("/user/my_info/coin_list")
    Call<BaseResponse<GoldCoinBean>> getMyInfoCoinList(@Body Map<String, Object> objectMap);

    @POST("/user/share_list")
    Call<BaseResponse<WaitShareBean>> getShareList(@Body Map<String, Object> objectMap);

    @GET("/consumption/index")
    Call<BaseResponse<RebateHomeBean>> getRebateDate();

    @POST("/consumption/experience_list")
    Call<BaseResponse<ExperienceGoldBean>> getExperienceList(@Body Map<String, Object> objectMap);

    @POST("/consumption/consume_list")
    Call<BaseResponse<CoustomListBean>> getCoustomList(@Body Map<String, Object> objectMap);

    @POST("/consumption/raise_interest_list")
    Call<BaseResponse<PlusRateBean>> getRaiseInterestList(@Body Map<String, Object> stringObjectMap);

    @POST("/consumption/question_list")
    Call<BaseResponse<QuestionListBean>> getRebateQuestionList(@Body Map<String, Object> stringObjectMap);

    /**
     * Posts with no body, so this call carries no amount or account. userWithdraw and
     * getWidthdrawMoney are the methods that send a Map to /user/withdraw.
     */
    @POST("/user/my_info/coin_withdraw")
    Call<BaseResponse<String>> getCoinWithdraw();

    @POST("/user/account_list")
    Call<BaseResponse<AccountListBean>> getAccountList(@Body Map<String, Object> stringObjectMap);

    @POST("/bratemex/support/region")
    Call<BaseResponse<SupportRegionBean>> getSupportRegion(@Body Map<String, Object> stringObjectMap);

    /**
     * This returns the same UserCityBean as getUserCity, which uses /bratemex/partner/regions.
     * The two paths must keep a compatible response shape for that bean.
     */
    @POST("/bratemex/support/regions")
    Call<BaseResponse<UserCityBean>> getEatUserCity(@Body Map<String, Object> objectMap);

    /**
     * Shares BrateMexGroupBean with getBrateMexGroup. The first path sits under /bratemex/user and
     * the second does not, but callers read both through one bean.
     */
    @POST("/bratemex/user/group/list")
    Call<BaseResponse<BrateMexGroupBean>> getUserGroupList(@Body Map<String, Object> stringObjectMap);

    @POST("/bratemex/group/list")
    Call<BaseResponse<BrateMexGroupBean>> getBrateMexGroup(@Body Map<String, Object> objectMap);

    @POST("/bratemex/city")
    Call<BaseResponse<LittleCityBean>> getBratemexCity(@Body Map<String, Object> objectMap);

    @POST("/bratemex/home")
    Call<BaseResponse<BrateMexHomeBean>> getBrateMexHome(@Body Map<String, Object> objectMap);

    @POST("/bratemex/user/group/detail")
    Call<BaseResponse<GroupDetailBean>> getGroupDetail(@Body Map<String, Object> objectMap);

    @POST("/bratemex/group/apply")
    Call<BaseResponse<String>> joinCircleGroup(@Body Map<String, Object> objectMap);

    /**
     * The group sign here returns UserGroupAdvBean, while groupUserSign on
     * /bratemex/group/user/sign returns UserGroupSign.
     */
    @POST("/bratemex/group/sign")
    Call<BaseResponse<UserGroupAdvBean>> groupAdvSing(@Body Map<String, Object> stringObjectMap);

    @POST("/bratemex/bind/partner")
    Call<BaseResponse<String>> bindPartner(@Body Map<String, Object> stringObjectMap);

    @POST("/bratemex/partner/regions")
    Call<BaseResponse<UserCityBean>> getUserCity(@Body Map<String, Object> objectMap);

    /**
     * getCashDetail, pushCashJoin and getCashFriend share the /bratemex/cash/activity prefix. Only
     * the join call returns a bare String.
     */
    @POST("/bratemex/cash/activity")
    Call<BaseResponse<CashActivityDetailBean>> getCashDetail(@Body Map<String, Object> objectMap);

    @POST("/bratemex/cash/activity/join")
    Call<BaseResponse<String>> pushCashJoin(@Body Map<String, Object> objectMap);

    @POST("/bratemex/cash/activity/myfriend")
    Call<BaseResponse<CashFriendBean>> getCashFriend(@Body Map<String, Object> objectMap);

    @POST("/bratemex/group/user/sign")
    Call<BaseResponse<UserGroupSign>> groupUserSign(@Body Map<String, Object> objectMap);

    /**
     * Both infomediary paths end in /v2, and the submit path's segment is spelled as the server
     * expects. The path must match character for character, so changing its spelling here sends
     * the post to a different path.
     */
    @POST("/bratemex/infomediary/list/v2")
    Call<BaseResponse<CircleMessageBean>> getLocalInfomediaryList(@Body Map<String, Object> objectMap);

    @POST("/bratemex/infomediary/sumbit/v2")
    Call<BaseResponse<String>> pushLocalMessage(@Body Map<String, Object> objectMap);

    @POST("/share/weapp/business")
    Call<BaseResponse<ShareCodeBean>> getShareBusinessCode(@Body Map<String, Object> objectMap);

    @POST("/share/weapp/coupon")
    Call<BaseResponse<ShareCodeBean>> getShareCouponCode(@Body Map<String, Object> objectMap);

    /**
     * Posts with no body and decodes UserSignBean. userGetSign below is a GET to /user/getsign
     * that returns UserGetSignBean, so the two are not interchangeable.
     */
    @POST("/user/sign")
    Call<BaseResponse<UserSignBean>> userSign();


    @POST("/local/business/navigations")
    Call<BaseResponse<LocalNavigationBean>> getLocalNavigation(@Body Map<String, Object> objectMap);

    /**
     * A parameterless GET; every call returns the same BusinessTitleBean shape, with no Map to
     * narrow it.
     */
    @GET("/local/business/classifyTitle")
    Call<BaseResponse<BusinessTitleBean>> localBusineeClassfiy();

    @POST("/local/business/categories")
    Call<BaseResponse<LocalCategoryBean>> getLocalCategoryList(@Body Map<String, Object> objectMap);
    /**
     * getPayOrder and groupPay both decode into PayOrderBean, so code reading that bean must
     * handle responses from both paths.
     */
    @POST("/local/business/pay/order")
    Call<BaseResponse<PayOrderBean>> getPayOrder(@Body Map<String, Object> objectMap);

    @POST("/local/business/pay/info")
    Call<BaseResponse<BusinessInfoBean>> getBusinessPayInfo(@Body Map<String, Object> objectMap);

    /**
     * Each status check needs a fresh Call from this method, because a Call that has already been
     * executed cannot be executed again.
     */
    @POST("/local/business/pay/order/status")
    Call<BaseResponse<OrderStatusBean>> getOrderStatus(@Body Map<String, Object> objectMap);

    @POST("/local/business/banners")
    Call<BaseResponse<LocalBannerBean>> getLocalBannerDate(@Body Map<String, Object> objectMap);

    /**
     * The /v2 detail path returns ProductDetailBean, distinct from the CommdityDetailDate used by
     * the older detail endpoints.
     */
    @POST("/ecommerce/product/detail/v2")
    Call<BaseResponse<ProductDetailBean>> getProductDetail(@Body Map<String, Object> objectMap);

    @POST("/ecommerce/product/submit")
    Call<BaseResponse<String>> submitShopDetail(@Body Map<String, Object> objectMap);

    @POST("/local/business/activities")
    Call<BaseResponse<LocalBusinessActivity>> getLocalBusinessActivites(@Body Map<String, Object> objectMap);

    /**
     * getLocalBusinessSuggest and searchProducts both decode into LocalBusinessSuggestBean, so
     * suggestions and search results reach callers in one shape.
     */
    @POST("/local/business/suggest")
    Call<BaseResponse<LocalBusinessSuggestBean>> getLocalBusinessSuggest(@Body Map<String, Object> objectMap);

    /**
     * Shares StoreShareBean with getStoreShareBean, even though one path sits under /local and the
     * other under /ecommerce.
     */
    @POST("/local/business/activity/share")
    Call<BaseResponse<StoreShareBean>> getLocalShareBean(@Body Map<String, Object> objectMap);

    @POST("/ecommerce/activity/share")
    Call<BaseResponse<StoreShareBean>> getStoreShareBean(@Body Map<String, Object> stringObjectMap);

    @POST("/local/business/city")
    Call<BaseResponse<BusinessCityBean>> getBusinessCity(@Body Map<String, Object> objectMap);

    @POST("/local/business/detail")
    Call<BaseResponse<BusinessDetailBean>> getBusinessDetail(@Body Map<String, Object> objectMap);

    @POST("/local/business/search")
    Call<BaseResponse<LocalBusinessSuggestBean>> searchProducts(@Body Map<String, Object> objectMap);

    @GET("/user/getsign")
    Call<BaseResponse<UserGetSignBean>> userGetSign();

    /**
     * Cancels through /local/business/order/cancel, while cancleCouponOrder uses
     * /local/business/coupon/order/cancel. Both return only a String.
     */
    @POST("/local/business/order/cancel")
    Call<BaseResponse<String>> localCancleOrder(@Body Map<String, Object> objectMap);

    @POST("/local/business/order/list")
    Call<BaseResponse<WaiteCommentBean>> getBusinessOrderList(@Body Map<String, Object> objectMap);

    @POST("/local/business/hot")
    Call<BaseResponse<TodayHotBean>> getTodayHot(@Body Map<String, Object> objectMap);

    /**
     * A parameterless GET, so nothing the client sends here can affect which UpversionBean the
     * server returns.
     */
    @GET("/user/upgrade")
    Call<BaseResponse<UpversionBean>> updateVersion();

    @POST("/local/business/comment")
    Call<BaseResponse<String>> commitUserComment(@Body Map<String, Object> map);

    @POST("/local/business/comment/list")
    Call<BaseResponse<UserCommitBean>> getUserCommit(@Body Map<String, Object> map);

    /**
     * localOrderContinue, getCouponOrder and orderContinuePay all decode into CouponOrderBean.
     * localOrderDetail and getCouponOrderDetail share CouponOrderDetailBean, so edits to either
     * bean span both order families.
     */
    @POST("/local/business/order/continue")
    Call<BaseResponse<CouponOrderBean>> localOrderContinue(@Body Map<String, Object> map);

    @POST("/local/business/order/detail")
    Call<BaseResponse<CouponOrderDetailBean>> localOrderDetail(@Body Map<String, Object> map);

    /**
     * getCouponList and getNewCouponList read different beans. The /v2 user path returns
     * NewCouponListBean, and swapping the two methods would fail to decode.
     */
    @POST("/local/business/coupon/list")
    Call<BaseResponse<CouponListBean>> getCouponList(@Body Map<String, Object> map);

    @POST("/local/business/user/coupon/list/v2")
    Call<BaseResponse<NewCouponListBean>> getNewCouponList(@Body Map<String, Object> map);

    @POST("/local/business/coupon/detail")
    Call<BaseResponse<CouponDetailBean>> getCouponDetail(@Body Map<String, Object> map);

    @POST("/friends/help/start")
    Call<BaseResponse<FriendStatusBean>> getFriendSearch(@Body Map<String, Object> map);

    @POST("/local/business/suggest/list")
    Call<BaseResponse<LocalSuggestBean>> getLocalSuggestList(@Body Map<String, Object> map);

    /**
     * receiveCoupon, just below, returns only a String, whereas this order call returns
     * CouponOrderBean for the flows that continue, check status or cancel.
     */
    @POST("/local/business/coupon/order")
    Call<BaseResponse<CouponOrderBean>> getCouponOrder(@Body Map<String, Object> map);

    @POST("/local/business/coupon/require")
    Call<BaseResponse<String>> receiveCoupon(@Body Map<String, Object> map);

    @POST("/local/business/coupon/order/status")
    Call<BaseResponse<CouponOrderStatusBean>> getCouponOrderStatus(@Body Map<String, Object> map);

    @POST("/local/business/coupon/order/detail")
    Call<BaseResponse<CouponOrderDetailBean>> getCouponOrderDetail(@Body Map<String, Object> map);

    @POST("/local/business/coupon/order/continue")
    Call<BaseResponse<CouponOrderBean>> orderContinuePay(@Body Map<String, Object> map);

    @POST("/local/business/coupon/order/cancel")
    Call<BaseResponse<String>> cancleCouponOrder(@Body Map<String, Object> map);

    /**
     * A parameterless GET returning MoneyBean, loaded separately from the withdraw POSTs that
     * follow.
     */
    @GET("/user/withdraw/config_list")
    Call<BaseResponse<MoneyBean>> getMoneyList();

    /**
     * userWithdraw and getWidthdrawMoney both post a Map to /user/withdraw and return a String, so
     * identical maps produce identical requests from either method.
     */
    @POST("/user/withdraw")
    Call<BaseResponse<String>> userWithdraw(@Body Map<String, Object> map);

    @POST("/user/withdraw_list")
    Call<BaseResponse<WithdrawListBean>> getWithDrawList(@Body Map<String, Object> map);


    /**
     * groupCommander posts to /user/promotion/group/apply and returns a String. groupPay posts to
     * /user/group/apply and returns PayOrderBean, so the two apply paths are not interchangeable.
     */
    @POST("/user/promotion/group/apply")
    Call<BaseResponse<String>> groupCommander(@Body Map<String, Object> map);

    @POST("/user/group/apply")
    Call<BaseResponse<PayOrderBean>> groupPay(@Body Map<String, Object> map);

    @POST("/user/group/fee")
    Call<BaseResponse<GroupFeeBean>> getGoupFee(@Body Map<String, Object> map);


    /**
     * Returns the same OrderListBean as getOrderList, so both order lists decode through one bean.
     */
    @POST("/user/order/jd/list")
    Call<BaseResponse<OrderListBean>> getJdOrderList(@Body Map<String, Object> map);

    @POST("/user/withdraw")
    Call<BaseResponse<String>> getWidthdrawMoney(@Body Map<String, Object> map);

    /**
     * Decodes into ShopingBean, unlike the other /ecommerce paths, which return product or share
     * beans.
     */
    @POST("/ecommerce/generate_prom_url")
    Call<BaseResponse<ShopingBean>> generatePromUrl(@Body Map<String, Object> map);

    /*----------------------广告相关的接口------------*/
    /**
     * 提交视频广告
     * */
    @POST("/bratemex/ad/video/confirm")
    Call<BaseResponse<String>> adVideoCofim(@Body Map<String, Object> map);
    /**
     * 提交任务报错信息
     * */
    @POST("/common/ad/submit/error")
    Call<BaseResponse<String>> adErrorSubmit(@Body Map<String, Object> map);

    /**
     * 提交免费领取广告
     * */
    @POST("/bratemex/ad/banner/confirm")
    Call<BaseResponse<String>> bannerConfim(@Body Map<String, Object> map);
}
