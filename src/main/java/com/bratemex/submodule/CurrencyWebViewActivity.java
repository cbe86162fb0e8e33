/*
 * Hosts a bridge-enabled web page and gives it native features through named bridge handlers
 * registered in initView: login credentials, location, phone calls, WeChat binding and payment,
 * sharing, image upload, reward and banner ads, map navigation and a version check. Many handlers
 * save their CallBackFunction in a field so that a later asynchronous result can answer the page.
 * Those results arrive from an EventBus event, a payment listener, an ad SDK callback, a dialog
 * button or an upload listener. Two integer fields carry ad state between the bridge handlers and
 * the ad listeners: playvideo records which handler asked for an ad, and hasLoadAdv records how
 * far the banner has got through loading and rendering. initView must run before any of this,
 * because it registers the listeners and creates the ad native object that loadVido and loadAd
 * use. onDestroy posts any pending native-page switch, unregisters from EventBus and shuts down
 * the photo worker thread.
 */
package com.bratemex.submodule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.dialog.CallPhoneDialog;
import com.bratemex.dialog.CallPhoneDialogNew;
import com.bratemex.dialog.MoreShareDialog;
import com.bratemex.dialog.RecevieCoinAdvDialog;
import com.bratemex.dialog.WeiXinShareDialog;
import com.bratemex.event.CurrencyWebView;
import com.bratemex.event.SwitchFragmentEvent;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.http.UploadPhotoHelper;
import com.bratemex.login.LoginActivity;
import com.bratemex.share.ShareDowonLoadActivity;
import com.bratemex.share.bean.HtmlShareBean;
import com.bratemex.submodule.eat.DiscountCouponActivity;
import com.bratemex.submodule.eat.NavigationActivity;
import com.bratemex.submodule.eat.PayActivity;
import com.bratemex.submodule.eat.SendCommentActivity;
import com.bratemex.submodule.eat.view.StarLinlayout;
import com.bratemex.submodule.store.CommodityDetailActivity;
import com.bratemex.submodule.store.JingDongDetailActivity;
import com.bratemex.submodule.store.TaoBaoDetailActivity;
import com.bratemex.submodule.store.bean.ShareCodeBean;
import com.bratemex.update.AppDownloadManager;
import com.bratemex.update.UpversionBean;
import com.bratemex.update.VersionUpdateDialog;
import com.bratemex.utils.DensityUtil;
import com.bratemex.utils.ImageCompressListener;
import com.bratemex.utils.ImageCompressManager;
import com.bratemex.utils.Util;
import com.bratemex.wxapi.PayListenerUtils;
import com.bratemex.wxapi.PayResultListener;
import com.bratemex.wxapi.WeiXinMessageBean;
import com.bratemex.wxapi.WeiXinUserBean;
import com.bratemex.wxapi.WxCurrencyWebCallback;
import com.bratemex.wxapi.okhttp.RequestManger;
import com.bratemex.wxapi.okhttp.RequstCallBack;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.photopicker.OnPhotoPickListener;
import com.sinmore.library.photopicker.PhotoPicker;
import com.sinmore.library.util.LogUtils;
import com.sinmore.library.util.SPManagerDefault;
import com.sinmore.library.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements the listener interfaces of the dialogs, the payment, location, photo picker, upload
 * and update helpers and the WeChat request manager, so all of their callbacks land on this
 * activity and can reach the saved bridge callbacks.
 */
