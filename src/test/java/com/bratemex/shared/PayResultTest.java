/*
 * Registers two Screen listeners with the PayListenerUtils registry and removes one of them. Three
 * PayResp codes then go through freshly created WXPayEntryActivity instances. The remaining
 * listener must hear success, cancel and error in that order, the removed one nothing. The first
 * entry activity must be finishing after it answers.
 */
package com.bratemex.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratemex.wxapi.PayListenerUtils;
import com.bratemex.wxapi.PayResultListener;
import com.bratemex.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat's pay answer reaches every screen waiting for it, through WXPayEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    /**
     * Records each callback as a word followed by a space, so the order of calls can be compared
     * as one string.
     */
    static class Screen implements PayResultListener {
        String heard = "";

        @Override
        public void onPaySuccess() {
            heard += "success ";
        }

        @Override
        public void onPayError() {
            heard += "error ";
        }

        @Override
        public void onPayCancel() {
            heard += "cancel ";
        }
    }

    /**
     * Takes the activity only through create, then hands it a pay response with the given code, as
     * WeChat's callback would.
     */
    private WXPayEntryActivity answer(int errCode) {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void eachAnswerReachesTheWaitingScreensAndTheEntryCloses() {
        Screen waiting = new Screen();
        Screen closed = new Screen();
        // Each getInstance call is passed null and reaches the same registry, so the add and the
        // remove below act on one listener list.
        PayListenerUtils.getInstance(null).addListener(waiting);
        PayListenerUtils.getInstance(null).addListener(closed);
        PayListenerUtils.getInstance(null).removeListener(closed);

        WXPayEntryActivity activity = answer(BaseResp.ErrCode.ERR_OK);
        answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        answer(BaseResp.ErrCode.ERR_COMM);
        // Removed after the answers, so the registry no longer holds this listener when the test
        // ends.
        PayListenerUtils.getInstance(null).removeListener(waiting);

        assertEquals("success cancel error ", waiting.heard);
        assertEquals("", closed.heard);
        assertTrue(activity.isFinishing());
    }
}
