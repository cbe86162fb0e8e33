/*
 * Feeds WeChat SendAuth responses straight into WXEntryActivity.onResp and records what the
 * activity publishes on the default EventBus. The test object subscribes before each test and
 * unsubscribes after, collecting login and web events as tagged strings in arrival order. A
 * success response is expected to send its code to the event matching its state. Cancel and denial
 * are expected to show a toast and publish nothing.
 */
package com.bratemex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratemex.wxapi.LoginActivityBack;
import com.bratemex.wxapi.WXEntryActivity;
import com.bratemex.wxapi.WxCurrencyWebCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's answers reach WXEntryActivity: a sign-in code goes to the screen its state names,
 * cancel and denial are told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WxEntryTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<Object> heard = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginActivityBack back) {
        heard.add("login:" + back.code);
    }

    @Subscribe
    public void onWeb(WxCurrencyWebCallback back) {
        heard.add("web:" + back.code);
    }

    @Before
    public void listen() {
        // EventBus needs at least one @Subscribe method to register, and the two above provide it.
        // Unregistering in stop keeps a finished test from hearing later posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    private WXEntryActivity answer(int errCode, String state, String code) {
        // Only create() runs, so the activity is not resumed; onResp is called directly rather
        // than through WeChat's handler.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = state;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void aSignInCodeGoesToTheScreenItsStateNames() {
        assertTrue(answer(BaseResp.ErrCode.ERR_OK, "LoginActivity", "c1").isFinishing());
        answer(BaseResp.ErrCode.ERR_OK, "CurrencyWebViewActivity", "c2");
        // The subscribers use EventBus's default posting mode, so each event is recorded before
        // onResp returns, and the order follows the calls.
        assertEquals("[login:c1, web:c2]", heard.toString());
    }

    @Test
    public void cancelAndDenialAreToldToTheUser() {
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, "LoginActivity", null);
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        answer(BaseResp.ErrCode.ERR_AUTH_DENIED, "LoginActivity", null);
        assertEquals("被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());
    }
}
