/*
 * Drives WeChat sign-in against the stub server. Each test builds the login screen and hands it a
 * WeChat auth response through the WeChat callback activity. The code wx-openid-1002 signs in as
 * user 1002 and stores the user id and the WeChat-bound flag. An unknown code turns the login
 * screen into its bind-phone mode, where the phone-code steps from PhoneLoginTest finish the bind.
 * The server is kept per test so the second test can read the SMS code it issued and the user it
 * stored.
 */
package com.bratemex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bratemex.ProjectConst;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.bratemex.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.useStubServer();
    }

    /** WeChat answers the auth request sent with state "LoginActivity". */
    static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "LoginActivity";
        // A fresh callback activity is created for each answer, and only its onResp is called, so
        // no WeChat app takes part.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
    }

    @Test
    public void aBoundWeChatAccountSignsIn() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.weiXinLoginLl.performClick();
        weChatAnswers("wx-openid-1002");
        StartApp.until(login::isFinishing);
        assertEquals("1002", SPManagerDefault.getInstance().getString(ProjectConst.USER_UID, ""));
        assertTrue(SPManagerDefault.getInstance().getBoolean(ProjectConst.BIND_WECHAT, false));
        controller.destroy();
    }

    @Test
    public void aNewWeChatAccountBindsThePhoneItIsAskedFor() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // No tap on the WeChat button comes first here; the response alone is expected to bring up
        // the bind mode.
        weChatAnswers("wx-openid-new");
        StartApp.until(() -> login.bindDst.getVisibility() == View.VISIBLE);
        assertEquals("绑定手机号", login.loginTitl.getText().toString());
        assertEquals(View.GONE, login.weiXinLoginLl.getVisibility());

        Intent codeScreen = PhoneLoginTest.askCode(login, "13955556666");
        LoginActivity2 screen = Robolectric.buildActivity(LoginActivity2.class, codeScreen).setup().get();
        PhoneLoginTest.typeCode(screen, PhoneLoginTest.smsCode(server, "13955556666"));
        StartApp.until(screen::isFinishing);
        // The stub's own record for the new openid is read back, so the check covers both that the
        // phone was bound to it and that its id, whatever the stub gave it, is now the signed-in
        // uid.
        JsonObject user = server.state.where("users", "wxOpenid", "wx-openid-new").get(0);
        assertEquals("13955556666", user.get("phone").getAsString());
        assertEquals(user.get("id").getAsString(), SPManagerDefault.getInstance().getString(ProjectConst.USER_UID, ""));
        assertTrue(SPManagerDefault.getInstance().getBoolean(ProjectConst.BIND_WECHAT, false));
        controller.destroy();
    }
}
