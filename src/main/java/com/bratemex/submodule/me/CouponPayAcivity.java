/*
 * Shows an unpaid coupon order and drives its payment. initView registers the activity as a pay
 * result listener, reads the order id and coupon type from the intent, and loadContent fetches the
 * order details into the views. A pay tap needs a saved token, or it opens login. pay asks the
 * server to continue the order, toWXPay sends the returned prepay data to WeChat, and a success
 * callback starts getOrderStatus. That method polls once a second through mHandler and runnable
 * while the status is 0 or the request fails. Cancelling goes through a dialog and a cancel
 * request, and onDestroy removes the listener, any queued poll and the loading dialog.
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
 * 优惠券支付页面
 */
public class CouponPayAcivity extends BaseActivity implements CanclePayDialog.CancleClickListen, PayResultListener {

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
     * These are the intent extra keys read in initView. A missing order id reads as 0, and a
     * missing type reads as 0.
     */
    public static final String PAY_ORDER_ID = "pay_order_id";
    public static final String COUPON_TYPE = "coupon_type";
    private long orderId;
    /**
     * Only the value 3 changes how loadContent fills the name and price views.
     */
    private int couponType;
    /**
     * The handler is created while the activity is constructed on the main thread, so the polling
     * runnable runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Both fields are set in loadContent's success callback and sent as extras once the status
     * reaches 1. They stay null if the details have not loaded by then.
     */
    public String shopTitle;
    public String endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_pay_acivity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The listener is registered before anything loads so that pay callbacks reach this page.
        // onDestroy removes it again.
        PayListenerUtils.getInstance(mContext).addListener(this);
        if (intent != null) {
            orderId = intent.getLongExtra(PAY_ORDER_ID, 0);
            couponType = intent.getIntExtra(COUPON_TYPE, 0);
        }
        loadContent();
    }

    private void loadContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // The stored location goes with the request, with 0 for any coordinate never saved. The
        // response's distance string is shown as is.
        map.put("lat", SPManagerDefault.getInstance().getFloat("user_lat", 0));
        map.put("lon", SPManagerDefault.getInstance().getFloat("user_lon", 0));
        HttpUtils.getInstance().getCouponOrderDetail(map, new JsonCallBack<CouponOrderDetailBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<CouponOrderDetailBean>> call, Throwable e) {
                Util.getInstance().showMessage(mContext, e.getMessage());
            }

            @Override
            protected void onSuccess(CouponOrderDetailBean couponInfoContent) {
                // The response can arrive after the page is destroyed, and its views must not be
                // touched then.
                if (isDestroy) {
                    return;
                }
                needPayMoney.setText(Util.changePrice(couponInfoContent.orderAmount) + "");
                levelTime.setText("剩余：" + couponInfoContent.remainSeconds);
                Util.getInstance().loadShopPhoto(mContext, coouponPhoto, couponInfoContent.imageIcon);

                // For type 3, the name view and shopTitle use the coupon title, and couponPrice
                // shows the original price. Any other type uses the shop name for both and leaves
                // couponPrice unchanged. The coupon screen opened after payment therefore receives
                // the same name shown here.
                if (couponType == 3) {
                    shopTitle = couponInfoContent.title;
                    couponName.setText(couponInfoContent.title);
                    couponPrice.setText(Util.changePrice(couponInfoContent.originalPrice) + "元代金券");
                } else {
                    couponName.setText(couponInfoContent.shopName);
                    shopTitle = couponInfoContent.shopName;
                }

                couponMoney.setText(Util.changePrice(couponInfoContent.orderAmount) + "");
                // OR-ing the flag in keeps the paint's other flags and crosses out the original
                // price.
                couponOrginalPrice.getPaint().setFlags(couponOrginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                couponOrginalPrice.setText("¥" + Util.changePrice(couponInfoContent.originalPrice));

                useType.setText(couponInfoContent.explains);
                distanceTv.setText(couponInfoContent.distance);
                useTime.setText(couponInfoContent.createAt);
                orderID.setText(couponInfoContent.orderId);
                endTime = couponInfoContent.endTime;
            }
        });
    }


    @OnClick({R.id.cancle_tv, R.id.goback_img, R.id.pay_big_button, R.id.pay_tv})
    public void onViewClicked(View view) {
        // Both pay views share one branch. A non-empty APP_TOKEN is the only login check: without
        // one, the login screen opens and no request is sent.
        switch (view.getId()) {
            case R.id.cancle_tv:
                showCancleDialog(orderId);
                break;
            case R.id.goback_img:
                finish();
                break;
            case R.id.pay_big_button:
            case R.id.pay_tv:
                if (!TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    pay();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    private void pay() {
        // The loading dialog is closed on request failure, on an unusable pay request, on any pay
        // result, in onResume after returning from WeChat, or in onDestroy.
        DialogUtils.showLoadingDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        HttpUtils.getInstance().orderContinuePay(map, new JsonCallBack<CouponOrderBean>() {
            @Override
            protected void onSuccess(CouponOrderBean payOrderBean) {
                // The response's data carries the prepay fields that toWXPay copies into the
                // WeChat request.
                PayOrderBean.PrePayOrderContent prePayOrderContent = payOrderBean.data;
                toWXPay(prePayOrderContent);
            }

            @Override
            protected void onFailed(Call<BaseResponse<CouponOrderBean>> call, Throwable e) {
                DialogUtils.dismissLoadingDialog();
                Util.getInstance().showMessage(mContext, e.getMessage());
            }
        });
    }

    //调用微信支付
    private void toWXPay(PayOrderBean.PrePayOrderContent prePayOrderContent) {
        try {
            // Setting this flag lets onResume close the loading dialog when the user returns from
            // WeChat, even if no pay result callback arrives.
            wxClicked = true;
            IWXAPI api = ProjectConst.wx_api;
            final PayReq req = new PayReq();
            // appId, partnerId and packageValue are fixed strings. The prepay id, nonce, timestamp
            // and signature come from the server response.
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = "YOUR_WX_PARTNER_ID";
            req.prepayId = prePayOrderContent.getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = prePayOrderContent.getNoncestr();
            req.timeStamp = prePayOrderContent.getTimestamp();
            req.sign = prePayOrderContent.getSign();
            // checkArgs checks the request locally, and only a request that passes is handed to
            // the WeChat API.
            if (req.checkArgs()) {
                api.sendReq(req);
            } else {
                DialogUtils.dismissLoadingDialog();
                Toast.makeText(mContext, "参数有误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.dismissLoadingDialog();
            Util.getInstance().showMessage(mContext, "支付失败");
        }

    }

    /**
     * True only between a pay attempt and the next onResume.
     */
    public boolean wxClicked = false;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, when the flag is still false, so the dialog is closed
        // only after a pay attempt.
        if (wxClicked) {
            DialogUtils.dismissLoadingDialog();
            wxClicked = false;
        }
    }

    private void showCancleDialog(long id) {
        // The dialog reports its result back through onCancleClick, carrying an order id.
        CanclePayDialog cancleDialog = CanclePayDialog.newInstance(id);
        cancleDialog.setOnclickListen(this);
        if (!cancleDialog.isAdded()) {
            cancleDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            cancleDialog.dismiss();
        }
    }

    @Override
    public void onCancleClick(long orderId) {
        // The id parameter here is the one the dialog passes back, not the field. On success the
        // page closes; on failure it stays open and shows the error text.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        HttpUtils.getInstance().cancleCouponOrder(map, new JsonCallBack<String>() {
            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {
                Util.getInstance().showMessage(mContext, e.getMessage());
            }

            @Override
            protected void onSuccess(String s) {
                Util.getInstance().showMessage(mContext, "取消成功");
                finish();
            }
        });
    }

    @Override
    public void onPaySuccess() {
        // A local success only starts a server status check. The coupon screen opens only when the
        // server reports status 1.
        DialogUtils.dismissLoadingDialog();
        getOrderStatus();
    }

    /**
     * getOrderStatus posts this runnable through mHandler for each retry, and each run makes one
     * more status request.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getOrderStatus();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(mContext).removeListener(this);
        // Removing the queued runnable keeps a status request from starting after the page is
        // gone.
        mHandler.removeCallbacks(runnable);
        DialogUtils.dismissLoadingDialog();
    }

    private void getOrderStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        HttpUtils.getInstance().getCouponOrderStatus(map, new JsonCallBack<CouponOrderStatusBean>() {
            @Override
            protected void onFailed(Call<BaseResponse<CouponOrderStatusBean>> call, Throwable e) {
                // A failed request is retried after 1000 ms unless the page is destroyed, with no
                // cap on the number of retries.
                if (!isDestroy) {
                    mHandler.postDelayed(runnable, 1000);
                }
            }

            @Override
            protected void onSuccess(CouponOrderStatusBean couponOrderStatusBean) {
                if (isDestroy) {
                    return;
                }
                // Status 0 polls again after 1000 ms, as does a failed request. Status 1 opens the
                // coupon screen with its code and closes this page. Status 5 shows an expiry
                // message. Any other status ends polling.
                if (couponOrderStatusBean.status == 0) {
                    mHandler.postDelayed(runnable, 1000);
                }
                if (couponOrderStatusBean.status == 1) {
                    mHandler.removeCallbacks(runnable);
                    Intent intent = new Intent(mContext, CouponActivity.class);
                    // The coupon code comes from the status response, while the end time and shop
                    // title come from the details loaded earlier by loadContent.
                    intent.putExtra(CouponActivity.COUPON_CODE, couponOrderStatusBean.couponCode);
                    intent.putExtra("com.bratemex.submodule.eat.CouponActivity,coupon_type", 3);
                    intent.putExtra("com.bratemex.submodule.eat.CouponActivity.end_time", endTime);
                    intent.putExtra("com.bratemex.submodule.eat.CouponActivity.shop_title", shopTitle);
                    startActivity(intent);
                    finish();
                }
                if (couponOrderStatusBean.status == 5) {
                    Util.getInstance().showMessage(mContext, "订单已过期");
                }
            }
        });

    }

    @Override
    public void onPayError() {
        // Error and cancel both close the loading dialog and show a message. The page stays open,
        // so the user can tap pay again.
        DialogUtils.dismissLoadingDialog();
        Util.getInstance().showMessage(mContext, "支付失败");
    }

    @Override
    public void onPayCancel() {
        DialogUtils.dismissLoadingDialog();
        Util.getInstance().showMessage(mContext, "取消支付");
    }
}
