/*
 * Receives WeChat SDK callbacks. ProjectConst.wx_api.handleIntent passes the launching intent, and
 * any later intent, to onReq or onResp. Both of those finish the activity. On a successful
 * SendAuth response, the auth code is wrapped in an event type chosen from the state string and
 * posted on the default EventBus. Cancel and denial show a short message through Util, and other
 * error codes are only logged.
 */
package com.bratemex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bratemex.ProjectConst;
import com.bratemex.utils.Util;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without handleIntent neither onReq nor onResp would run, and the activity would stay
        // open.
        ProjectConst.wx_api.handleIntent(getIntent(),this);
    }
    //请求回调
    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Log.i(TAG, "onReq: COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Log.i(TAG, "onReq:COMMAND_SHOWMESSAGE_FROM_WX ");
                break;
        }
        // Each request is only logged for the two known types, and the activity then closes.
        finish();
    }
    //微信响应回调
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.i(TAG, "onResp: ");
                Log.i(TAG, "onResp: transaction = "+resp.transaction);

                // A successful response that is not a SendAuth.Resp posts no event.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendRessp = (SendAuth.Resp) resp;
                    String code = sendRessp.code;
                    String state = sendRessp.state;
                    // The checks run in order and use contains, so the first match wins. For
                    // example, the state "LoginActivity_pay" posts LoginActivityBack. A null
                    // state, or one matching no name, posts WxBack.
                    if (state!=null&&state.contains("LoginActivity")) {
                        EventBus.getDefault().post(new LoginActivityBack(code));
                    }else if (state!=null&&state.contains("RebateFragment")) {
                        EventBus.getDefault().post(new RebateFragmentBack(code));
                    }else if (state!=null&&state.contains("BalanceActivity")) {
                        EventBus.getDefault().post(new BalanceActivityBack(code));
                    }else if (state!=null&&state.contains("CurrencyWebViewActivity")) {
                        EventBus.getDefault().post(new WxCurrencyWebCallback(code));
                    }else {

                        EventBus.getDefault().post(new WxBack(code));
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("WXTest", "onResp ERR_USER_CANCEL ");
                // Only cancel and denial give the user a visible message; every other failure code
                // is only logged.
                Util.getInstance().showMessage(this, "取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("WXTest", "onResp ERR_AUTH_DENIED");
                Util.getInstance().showMessage(this, "被拒绝");
                break;
            default:
                Log.i("WXTest", "onResp default errCode " + resp.errCode);
                break;
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent: ");
        // Handles an intent delivered to an instance that already exists, the same way onCreate
        // does.
        ProjectConst.wx_api.handleIntent(intent,this);
    }
}
