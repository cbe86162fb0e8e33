/*
 * Shows one discount coupon fetched from the server and lets the user buy it with WeChat Pay,
 * navigate to or call the shop, and share the coupon. initView reads the intent extras and sets up
 * the content list. loadDate then requests the detail, and fillcontent fills the views and stores
 * the shop coordinates, phone number, image, end time and title that the click handlers use later.
 * Buying runs pay, then toWXPay. The activity is registered as a PayResultListener, so
 * onPaySuccess starts getOrderStatus, which re-polls through mHandler while the status stays 0.
 * onDestroy unregisters the listener and cancels any pending poll.
 */
package com.bratemex.submodule.eat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.event.CouponRefreshEvent;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.eat.adapter.CouponContentAdapter;
import com.bratemex.submodule.eat.bean.CouponDetailBean;
import com.bratemex.submodule.eat.bean.CouponOrderBean;
import com.bratemex.submodule.eat.bean.CouponOrderStatusBean;
import com.bratemex.submodule.eat.bean.PayOrderBean;
import com.bratemex.utils.Util;
import com.bratemex.wxapi.PayListenerUtils;
import com.bratemex.wxapi.PayResultListener;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.DialogUtils;
import com.sinmore.library.util.SPManagerDefault;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs in two modes chosen by the ACTIVITY_FROME extra: 0 offers the coupon for purchase, and 1
 * shows an already bought coupon whose button opens PayActivity instead.
 */
public class DiscountCouponActivity extends BaseActivity implements PayResultListener {


