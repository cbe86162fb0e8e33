/*
 * The amount field's watcher turns the text into inputPrice and passes it to DiscountChooseLayout.
 * The layout reports its coupon choice back through discount(), the only place where the chosen
 * coupon, its threshold and its discount are set. pay() sends the amount in fen with the chosen
 * coupon id, keeps the returned orderId, and hands the prepay data to WeChat. PayListenerUtils is
 * registered in initView and removed in onDestroy, and it relays WeChat's answer to the onPay
 * callbacks. onPaySuccess starts getOrderStatus, which repeats through runnable every second while
 * the server reports the order as still waiting.
 */
package com.bratemex.submodule.eat;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.eat.bean.BusinessInfoBean;
import com.bratemex.submodule.eat.bean.OrderStatusBean;
import com.bratemex.submodule.eat.bean.PayOrderBean;
import com.bratemex.submodule.eat.view.DiscountChooseLayout;
import com.bratemex.utils.Util;
import com.bratemex.wxapi.PayListenerUtils;
import com.bratemex.wxapi.PayResultListener;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.DialogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Pays a shop directly (from its page, a voucher, a web page or a scanned code): the shop's pay
 * info, the amount the user enters, at most one of the shop's coupons that fits the amount, an
 * order made on the server and paid through WeChat, and the order's status asked after WeChat's
 * answer. Prices go to the server in fen.
 */
public class PayActivity extends BaseActivity implements DiscountChooseLayout.DiscountListen, PayResultListener {
    /**
     * Intent extra key for the shop id; a missing extra leaves businessId at -1, which is still
     * sent with every request.
     */
    public static final String BUSINESS_ID = "com.bratemex.submodule.eat.PayActivity";

    private TextView shopNameTv;
    private EditText amountEt;
    private DiscountChooseLayout discountLayout;
    private TextView discountTv;
    private TextView realPriceTv;

    private long businessId;
    /**
     * The amount entered, in yuan as DiscountChooseLayout compares it.
     */
    private float inputPrice;
    /**
     * Null while no coupon is chosen; it is put into the order map even when null.
     */
    private Long chooseCouponId;
    /**
     * Threshold of the chosen coupon as DiscountChooseLayout reports it; it is compared with
     * inputPrice after passing through Util.changePrice.
     */
    private int chooseStartPrice;
    /**
     * Discount of the chosen coupon in fen, subtracted from amountFen() in showPrice.
     */
    private int discountPrice;
    /**
     * Set when an order is created; getOrderStatus does nothing while it is null.
     */
    private Long orderId;
    private Handler mHandler = new Handler();
    /**
     * Asks for the order status again; getOrderStatus posts it while the status is 2, and
     * onDestroy removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getOrderStatus();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        businessId = getIntent().getLongExtra(BUSINESS_ID, -1);
        shopNameTv = (TextView) findViewById(R.id.pay_shop_name);
        amountEt = (EditText) findViewById(R.id.pay_amount_et);
        discountLayout = (DiscountChooseLayout) findViewById(R.id.pay_discount_layout);
        discountTv = (TextView) findViewById(R.id.pay_discount_tv);
        realPriceTv = (TextView) findViewById(R.id.pay_real_price_tv);
        discountLayout.setChooseDiscountListen(this);
        findViewById(R.id.goback_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.pay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the coupon choice and the shown price are refreshed on
                // each keystroke.
                inputPrice = parsePrice(s.toString());
                // A chosen coupon whose threshold the new amount no longer reaches is dropped.
                Long dropId = null;
                if (chooseCouponId != null && Util.changePrice(chooseStartPrice) > inputPrice) {
                    dropId = chooseCouponId;
                }
                discountLayout.upDatePrice(inputPrice, dropId);
                showPrice();
            }
        });
        // Registered during setup, before the pay button can be used, so WeChat's answer reaches
        // this activity; onDestroy removes it again.
        PayListenerUtils.getInstance(this).addListener(this);
        loadPayInfo();
    }

    private static float parsePrice(String text) {
        try {
            // An empty field gives 0, and text that does not parse, such as a lone ".", also gives
            // 0, so pay() rejects it.
            return TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int amountFen() {
        // Rounds to the nearest fen, so an entry of 12.5 gives 1250 and float error smaller than
        // half a fen cannot change the result.
        return Math.round(inputPrice * 100);
    }

    private void showPrice() {
        // discountPrice only counts while a coupon is chosen. With 10 yuan entered (1000 fen) and
        // a 300 fen discount, the real price is 700 fen; a discount larger than the amount is
        // floored at 0.
        int discount = chooseCouponId == null ? 0 : discountPrice;
        discountTv.setText("-¥" + Util.changePrice(discount));
        realPriceTv.setText("¥" + Util.changePrice(Math.max(0, amountFen() - discount)));
    }

    private void loadPayInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessId);
        HttpUtils.getInstance().getBusinessPayInfo(map, new JsonCallBack<BusinessInfoBean>() {
            @Override
            protected void onSuccess(BusinessInfoBean bean) {
                // Ignored once the activity is destroyed; coupons are offered against whatever
                // amount has been entered by then, which may still be 0.
                if (isDestroy || bean == null) {
                    return;
                }
                shopNameTv.setText(bean.shopName);
                discountLayout.setDiscountDate(bean.coupons, inputPrice);
            }

            @Override
            protected void onFailed(Call<BaseResponse<BusinessInfoBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    /**
     * redId is null, or the discount 0, when no coupon applies.
     */
    @Override
    public void discount(Long redId, int price, int discount) {
        // Either a missing id or a zero discount clears all three values, so showPrice and pay()
        // see no coupon.
        if (redId == null || discount == 0) {
            chooseCouponId = null;
            chooseStartPrice = 0;
            discountPrice = 0;
        } else {
            chooseCouponId = redId;
            chooseStartPrice = price;
            discountPrice = discount;
        }
        showPrice();
    }

