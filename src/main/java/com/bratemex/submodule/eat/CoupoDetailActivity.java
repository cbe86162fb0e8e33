/*
 * Shows one coupon's details, loaded from the server, and either buys it through WeChat Pay or,
 * when opened for a coupon the user already owns, opens its code screen. initView reads the intent
 * extras, sets up the content list and calls loadDate. fillcontent fills the views and stores the
 * values that sharing, navigation, calling and the code screen use later. A purchase runs pay,
 * then toWXPay; the pay result callbacks arrive through PayListenerUtils, and onPaySuccess starts
 * getOrderStatus, which repeats every second through mHandler and runnable until the order is
 * paid, expired or in another final state. onDestroy unregisters the listener, cancels any pending
 * poll and dismisses the loading dialog.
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

import retrofit2.Call;

/**
 * Implements PayResultListener so the pay callbacks below reach this screen once initView
 * registers it.
 */
public class CoupoDetailActivity extends BaseActivity implements PayResultListener {

    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.address_name)
    TextView addressName;
    @BindView(R.id.phone_img)
    ImageView phoneImg;
    @BindView(R.id.go_to_address)
    LinearLayout goToAddress;
    @BindView(R.id.coupon_name)
    TextView couponName;
    @BindView(R.id.use_time)
    TextView useTime;
    @BindView(R.id.coupon_money)
    TextView couponMoney;
    @BindView(R.id.befor_price_tv)
    TextView beforPriceTv;
    @BindView(R.id.buy_coupon_button)
    TextView buyCouponButton;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.share_button_tv)
    TextView shareButtonTv;
    @BindView(R.id.meal_content_rc)
    RecyclerView mealContentRc;
    @BindView(R.id.look_more_ll)
    LinearLayout lookMoreLl;
    @BindView(R.id.store_photo)
    ImageView storePhoto;
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.order_all_price)
    TextView orderAllPrice;
    @BindView(R.id.use_time_tv)
    TextView useTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.order_type_tv)
    TextView orderTypeTv;
    @BindView(R.id.use_type_tv)
    TextView useTypeTv;
    @BindView(R.id.store_server_tv)
    TextView storeServerTv;
    @BindView(R.id.store_remain_tv)
    TextView storeRemainTv;
    @BindView(R.id.other_content)
    LinearLayout otherContent;
    @BindView(R.id.shope_name)
    TextView shopeName;
    /**
     * Starts empty and is handed to the adapter in initRc; loadDate later swaps in the server's
     * list with setNewData.
     */
    private List<CouponDetailBean.CouponDetailContent> couponDate = new ArrayList<>();

    private CouponContentAdapter couponContentAdapter;
    private Float lon;
    private Float lat;
    /**
     * Defaults to -1 when the extra is missing, and that value is sent as-is in the detail, order
     * and share requests.
     */
    private long couponId;
    public static final String COUPON_DETAIL_ID = "coupon_detail_id";
    public static final String COUPON_DETAIL_LAT = "coupon_detail_lat";
    public static final String COUPON_DETAIL_LON = "coupon_detail_lon";
    public static final String ACTIVITY_FROME = "activity_frome";
    public static final String COUPON_USER_ID = "coupon_user_id";
    public static final String CAN_SHOW_BUTTON = "coupon_can_show";
    public static final String PAY_BUSINESS_ID = "pay_business_id";
    /**
     * A value of 1 means the user already owns this coupon: the button opens the code screen and
     * onDestroy posts a CouponRefreshEvent.
     */
    private int activityFrome;
    private String userCouponID;
    private long businessId;
    /**
     * userLat and userLng hold the coordinates from the detail response; when both are 0,
     * navigation is refused.
     */
    private double userLat;
    private double userLng;
    private String titleAddress;
    private String shopTitle;
    private String shopTel;
    private String briefImage;
    private String endTime;
    private long orderId;
    /**
     * Stays -1 until fillcontent parses the id from the detail response.
     */
    private long couponOrderId = -1;
    private Long counpId;
    /**
     * Posts delayed order-status polls on the thread that created the activity.
     */
    public Handler mHandler = new Handler();
    /**
     * A value of 1 disables buying even when stock remains.
     */
    private int canShowButton = 0;
    /**
     * Set to 1 only when the coupon can be bought, and also written into the share path.
     */
    public int allowBuy = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Registered before any request is sent so a pay result cannot be missed; onDestroy
        // removes it.
        PayListenerUtils.getInstance(mContext).addListener(this);
        if (null != intent) {
            lat = intent.getFloatExtra(COUPON_DETAIL_LAT, 0);
            lon = intent.getFloatExtra(COUPON_DETAIL_LON, 0);
            couponId = intent.getLongExtra(COUPON_DETAIL_ID, -1);
            activityFrome = intent.getIntExtra(ACTIVITY_FROME, 0);
            userCouponID = intent.getStringExtra(COUPON_USER_ID);
            canShowButton = intent.getIntExtra(CAN_SHOW_BUTTON, 0);
        }
        // An owned coupon reuses the buy button as a "view coupon code" button.
        if (activityFrome == 1) {
            buyCouponButton.setText("查看券码");
        }
        // The adapter must exist before loadDate, because the response callback calls setNewData
        // on it.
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
        float user_lat = SPManagerDefault.getInstance().getFloat("user_lat", 0f);
        float user_lon = SPManagerDefault.getInstance().getFloat("user_lon", 0f);
        // The stored location replaces the intent values; 0 means unknown and is sent as null,
        // e.g. a saved 0f makes lat null in the request map.
        lon = user_lon == 0 ? null : user_lon;
        lat = user_lat == 0 ? null : user_lat;

        Map<String, Object> map = new HashMap<>();
        map.put("couponId", couponId);
        map.put("lat", lat);
        map.put("lon", lon);

        HttpUtils.getInstance().getCouponDetail(map, new JsonCallBack<CouponDetailBean>() {

            @Override
            protected void onSuccess(CouponDetailBean detailBean) {
                // Responses that arrive after the activity is destroyed are dropped so no views
                // are touched.
                if (isDestroy) {
                    return;
                }
                fillcontent(detailBean);
                List<CouponDetailBean.CouponDetailContent> detailsList = detailBean.details;
                couponContentAdapter.setNewData(detailsList);
            }

            @Override
            protected void onFailed(Call<BaseResponse<CouponDetailBean>> call, Throwable error) {
                if (isDestroy) {
                    return;
                }
                Util.getInstance().showMessage(mContext, error.getMessage());
            }
        });

    }

    private void fillcontent(CouponDetailBean detailBean) {
        // Example: total 10 and gotCount 10 greys out and disables the button; total 10, gotCount
        // 3 and canShowButton 0 sets allowBuy to 1. In the else branch allowBuy stays 0.
        if (detailBean.total != detailBean.gotCount && canShowButton != 1) {
            allowBuy = 1;
        } else {
            buyCouponButton.setBackgroundResource(R.drawable.shape_bug_coupon_unclick_bg);
            buyCouponButton.setClickable(false);
        }
        briefImage = detailBean.briefImage;

        shopName.setText(detailBean.shopName);
        couponName.setText(detailBean.title);
        endTime = detailBean.endTime;
        shopTitle = detailBean.title;
        useTime.setText("仅限" + detailBean.startTime + " 至 " + detailBean.endTime);
        endTimeTv.setText(detailBean.startTime + " 至 " + detailBean.endTime);
        useTimeTv.setText(detailBean.usageTime);
        orderTypeTv.setText(detailBean.usageBookingInfo);
        useTypeTv.setText(detailBean.usageRule);
        storeServerTv.setText(detailBean.usageBusinessService);
        storeRemainTv.setText(detailBean.usageTip);
        shopeName.setText(detailBean.shopName);
        addressName.setText(detailBean.address);
        distanceTv.setText(detailBean.distance);
        shopTel = detailBean.shopTel;
        couponMoney.setText(Util.changePrice(detailBean.couponPrice) + "");
        // The strike-through flag is ORed into the existing paint flags so the other flags are
        // kept.
        beforPriceTv.getPaint().setFlags(beforPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        beforPriceTv.setText(Util.changePrice(detailBean.orginalPrice) + "");
        orderAllPrice.setText(Util.changePrice(detailBean.packagePrice) + "");
        // These coordinates and the address are what the navigation branch of onViewClicked uses.
        userLat = detailBean.lat;
        userLng = detailBean.lon;
        couponOrderId = Long.parseLong(detailBean.id);
        titleAddress = detailBean.address;
        Util.getInstance().loadShopPhoto(mContext, storePhoto, detailBean.briefImage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupo_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(mContext).removeListener(this);
        // Cancels a queued poll; a request already in flight is ignored by its isDestroy check.
        mHandler.removeCallbacks(runnable);
        if (activityFrome == 1) {
            CouponRefreshEvent event = new CouponRefreshEvent();
            // Sent only for owned coupons, when leaving the code-viewing screen.
            EventBus.getDefault().post(event);
        }
        // Dismisses a loading dialog still showing from a pay flow that had not finished.
        DialogUtils.dismissLoadingDialog();
    }

    /**
     * One handler serves every bound view and branches on its id.
     */
    @OnClick({R.id.phone_img, R.id.shope_name, R.id.go_to_address, R.id.buy_coupon_button, R.id.share_button_tv, R.id.look_more_ll, R.id.goback_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img://返回
                finish();
                break;
            case R.id.share_button_tv://分享
                shareWx();
                break;
            case R.id.buy_coupon_button://购买券，查看券码
                if (activityFrome == 1) {
                    //跳转券码界面
                    Intent couponIntent = new Intent(mContext, CouponActivity.class);
                    couponIntent.putExtra(CouponActivity.COUPON_CODE, userCouponID);
                    // Coupon type 3 and the end time and title stored by fillcontent are passed,
                    // the same extras getOrderStatus sends after a paid order.
                    couponIntent.putExtra("com.bratemex.submodule.eat.CouponActivity,coupon_type", 3);
                    couponIntent.putExtra("com.bratemex.submodule.eat.CouponActivity.end_time", endTime);
                    couponIntent.putExtra("com.bratemex.submodule.eat.CouponActivity.shop_title", shopTitle);
                    startActivity(couponIntent);
                } else {
                    // A non-empty token is taken as logged in; otherwise the login screen opens
                    // and no purchase is left pending.
                    String token = SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "");
                    if (!TextUtils.isEmpty(token)) {
                        pay();
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.look_more_ll:
                otherContent.setVisibility(View.VISIBLE);
                lookMoreLl.setVisibility(View.GONE);
                break;
            case R.id.go_to_address:
            case R.id.shope_name://地址
                // Both coordinates at 0 mean the detail response had no usable position.
                if (userLat == 0 && userLng == 0) {
                    Util.getInstance().showMessage(mContext, "位置信息获取失败");
                    return;
                }
                // If the external map app with this package name is installed, its navigation URI
                // is opened with the encoded address; otherwise the in-app NavigationActivity gets
                // a two-element [lat, lng] array.
                if (isAvilible(mContext, "com.autonavi.minimap")) {
                    try {
                        // Intent.getIntent parses the URI string and can throw URISyntaxException,
                        // which is only printed.
                        Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=" + "小城圈" + "&poiname=" + Uri.encode(titleAddress) + "&lat=" + userLat + "&lon=" + userLng + "&dev=" + 1 + "&style=" + 2);
                        mContext.startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(mContext, NavigationActivity.class);
                    intent.putExtra("com.bratemex.submodule.eat.NavigationActivity", new double[]{userLat, userLng});
                    startActivity(intent);
                }
                break;
            case R.id.phone_img://电话
                showPhonedDialog();
                break;
        }
    }

    private void shareWx() {
        // Coupon type 3 and allowBuy go into the share path; when the location is unknown, string
        // concatenation writes null for lon and lat.
        String shareUrl = "pages/local/coupon-detail/coupon-detail?couponId=" + couponId + "&couponType=3&" + "lon=" + lon + "&lat=" + lat + "&allowBuy=" + allowBuy;
        String shareTitle = "限时秒杀：" + shopName.getText().toString() + " " + couponName.getText().toString();
        // The share runs only from onResourceReady, so it waits until a 250 by 250 bitmap of the
        // brief image has loaded.
        Glide.with(mContext).load(briefImage).asBitmap().into(new SimpleTarget<Bitmap>(250, 250) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Util.getInstance().shareMessage(shareTitle, shareUrl, resource);
            }
        });
    }

    private void pay() {
        // This loading dialog is dismissed when the pay request cannot be sent, by the pay result
        // callbacks, or in onDestroy.
        DialogUtils.showLoadingDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("couponId", couponId);
        // Each purchase orders exactly one coupon.
        map.put("quantity", 1);
        HttpUtils.getInstance().getCouponOrder(map, new JsonCallBack<CouponOrderBean>() {

            @Override
            protected void onFailed(Call<BaseResponse<CouponOrderBean>> call, Throwable error) {
                Util.getInstance().showMessage(mContext, error.getMessage());
                DialogUtils.dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(CouponOrderBean orderBean) {
                // A null order dismisses the loading dialog here, since no pay request will
                // follow.
                if (null == orderBean) {
                    DialogUtils.dismissLoadingDialog();
                    return;
                }
                // After destruction this returns without dismissing, since onDestroy has already
                // dismissed the dialog.
                if (isDestroy) {
                    return;
                }
                counpId = null;
                // Saved so getOrderStatus can poll this order after payment.
                orderId = orderBean.orderId;
                PayOrderBean.PrePayOrderContent prePayOrderContent = orderBean.data;
                toWXPay(prePayOrderContent);
            }
        });
    }

    /**
     * Builds the WeChat app-pay request from the server's prepay id, nonce, timestamp and
     * signature plus fixed app, partner and package values.
     */
    private void toWXPay(PayOrderBean.PrePayOrderContent prePayOrderContent) {
        try {
            IWXAPI api = ProjectConst.wx_api;
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = "YOUR_WX_PARTNER_ID";
            req.prepayId = prePayOrderContent.getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = prePayOrderContent.getNoncestr();
            req.timeStamp = prePayOrderContent.getTimestamp();
            req.sign = prePayOrderContent.getSign();
            // If checkArgs rejects the request, nothing is sent to WeChat, the loading dialog is
            // dismissed and a toast is shown. Exceptions, such as a missing prepay content, are
            // caught, printed and dismiss the loading dialog.
            if (req.checkArgs()) {
                // Once sent, the loading dialog stays up until onPaySuccess, onPayError,
                // onPayCancel or onDestroy dismisses it.
                api.sendReq(req);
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
     * The negative button, labelled confirm, places the call; the positive button, labelled
     * cancel, only closes the dialog.
     */
    private void showPhonedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(shopTel);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callPhone(shopTel);
            }
        });

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are fetched after show(), when the dialog's buttons exist; their text is
        // then set to black.
        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        //设置按钮文字颜色
        btnPositive.setTextColor(getResources().getColor(R.color.colorBlack));
        btnNegative.setTextColor(getResources().getColor(R.color.colorBlack));
    }

    public void callPhone(String tel) {
        // If the permission is not yet granted at the check below, the method returns without
        // calling, so the user must tap again after granting it.
        requestPermission(12, Manifest.permission.CALL_PHONE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);//直接拨打电话
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Reads every installed package name into a list and checks membership; a null package list
     * gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    @Override
    public void onPaySuccess() {
        //支付成功
        DialogUtils.dismissLoadingDialog();
        // The client-side success is followed by server polling, since the coupon code only comes
        // from the order-status response.
        getOrderStatus();
    }

    private void getOrderStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        HttpUtils.getInstance().getCouponOrderStatus(map, new JsonCallBack<CouponOrderStatusBean>() {
            @Override
            protected void onSuccess(CouponOrderStatusBean statusBean) {
                if (isDestroy) {
                    return;
                }
                // Status 0 polls again after one second; status 1 stops polling and opens the code
                // screen; status 5 reports expiry; any other status ends polling with no message.
                if (statusBean.status == 0) {
                    mHandler.postDelayed(runnable, 1 * 1000);
                }
                if (statusBean.status == 1) {
                    mHandler.removeCallbacks(runnable);
                    Intent couponIntent = new Intent(mContext, CouponActivity.class);
                    couponIntent.putExtra(CouponActivity.COUPON_CODE, statusBean.couponCode);
                    couponIntent.putExtra("com.bratemex.submodule.eat.CouponActivity,coupon_type", 3);
                    couponIntent.putExtra("com.bratemex.submodule.eat.CouponActivity.end_time", endTime);
                    couponIntent.putExtra("com.bratemex.submodule.eat.CouponActivity.shop_title", shopTitle);
                    startActivity(couponIntent);
                }
                if (statusBean.status == 5) {
                    Util.getInstance().showMessage(mContext, "订单已过期");
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<CouponOrderStatusBean>> call, Throwable error) {
                // A failed request retries after one second with no limit, as long as the activity
                // is alive.
                if (!isDestroy) {
                    mHandler.postDelayed(runnable, 1 * 1000);
                }

            }
        });
    }

    /**
     * One shared instance, so removeCallbacks in onDestroy and getOrderStatus can cancel the poll
     * that postDelayed queued.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getOrderStatus();
        }
    };

    @Override
    public void onPayError() {
        DialogUtils.dismissLoadingDialog();
        Util.getInstance().showMessage(mContext, "支付失败");
    }

    @Override
    public void onPayCancel() {
        DialogUtils.dismissLoadingDialog();
        Util.getInstance().showMessage(mContext, "取消支付");
    }
}