    /**
     * Intent extra keys read in initView. A missing COUPON_DETAIL_ID gives -1, and the other
     * extras default to 0.
     */
    public static final String COUPON_DETAIL_ID = "coupon_detail_id";
    public static final String COUPON_DETAIL_LAT = "coupon_detail_lat";
    public static final String COUPON_DETAIL_LON = "coupon_detail_lon";
    public static final String ACTIVITY_FROME = "activity_frome";
    public static final String COUPON_USER_ID = "coupon_user_id";
    public static final String PAY_BUSINESS_ID = "pay_business_id";
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.coupon_money)
    TextView couponMoney;
    @BindView(R.id.coupon_name)
    TextView couponName;
    @BindView(R.id.use_time)
    TextView useTime;
    @BindView(R.id.store_photo)
    ImageView storePhoto;
    @BindView(R.id.share_button_tv)
    TextView shareButtontv;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.coupon_ll)
    RelativeLayout couponLl;
    @BindView(R.id.shope_name)
    TextView shopeName;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shope_discount_price)
    TextView shopeDiscountPrice;
    @BindView(R.id.shope_discount_name)
    TextView shopeDiscountName;
    @BindView(R.id.use_time_tv)
    TextView useTimeTv;
    @BindView(R.id.order_type_tv)
    TextView orderTypeTv;
    @BindView(R.id.use_type_tv)
    TextView useTypeTv;
    @BindView(R.id.other_content)
    LinearLayout otherContent;
    @BindView(R.id.look_more_ll)
    LinearLayout lookMoreLl;
    @BindView(R.id.discount_time)
    TextView discountTime;
    @BindView(R.id.meal_content_rc)
    RecyclerView mealContentRc;
    @BindView(R.id.store_remain_tv)
    TextView storeRemainTv;
    @BindView(R.id.store_server_tv)
    TextView storeServerTv;
    @BindView(R.id.phone_img)
    ImageView phoneImg;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.address_name)
    TextView addressName;
    @BindView(R.id.go_to_address)
    LinearLayout goToAddress;
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.befor_price_tv)
    TextView beforPriceTv;
    @BindView(R.id.order_all_price)
    TextView orderAllPrice;
    @BindView(R.id.buy_coupon_button)
    TextView buyCouponButton;

    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    private long couponId;
    private CouponContentAdapter couponContentAdapter;
    /**
     * Boxed so they can be null when no location is stored. They are sent as request parameters
     * and appended to the share path, where a null becomes the text "null".
     */
    private Float lon;
    private Float lat;
    private String titleAddress;
    /**
     * Set in fillcontent from the response's lat and lon, so they hold the shop's position, not
     * the user's. 0.0 for both blocks navigation.
     */
    private double userLng;
    private double userLat;
    private String shopTel;
    private int userCouponId;
    /**
     * Written by pay() from the order response and read by getOrderStatus. It stays 0 until an
     * order is created.
     */
    private long orderId;
    private Object counpId;
    public String briefImage;
    private String endTime;
    private String shopTitle;
    /**
     * 1 when the coupon can still be bought, otherwise 0. Only fillcontent sets it, and shareWx
     * embeds it in the share path.
     */
    public int allowBuy = 0;
    private int activityfrome; // 0未购买详情   1已购买详情
    /**
     * Passed on to PayActivity when the button is tapped in purchased mode.
     */
    private long businessId;
    /**
     * 券内容列表
     */
    private List<CouponDetailBean.CouponDetailContent> couponDate = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // Registered before any payment can start and removed in onDestroy, so pay results reach
        // this instance only while it exists.
        PayListenerUtils.getInstance(mContext).addListener(this);
        if (intent != null) {
            couponId = intent.getLongExtra(COUPON_DETAIL_ID, -1);
            activityfrome = intent.getIntExtra(ACTIVITY_FROME, 0);
            userCouponId = intent.getIntExtra(COUPON_USER_ID, 0);
            businessId = intent.getLongExtra(PAY_BUSINESS_ID, 0);
            canShowButton = intent.getIntExtra(CAN_SHOW_BUTTON,0);
        }

        // Purchased mode only relabels the button here. onViewClicked checks activityfrome again
        // to choose PayActivity over pay().
        if (activityfrome == 1) {
            buyCouponButton.setText("去使用");
        }
        // The list is prepared before the detail request starts, so the RecyclerView already has
        // its adapter when data arrives.
        initRc();
        loadDate();
    }

    private void initRc() {
        mealContentRc.setLayoutManager(new LinearLayoutManager(mContext));
        couponContentAdapter = new CouponContentAdapter(R.layout.item_coupon_content_layout, couponDate);
        mealContentRc.setAdapter(couponContentAdapter);
        mealContentRc.setHasFixedSize(true);
        mealContentRc.setNestedScrollingEnabled(false);
    }

    private void loadDate() {
        // A stored value of 0 is treated as no location fix.
        float user_lat = SPManagerDefault.getInstance().getFloat("user_lat", 0);
        float user_lng = SPManagerDefault.getInstance().getFloat("user_lon", 0);
        lon = user_lng;
        lat = user_lat;
        // 未取得定位时不传经纬度
        if(user_lng == 0){
            lon = null;
        }
        if(user_lat == 0){
            lat = null;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("couponId", couponId);
        maps.put("lat", lat);
        maps.put("lon", lon);
        HttpUtils.getInstance().getCouponDetail(maps, new JsonCallBack<CouponDetailBean>() {
            @Override
            protected void onSuccess(CouponDetailBean bean) {
                // The callback can arrive after the activity is gone, so view updates are skipped
                // then.
                if (isDestroy) {
                    return;
                }
                fillcontent(bean);
            }

            @Override
            protected void onFailed(retrofit2.Call<BaseResponse<CouponDetailBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    private void fillcontent(CouponDetailBean bean) {
        // Buying is allowed only when total differs from gotCount and canShowButton is not 1. For
        // example, total 50 and gotCount 50 means sold out, so the button is greyed, made
        // unclickable and allowBuy stays 0.
        if(bean.total != bean.gotCount && canShowButton !=1){
            allowBuy = 1;
        }else{
            buyCouponButton.setBackgroundResource(R.drawable.shape_bug_coupon_unclick_bg);
            buyCouponButton.setClickable(false);
            allowBuy = 0;
        }
        briefImage = bean.briefImage;
        endTime = bean.endTime;
        shopTitle = bean.title;
        shopeDiscountName.setText(bean.shopName);
        shopName.setText(bean.shopName);
        shopeDiscountPrice.setText(bean.title);
        couponName.setText(bean.title);
        useTime.setText(bean.usageTime);
        endTimeTv.setText(bean.startTime + " 至 " + bean.endTime);
        useTimeTv.setText(bean.usageTime);
        orderTypeTv.setText(bean.usageBookingInfo);
        useTypeTv.setText(bean.usageRule);
        storeServerTv.setText(bean.usageBusinessService);
        storeRemainTv.setText(bean.usageTip);
        shopeName.setText(bean.shopName);
        addressName.setText(bean.address);
        distanceTv.setText(bean.distance);
        shopTel = bean.shopTel;
        couponMoney.setText("" + Util.changePrice(bean.couponPrice));
        // Adds strike-through to the paint's existing flags, so anti-aliasing stays on.
        beforPriceTv.getPaint().setFlags(beforPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        beforPriceTv.setText("" + Util.changePrice(bean.orginalPrice));
        orderAllPrice.setText("" + Util.changePrice(bean.packagePrice));
        // These coordinates and the address feed the navigation branch of onViewClicked.
        userLat = bean.lat;
        userLng = bean.lon;
        titleAddress = bean.address;
        Util.getInstance().loadShopPhoto(mContext, storePhoto, bean.briefImage);
    }


    /**
     * The shop name and the address row share one navigation branch. The back, phone, expand, buy
     * and share taps each have their own case.
     */
    @OnClick({R.id.goback_img, R.id.look_more_ll, R.id.phone_img, R.id.go_to_address, R.id.buy_coupon_button, R.id.share_button_tv, R.id.shope_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.look_more_ll:
                otherContent.setVisibility(View.VISIBLE);
                lookMoreLl.setVisibility(View.GONE);
                break;
            case R.id.phone_img:
                showPhonedDialog();
                break;
            case R.id.go_to_address:
            case R.id.shope_name:
                // Both coordinates at 0.0 means fillcontent has not run or the server sent no
                // position, so a failure message is shown instead of navigating.
                if(userLat == 0.0&& userLng == 0.0){
                    Util.getInstance().showMessage(mContext,"位置信息获取失败");
                    return;
                }
                // 已安装高德地图时直接导航，否则打开内置导航页
                if (isAvilible(mContext, "com.autonavi.minimap")) {
                    try {
                        // Intent.getIntent parses the URI string. The address is URI-encoded and
                        // the coordinates are appended as decimals. A parse failure is only
                        // logged, so nothing opens.
                        Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "小城圈" + "&poiname=" + Uri.encode(titleAddress) + "&lat=" + userLat + "&lon=" + userLng + "&dev=1&style=2");
                        mContext.startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(mContext, NavigationActivity.class);
                    // Coordinates travel as a two-element array in the order latitude, longitude.
                    intent.putExtra("com.bratemex.submodule.eat.NavigationActivity", new double[]{userLat, userLng});
                    startActivity(intent);
                }

                break;
            case R.id.buy_coupon_button:
                // Outside purchased mode, buying needs a saved token. Without one the user is sent
                // to LoginActivity and must tap buy again after logging in.
                if(activityfrome == 1){
                    Intent intent = new Intent(mContext,PayActivity.class);
                    intent.putExtra("com.bratemex.submodule.eat.PayActivity",businessId);
                    startActivity(intent);
                }else{
                    if (!TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                        pay();
                    } else {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
                break;
            case R.id.share_button_tv:
                shareWx();
                break;
            default:
                break;
        }
    }

    /**
     * The negative button, labelled confirm, places the call, while the positive one, labelled
     * cancel, only closes the dialog. The buttons are recoloured after show() because they exist
     * only once the dialog is created.
     */
    private void showPhonedDialog() {
        // 创建构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(shopTel);
        builder.setNegativeButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       callPhone(shopTel);
                    }
                });
        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        Button nButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button pButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nButton.setTextColor(getResources().getColor(R.color.colorBlack));
        pButton.setTextColor(getResources().getColor(R.color.colorBlack));
    }

    /**
     * The call starts only if CALL_PHONE is already granted at the check after the request.
     * Otherwise the method returns, and the user must tap again once permission is given.
     */
    public void callPhone(String phone) {
        requestPermission(12, Manifest.permission.CALL_PHONE);
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * Gathers the package name of every installed package and tests whether the given name is
     * among them. A null package list gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    @Override
    public void onPaySuccess() {
        DialogUtils.dismissLoadingDialog();
        getOrderStatus();

    }

    /**
     * Set to true after a pay request is handed to the WeChat API.
     */
    public boolean wxClicked = false;
    /**
     * A single shared instance, so removeCallbacks in the status callback and in onDestroy can
     * cancel a scheduled poll.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getOrderStatus();
        }
    };
    private Handler mHandler = new Handler();
    /**
     * Extra key for canShowButton. A value of 1 disables buying in fillcontent.
     */
    public static  String CAN_SHOW_BUTTON = "discount_canshow";
    public int canShowButton = 0;

    /**
     * Polls the order status. Status 0 schedules another poll one second later, 1 opens the coupon
     * page, and 5 shows the expired message. Any other value stops polling without a message.
     * onDestroy removes a pending poll, and a reply after destroy returns at the isDestroy check.
     */
    private void getOrderStatus() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("orderId", orderId);
        HttpUtils.getInstance().getCouponOrderStatus(maps, new JsonCallBack<CouponOrderStatusBean>() {
            @Override
            protected void onSuccess(CouponOrderStatusBean bean) {
                if (isDestroy) {
                    return;
                }
                // 订单未完成时每秒轮询一次
                if (bean.status == 0) {
                    mHandler.postDelayed(runnable, 1000);
                }
                if (bean.status == 1) {
                    mHandler.removeCallbacks(runnable);
                    Intent intent = new Intent(mContext, CouponActivity.class);
                    intent.putExtra(CouponActivity.COUPON_CODE, bean.couponCode);
                    // The key strings must match those CouponActivity reads. Coupon type 2 matches
                    // the couponType sent in shareWx.
                    intent.putExtra("com.bratemex.submodule.eat.CouponActivity,coupon_type", 2);
                    intent.putExtra("com.bratemex.submodule.eat.CouponActivity.end_time", endTime);
                    intent.putExtra("com.bratemex.submodule.eat.CouponActivity.shop_title", shopTitle);
                    startActivity(intent);
                }
                if (bean.status == 5) {
                    Util.getInstance().showMessage(mContext, "订单已过期");
                }
            }

            @Override
            protected void onFailed(retrofit2.Call<BaseResponse<CouponOrderStatusBean>> call, Throwable t) {
                // A failed request shows the error and retries after one second while the activity
                // exists.
                Util.getInstance().showMessage(mContext, t.getMessage());
                if (!isDestroy) {
                    mHandler.postDelayed(runnable, 1000);
                }
            }
        });
    }



    /**
     * Orders exactly one coupon. The loading dialog stays up through the WeChat hand-off and is
     * closed by the pay callbacks or by the error paths here and in toWXPay.
     */
    private void pay() {
        DialogUtils.showLoadingDialog(mContext);
        Map<String, Object> maps = new HashMap<>();
        maps.put("couponId", couponId);
        maps.put("quantity", 1);
        HttpUtils.getInstance().getCouponOrder(maps, new JsonCallBack<CouponOrderBean>() {
            @Override
            protected void onSuccess(CouponOrderBean data) {
                // A null body dismisses the loading dialog and stops.
                if (data == null) {
                    DialogUtils.dismissLoadingDialog();
                    return;
                }
                if (isDestroy) {
                    return;
                }
                counpId = null;
                // orderId must be stored before toWXPay, because the success callback polls using
                // it.
                orderId = data.orderId;
                toWXPay(data.data);
            }

            @Override
            protected void onFailed(retrofit2.Call<BaseResponse<CouponOrderBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                DialogUtils.dismissLoadingDialog();
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    /**
     * 调用微信支付接口支付
     *
     * @param pay
     */
    private void toWXPay(PayOrderBean.PrePayOrderContent pay) {

        try {
            //拉起微信SDK
            IWXAPI msgApi = ProjectConst.wx_api;
            // Prepay id, nonce, timestamp and signature all come from the server's prepay
            // response. packageValue is the fixed string the WeChat SDK expects for app payments.
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = "YOUR_WX_PARTNER_ID";
            request.prepayId = pay.getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = pay.getNoncestr();
            request.timeStamp = pay.getTimestamp();
            request.sign = pay.getSign();

            // checkArgs only validates the request locally. Any exception while building or
            // sending the request is logged and dismisses the loading dialog.
            if (request.checkArgs()) {
                msgApi.sendReq(request);
                // Reached only after the request is handed to the SDK. The outcome arrives later
                // through the PayResultListener methods.
                wxClicked = true;
            } else {
                DialogUtils.dismissLoadingDialog();
                Toast.makeText(mContext, "参数有误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.dismissLoadingDialog();
        }
    }


    /**
     * In purchased mode a CouponRefreshEvent is posted so subscribers reload their coupon data
     * after this screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(mContext).removeListener(this);
        mHandler.removeCallbacks(runnable);
        DialogUtils.dismissLoadingDialog();
        if(activityfrome == 1){
            EventBus.getDefault().post(new CouponRefreshEvent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Payment failure and cancel both end the attempt: the message is shown and the loading dialog
     * closed, with no status polling.
     */
    @Override
    public void onPayError() {
        Util.getInstance().showMessage(mContext, "支付失败");
        DialogUtils.dismissLoadingDialog();
    }

    @Override
    public void onPayCancel() {
        Util.getInstance().showMessage(mContext, "取消支付");
        DialogUtils.dismissLoadingDialog();
    }


    /**
     * The path and title are built from fields and views that fillcontent fills, so sharing before
     * the detail loads gives empty text. For example, couponId 42, lon 120.5, lat 30.1 and
     * allowBuy 1 give "...coupon-detail?couponId=42&couponType=2&lon=120.5&lat=30.1&allowBuy=1".
     */
    private void shareWx() {
        String path = "pages/local/coupon-detail/coupon-detail?couponId=" + couponId+"&couponType=2"+"&lon="+lon+"&lat="+lat+"&allowBuy="+allowBuy;
        String title = "限时秒杀：" + shopName.getText().toString() + " " + couponName.getText().toString();
        // The brief image is loaded as a 250×250 bitmap, and the share is sent from
        // onResourceReady, so it happens only once the image is ready.
        Glide.with(mContext).load(briefImage)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(250, 250) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Util.getInstance().shareMessage(title, path, resource);
                    }
                });
    }
}