    private void pay() {
        // Rejects an empty, zero, negative or unparseable amount before any request is made; an
        // amount under half a fen rounds to 0 and is rejected as well.
        if (amountFen() <= 0) {
            Util.getInstance().showMessage(mContext, "请输入支付金额");
            return;
        }
        // Dismissed when the order request ends in success, failure or a login demand, and again
        // by each pay result callback.
        DialogUtils.showLoadingDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessId);
        map.put("amount", amountFen());
        // Null when no coupon is chosen.
        map.put("couponId", chooseCouponId);
        HttpUtils.getInstance().getPayOrder(map, new JsonCallBack<PayOrderBean>() {
            @Override
            protected void onSuccess(PayOrderBean data) {
                if (isDestroy) {
                    return;
                }
                DialogUtils.dismissLoadingDialog();
                if (data == null) {
                    return;
                }
                // Kept before WeChat opens: the status is asked for this order on its answer.
                orderId = data.orderId;
                toWXPay(data.data);
            }

            @Override
            protected void onFailed(Call<BaseResponse<PayOrderBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                DialogUtils.dismissLoadingDialog();
                Util.getInstance().showMessage(mContext, t.getMessage());
            }

            @Override
            protected void needLogin() {
                DialogUtils.dismissLoadingDialog();
            }
        });
    }

    /**
     * 调用微信支付接口支付
     */
    private void toWXPay(PayOrderBean.PrePayOrderContent pay) {
        // Without prepay data nothing is sent and no message is shown.
        if (pay == null) {
            return;
        }
        // The WeChat API object and app id are shared from ProjectConst; the prepay id, nonce,
        // timestamp and signature come from the server's order answer.
        IWXAPI msgApi = ProjectConst.wx_api;
        PayReq request = new PayReq();
        request.appId = ProjectConst.WX_APP_ID;
        request.partnerId = "YOUR_WX_PARTNER_ID";
        request.prepayId = pay.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = pay.getNoncestr();
        request.timeStamp = pay.getTimestamp();
        request.sign = pay.getSign();
        // checkArgs validates the request fields locally; if the check fails, a toast is shown and
        // WeChat is never opened.
        if (request.checkArgs()) {
            msgApi.sendReq(request);
        } else {
            Toast.makeText(mContext, "参数有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Status 1 is paid, 2 still waiting (asked again a second later), 3 cancelled, 4 failed.
     */
    private void getOrderStatus() {
        // There is nothing to ask for before an order exists.
        if (orderId == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        HttpUtils.getInstance().getOrderStatus(map, new JsonCallBack<OrderStatusBean>() {
            @Override
            protected void onSuccess(OrderStatusBean bean) {
                if (isDestroy || bean == null) {
                    return;
                }
                switch (bean.status) {
                    case 1:
                        Util.getInstance().showMessage(mContext, "支付成功");
                        // The pay screen closes only on a confirmed paid status.
                        finish();
                        break;
                    case 2:
                        // Polls again a second later through runnable; this repeats for as long as
                        // the server keeps answering 2, and onDestroy stops it.
                        mHandler.postDelayed(runnable, 1000);
                        break;
                    case 3:
                        Util.getInstance().showMessage(mContext, "订单已取消");
                        break;
                    // Every status outside 1 to 3, not only 4, shows the failure message.
                    default:
                        Util.getInstance().showMessage(mContext, "支付失败");
                        break;
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<OrderStatusBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                // A failed status request is not retried, so polling stops here.
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    @Override
    public void onPaySuccess() {
        DialogUtils.dismissLoadingDialog();
        // WeChat's success is not taken as final: the order status on the server decides the
        // outcome.
        getOrderStatus();
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending status poll so runnable does not run for a destroyed activity, and
        // unregisters from PayListenerUtils so later pay results no longer reach it.
        mHandler.removeCallbacks(runnable);
        PayListenerUtils.getInstance(this).removeListener(this);
    }
}
