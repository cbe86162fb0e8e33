/*
 * Screen where a user pays a fee to become the group owner ("群主") for one partner. On start it
 * reads the partner id from the intent, loads the fee from the server and enables the submit
 * button only while the name field has non-blank text. Submitting checks for a saved login token,
 * then for a WeChat binding, then asks the server for a prepay order and sends it to the WeChat
 * SDK. The payment result comes back through PayListenerUtils callbacks, and a successful payment
 * makes the activity finish on its next resume. If WeChat is not bound, the auth code arrives
 * through an EventBus WxBack event and is exchanged at the WeChat OAuth endpoint.
 */
package com.bratemex.submodule.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.eat.PayFinishActivity;
import com.bratemex.submodule.eat.bean.OrderStatusBean;
import com.bratemex.submodule.eat.bean.PayOrderBean;
import com.bratemex.submodule.store.bean.GroupFeeBean;
import com.bratemex.utils.Util;
import com.bratemex.wxapi.PayListenerUtils;
import com.bratemex.wxapi.PayResultListener;
import com.bratemex.wxapi.WeiXinMessageBean;
import com.bratemex.wxapi.WxBack;
import com.bratemex.wxapi.okhttp.RequestManger;
import com.bratemex.wxapi.okhttp.RequstCallBack;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.banner.WeakHandler;
import com.sinmore.library.util.DialogUtils;
import com.sinmore.library.util.LogUtils;
import com.sinmore.library.util.SPManagerDefault;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class SignCommanderActivity extends BaseActivity implements PayResultListener, RequstCallBack {

    /**
     * Intent extra key for the partner id; initView reads it as a long.
     */
    public static final String PARTNER_ID = "com.bratemex.submodule.store.SignCommanderActivity.id";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.content_money)
    TextView contentMoney;
    @BindView(R.id.sign_commander_button)
    TextView signCommanderButton;
    @BindView(R.id.commander_et)
    EditText commanderEt;
    private int isGrouper;
    /**
     * Fee value as returned by the server; it is shown only after passing through
     * Util.changePriceToInt.
     */
    private int grouperFee;
    private long partnerId;


    /**
     * Set by onPaySuccess and read by onResume, so the screen closes once the user comes back
     * after a successful payment.
     */
    public boolean paySuccess = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_commander;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to -1 when the extra is absent, and that -1 is then sent to the fee and
            // payment requests.
            partnerId = intent.getLongExtra(PARTNER_ID, -1);
        }
        commanderEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty. For example, "  " disables the button and
                // restores the inactive background.
                if (s != null) {
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        signCommanderButton.setClickable(true);
                        signCommanderButton.setBackgroundResource(R.drawable.shape_button_bg5);
                    } else {
                        signCommanderButton.setClickable(false);
                        signCommanderButton.setBackgroundResource(R.drawable.sign_commander_button_bg);
                    }
                }
            }
        });
        // Both registrations are undone in onDestroy; without that, the bus and the pay listener
        // list would keep referencing a finished activity.
        EventBus.getDefault().register(this);
        PayListenerUtils.getInstance(mContext).addListener(this);
        getGroupFee();
    }

    private void getGroupFee() {
        Map<String, Object> map = new HashMap<>();
        // The id is narrowed to int for this request, while pay() sends the long value.
        map.put("partnerId", (int) partnerId);
        HttpUtils.getInstance().getGoupFee(map, new JsonCallBack<GroupFeeBean>() {
            @Override
            protected void onSuccess(GroupFeeBean data) {
                // Callbacks can arrive after the activity is destroyed, so they return before
                // touching views.
                if (isDestroy) {
                    return;
                }
                if (data != null) {
                    grouperFee = data.grouperFee;
                    contentMoney.setText(String.format("付费%s元成为群主", Util.changePriceToInt(grouperFee) + ""));
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<GroupFeeBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                Util.getInstance().showMessage(mContext, t.getMessage());

            }
        });
    }

    @OnClick({R.id.goback_img, R.id.sign_commander_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.sign_commander_button:
                // Order of checks: with no token the user goes to login; with a token but no
                // WeChat binding the bind dialog opens; only when both are present does payment
                // start.
                if (!TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    if (SPManagerDefault.getInstance().getBoolean(ProjectConst.BIND_WECHAT, false)) {
                        pay();
                    } else {
                        //做绑定微信操作
                        showBindDialog();
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void pay() {
        // The loading dialog stays up until a failure path, a pay listener callback or onDestroy
        // dismisses it; a successful order request does not dismiss it.
        DialogUtils.showLoadingDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("partnerId", partnerId);
        map.put("grouperName", commanderEt.getText().toString().trim());
        HttpUtils.getInstance().groupPay(map, new JsonCallBack<PayOrderBean>() {
            @Override
            protected void onSuccess(PayOrderBean data) {
                if (isDestroy) {
                    return;
                }
                // If data.data is null, the getter calls in toWXPay throw, and the catch there
                // dismisses the dialog and shows the error toast.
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
        });
    }

    /**
     * 显示绑定微信弹窗
     */
    private void showBindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("绑定微信").setNegativeButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_login";
                        // The auth result is not returned here; it comes back later as a WxBack
                        // event handled by onEvent.
                        ProjectConst.wx_api.sendReq(req);
                    }
                });
        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();
    }

    public boolean wxClicked = false;

    /**
     * 微信支付
     */
    private void toWXPay(PayOrderBean.PrePayOrderContent bean) {
        try {
            IWXAPI wxapi = ProjectConst.wx_api;
            // Set before the request is built, so it is true even if argument checking fails
            // afterwards.
            wxClicked = true;
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = "YOUR_WX_PARTNER_ID";
            request.prepayId = bean.getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = bean.getNoncestr();
            request.timeStamp = bean.getTimestamp();
            request.sign = bean.getSign();
            // checkArgs validates the request locally; on failure nothing is sent and the loading
            // dialog is closed.
            if (request.checkArgs()) {
                wxapi.sendReq(request);
            } else {
                DialogUtils.dismissLoadingDialog();
                Toast.makeText(mContext, "参数有误", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any exception while building or sending the request ends the same way as a failed
            // checkArgs: the dialog closes and a toast appears.
            e.printStackTrace();
            DialogUtils.dismissLoadingDialog();
            Toast.makeText(mContext, "参数有误", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    public void onPaySuccess() {
        DialogUtils.dismissLoadingDialog();
        Util.getInstance().showMessage(mContext, "注册成功");
        paySuccess = true;
    }

    private WeakHandler handler = new WeakHandler() {
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The check sits in onResume because the activity resumes when the user returns from the
        // payment app; the success callback itself only records the flag.
        if (paySuccess) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(WxBack wxBack) {
            /*返回的是code	微信验证后返回来的code*/
        LogUtils.i("kongsong", "onEvent: payactivity");
        String code = wxBack.code;

        Map map = new HashMap();
        map.put("appid", "YOUR_WX_APP_ID");
        map.put("secret", "YOUR_WX_APP_SECRET");
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        // Exchanges the auth code for an access token; the response goes to this activity's
        // RequstCallBack methods with request id 1.
        RequestManger.getInstance().requestDate(SignCommanderActivity.this, 1, "https://api.weixin.qq.com/sns/oauth2/access_token", map, WeiXinMessageBean.class);

    }
    /**
     * 支付状态,1为已支付
     */
    private void getPayResult() {

        HashMap<String, Object> map = new HashMap<>();

        HttpUtils.getInstance().getOrderStatus(map, new JsonCallBack<OrderStatusBean>() {
            @Override
            protected void onSuccess(OrderStatusBean data) {
                if (isDestroy) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // Status 1 means paid: it cancels any pending retry and opens PayFinishActivity
                // with order type 1. Any other status schedules runnable again after 1000 ms.
                if (data.status == 1) {
                    Toast.makeText(mContext,"支付成功",Toast.LENGTH_SHORT).show();
                    handler.removeCallbacks(runnable);
                    Intent intent = new Intent(mContext, PayFinishActivity.class);
                    intent.putExtra("com.bratemex.submodule.eat.PayFinishActivity.order_type", 1);
                    startActivity(intent);
                }else {
                    Toast.makeText(mContext,"未支付",Toast.LENGTH_SHORT).show();
                    handler.postDelayed(runnable,1000);
                }

            }

            @Override
            protected void onFailed(Call<BaseResponse<OrderStatusBean>> call, Throwable t) {

            }
        });
    }
    Runnable runnable=new Runnable() {
        @Override
        public void run() {

        }
    };

    @Override
    public void onPayError() {
        DialogUtils.dismissLoadingDialog();
        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPayCancel() {
        DialogUtils.dismissLoadingDialog();
        Toast.makeText(mContext, "支付取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object data, int id) {

    }

    @Override
    public void onError(Object error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registrations in initView, and dismissing the dialog
        // covers a destroy while a request is still pending.
        EventBus.getDefault().unregister(this);
        PayListenerUtils.getInstance(mContext).removeListener(this);
        DialogUtils.dismissLoadingDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }


}