public class CurrencyWebViewActivity extends BaseActivity implements View.OnClickListener ,
        WeiXinShareDialog.ShareButtonClickListen , RecevieCoinAdvDialog.CancleClickListen,
        AMapLocationListener, CallPhoneDialog.CancleClickListen ,CallPhoneDialogNew.CancleClickListen,
        PayResultListener,MoreShareDialog.ShareButtonClickListen, RequstCallBack,
        LocationHelper.LocationListen, OnPhotoPickListener, UploadPhotoHelper.UploadPhotoListen,
        VersionUpdateDialog.OnDialogButtonClickListener {

    private static final String TAG = "CommonWebViewActivity";
    /**
     * Intent extra keys read in initView; a caller puts the page address, title, title-bar flag,
     * source type, coordinates, coupon or business id and share-button flag under these keys.
     */
    public static final String COMMON_WEB_URL = "com.bratemex.submodule.CommonWebViewActivity" ;
    public static final String COMMON_WEB_TITL = "com.bratemex.submodule.CommonWebViewActivity.common_titl" ;
    public static final String WEB_NEED_TITLE = "com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE" ;
    /**
     * Source type read into webFromeType: 2 preloads a reward video and a banner, 3 fetches a
     * coupon share code, 4 fetches a business share code, and -1 is used when the extra is absent.
     */
    public static final String WEB_FROME_TYPE = "web_frome_type" ;
    /**
     * Latitude and longitude extras use -1 as the absent marker; initView turns -1 into a null
     * userLat or userLon.
     */
    public static final String WEB_USE_LAT = "web_use_lat" ;
    public static final String WEB_USE_LON = "web_use_lon" ;
    public static final String WEB_USE_COUPONID = "web_use_couponid" ;
    public static final String WEB_NEED_SHARE_BUTTON = "web_need_share_button" ;
    /**
     * Message code that the photo worker posts to mHandler once compression has finished.
     */
    private static final int WHAT_PROCESS_IMAGE_SUCCESS = 101;
    /**
     * Id read from WEB_USE_COUPONID; it is sent as couponId when webFromeType is 3 and as
     * businessId when it is 4.
     */
    private long couponid  ;
    @BindView(R.id.goback_rl)
    RelativeLayout goback ;
    @BindView(R.id.commodity_title)
    TextView title ;
    @BindView(R.id._title_rl)
    RelativeLayout titleRl ;
    @BindView(R.id.commen_webview)
    BridgeWebView webView ;
    @BindView(R.id.progress)
    ProgressBar progressBar ;
    @BindView(R.id.share_button)
    ImageView shareButton ;
    /**
     * Address handed to handlerUrl and loaded once all bridge handlers are registered.
     */
    private  String mLoadUrl ;
    private String titleContent = "" ;
    private boolean switchFragment = false ;
    private int switchType = 0 ;
    /**
     * Native page type requested by the page through openNativePage; -1 means none, and onDestroy
     * posts a SwitchFragmentEvent only for other values.
     */
    private int openNativePage = -1 ;
    /**
     * Bridge callbacks kept for replies that come later; each handler overwrites its field, so
     * only the most recent page request of that kind receives the answer. payFunction is shared by
     * the payment and jumpToCommercePlatform handlers.
     */
    private CallBackFunction playVideoFunction ;
    private CallBackFunction locationFuntion ;
    private CallBackFunction payFunction ;
    private CallBackFunction evaluateFunction ;
    private CallBackFunction playBannerFunction ;
    private CallBackFunction bindFunction ;
    private CallBackFunction loginFunction ;
    private CallBackFunction chooseFunction ;
    /**
     * Which bridge call asked for an ad: 0 none, 1 playVideoAdvertising, 2 playCoinAvertising; the
     * reward video close and error callbacks and onCancleClick branch on it.
     */
    private int playvideo = 0 ;
    /**
     * Null when the intent carried no coordinate, otherwise the float passed by the caller.
     */
    public  Float userLat ;
    public Float userLon ;
    private float lat ;
    private float lon ;
    /**
     * 1 shows the title bar with titleContent; any other value hides it.
     */
    private int needTitle ;
    private int webFromeType ;
    private int needShareButton ;
    private MoreShareDialog moreShareDialog ;
    private HtmlShareBean shareBean ;
    private UnifiedBannerView bv ;
    private VersionUpdateDialog updateDialog;
    private AppDownloadManager manager;
    //广告
    private TTAdNative mTTAdNative;
    /**
     * Latest reward video from onRewardVideoAdLoad; it stays null until the first load succeeds,
     * and later loads replace it.
     */
    private TTRewardVideoAd mttRewardVideoAd ;
    /**
     * First express banner of the latest successful load; bindAdListener attaches its listeners
     * before render is called.
     */
    private TTNativeExpressAd mTTAd ;
    /**
     * Banner view delivered by onRenderSuccess; it is handed to RecevieCoinAdvDialog and re-added
     * to the dialog's container when the banner is clicked.
     */
    private View advView ;
    //并不是获取到view就代表广告成功了 需要根据callback
    public  int hasLoadAdv = 0 ;
    //用于轮询广告的渲染状态
    public Handler handler  = new Handler() ;
    //播放什么样的广告
    private int activityType ;
    //广告是否加倍
    private int videoDouble ;
    //可以获取奖品的次数
    private int prizeCount ;
    //金币奖励个数
    private int accountCoin ;
    //业务id  公告id  促销id
    private long advCouponId ;
    //弹出对话框的类型
    private int type ;
    //广告失败刷新广告或者说没获取到的时候过会儿重新获取时间
    private int ADV_LOAD_ERRO_TIME = 3000 ;
    /**
     * Most recent coin dialog; the banner listeners push the rendered or clicked ad view into it
     * when it is not null.
     */
    private RecevieCoinAdvDialog advDialog ;
    /**
     * Created in initView with this activity as listener, so its results come back through
     * locationSuccesCallback and locationErroCallback.
     */
    private LocationHelper locationHelper ;
    /**
     * Share fields filled by shareH5, getShareInfo or sharePoster and read later in onShareClick,
     * once the user has picked a channel in the share dialog.
     */
    private String shareUrl ;
    private String shareTitle ;
    private String shareSubTitle ;
    private String shareImg ;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private int FILECHOOSER_RESULTCODE = 900;
    private int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 901;
    /**
     * Base64 image text from the page, decoded by stringToBitmap or passed to
     * ShareDowonLoadActivity.
     */
    private String shareBase64Data ;
    private int shareType ;// 1 分享图片  2 分享链接 3 分享base64字符串图片

    /**
     * Polls the banner state: while hasLoadAdv is 3 the task re-posts itself every
     * ADV_LOAD_ERRO_TIME ms, and once the state is 5 it opens the coin dialog with the rendered
     * banner and removes itself. In any other state it simply ends, because it does not re-post.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(hasLoadAdv == 3){
                handler.postDelayed(this,ADV_LOAD_ERRO_TIME);
            }
            if(hasLoadAdv == 5){
                showAdvDialog(type,videoDouble,prizeCount,accountCoin,advView,1);
                handler.removeCallbacks(runnable);
            }
        }
    } ;
    /**
     * Layout that BaseActivity inflates before the BindView fields are used in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency_web_view;
    }

    /**
     * Failure hook of the RequstCallBack requests made in onEvent and onSuccess; it does nothing.
     */
    @Override
    public void onError(Object error) {

    }
    /**
     * Wires listeners, reads the intent, starts any preload for the source type, configures the
     * WebView, registers every bridge handler and only then loads the page. Handlers registered
     * after loadUrl could miss calls that the page makes early.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here lets onEvent and onLoginSuccess receive events for as long as the
        // activity lives; onDestroy unregisters.
        EventBus.getDefault().register(this);
        locationHelper = new LocationHelper(this);
        PayListenerUtils.getInstance(mContext).addListener(this);
        // Must come before loadVido and loadAd, which both call mTTAdNative.
        initAdv();
        UploadPhotoHelper.getInstance().setUploadPhotoListen(this);
        Intent intent = getIntent() ;
        if(intent != null){
            mLoadUrl = intent.getStringExtra(COMMON_WEB_URL);
            titleContent = intent.getStringExtra(COMMON_WEB_TITL);
            needTitle = intent.getIntExtra(WEB_NEED_TITLE, 0);
            webFromeType = intent.getIntExtra(WEB_FROME_TYPE,-1);
            // Local copies that shadow the lat and lon fields; for example a missing extra yields
            // -1 and so a null userLat, while 30.5 yields userLat 30.5. An actual coordinate of
            // exactly -1 is also stored as null.
            float  lat =  intent.getFloatExtra(WEB_USE_LAT,-1);
            float lon = intent.getFloatExtra(WEB_USE_LON,-1);
            couponid = intent.getLongExtra(WEB_USE_COUPONID, -1);
            needShareButton = intent.getIntExtra(WEB_NEED_SHARE_BUTTON,0);
            if(lat == -1){
                userLat = null;
            }else {
                userLat = lat ;
            }
            if(lon == -1){
                userLon = null;
            }else {
                userLon = lon ;
            }

        }
        // Preloads one reward video and one banner so they are ready when the page asks;
        // hasLoadAdv 1 marks the banner request as in flight until the SDK callbacks change it.
        if(webFromeType == 2){
            loadVido("926590517",TTAdConstant.VERTICAL);
            loadAd("926590314");
            hasLoadAdv = 1 ;
        }
        //优惠券分享
        if(webFromeType == 3){
            // On success the coupon share data is kept in getShareCodeBean for
            // buildCouponShareContent; on failure the field stays null.
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("couponId",couponid);
            HttpUtils.getInstance().getShareCouponCode(stringObjectMap, new JsonCallBack<ShareCodeBean>() {
                @Override
                protected void onFailed(Call<BaseResponse<ShareCodeBean>> call, Throwable e) {

                }

                @Override
                protected void onSuccess(ShareCodeBean shareCodeBean) {
                    getShareCodeBean = shareCodeBean ;

                }
            });

        }

        //店铺分享
        if(webFromeType == 4){
            // Same flow as the coupon case, but it asks for the business share code, which
            // buildShopShareContent reads.
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("businessId",couponid);
            HttpUtils.getInstance().getShareBusinessCode(stringObjectMap, new JsonCallBack<ShareCodeBean>() {
                @Override
                protected void onFailed(Call<BaseResponse<ShareCodeBean>> call, Throwable e) {

                }

                @Override
                protected void onSuccess(ShareCodeBean shareCodeBean) {

                    getShareCodeBean = shareCodeBean ;
                }
            });
        }
        // The share button starts hidden, though its click listener is set so that
        // showShareDialog(0) runs if it is made visible.
        shareButton.setVisibility(View.GONE);
        goback.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        if(needTitle == 1){
            titleRl.setVisibility(View.VISIBLE);
            title.setText(titleContent);
        }else {
            titleRl.setVisibility(View.GONE);
        }
        // webSettings and webView.getSettings() are used side by side on the same settings object.
        final WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true) ;
        webView.getSettings().setBlockNetworkImage(false) ;
        if (Build.VERSION.SDK_INT >= 21) {//5.0以上允许混合内容中的图片和媒体
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The user agent goes to every host the page loads from, so it holds no token or uid: the
        // page asks for those through the getAuth handler.
        JSONObject param = new JSONObject();
        try {
            param.put("LinvintownSource","android");
            param.put("LinvintownUUID",SPManagerDefault.getInstance().getString("key_phone_uuid",""));
            param.put("LinvintownVersion",MyApplication.getInstance().getVersionName());
            param.put("LinvintownPlatform","huawei");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole user agent is replaced by the JSON text, for example an object holding the
        // source, device id, version name and platform fields, so every request from the page
        // carries those four values instead of the default WebView agent.
        webSettings.setUserAgentString(param.toString());
        // The chrome client only drives the progress bar; see mChromeClient.
        webView.setWebChromeClient(mChromeClient);
        // Replies at once with a JSON object holding uid and token when a token is stored.
        // Otherwise it opens LoginActivity, and onLoginSuccess answers the saved loginFunction
        // when a CurrencyWebView event arrives.
        webView.registerHandler("getAuth", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                loginFunction = function ;
                if(!TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN,""))){
                    JSONObject param = new JSONObject();
                    try {
                        param.put("uid",SPManagerDefault.getInstance().getString(ProjectConst.USER_UID,""));
                        param.put("token",SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN,""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String callBackJsonData = param.toString();
                    function.onCallBack(callBackJsonData);
                }else {
                    //先去登录
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        // Expects JSON with a phone field; it opens a confirmation dialog and sends no reply, and
        // the call itself is placed only from onPhoneClick. Malformed JSON is only logged.
        webView.registerHandler("callPhone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String phone = jsonObject.getString("phone");
                    showCancleDialog(phone);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Replies success to the page before the ad is shown, then shows the loaded reward video
        // if there is one. The close and error listeners in loadVido send a second success reply,
        // because playvideo is now 1. If no video has loaded, nothing is shown.
        webView.registerHandler("playVideoAdvertising", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                playVideoFunction = function ;
                playvideo = 1 ;
                JSONObject jsonObject1 = new JSONObject() ;
                try {
                    jsonObject1.put("success",true) ;
                    playVideoFunction.onCallBack(jsonObject1.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    playVideoFunction.onCallBack("");
                }

                if(mttRewardVideoAd != null){
                    Log.i(TAG, "onAdClose: -----4");
                    mttRewardVideoAd.showRewardVideoAd(CurrencyWebViewActivity.this);
                }

            }
        });
        // All six keys must be present, because JSONObject.getString and getInt throw when a key
        // is missing; in that case the exception is logged and no dialog appears. Dialog type 2 is
        // used.
        webView.registerHandler("shareH5", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data) ;
                    shareBase64Data = jsonObject.getString("base64Data") ;
                    shareType = jsonObject.getInt("type");
                    shareUrl = jsonObject.getString("url") ;
                    shareTitle = jsonObject.getString("title") ;
                    shareImg = jsonObject.getString("image") ;
                    shareSubTitle =jsonObject.getString("subTitle");
                    showShareDialog(2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Stores the reward details and chooses how to show the coin dialog. sourceType 0 opens it
        // without a banner. Otherwise, if the banner failed to load (2) or to render (4), it opens
        // without a banner and requests a new one. If the banner has rendered (5), it opens with
        // the banner. In states 1 and 3 nothing opens here.
        webView.registerHandler("playCoinAvertising", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                playBannerFunction = function ;
                playvideo = 2 ;
                try {
                    JSONObject jsonObject = new JSONObject(data) ;
                    activityType = jsonObject.getInt("activityType") ;
                    videoDouble = jsonObject.getInt("videoDouble") ;
                    prizeCount = jsonObject.getInt("prizeCount") ;
                    accountCoin= jsonObject.getInt("accountCoin") ;
                    advCouponId = jsonObject.getLong("contentId") ;
                    int sourceType = jsonObject.getInt("sourceType");
                    // The dialog type argument is the type field, not the activityType just read;
                    // the last argument 0 tells the dialog there is no banner.
                    if(sourceType == 0 ){
                        showAdvDialog(type,videoDouble,prizeCount,accountCoin,advView,0);
                    }else {
                        if(hasLoadAdv == 4 || hasLoadAdv == 2){
                            showAdvDialog(type,videoDouble,prizeCount,accountCoin,advView,0);
                            loadAd("926590314");

                        }else {
                            // A view that already has a parent cannot be added to another layout,
                            // so the rendered banner is used only while it is detached.
                            if(advView != null && advView.getParent() == null && hasLoadAdv == 5){
                                showAdvDialog(type,videoDouble,prizeCount,accountCoin,advView,1);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // With fine location granted, LocationHelper starts and replies later through
        // locationSuccesCallback or locationErroCallback. Without it, the first call in the
        // process requests both location permissions with code 221 and sets the static flag in
        // MyApplication. Every later call replies with an empty JSON object straight away.
        webView.registerHandler("getLocation", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                locationFuntion = function ;
                if(Util.hasPermissons(mContext,Manifest.permission.ACCESS_FINE_LOCATION)){
                    Log.i(TAG, "handler: 1");
                    locationHelper.startMap();
                }else {
                    if (MyApplication.currencyWebLocationDialogShow) {
                        Log.i(TAG, "handler: 2");
                        String callBackJsonData = new JSONObject().toString() ;
                        locationFuntion.onCallBack(callBackJsonData);
                    } else {
                        Log.i(TAG, "handler: 3");
                        requestPermission(221, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                        MyApplication.currencyWebLocationDialogShow = true;
                    }
                }
            }
        });
        //获取自体partid
        webView.registerHandler("getPartnerId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = new JSONObject() ;
                try {
                    if(SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -100) != -100){
                        jsonObject.put("partnerId",SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -100));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack(jsonObject.toString());
            }
        });

        // Starts WeChat authorisation for user info. The result comes back as a
        // WxCurrencyWebCallback event to onEvent, then passes through the token and user-info
        // requests in onSuccess, and finally to the server bind call that answers bindFunction.
        webView.registerHandler("bindWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                bindFunction = function ;
                Log.i(TAG, "handler: bind ");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "CurrencyWebViewActivity";
                ProjectConst.wx_api.sendReq(req);
            }
        });
        // lon and lat arrive as strings and are parsed to float; a missing key or a non-numeric
        // value is caught and logged, and then no map is opened.
        webView.registerHandler("openMap", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data) ;
                    String lon = jsonObject.getString("lon") ;
                    String lat = jsonObject.getString("lat") ;
                    String address = jsonObject.getString("address") ;
                    float longd = Float.parseFloat(lon) ;
                    float latd = Float.parseFloat(lat) ;
                    goAddress(address,latd,longd);

                    Log.i(TAG, "handler:  lon = " + lon + " lat = " + lat + " address =" + address);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });


        // Closes the page with no reply and no native-page switch.
        webView.registerHandler("backToNativePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
        //关闭页面后由onDestroy通知切换到对应的原生页面
        webView.registerHandler("openNativePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data) ;
                    openNativePage=  jsonObject.getInt("type") ;
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    function.onCallBack("");
                }
            }
        });
        // Opens the mini program at the given path through Util; only a parse failure produces a
        // reply, which is empty.
        webView.registerHandler("openWxApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                        JSONObject jsonObject = new JSONObject(data) ;
                        String path = jsonObject.getString("path") ;
                        Util.getInstance().startMiniProgram(path);

                } catch (JSONException e) {
                    e.printStackTrace();
                    function.onCallBack("");
                }
            }
        });
        // Opens PayActivity for the business id and sends no reply; a missing or non-numeric
        // businessId is only logged.
        webView.registerHandler("settleAccounts", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data) ;
                    long businessId = jsonObject.getLong("businessId");
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra("com.bratemex.submodule.eat.PayActivity",businessId);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens an external order list: type 1 opens a shopping app's order page, type 2 opens the
        // Kepler SDK order list with the user id as customer info, and other values do nothing.
        // payFunction is answered here only on a JSON error.
        webView.registerHandler("jumpToCommercePlatform", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                payFunction = function ;
                try {
                    JSONObject  jsonObject = new JSONObject(data) ;
                    int  type = jsonObject.getInt("type");
                    if(type == 1){
                        String s1 = "https://mobile.yangkeduo.com/orders.html" ;
                        // The web order address is turned into the app's own scheme by swapping
                        // its prefix, so that the VIEW intent targets the installed app rather
                        // than a browser.
                        String result = s1.replace("https://mobile.yangkeduo.com/","pinduoduo://com.xunmeng.pinduoduo/");
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(result));
                        startActivity(intent);
                    }else if(type == 2){
                        try {
                            KeplerAttachParameter keplerAttachParameter=new KeplerAttachParameter();
                            keplerAttachParameter.setCustomerInfo(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID,""));
                            KeplerApiManager.getWebViewService().openOrderListWebViewPage(keplerAttachParameter);
                        } catch (KeplerBufferOverflowException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    if(payFunction != null){
                        payFunction.onCallBack("");
                    }
                    e.printStackTrace();
                }

            }
        });

        // Starts SendCommentActivity for result with request code 100; onActivityResult answers
        // evaluateFunction only when the result code is also 100.
        webView.registerHandler("toEvaluatePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                evaluateFunction = function ;
                try {
                    JSONObject jsonObject =new JSONObject(data) ;
                    long businessOrderId = jsonObject.getLong("businessOrderId") ;
                    String businessName = jsonObject.getString("businessName") ;
                    String businessImg = jsonObject.getString("businessImg") ;
                    Intent intent = new Intent(mContext, SendCommentActivity.class);
                    intent.putExtra("com.bratemex.submodule.eat.SendCommentActivity", businessOrderId);
                    intent.putExtra("com.bratemex.submodule.eat.business_name", businessName);
                    intent.putExtra("com.bratemex.submodule.eat.business_name.business_head_icon", businessImg);
                    startActivityForResult(intent,100);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // platform 1, 2 and 3 open three different detail activities, all sharing the same extra
        // key for the product id; any other platform value opens nothing.
        webView.registerHandler("jumpToCommodityList", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data) ;
                    int type = jsonObject.getInt("platform");
                    long id = jsonObject.getLong("productId");
                    Log.i(TAG, "handler: jumpToCommodityList type= "  + type );
                    if(type == 1){
                        Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                        intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", id);
                        startActivity(intent);
                    }
                    if(type == 2){
                        Intent intent = new Intent(mContext, JingDongDetailActivity.class);
                        intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", id);
                        startActivity(intent);
                    }
                    if(type == 3){
                        Intent intent = new Intent(mContext, TaoBaoDetailActivity.class);
                        intent.putExtra("com.bratemex.submodule.store.CommodityDetailActivity", id);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    Log.i(TAG, "handler: jumpToCommodityList erro");
                    e.printStackTrace();
                }
            }
        });
        // Passes the four signed payment fields to payMoney. The outcome comes back through the
        // PayResultListener methods, which answer payFunction, and a parse error answers it with
        // an empty string at once.
        webView.registerHandler("payment", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                payFunction = function ;
                JSONObject jsonObject =null ;
                try {
                    jsonObject = new JSONObject(data) ;
                    String sign = jsonObject.getString("sign");
                    String prepayId = jsonObject.getString("prepayId");
                    String nonceStr = jsonObject.getString("nonceStr");
                    String timeStamp = jsonObject.getString("timeStamp");
                    payMoney(sign,prepayId,nonceStr,timeStamp);
                } catch (JSONException e) {
                    if(payFunction != null){
                        payFunction.onCallBack("");
                    }
                    e.printStackTrace();
                }


            }
        });
        // Start of the image upload chain: picker, then onPhotoPick, compression on mThreadPool,
        // mHandler on the main thread, UploadPhotoHelper, and finally onUploadListenSeuccess or
        // onUploadListenFail, which answer chooseFunction.
        webView.registerHandler("chooseImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                chooseFunction = function ;
                choosePhoto();
            }
        });

        // Same fields as shareH5, plus channelType, which the page uses to pick the share dialog
        // layout.
        webView.registerHandler("getShareInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data) ;
                    shareBase64Data = jsonObject.getString("base64Data") ;
                     shareType = jsonObject.getInt("type");
                     shareUrl = jsonObject.getString("url") ;
                     shareTitle = jsonObject.getString("title") ;
                  shareImg = jsonObject.getString("image") ;
                    shareSubTitle =jsonObject.getString("subTitle");
                     int channelType = jsonObject.getInt("channelType");
                    showShareDialog(channelType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Uses local copies, so the stored share fields are untouched. The message is shared only
        // after the image has loaded as a 250 by 250 bitmap.
        webView.registerHandler("shareWxApp", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data) ;
                    String mShareUrl = jsonObject.getString("url") ;
                    String mShareTitle = jsonObject.getString("title") ;
                    String mShareImg= jsonObject.getString("image") ;
                    String mShareSubTitle  = jsonObject.getString("subTitle");
                    Glide.with(mContext).load(mShareImg).asBitmap().into(new SimpleTarget<Bitmap>(250,250) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Util.getInstance().shareMessage(mShareTitle,mShareUrl,resource);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Forces shareType 3 so that both share channels decode base64Data; the other share fields
        // keep whatever an earlier call stored.
        webView.registerHandler("sharePoster", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                      JSONObject jsonObject = new JSONObject(data) ;
                    shareType = 3; // 3 分享base64字符串图片
                    shareBase64Data = jsonObject.getString("base64Data");
                    showShareDialog(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Reports the result through dialogs and toasts only; the page gets no reply.
        webView.registerHandler("checkVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                checkViersion();
            }
        });

        // Runs after every registerHandler call so the handlers exist before page scripts run; an
        // empty address becomes an empty string.
        webView.loadUrl(handlerUrl(mLoadUrl));
    }

    /**
     * Request code 100 comes from toEvaluatePage; the page is told only when SendCommentActivity
     * also returns 100.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && resultCode == 100){
            if( evaluateFunction != null ){
                evaluateFunction.onCallBack("");
            }
        }
    }

    /**
     * One photo at most, which is why mHandler uploads only the first file; results come back
     * through onPhotoPick.
     */
    private void choosePhoto() {
        PhotoPicker.init()
                .setMaxCount(1)
                .startPick(mContext, this);
    }

    /**
     * First step after WeChat authorisation: it exchanges the returned code for an access token.
     * Request code 1 makes onSuccess pass the reply on to the user-info step.
     */
    @Subscribe
    public void onEvent(WxCurrencyWebCallback wxLoginCallback){
        LogUtils.i("kongsong", "onEvent: payactivity");
        String code = wxLoginCallback.code ;

        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("appid", "YOUR_WX_APP_ID");
        stringObjectMap.put("secret", "YOUR_WX_APP_SECRET");
        stringObjectMap.put("code", code);
        stringObjectMap.put("grant_type", "authorization_code");
        RequestManger.getInstance().requestDate(this, 1, "https://api.weixin.qq.com/sns/oauth2/access_token", stringObjectMap, WeiXinMessageBean.class);

    }
    private  AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * If the package checked by isAvilible is installed, it launches that app's route-planning URI
     * with the destination name and coordinates. Otherwise it opens NavigationActivity with a
     * two-element array.
     */
    public void goAddress(String address, float lat, float lon) {
        // 构造导航组件
        if (DiscountCouponActivity.isAvilible(mContext, "com.autonavi.minimap")) {
            try {
                // Uri.encode keeps spaces and ampersands in the address from breaking the query; a
                // malformed URI string is caught and nothing is launched.
                Intent intent = Intent.getIntent("amapuri://route/plan/?sourceApplication=小城圈&dname=" + Uri.encode(address) + "&dlat=" + lat + "&dlon=" + lon + "&dev=0&t=2");
                mContext.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(mContext, NavigationActivity.class);
            // The order is latitude first, then longitude, and the floats are widened to double.
            double[] doubles = new double[]{lat, lon};
            intent.putExtra("com.bratemex.submodule.eat.NavigationActivity", doubles);
            startActivity(intent);
        }
    }
    /**
     * Handles the two WeChat HTTP steps by request code. Code 1 takes the token reply and asks for
     * user info with code 2. Code 2 sends the openid, unionid, nickname and avatar to the server
     * to bind.
     */
    @Override
    public void onSuccess(Object object, int requestCode) {

        if(requestCode == 1){
                WeiXinMessageBean weiXinMessageBean = (WeiXinMessageBean)object;
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("access_token",weiXinMessageBean.access_token);
                stringObjectMap.put("openid",weiXinMessageBean.openid);
                RequestManger.getInstance().requestDate(this,2,"https://api.weixin.qq.com/sns/userinfo",stringObjectMap,WeiXinUserBean.class);
        }

        //绑定微信
        if(requestCode == 2){

            WeiXinUserBean weiXinUserBean = (WeiXinUserBean) object;
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("openid",weiXinUserBean.openid);
            stringObjectMap.put("unionid",weiXinUserBean.unionid);
            stringObjectMap.put("nickName",weiXinUserBean.nickname);
            stringObjectMap.put("avatar",weiXinUserBean.headimgurl);

            LogUtils.i(TAG, "onSuccess:  openid = " + weiXinUserBean.openid + " unionid = " + weiXinUserBean.unionid + " nickName = " + weiXinUserBean.nickname + " avatar = " + weiXinUserBean.headimgurl);
            LogUtils.i(TAG, "onSuccess: 获取到用户token");
            HttpUtils.getInstance().getBindWxBean(stringObjectMap, new JsonCallBack<String>() {
                @Override
                protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {
                    Util.getInstance().showMessage(mContext, e.getMessage());
                    // The page gets an empty reply on a failed bind; on success it gets a JSON
                    // object with success set to true.
                    bindFunction.onCallBack("") ;
                }

                @Override
                protected void onSuccess(String s) {
                    // Records the binding locally before the page is told, so other screens
                    // reading BIND_WECHAT see it.
                    SPManagerDefault.getInstance().putBoolean(ProjectConst.BIND_WECHAT, true);
                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                    if(bindFunction != null){
                        JSONObject jsonObject = new JSONObject() ;
                        try {
                            jsonObject.put("success",true) ;
                            bindFunction.onCallBack(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            bindFunction.onCallBack("") ;
                        }

                    }
                }
            });
        }

    }

    /**
     * Builds a WeChat PayReq from the server-signed fields and the fixed package value. If
     * checkArgs rejects it, payFunction gets an empty reply and a toast is shown. Otherwise the
     * request is sent, and the result returns through the pay listener registered in initView.
     */
    public void payMoney(String sign,String prepayId,String nonceStr,String timeStamp){
        IWXAPI msgApi = ProjectConst.wx_api ;
        PayReq request = new PayReq();
    // 应用APPID
                request.appId = "YOUR_WX_APP_ID";
    // 微信支付分配的商户号
                request.partnerId = "YOUR_WX_PARTNER_ID";
    // 支付交易会话ID
                request.prepayId = prepayId;
    // 固定值Sign=WXPay
                request.packageValue = "Sign=WXPay";
    // 随机字符串
                request.nonceStr = nonceStr;
    // 时间戳
                request.timeStamp = timeStamp;
    // 签名
                request.sign = sign;
    // 调起支付
    if(!request.checkArgs()){
        if(payFunction != null){
            payFunction.onCallBack("");
        }
        Toast.makeText(mContext,"参数有误",Toast.LENGTH_SHORT).show();
    }else {
        msgApi.sendReq(request);
    }
    }
    /**
     * A new dialog is created on each call, so it normally takes the show branch; choosing to call
     * leads to onPhoneClick and then callPhone.
     */
    private void showCancleDialog(String phone){
        CallPhoneDialogNew cpdn = CallPhoneDialogNew.newInstance(phone);
        cpdn.setOnclickListen(this);
        if(!cpdn.isAdded()){
            cpdn.show(getSupportFragmentManager(),getClass().getSimpleName());
        }else {
            cpdn.dismiss();
        }
    }

    /**
     * Dials immediately with ACTION_CALL, which needs CALL_PHONE; without that permission it
     * returns without any message.
     */
    public void callPhone(String phone){
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phone));
        mContext.startActivity(callIntent);

    }

    /**
     * Only logs; a pending getLocation request gets no reply from here.
     */
    @Override
    protected void onPermissionDeny(int requestCode, List<String> permissions) {
        super.onPermissionDeny(requestCode, permissions);
        Log.i(TAG, "handler: 4");

    }

    /**
     * The only permission request made in this class is code 221 from getLocation, so a grant
     * starts the location helper whose result answers locationFuntion.
     */
    @Override
    protected void onPermissionGrant(int requestCode, List<String> permissions) {
        super.onPermissionGrant(requestCode, permissions);
            locationHelper.startMap();

    }



    /**
     * Replies to the saved getLocation callback with a JSON object holding lon and lat, for
     * example lon 120.1 and lat 30.2 for a device at those coordinates.
     */
    @Override
    public void locationSuccesCallback(Float lat, Float lon) {
        Float flat = lat.floatValue() ;
        Float flon = lon.floatValue() ;
        JSONObject jsonObject = new JSONObject() ;
        try {
            jsonObject.put("lon",flon);
            jsonObject.put("lat",flat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String callBackJsonData = jsonObject.toString() ;
        locationFuntion.onCallBack(callBackJsonData);
    }

    /**
     * A failed lookup replies with an empty JSON object, the same shape getLocation sends when the
     * permission was already asked for and refused.
     */
    @Override
    public void locationErroCallback() {
        JSONObject jsonObject = new JSONObject() ;
        locationFuntion.onCallBack(jsonObject.toString());
    }


    /**
     * Location results for the page come through LocationHelper; this AMap listener only reads the
     * location type or logs the error code and message.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Log.i(TAG, "handler: 5");
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }

    }
    /**
     * Creates the ad native object used by loadVido and loadAd and lets the ad SDK request its
     * permissions where needed.
     */
    private void initAdv(){
        TTAdManager ttAdManager =  TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(MyApplication.getContext());
        mTTAdNative = ttAdManager.createAdNative(MyApplication.getContext());

    }

    /**
     * Requests a vertical reward video for the current user. The listener stores the loaded ad,
     * answers the page on close or error when playvideo is 1, confirms the reward with the server
     * when playvideo is 2, and reports failures through uploadErro.
     */
    private void loadVido(String codeId,int orientation){
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID,""))//用户id
                .setOrientation(orientation)//期望视频的播放方向
                .setMediaExtra("media_extra") //用户透传的信息
                .build();
        //请求广告，对请求回调的广告作处理
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    // When the page is waiting, it still gets a success reply and a fresh load is
                    // tried. playvideo is reset to 0 before the retry, so a second failure only
                    // reports and does not retry again.
                    if(playvideo == 1){
                        Log.i(TAG, "onAdClose: -----1" );
                        JSONObject jsonObject1 = new JSONObject() ;
                        try {
                            jsonObject1.put("success",true) ;
                            playVideoFunction.onCallBack(jsonObject1.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            playVideoFunction.onCallBack("");
                        }
                        playvideo = 0 ;
                        loadVido("926590517",TTAdConstant.VERTICAL);
                    }
                    Map<String, Object> stringObjectMap = new HashMap<>();
                    stringObjectMap.put("channel","csj");
                    stringObjectMap.put("adId","926590517");
                    stringObjectMap.put("message",s);
                    stringObjectMap.put("code",""+i);
                    uploadErro(stringObjectMap);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    Log.i(TAG, "onAdClose: -----2");
                    // Replaces any earlier video; listeners are attached to the new ad before it
                    // can be shown.
                    mttRewardVideoAd = ttRewardVideoAd;

                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {
                            // playvideo is not reset here, so each later close of a video also
                            // replies to playVideoFunction and preloads the next one.
                            if(playvideo == 1){
                                Log.i(TAG, "onAdClose: -----1" );
                                JSONObject jsonObject1 = new JSONObject() ;
                                try {
                                    jsonObject1.put("success",true) ;
                                    playVideoFunction.onCallBack(jsonObject1.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    playVideoFunction.onCallBack("");
                                }
                                loadVido("926590517",TTAdConstant.VERTICAL);
                            }
                            // The coin reward is granted only after the server confirms the
                            // watched video for this activityType and contentId; the page gets a
                            // success object or, on failure, an empty string.
                            if(playvideo == 2){
                                Map<String, Object> stringObjectMap = new HashMap<>();
                                stringObjectMap.put("activityType",activityType);
                                stringObjectMap.put("contentId",advCouponId);
                                HttpUtils.getInstance().adVideoCofim(stringObjectMap, new JsonCallBack<String>() {
                                    @Override
                                    protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {
                                        playBannerFunction.onCallBack("");
                                        Log.i(TAG, "erro: erro = ");
                                    }

                                    @Override
                                    protected void onSuccess(String s) {

                                        JSONObject jsonObject = new JSONObject() ;
                                        try {
                                            jsonObject.put("success",true) ;
                                            playBannerFunction.onCallBack(jsonObject.toString());
                                            Log.i(TAG, "onSuccess: callback = " + jsonObject.toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onVideoComplete() {

                        }


                        @Override
                        public void onVideoError() {

                            if(playvideo == 1){
                                Log.i(TAG, "onAdClose: -----1" );
                                JSONObject jsonObject1 = new JSONObject() ;
                                try {
                                    jsonObject1.put("success",true) ;
                                    playVideoFunction.onCallBack(jsonObject1.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    playVideoFunction.onCallBack("");
                                }
                                loadVido("926590517",TTAdConstant.VERTICAL);
                            }
                            Map<String, Object> stringObjectMap = new HashMap<>();
                            stringObjectMap.put("channel","csj");
                            stringObjectMap.put("adId","926590517");
                            uploadErro(stringObjectMap);
                        }

                        @Override
                        public void onRewardVerify(boolean b, int i, String s) {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // 设置下载的监听
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {

                }
            });



    }

    /**
     * Converts pixels to dp with rounding; for example 1080 px at density 3.0 gives 360 + 0.5 =
     * 360.5, which truncates to 360.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Requests one express banner sized to the screen width in dp minus 60, by 178 dp high; on a
     * 1080-pixel-wide screen at density 3.0 that is 300 by 178.
     */
    private void loadAd(String codeId){
        Log.i(TAG, "loadAd: size = " + (px2dip(mContext,DensityUtil.getScreenWidth()) - 60));
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setSupportDeepLink(true)
                .setUserID(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID,""))//用户id
                .setAdCount(1)
                .setExpressViewAcceptedSize(px2dip(mContext,DensityUtil.getScreenWidth()) - 60,178)
                .setImageAcceptedSize(640, 320)
                .build();
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    // State 2 lets playCoinAvertising open the dialog without a banner; the page
                    // is also told to hide its loading indicator.
                    hasLoadAdv = 2 ;
                    Log.i(TAG, "onError: i = " + i + " s = " + s);
                    if(webView != null){
                        webView.callHandler("hideLoading", "close", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }
                    Map<String, Object> stringObjectMap = new HashMap<>();
                    stringObjectMap.put("channel","csj");
                    stringObjectMap.put("adId","926590314");
                    stringObjectMap.put("message",s);
                    uploadErro(stringObjectMap);


                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                    // An empty result leaves hasLoadAdv unchanged, so a waiting state stays as it
                    // was.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // State 3 means loaded but not yet rendered; render reports back through the
                    // listener that bindAdListener sets.
                    hasLoadAdv = 3;
                    Log.i(TAG, "onNativeExpressAdLoad: ");
                    mTTAd = list.get(0);
                    bindAdListener(mTTAd);
                    mTTAd.render();
                }
            });

    }
    /**
     * Attaches the click and render listeners that move hasLoadAdv to 4 or 5, and a download
     * listener only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd customAd) {
        customAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            // After a click, the current banner view is put back into the open dialog's container,
            // and a new banner is requested with the state reset to 1.
            @Override
            public void onAdClicked(View view, int i) {
                Log.i(TAG, "onAdClicked: ");
                if(advDialog != null){
                    LinearLayout linearLayout = advDialog.advLL ;
                    linearLayout.removeAllViews();
                    linearLayout.addView(advView);
                    hasLoadAdv = 1;
                    loadAd("926590314");
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                Log.i(TAG, "onAdShow: ");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i(TAG, "onRenderFail: " + msg + "  code = " + code );
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("channel","csj");
                stringObjectMap.put("adId","926590314");
                stringObjectMap.put("message",msg);
                stringObjectMap.put("code",""+code);
                uploadErro(stringObjectMap);
                hasLoadAdv = 4 ;
                if(webView != null){
                    webView.callHandler("hideLoading", "close", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i(TAG, "onRenderSuccess: ");
                hasLoadAdv = 5 ;
                advView = view ;
                if(advDialog != null && advDialog.getShowsDialog()){
                    advDialog.setAdv(view);
                }
            }
        });
        //只有下载类广告注册下载监听
        if(customAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            return;
        }
        customAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Adds the device id to the caller's map and submits it; the outcome is ignored either way.
     */
    private void uploadErro(Map<String, Object> stringObjectMap){
        stringObjectMap.put("deviceId",Util.getAndroidID(MyApplication.getContext()));
        HttpUtils.getInstance().adErrorSubmit(stringObjectMap, new JsonCallBack<String>() {
            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {

            }

            @Override
            protected void onSuccess(String s) {

            }
        });
    }

    /**
     * Creates a new non-cancelable coin dialog on each call, with the coin count, remaining prize
     * count, doubling flag, dialog type and banner type as arguments. bannerType 1 is used with a
     * rendered banner view and 0 without one. The dialog's buttons call back into this activity.
     */
    public void showAdvDialog(int recevieType, int videoDouble, int prizeCount,int accountCoin, View view,int bannerType) {
        advDialog = new RecevieCoinAdvDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("accountCoin",accountCoin);
        bundle.putInt("prizeCount",prizeCount);
        bundle.putInt("videoDouble",videoDouble);
        bundle.putInt("recevie_type",recevieType);
        bundle.putInt(RecevieCoinAdvDialog.BANNER_TYPE,bannerType);
        advDialog.setArguments(bundle);
        advDialog.setAdv(view);
        advDialog.setOnclickListen(this);
        advDialog.setCancelable(false);
        if(!advDialog.isAdded()){
            advDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        }else {
            advDialog.dismiss();
        }
    }
    /**
     * The native-page event is posted after super.onDestroy, while still registered; unregistering
     * and shutting down the worker end this activity's event and background work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (openNativePage != -1) {
            EventBus.getDefault().post(new SwitchFragmentEvent(openNativePage, null));
        }
        EventBus.getDefault().unregister(this);
        mThreadPool.shutdown();

    }

    /**
     * Answers a getAuth request that was waiting for login, using the uid and token saved by the
     * login flow; it does nothing if the page never asked.
     */
    @Subscribe
    public void onLoginSuccess(CurrencyWebView useJd){
        if(loginFunction != null){
            JSONObject jsonObject = new JSONObject() ;
            try {
                jsonObject.put("uid",SPManagerDefault.getInstance().getString(ProjectConst.USER_UID,""));
                jsonObject.put("token",SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN,""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String callBackJsonData = jsonObject.toString() ;
            loginFunction.onCallBack(callBackJsonData);
        }
    }

    /**
     * Parses and rebuilds the address without changing it, so for example page?x=1 comes back as
     * page?x=1; a null or empty address becomes an empty string.
     */
    private String handlerUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            Log.i(TAG, "handlerUrl:  url = " + builder.toString());
            return builder.toString();
        }
    }

    /**
     * Swaps the web order prefix for the app scheme; an address without that prefix is passed
     * through unchanged.
     */
    private void goToPinDuo(String orderLink){
        String result = orderLink.replace("https://mobile.yangkeduo.com/","pinduoduo://com.xunmeng.pinduoduo/");
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(result));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback_rl:
                goback();
                break;
            case R.id.share_button:
                showShareDialog(0);
                break;
        }
    }

    /**
     * type selects the dialog layout: 0 from the share button, 1 from sharePoster, 2 from shareH5,
     * or the page's channelType from getShareInfo.
     */
    private void showShareDialog(int type){
        moreShareDialog = MoreShareDialog.newInstance() ;
        moreShareDialog.setOnShareClickListen(this);
        moreShareDialog.setShowType(type);

        if(!moreShareDialog.isAdded()){
            moreShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        }else {
            moreShareDialog.dismiss();
        }
    }
    /**
     * Uses the share fields stored by the bridge handlers. Channel 0 shares to a WeChat friend and
     * channel 1 to moments, with the last argument 0 or 1 carrying that scene. Channels 2 and 3
     * hand the base64 image to ShareDowonLoadActivity in save or face-to-face mode.
     */
    @Override
    public void onShareClick(int channel) {
        moreShareDialog.dismiss();
        switch (channel){
            case 0://分享微信好友
                // For a friend, type 1 is shared as a link message with its image, and only when a
                // url exists.
                if (shareType == 1 && !TextUtils.isEmpty(shareUrl)){
                    Glide.with(mContext).load(shareImg).asBitmap().into(new SimpleTarget<Bitmap>(250,250) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Util.getInstance().shareMessage(shareTitle,shareUrl,bitmap);
                        }
                    });
                }
                    if(shareType == 2 ){//分享链接
                        Glide.with(mContext).load(shareImg).asBitmap().into(new SimpleTarget<Bitmap>(250,250) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                Util.getInstance().shareUrl(shareTitle,shareSubTitle,shareUrl,bitmap,0);
                            }
                        });
                    }

                    if(shareType == 3 ){//分享图片 图片是base64
                        // stringToBitmap returns null when the base64 text is invalid or is not an
                        // image.
                        Bitmap bitmap1 = stringToBitmap(shareBase64Data);
                        Util.getInstance().sharePhotoToWx("","","",bitmap1,0);
                    }

                break;

            case 1://分享朋友圈

                    // On the moments channel, type 1 is treated like type 3 and shares the decoded
                    // base64 image.
                    if (shareType == 1){
                        Bitmap bitmap1 = stringToBitmap(shareBase64Data);
                        Util.getInstance().sharePhotoToWx("","","",bitmap1,1);
                    }
                    if(shareType == 2 ){//分享链接
                        Glide.with(mContext).load(shareImg).asBitmap().into(new SimpleTarget<Bitmap>(250,250) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                Util.getInstance().shareUrl(shareTitle,shareSubTitle,shareUrl,bitmap,1);
                            }
                        });
                    }

                    if(shareType == 3 ){//分享图片 图片是base64
                        Bitmap bitmap1 = stringToBitmap(shareBase64Data);
                        Util.getInstance().sharePhotoToWx("","","",bitmap1,1);
                    }
                break;
        }


        switch (channel) {
            case 2://保存到手机
                Intent intent = new Intent(mContext, ShareDowonLoadActivity.class);
                // The base64 text is set on a static field of ShareDowonLoadActivity before the
                // activity starts, and the int extra picks save mode (0) or face-to-face mode (1).
                ShareDowonLoadActivity.shareBase64 = shareBase64Data ;
                intent.putExtra("share_type_face_or_download",0);
                startActivity(intent);
                break;
            case 3://面对面
                Intent intent2 = new Intent(mContext, ShareDowonLoadActivity.class);
                ShareDowonLoadActivity.shareBase64 = shareBase64Data ;
                intent2.putExtra("share_type_face_or_download",1);
                startActivity(intent2);
                break;
        }
    }
    /**
     * Draws a shop poster and shares it to moments. The image loads first, then the layout is
     * filled from getShareCodeBean, which must already hold the business share data from the
     * type-4 request. The cover is rounded to 12 dp, the QR code is decoded from base64, and the
     * view is rendered to a screen-sized bitmap.
     */
    public void buildShopShareContent(String imgUrl){
        Glide.with(mContext).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                View mView = LayoutInflater.from(mContext).inflate(R.layout.web_share_shop_layout, null, false);
                TextView shop_title2 = (TextView) mView.findViewById(R.id.shope_title2);
                StarLinlayout star_layout = (StarLinlayout) mView.findViewById(R.id.star_layout);
                TextView address_tv = (TextView) mView.findViewById(R.id.address_tv);
                TextView star_count = (TextView) mView.findViewById(R.id.star_count);
                TextView phone_number = (TextView) mView.findViewById(R.id.phone_number);
                address_tv.setText(getShareCodeBean.shopAddress);
                star_count.setText(getShareCodeBean.shopStars + "分");
                phone_number.setText(getShareCodeBean.shopTel);
                star_layout.setStarSize(getShareCodeBean.shopStars);
                shop_title2.setText(getShareCodeBean.shopName);
                ImageView shop_share_big_img = (ImageView) mView.findViewById(R.id.shop_share_big_img);
                shop_share_big_img.setImageBitmap(bimapRound(resource, 12));
                ImageView share_code_img = (ImageView) mView.findViewById(R.id.share_code_img);
                share_code_img.setImageBitmap(stringToBitmap(getShareCodeBean.weappQr));
                Util.getInstance().sharePhotoToWx("", "", "",
                        createBitmap3(mView, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()), 1);
            }
        });
    }
    /**
     * Builds a 170 dp QR code from the given text, places it in the share layout and shares the
     * screen-sized render to moments.
     */
    public void buildHtmlShareContent(String htmlInfo){
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.html_build_share_layout, null, false);
        ImageView user_code = (ImageView) inflate.findViewById(R.id.user_code_img);
        Bitmap image = Util.createQRImage(htmlInfo, Util.dp2px(mContext,170));
        user_code.setImageBitmap(image);
        Util.getInstance().sharePhotoToWx("", "", "",
                createBitmap3(inflate, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()), 1);

    }
    /**
     * Coupon version of the shop poster: it adds the coupon title, price and struck-through
     * original price, and needs getShareCodeBean to hold the coupon share data from the type-3
     * request.
     */
    public void buildCouponShareContent(String imgUrl){
        Glide.with(mContext).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                View mView = LayoutInflater.from(mContext).inflate(R.layout.wx_coupon_share_layout, null, false);
                ImageView shop_img = (ImageView) mView.findViewById(R.id.shop_img);
                TextView shop_title_tv = (TextView) mView.findViewById(R.id.shop_title_tv);
                TextView shop_price = (TextView) mView.findViewById(R.id.shop_price);
                TextView orige_price = (TextView) mView.findViewById(R.id.orige_price);
                TextView shop_title2 = (TextView) mView.findViewById(R.id.shope_title2);
                StarLinlayout star_layout = (StarLinlayout) mView.findViewById(R.id.star_layout);
                TextView star_count = (TextView) mView.findViewById(R.id.star_count);
                TextView address_tv = (TextView) mView.findViewById(R.id.address_tv);
                TextView phone_number = (TextView) mView.findViewById(R.id.phone_number);
                ImageView share_code_img = (ImageView) mView.findViewById(R.id.share_code_img);
                shop_img.setImageBitmap(bimapRound(bitmap, 12));
                shop_title_tv.setText(getShareCodeBean.couponTitle);
                shop_title2.setText(getShareCodeBean.shopName);
                shop_price.setText("" + Util.changePrice(getShareCodeBean.couponPrice));
                // OR-ing the strike-through flag into the existing flags keeps anti-aliasing and
                // the other paint flags set.
                orige_price.getPaint().setFlags(orige_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                orige_price.setText("原价¥" + Util.changePrice(getShareCodeBean.couponOriginPrice));
                star_layout.setStarSize(getShareCodeBean.shopStars);
                star_count.setText(getShareCodeBean.shopStars + "分");
                address_tv.setText(getShareCodeBean.shopAddress);
                phone_number.setText(getShareCodeBean.shopTel);
                //设置分享二维码
                share_code_img.setImageBitmap(stringToBitmap(getShareCodeBean.weappQr));
                Util.getInstance().sharePhotoToWx("", "", "", createBitmap3(
                        mView, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()), 1);
            }
        });

    }
    /**
     * Rounds corners by drawing an opaque rounded rectangle and then drawing the bitmap with
     * SRC_IN, which keeps source pixels only where the rectangle was drawn, so the corners come
     * out transparent. The radius is given in dp and converted to pixels.
     */
    private Bitmap bimapRound(Bitmap bitmap, float radius) {
        //创建一个bitmap
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        //去锯齿
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        //画一个圆角矩形，当r等于width或者height的时候就成了一个圆形
        //r为角度
        canvas.drawRoundRect(rectF, Util.dp2px(mContext, radius), Util.dp2px(mContext, radius), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
    /**
     * The view was inflated without a parent, so measuring and laying it out at the exact size
     * must come first; otherwise its width and height stay 0 and no bitmap of that size can be
     * created. The white fill keeps transparent parts of the layout from turning black in the
     * shared image.
     */
    public Bitmap createBitmap3(View view, int width, int height) {
        //按指定大小测量并绘制
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Decodes standard base64 and then the image bytes; any exception on the way is caught and
     * null is returned, and undecodable image bytes also give null.
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * For a coin reward (playvideo 2), confirms the banner reward with the server and answers the
     * page with a success object, or with an empty string on failure; otherwise nothing happens.
     */
    @Override
    public void onCancleClick(String phone) {
        if(playvideo == 2){
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("activityType",activityType);
            stringObjectMap.put("contentId",advCouponId);
            HttpUtils.getInstance().bannerConfim(stringObjectMap, new JsonCallBack<String>() {
                @Override
                protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {
                    playBannerFunction.onCallBack("");
                    Log.i(TAG, "erro: erro = ");
                }

                @Override
                protected void onSuccess(String s) {
                    JSONObject jsonObject = new JSONObject() ;
                    try {
                        jsonObject.put("success",true) ;
                        playBannerFunction.onCallBack(jsonObject.toString());
                        Log.i(TAG, "onSuccess: callback = " + jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Confirms the banner reward with the server, like onCancleClick, but sends no reply to the
     * page.
     */
    @Override
    public void backLoadAdv() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("activityType",activityType);
        stringObjectMap.put("contentId",advCouponId);
        HttpUtils.getInstance().bannerConfim(stringObjectMap, new JsonCallBack<String>() {
            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {

            }

            @Override
            protected void onSuccess(String s) {

            }
        });
    }

    /**
     * Shows the loaded reward video if there is one; if not, a waiting playVideoAdvertising
     * request gets an empty reply. In both cases a new video is requested for next time.
     */
    @Override
    public void showVideo() {
        if(mttRewardVideoAd != null){
            mttRewardVideoAd.showRewardVideoAd(CurrencyWebViewActivity.this);
        }else {
            if(playvideo == 1){
                playVideoFunction.onCallBack("");
            }

        }
        loadVido("926590517",TTAdConstant.VERTICAL);
    }

    /**
     * The container argument is not used; the new banner reaches the dialog through the render
     * listener.
     */
    @Override
    public void loadAdv(LinearLayout linearLayout) {
        Log.i(TAG, "loadAdv: ------加载广告");
        hasLoadAdv = 1 ;
        loadAd("926590314");
    }


    @Override
    public void onSureClick(String s) {

    }

    @Override
    public void onPhoneClick(String phone) {
        callPhone(phone);
    }

    /**
     * All three payment outcomes send the same empty string, so the reply itself carries no
     * result.
     */
    @Override
    public void onPaySuccess() {
        if(payFunction != null){
            payFunction.onCallBack("") ;
        }
    }

    @Override
    public void onPayError() {
        if(payFunction != null){
            payFunction.onCallBack("") ;
        }
    }

    @Override
    public void onPayCancel() {
        if(payFunction != null){
            payFunction.onCallBack("") ;
        }
    }

    /**
     * Back goes through the page's history first and finishes only when there is none.
     */
    @Override
    public void onBackPressed() {
        goback();
    }
    /**
     * Shared by the back key and the title bar's back button.
     */
    public void goback() {
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }


    @Override
    public void onPhotoCapture(String fileName) {

    }

    /**
     * Compression runs on the single worker thread to keep it off the UI thread; the result is
     * sent to mHandler, which uploads from the main thread.
     */
    @Override
    public void onPhotoPick(boolean origin, List<String> photos) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ImageCompressManager.getInstance().compressEncryptImage(photos, new ImageCompressListener() {
                    @Override
                    public void onCompressEncryptSuccess(String phoneNum, List<File> files) {
                        Pair<String, List<File>> rear = new Pair<>(phoneNum, files);
                        mHandler.obtainMessage(WHAT_PROCESS_IMAGE_SUCCESS, rear).sendToTarget();
                    }

                    @Override
                    public void onCompressEncryptSuccess(String source, File file) {

                    }
                });
            }
        });
    }
    /**
     * One worker thread, so compression jobs run one at a time in order; onDestroy shuts it down
     * and later submissions are rejected.
     */
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Runs on the main thread; it casts the message payload back to the phone and files pair and
     * uploads only the first file, matching the one-photo limit set in choosePhoto.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_PROCESS_IMAGE_SUCCESS:
                    Object obj = msg.obj;
                    if (obj == null) return;
                    Pair<String, List<File>> pair = (Pair<String, List<File>>) obj;
                    List<File> list = pair.second;
                    UploadPhotoHelper.getInstance().uploadImage(list.get(0).getAbsolutePath());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Answers chooseImage with a JSON object holding the uploaded url.
     */
    @Override
    public void onUploadListenSeuccess(String url) {
        JSONObject jsonObject =   new JSONObject();
        try {
            jsonObject = jsonObject.put("url",url) ;
            chooseFunction.onCallBack(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed upload answers with the same shape but an empty url, so the page only needs to
     * check one field.
     */
    @Override
    public void onUploadListenFail(String erro) {
        JSONObject jsonObject =   new JSONObject();
        try {
            jsonObject = jsonObject.put("url","") ;
            chooseFunction.onCallBack(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the progress bar once loading reaches 95; for example 40 sets the bar to 40 and 96
     * hides it. Nothing shown here makes the bar visible again for later loads.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (progressBar != null) {
                if (newProgress >=95) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }


        }

    };

    /**
     * Share data from the type-3 or type-4 request in initView; it stays null until that request
     * succeeds.
     */
    private ShareCodeBean getShareCodeBean;
    /**
     * Asks the server for the latest version. isUpgrade "1" opens the update dialog with the
     * description and keeps the download address; any other number shows an up-to-date toast. Both
     * callbacks return early once the activity is destroyed.
     */
    private void checkViersion() {
        HttpUtils.getInstance().updateVersion(new JsonCallBack<UpversionBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<UpversionBean>> call, Throwable e) {
                if (isDestroy){
                    return;
                }
                ToastUtils.showToast(mContext,e.getMessage());
            }

            @Override
            protected void onSuccess(UpversionBean upversionBean) {
                if (upversionBean == null )return;
                if (isDestroy){
                    return;
                }
                if (Integer.parseInt(upversionBean.isUpgrade) == 1){
                    versionDownloadUrl = upversionBean.appUrl;
                    updateDialog = VersionUpdateDialog.newInstance(upversionBean.description);
                    updateDialog.setOnDialogButtonClickListener(CurrencyWebViewActivity.this);
                    updateDialog.show(getSupportFragmentManager(), "update");
                }else {
                    ToastUtils.showToast(mContext,"当前为最新版本");
                }
            }
        });
    }

    /**
     * 新版本安装包下载地址
     */
    private String versionDownloadUrl;

    /**
     * Closes the update dialog without downloading.
     */
    @Override
    public void onNegativeBtnClick() {
        if (updateDialog != null)
            updateDialog.dismiss();
    }

    /**
     * Acts on the button text. The first text starts an in-app download and relabels the dialog to
     * show progress and offer an external upgrade. The external text opens the download address
     * with a VIEW intent.
     */
    @Override
    public void onPositiveBtnClick(TextView button) {
        String btnText = button.getText().toString();
        if (btnText.equals("去升级")) {

            manager = new AppDownloadManager(this);
            if (updateDialog != null){
                updateDialog.setTitle("版本升级中");
                updateDialog.setContent("0%");
                updateDialog.setButton("", "外部升级");
            }
            // Starts the package download with the given title and name, and progress is reported
            // through the listener set below.
            manager.downloadApk(versionDownloadUrl, "小城圈", "new_version");
            manager.resume();

            //显示下载进度
            manager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
                @Override
                public void update(int currentByte, int totalByte) {
                    // A total of -1 means the size is not known yet, so no percentage is shown.
                    if (totalByte == -1) return;
                    // Dividing as doubles avoids integer division, which would give 0 until the
                    // download completes; for example 512000 of 2048000 bytes gives 25.
                    int i = (int) ((double) currentByte / (double) totalByte * 100D);
                    Log.i(TAG, "update:  i = " + i + " currentByte = " + currentByte + " totalByte =  " + totalByte);
                    if (updateDialog != null) {
                        updateDialog.setContent(Math.abs(i) + "%");
                    }
                    // When all bytes have arrived, the dialog shows 100% and closes.
                    if (currentByte == totalByte) {
                        updateDialog.setContent("100%");
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                        }
                    }
                }
            });

        } else if (btnText.equals("外部升级")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(versionDownloadUrl);
            intent.setData(content_url);
            startActivity(intent);
        }
    }
}
