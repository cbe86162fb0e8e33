/*
 * Wraps the backend API as asynchronous requests: each request method takes a fresh Call from the
 * GHomeService proxy and enqueues it with the caller's Callback, so results arrive later through
 * onResponse or onFailure rather than as return values. One shared instance, obtained through
 * getInstance, owns the single service proxy. That proxy is built from RetrofitHelper's Retrofit
 * when the instance is constructed. Parameter maps pass to the service unchanged. Only
 * getCommodityRecommendList keeps the Call it enqueues, which is what lets cancleRequest stop it.
 * JsonCallBack implements the Callback type these methods take and unwraps the BaseResponse
 * envelope.
 */
package com.bratemex.http;

import com.bratemex.adv.bean.UserGetSignBean;
import com.bratemex.adv.bean.UserSignBean;
import com.bratemex.http.api.GHomeService;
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
import retrofit2.Callback;

public class HttpUtils {
    /**
     * Last Call enqueued by getCommodityRecommendList, or null before the first one; each new
     * request overwrites it, so if two are in flight only the newer one can be cancelled through
     * cancleRequest.
     */
    private Call<BaseResponse<CommodityRecommendData>> baseResponseCall;

    /**
     * Created once by getInstance and never replaced, so every caller shares the same service
     * proxy and the same stored call.
     */
    private static HttpUtils instance ;
    /**
     * Built when the instance is constructed; passing null selects UrlConstants.APP_HOST only if
     * RetrofitHelper has not been created yet, otherwise the base URL it was first built with is
     * kept.
     */
    private final GHomeService service = RetrofitHelper.getInstance(null).getService(GHomeService.class);

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second HttpUtils after
     * another thread already did.
     */
    public static HttpUtils getInstance(){
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /*
      获取首页分类
      */
    public void getHomeShopSort(Map<String, Object> map, Callback<BaseResponse<HomeShopeSortList>> callback){
        // enqueue returns at once and OkHttp performs the request on its own threads; Retrofit
        // then delivers one of onResponse or onFailure to the callback, on the Android main thread
        // by default, since RetrofitHelper sets no callback executor.
        service.getHomeShopSort(map).enqueue(callback);
    }

    /*
    首页标题数据
     */

    public void getNavigationList(Map<String ,Object> map, Callback<BaseResponse<NavigationList>> callback){
        // The map is handed over as-is, so its keys and value types must be what the matching
        // GHomeService method declares; nothing here adds or checks parameters.
        service.getNavigationList(map).enqueue(callback);
    }

    /*
   获取商品推荐
    */

    public void getCommodityRecommendList(Map<String ,Object> map,Callback<BaseResponse<CommodityRecommendData>> callback ){
        // A new Call is taken on each invocation because a Retrofit Call can be executed only
        // once; it is stored before enqueueing so cancleRequest can reach it while the request is
        // still running.
        baseResponseCall = service.getCommodityRecommendList(map);
        baseResponseCall.enqueue(callback);
    }

    /*
    首页广告
     */

    public void getHomeBannerList(Callback<BaseResponse<HomeBannerBean>> callback){
        // No caller parameters reach this request; what it sends is fixed by the service method,
        // and the result is decoded as HomeBannerBean.
        service.getHomeBannerList().enqueue(callback);
    }
    /*
   获取详情页面参数
    */
    public void getCommdityDetailDate(Map<String ,Object> map,Callback<BaseResponse<CommdityDetailDate>> callback ){
        // Decodes into CommdityDetailDate, the same type as getJingDongDetailDate, so one callback
        // class can serve both detail requests.
        service.getCommdityDetailDate(map).enqueue(callback);
    }


    /*
      获取京东详情页面参数
    */
    public void getJingDongDetailDate(Map<String ,Object> map,Callback<BaseResponse<CommdityDetailDate>> callback ){
        service.getJingDongDetailDate(map).enqueue(callback);
    }

    /*
获取详情页面参数
 */
    public void getCommodityDetailProductDate(Map<String ,Object> map,Callback<BaseResponse<CommodityProductDate>> callback ){
        // Result type is CommodityProductDate, unlike the two CommdityDetailDate requests above,
        // so their callbacks cannot be passed here.
        service.getCommodityDetailProductDate(map).enqueue(callback);
    }

    /*
    减肥数据
     */
    public void getSecondShopList(Map<String ,Object> map,Callback<BaseResponse<CommodityRecommendData>> callback ){
        // Decoded into CommodityRecommendData like getCommodityRecommendList, but this Call is not
        // kept, so cancleRequest cannot stop it.
        service.getSecondShopList(map).enqueue(callback);
    }

    //获取订单列表
    public void getOrderList(Map<String ,Object> map,Callback<BaseResponse<OrderListBean>> callback ){
        // Shares OrderListBean with getJdOrderList; the two differ only in which service method
        // builds the request.
        service.getOrderList(map).enqueue(callback);
    }

    //获取京东订单列表
    public void getJdOrderList(Map<String ,Object> map,Callback<BaseResponse<OrderListBean>> callback ){
        service.getJdOrderList(map).enqueue(callback);
    }

    /*
    获取短信验证码
     */

    public void sendMessagePhone(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        // The payload is typed as String, so the callback gets only the envelope's data field as
        // text; the same holds for every method here whose callback takes BaseResponse<String>.
        service.sendMessagePhone(map).enqueue(callback);
    }

    public void loginPhone(Map<String ,Object> map, Callback<BaseResponse<LoginPhoneBean>> callback){
        // Phone login decodes into LoginPhoneBean while weiXinLogin uses WeiXinLoginBean, so the
        // two need separate callbacks.
        service.loginPhone(map).enqueue(callback);
    }

    //wx login
    public void weiXinLogin(Map<String ,Object> map, Callback<BaseResponse<WeiXinLoginBean>> callback){
        service.weiXinLogin(map).enqueue(callback);
    }
   //get tb pid、
    public void generatePromUrl(Map<String ,Object> map, Callback<BaseResponse<ShopingBean>> callback){
        service.generatePromUrl(map).enqueue(callback);
    }

    //获取生活模块 banner
    public void getLocalBannerDate(Map<String ,Object> map, Callback<BaseResponse<LocalBannerBean>> callback){
        service.getLocalBannerDate(map).enqueue(callback);
    }
    //获取生活模块 导航
    public void getLocalNavigation(Map<String ,Object> map, Callback<BaseResponse<LocalNavigationBean>> callback){
        service.getLocalNavigation(map).enqueue(callback);
    }

    //获取底部数据
    public void getLocalSuggestList(Map<String ,Object> map, Callback<BaseResponse<LocalSuggestBean>> callback){
        service.getLocalSuggestList(map).enqueue(callback);
    }

    //获取生活分类列表
    public void getLocalCategoryList(Map<String ,Object> map, Callback<BaseResponse<LocalCategoryBean>> callback){
        service.getLocalCategoryList(map).enqueue(callback);
    }
    //获取生活优惠券
    public void receiveCoupon(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.receiveCoupon(map).enqueue(callback);
    }
    //获取商家详情
    public void getBusinessDetail(Map<String ,Object> map, Callback<BaseResponse<BusinessDetailBean>> callback){
        service.getBusinessDetail(map).enqueue(callback);
    }
//获取商家支付信息
public void getBusinessPayInfo(Map<String ,Object> map, Callback<BaseResponse<BusinessInfoBean>> callback){
    // BusinessInfoBean differs from getBusinessDetail's BusinessDetailBean, so the detail and
    // pay-info requests need distinct callbacks.
    service.getBusinessPayInfo(map).enqueue(callback);
}

//get rebate date
    public void getRebateDate(Callback<BaseResponse<RebateHomeBean>> callback){
        // Takes no map, like getMoneyList, updateVersion and the other callback-only methods, so
        // any filtering must already be fixed by the service method.
        service.getRebateDate().enqueue(callback);
    }

    //获取问答列表
    public void getRebateQuestionList(Map<String,Object> map ,Callback<BaseResponse<QuestionListBean>> callback){
        // The requests in this group each decode into their own bean type, from QuestionListBean
        // to PlusRateBean, so a callback written for one cannot be reused for another.
        service.getRebateQuestionList(map).enqueue(callback);
    }

    //获取体验金列表
    public void getExperienceList(Map<String,Object> map ,Callback<BaseResponse<ExperienceGoldBean>> callback){
        service.getExperienceList(map).enqueue(callback);
    }

    //获取经销商排行榜
    public void getCoustomList(Map<String,Object> map ,Callback<BaseResponse<CoustomListBean>> callback){
        service.getCoustomList(map).enqueue(callback);
    }

    //获取账户列表
    public void getAccountList(Map<String,Object> map ,Callback<BaseResponse<AccountListBean>> callback){
        service.getAccountList(map).enqueue(callback);
    }
    //获取提现列表
    public void getWithDrawList(Map<String,Object> map ,Callback<BaseResponse<WithdrawListBean>> callback){
        service.getWithDrawList(map).enqueue(callback);
    }
    //获取加息列表
    public void getRaiseInterestList(Map<String,Object> map ,Callback<BaseResponse<PlusRateBean>> callback){
        service.getRaiseInterestList(map).enqueue(callback);
    }
    //获取提现金额列表
    public void getMoneyList(Callback<BaseResponse<MoneyBean>> callback){
        service.getMoneyList().enqueue(callback);
    }
    //提现
    public void getWidthdrawMoney(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        // Returns only a String payload; success or failure has to come from the BaseResponse
        // envelope, which JsonCallBack checks with isResultOk before calling onSuccess.
        service.getWidthdrawMoney(map).enqueue(callback);
    }

    //购买订单获取支付信息
    public void getPayOrder(Map<String ,Object> map, Callback<BaseResponse<PayOrderBean>> callback){
        // Nothing here orders this against getOrderStatus; since both are asynchronous, a caller
        // that needs the status after this result must issue getOrderStatus from this callback.
        service.getPayOrder(map).enqueue(callback);
    }
    //拉取订单信息 (由支付结果)
    public void getOrderStatus(Map<String ,Object> map, Callback<BaseResponse<OrderStatusBean>> callback){
        service.getOrderStatus(map).enqueue(callback);
    }

    //绑定微信
    public void getBindWxBean(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.getBindWxBean(map).enqueue(callback);
    }
    //好友查询
    public void getFriendSearch(Map<String ,Object> map, Callback<BaseResponse<FriendStatusBean>> callback){
        service.getFriendSearch(map).enqueue(callback);
    }

    /**
     *更新
     * @param callback
     */
     public void updateVersion(Callback<BaseResponse<UpversionBean>> callback){
         service.updateVersion().enqueue(callback);
     }
    /**
     * 获取我的界面信息
     */
    public void getMeInfo(Callback<BaseResponse<MeInforBean>> callback){
        service.getMeInfo().enqueue(callback);
    }
    /**
     * 待分享列表
     */
    public void getShareList(Map<String ,Object> map, Callback<BaseResponse<WaitShareBean>> callback){
        service.getShareList(map).enqueue(callback);
    }
    /**
     * 待评论列表
     */
    public void getBusinessOrderList(Map<String ,Object> map, Callback<BaseResponse<WaiteCommentBean>> callback){
        service.getBusinessOrderList(map).enqueue(callback);
    }
    /**
     * 获取优惠券列表
     */
    public void getCouponList(Map<String ,Object> map, Callback<BaseResponse<CouponListBean>> callback){
        service.getCouponList(map).enqueue(callback);
    }
    /**
    修改用户信息
     */
    public void editUserMessage(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.editUserMessage(map).enqueue(callback);
    }

    /**
     * 获取用户评论
     */

    public void getUserCommit(Map<String ,Object> map, Callback<BaseResponse<UserCommitBean>> callback){
        service.getUserCommit(map).enqueue(callback);
    }

    /**
     * 上传用户评论
     */
    public void commitUserComment(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.commitUserComment(map).enqueue(callback);
    }

    /**
     * 获取商家城市列表
     */
    public void getBusinessCity(Map<String ,Object> map, Callback<BaseResponse<BusinessCityBean>> callback){
        service.getBusinessCity(map).enqueue(callback);
    }

    public void getLocalShareBean(Map<String ,Object> map, Callback<BaseResponse<StoreShareBean>> callback){
        // Shares StoreShareBean with getStoreShareBean; only the service method differs.
        service.getLocalShareBean(map).enqueue(callback);
    }

    public void getStoreShareBean(Map<String ,Object> map, Callback<BaseResponse<StoreShareBean>> callback){
        service.getStoreShareBean(map).enqueue(callback);
    }

    public void userSign(Callback<BaseResponse<UserSignBean>> callback){
        // userSign and userGetSign take no map and decode into separate beans, UserSignBean and
        // UserGetSignBean.
        service.userSign().enqueue(callback);
    }

    public void userGetSign(Callback<BaseResponse<UserGetSignBean>> callback){
        service.userGetSign().enqueue(callback);
    }

    public void submitShopDetail(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.submitShopDetail(map).enqueue(callback);
    }

    public void getGoupFee(Map<String ,Object> map, Callback<BaseResponse<GroupFeeBean>> callback){
        service.getGoupFee(map).enqueue(callback);
    }

    public void groupPay(Map<String ,Object> map, Callback<BaseResponse<PayOrderBean>> callback){
        // Decodes into PayOrderBean like getPayOrder, so the same payment callback type fits both.
        service.groupPay(map).enqueue(callback);
    }

    public void searchProducts(Map<String ,Object> map, Callback<BaseResponse<LocalBusinessSuggestBean>> callback){
        // Shares LocalBusinessSuggestBean with getLocalBusinessSuggest.
        service.searchProducts(map).enqueue(callback);
    }
    public void groupCommander(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.groupCommander(map).enqueue(callback);
    }

    public void getTodayHot(Map<String ,Object> map, Callback<BaseResponse<TodayHotBean>> callback){
        service.getTodayHot(map).enqueue(callback);
    }

    public void getCouponDetail(Map<String ,Object> map, Callback<BaseResponse<CouponDetailBean>> callback){
        service.getCouponDetail(map).enqueue(callback);
    }

    public void getCouponOrder(Map<String ,Object> map, Callback<BaseResponse<CouponOrderBean>> callback){
        // getCouponOrder, orderContinuePay and localOrderContinue all decode into CouponOrderBean.
        service.getCouponOrder(map).enqueue(callback);
    }
    public void getCouponOrderStatus(Map<String ,Object> map, Callback<BaseResponse<CouponOrderStatusBean>> callback){
        service.getCouponOrderStatus(map).enqueue(callback);
    }

    public void getNewCouponList(Map<String ,Object> map, Callback<BaseResponse<NewCouponListBean>> callback){
        service.getNewCouponList(map).enqueue(callback);
    }

    public void cancleCouponOrder(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        // Like localCancleOrder, this returns a String payload, so the envelope's result code is
        // the only outcome signal the callback gets.
        service.cancleCouponOrder(map).enqueue(callback);
    }

    public void getCouponOrderDetail(Map<String ,Object> map, Callback<BaseResponse<CouponOrderDetailBean>> callback){
        // Shares CouponOrderDetailBean with localOrderDetail.
        service.getCouponOrderDetail(map).enqueue(callback);
    }

    public void orderContinuePay(Map<String ,Object> map, Callback<BaseResponse<CouponOrderBean>> callback){
        service.orderContinuePay(map).enqueue(callback);
    }

    public void localCancleOrder(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.localCancleOrder(map).enqueue(callback);
    }

    public void localOrderContinue(Map<String ,Object> map, Callback<BaseResponse<CouponOrderBean>> callback){
        service.localOrderContinue(map).enqueue(callback);
    }

    public void localOrderDetail(Map<String ,Object> map, Callback<BaseResponse<CouponOrderDetailBean>> callback){
        service.localOrderDetail(map).enqueue(callback);
    }

    //资讯
    public void getLocalInfomediaryList(Map<String ,Object> map, Callback<BaseResponse<CircleMessageBean>> callback){
        // Decoded as CircleMessageBean; pushLocalMessage below sends a map and gets back only a
        // String payload.
        service.getLocalInfomediaryList(map).enqueue(callback);
    }
    //上传数据
    public void pushLocalMessage(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.pushLocalMessage(map).enqueue(callback);
    }

    //获取网赚城市列表
    public void getBratemexCity(Map<String ,Object> map, Callback<BaseResponse<LittleCityBean>> callback){
        service.getBratemexCity(map).enqueue(callback);
    }

    /**
     * Returns the same BrateMexGroupBean as getUserGroupList; only the endpoint differs.
     */
    public void getBrateMexGroup(Map<String ,Object> map, Callback<BaseResponse<BrateMexGroupBean>> callback){
        service.getBrateMexGroup(map).enqueue(callback);
    }

    public void getUserGroupList(Map<String ,Object> map, Callback<BaseResponse<BrateMexGroupBean>> callback){
        service.getUserGroupList(map).enqueue(callback);
    }

    public void getGroupDetail(Map<String ,Object> map, Callback<BaseResponse<GroupDetailBean>> callback){
        service.getGroupDetail(map).enqueue(callback);
    }

    public void joinCircleGroup(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.joinCircleGroup(map).enqueue(callback);
    }
    public void getProductHot(Map<String ,Object> map, Callback<BaseResponse<CommodityRecommendData>> callback){
        // Also decoded into CommodityRecommendData, and as with getSecondShopList its Call is not
        // kept for cancleRequest.
        service.getProductHot(map).enqueue(callback);
    }
    public void groupAdvSing(Map<String ,Object> map, Callback<BaseResponse<UserGroupAdvBean>> callback){
        service.groupAdvSing(map).enqueue(callback);
    }
    public void groupUserSign(Map<String ,Object> map, Callback<BaseResponse<UserGroupSign>> callback){
        service.groupUserSign(map).enqueue(callback);
    }

    public void getCashDetail(Map<String ,Object> map, Callback<BaseResponse<CashActivityDetailBean>> callback){
        // getCashDetail and getCashFriend decode into separate beans; pushCashJoin below returns
        // only a String payload.
        service.getCashDetail(map).enqueue(callback);
    }
    public void getCashFriend(Map<String ,Object> map, Callback<BaseResponse<CashFriendBean>> callback){
        service.getCashFriend(map).enqueue(callback);
    }
    public void pushCashJoin(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.pushCashJoin(map).enqueue(callback);
    }
    public void getBrateMexHome(Map<String ,Object> map, Callback<BaseResponse<BrateMexHomeBean>> callback){
        service.getBrateMexHome(map).enqueue(callback);
    }
    public void getSupportRegion(Map<String ,Object> map, Callback<BaseResponse<SupportRegionBean>> callback){
        service.getSupportRegion(map).enqueue(callback);
    }
    public void bindPartner(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.bindPartner(map).enqueue(callback);
    }
    public void getUserCity(Map<String ,Object> map, Callback<BaseResponse<UserCityBean>> callback){
        // Shares UserCityBean with getEatUserCity.
        service.getUserCity(map).enqueue(callback);
    }
    public void getEatUserCity(Map<String ,Object> map, Callback<BaseResponse<UserCityBean>> callback){
        service.getEatUserCity(map).enqueue(callback);
    }
    public void getLocalBusinessActivites(Map<String ,Object> map, Callback<BaseResponse<LocalBusinessActivity>> callback){
        service.getLocalBusinessActivites(map).enqueue(callback);
    }
    public void getLocalBusinessSuggest(Map<String ,Object> map, Callback<BaseResponse<LocalBusinessSuggestBean>> callback){
        service.getLocalBusinessSuggest(map).enqueue(callback);
    }
    public void getEcommerceActivityBean(Map<String ,Object> map, Callback<BaseResponse<EcommerceActivityBean>> callback){
        service.getEcommerceActivityBean(map).enqueue(callback);
    }
    public void getMyInfoCoinList(Map<String ,Object> map, Callback<BaseResponse<GoldCoinBean>> callback){
        // getMyInfoCoinList decodes into GoldCoinBean and getGoldDestBean into GoldCoinDestBean;
        // they are separate requests, and their callbacks may run in either order.
        service.getMyInfoCoinList(map).enqueue(callback);
    }
    public void getGoldDestBean(Map<String ,Object> map, Callback<BaseResponse<GoldCoinDestBean>> callback){
        service.getGoldDestBean(map).enqueue(callback);
    }
    public void getShareCodeBean(Map<String ,Object> map, Callback<BaseResponse<ShareCodeBean>> callback){
        // getShareCodeBean, getShareBusinessCode and getShareCouponCode all decode into
        // ShareCodeBean.
        service.getShareCodeBean(map).enqueue(callback);
    }
    public void getShareBusinessCode(Map<String ,Object> map, Callback<BaseResponse<ShareCodeBean>> callback){
        service.getShareBusinessCode(map).enqueue(callback);
    }
    public void getShareCouponCode(Map<String ,Object> map, Callback<BaseResponse<ShareCodeBean>> callback){
        service.getShareCouponCode(map).enqueue(callback);
    }
    public void getProductDetail(Map<String ,Object> map, Callback<BaseResponse<ProductDetailBean>> callback){
        service.getProductDetail(map).enqueue(callback);
    }
    public void getCoinWithdraw(Callback<BaseResponse<String>> callback){
        // No map is sent; the result is a String payload.
        service.getCoinWithdraw().enqueue(callback);
    }
    public void bannerConfim(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        // bannerConfim, adVideoCofim and adErrorSubmit each send a map and receive only a String
        // payload; Retrofit's enqueue requires a non-null callback, so callers must pass one even
        // when they ignore the result.
        service.bannerConfim(map).enqueue(callback);
    }
    public void adVideoCofim(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.adVideoCofim(map).enqueue(callback);
    }
    public void adErrorSubmit(Map<String ,Object> map, Callback<BaseResponse<String>> callback){
        service.adErrorSubmit(map).enqueue(callback);
    }
    public void localBusineeClassfiy(Callback<BaseResponse<BusinessTitleBean>> callback){
        service.localBusineeClassfiy().enqueue(callback);
    }


    /**
     * Cancels only the call held in baseResponseCall, if there is one. Only getCommodityRecommendList
     * keeps the call it enqueues; the other methods above keep none, so this cannot cancel those
     * calls and their callbacks still run.
     */
    public void cancleRequest(){
        // baseResponseCall is null until getCommodityRecommendList first runs. Cancelling a call
        // still in flight makes Retrofit report it to the callback's onFailure, so a JsonCallBack
        // still sees onFailed and onFinish; cancelling one that already finished does nothing.
        if (baseResponseCall != null) {
            baseResponseCall.cancel();
        }
    }


}
