/*
 * Receives WeChat's callbacks through ProjectConst.wx_api.handleIntent, which calls onReq or
 * onResp on this activity. Pay responses are sorted by error code into success, cancel or error
 * and passed to the shared PayListenerUtils, and every callback ends with finish().
 */
package com.bratemex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bratemex.ProjectConst;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's pay answer through ProjectConst.wx_api and hands it to PayListenerUtils. It
 * calls finish() after every callback, so it never stays on screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ProjectConst.wx_api must already be set, because it is used here without a null check.
        ProjectConst.wx_api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the latest intent from WeChat when the activity is
        // reused.
        setIntent(intent);
        ProjectConst.wx_api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    //支付结果回调
    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "onResp: type = " + resp.getType() + " errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayListenerUtils payListener = PayListenerUtils.getInstance(this);
            // Only ERR_OK and ERR_USER_CANCEL are told apart; every other code becomes an error.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    payListener.notifySuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payListener.notifyCancel();
                    break;
                default:
                    payListener.notifyError();
                    break;
            }
        }
        // Runs for every response type, whether or not it is a payment.
        finish();
    }
}
