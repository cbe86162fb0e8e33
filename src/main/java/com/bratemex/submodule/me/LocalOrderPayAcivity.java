/*
 * Shows a local coupon or voucher order that is awaiting payment, and takes it through WeChat
 * payment to the issued coupon. initView reads the order id and coupon type from the intent,
 * registers the activity as a pay result listener, and loads the order detail into the views. A
 * pay click fetches prepay data, builds a WeChat PayReq and hands off to WeChat. The pay result
 * callbacks then either report failure or start polling the order status once a second through
 * mHandler and runnable, until status 1 opens CouponActivity. Cancel goes through CanclePayDialog
 * back to onCancleClick, which cancels on the server and closes the screen.
 */
package com.bratemex.submodule.me;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.dialog.CanclePayDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.eat.CouponActivity;
import com.bratemex.submodule.eat.bean.CouponOrderBean;
import com.bratemex.submodule.eat.bean.CouponOrderDetailBean;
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

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 优惠券支付、代金券支付
 */

public class LocalOrderPayAcivity extends BaseActivity implements CanclePayDialog.CancleClickListen, PayResultListener {

    /**
     * Intent extra key for the order id; a missing extra leaves orderId at 0, which is then sent
     * in every request.
     */
    public static final String PAY_ORDER_ID = "pay_order_id";
    /**
     * Intent extra key for the coupon type; only the value 3 changes how the detail is shown.
     */
    public static final String COUPON_TYPE = "coupon_type";
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.need_pay_money)
    TextView needPayMoney;
    @BindView(R.id.level_time)
    TextView levelTime;
    @BindView(R.id.pay_big_button)
    TextView payBigButton;
    @BindView(R.id.cooupon_photo)
    ImageView coouponPhoto;
    @BindView(R.id.coupon_name)
    TextView couponName;
    @BindView(R.id.use_type)
    TextView useType;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.coupon_money)
    TextView couponMoney;
    @BindView(R.id.coupon_orginal_price)
    TextView couponOrginalPrice;
    @BindView(R.id.cancle_tv)
    TextView cancleTv;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.pay_button_ll)
    LinearLayout payButtonLl;
    @BindView(R.id.order_id)
    TextView orderID;
    @BindView(R.id.use_time)
    TextView useTime;
    @BindView(R.id.coupon_price)
    TextView couponPrice;
    /**
     * Created anew on each cancel click; onCancleClick dismisses it before sending the cancel
     * request.
     */
    private CanclePayDialog weiXinShareDialog;
    private long orderId;
    private int couponType;
    /**
     * This handler drives the one-second status polling after payment, and it is stopped once
     * status 1 is reached or the screen is destroyed.
     */
    private Handler mHandler = new Handler();
    public boolean wxClicked = false;
    /**
     * Filled from the order detail and forwarded to CouponActivity when polling sees status 1;
     * they stay null if the detail request has not succeeded by then.
     */
    public String endTime;
    public String shopTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_pay_acivity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Registered before anything else so WeChat pay results reach this screen; onDestroy
        // removes the same registration.
        PayListenerUtils.getInstance(mContext).addListener(this);
        if (intent != null) {
            // Both values default to 0 when the extras are absent, and a null intent leaves the
            // field defaults, which are also 0.
            orderId = intent.getLongExtra(PAY_ORDER_ID, 0);
            couponType = intent.getIntExtra(COUPON_TYPE, 0);
        }
        loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(mContext).removeListener(this);
        mHandler.removeCallbacks(runnable);
        DialogUtils.dismissLoadingDialog();
    }

    /**
     * Fetches the order detail using the stored location, which is 0,0 when none is saved, and
     * fills the views. A failure shows its message and the layout defaults remain.
     */
    private void loadContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // The saved coordinates go with the request, and the distance string returned in the
        // response is shown in distanceTv.
        map.put("lat", SPManagerDefault.getInstance().getFloat("user_lat", 0.00f));
        map.put("lon", SPManagerDefault.getInstance().getFloat("user_lon", 0.00f));
        HttpUtils.getInstance().localOrderDetail(map, new JsonCallBack<CouponOrderDetailBean>() {
            @Override
            protected void onSuccess(CouponOrderDetailBean baseResponse) {
                // The response can arrive after the screen has closed, so views of a destroyed
                // activity are not touched.
                if (isDestroy) {
                    return;
                }
                needPayMoney.setText("" + Util.changePrice(baseResponse.orderAmount));
                // remainSeconds is concatenated once, so 120 shows the label followed by 120;
                // nothing here counts it down.
                levelTime.setText("剩余：" + baseResponse.remainSeconds);
                Util.getInstance().loadShopPhoto(mContext, coouponPhoto, baseResponse.briefImage);

                // Type 3 also fills couponPrice with the origin price plus a voucher suffix; both
                // branches set shopTitle and couponName in the same way.
                if (couponType == 3) {
                    shopTitle = baseResponse.shopName;
                    couponName.setText(baseResponse.shopName);
                    couponPrice.setText(Util.changePrice(baseResponse.originPrice) + "元代金券");
                } else {
                    shopTitle = baseResponse.shopName;
                    couponName.setText(baseResponse.shopName);
                }
                couponMoney.setText("" + Util.changePrice(baseResponse.discountPrice));
                // OR-ing keeps the existing paint flags and adds strike-through, so the original
                // price appears crossed out.
                couponOrginalPrice.getPaint().setFlags(couponOrginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                couponOrginalPrice.setText("¥" + Util.changePrice(baseResponse.originPrice));
                useType.setText(baseResponse.explains);
                distanceTv.setText(baseResponse.distance);
                useTime.setText(baseResponse.createAt);
                orderID.setText(baseResponse.orderId);
                endTime = baseResponse.endTime;
            }

            @Override
            protected void onFailed(Call<BaseResponse<CouponOrderDetailBean>> call, Throwable t) {
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    @OnClick({R.id.goback_img, R.id.cancle_tv, R.id.pay_tv, R.id.pay_big_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.cancle_tv:
                showCancleDialog(orderId);
                break;
            case R.id.pay_big_button:
            case R.id.pay_tv:
                // A non-empty stored token counts as logged in; otherwise the login screen opens
                // and no payment request is made.
                if (!TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    pay();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    private void pay() {
        // The loading dialog stays up through the WeChat handoff. It is dismissed by a request
        // failure, an unusable pay request, a pay result callback, or onDestroy.
        DialogUtils.showLoadingDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        HttpUtils.getInstance().localOrderContinue(map, new JsonCallBack<CouponOrderBean>() {
            @Override
            protected void onSuccess(CouponOrderBean o) {
                // data goes straight to toWXPay; if it is null, the getter calls there throw, and
                // its catch turns that into the failure message.
                PayOrderBean.PrePayOrderContent data = o.data;
                toWXPay(data);
            }

            @Override
            protected void onFailed(Call<BaseResponse<CouponOrderBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                DialogUtils.dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds the WeChat app-pay request from the server's prepay data. checkArgs rejects
     * incomplete fields before the WeChat app is opened, and any exception is logged and reported.
     */
    private void toWXPay(PayOrderBean.PrePayOrderContent data) {
        try {
            wxClicked = true;
            IWXAPI api = ProjectConst.wx_api;
            PayReq req = new PayReq();
            // appId and partnerId are fixed strings, and packageValue is the constant WeChat app
            // pay uses; the prepay id, nonce, timestamp and sign come from the server.
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = "YOUR_WX_PARTNER_ID";
            req.prepayId = data.getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.sign = data.getSign();

            // If checkArgs fails, WeChat is never opened, so no pay callback will arrive; the
            // loading dialog must be dismissed here.
            if (req.checkArgs()) {
                api.sendReq(req);
            } else {
                DialogUtils.dismissLoadingDialog();
                Toast.makeText(mContext, "参数有误", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
            DialogUtils.dismissLoadingDialog();
            Util.getInstance().showMessage(mContext, "支付失败");
        }
    }


    /**
     * Does nothing beyond super; payment results arrive through the listener callbacks, not
     * through resuming.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The dialog receives the order id and reports a confirmed cancel back through onCancleClick.
     */
    private void showCancleDialog(long orderId) {
        weiXinShareDialog = CanclePayDialog.newInstance(orderId);
        weiXinShareDialog.setOnclickListen(this);
        if (!weiXinShareDialog.isAdded()) {
            weiXinShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            weiXinShareDialog.dismiss();
        }
    }

    @Override
    public void onCancleClick(long orderId) {
        weiXinShareDialog.dismiss();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        HttpUtils.getInstance().localCancleOrder(map, new JsonCallBack<String>() {
            @Override
            protected void onSuccess(String baseResponse) {
                Util.getInstance().showMessage(mContext, "取消成功");
                finish();
            }

            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    @Override
    public void onPaySuccess() {
        DialogUtils.dismissLoadingDialog();
        getOrderStatus();
    }

    /**
     * Polling loop: status 0 or a request failure reposts runnable after 1000 ms, which calls this
     * again. For example, responses 0, 0, 1 mean two reposts, and then CouponActivity opens about
     * two seconds after the first response. Status 5, or any other status, posts nothing, so
     * polling stops.
     */
    private void getOrderStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        HttpUtils.getInstance().getCouponOrderStatus(map, new JsonCallBack<CouponOrderStatusBean>() {
            @Override
            protected void onSuccess(CouponOrderStatusBean baseResponse) {
                if (isDestroy) {
                    return;
                }
                if (baseResponse.status == 0) {
                    mHandler.postDelayed(runnable, 1000);
                }
                if (baseResponse.status == 1) {
                    // Clears any pending repost before the screen finishes.
                    mHandler.removeCallbacks(runnable);
                    Intent intent = new Intent(mContext, CouponActivity.class);
                    intent.putExtra(CouponActivity.COUPON_CODE, baseResponse.couponCode);
                    // The type is always passed as 3 here, whatever couponType was.
                    intent.putExtra("com.bratemex.submodule.eat.CouponActivity,coupon_type", 3);
                    intent.putExtra("com.bratemex.submodule.eat.CouponActivity.end_time", endTime);
                    intent.putExtra("com.bratemex.submodule.eat.CouponActivity.shop_title", shopTitle);
                    startActivity(intent);
                    finish();
                }
                if (baseResponse.status == 5) {
                    // Expired orders only show a message; the screen stays open and polling ends.
                    Util.getInstance().showMessage(mContext, "订单已过期");
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<CouponOrderStatusBean>> call, Throwable t) {
                if (!isDestroy) {
                    // Retries while the screen is alive; onDestroy removes any pending post.
                    mHandler.postDelayed(runnable, 1000);
                }
            }
        });
    }

    /**
     * Initialized together with mHandler when the activity is constructed, so both exist before
     * any lifecycle call posts or removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getOrderStatus();
        }
    };

    @Override
    public void onPayError() {
        // Error and cancel only dismiss the dialog and show a message; no polling starts, and the
        // user can press pay again.
        DialogUtils.dismissLoadingDialog();
        Util.getInstance().showMessage(mContext, "支付失败");
    }

    @Override
    public void onPayCancel() {
        DialogUtils.dismissLoadingDialog();
        Util.getInstance().showMessage(mContext, "取消支付");
    }
}
