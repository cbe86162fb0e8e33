package com.bratemex.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bratemex.ProjectConst;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.bratemex.wxapi.WXEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;

/**
 * The seeded user 1001 of the stand-in server, what the centre's screens show, and WeChat's
 * answer to a bind.
 */
class Stand {
    static final long UID = 1001;

    static JsonObject user(StubServer server) {
        return server.state.find("users", UID);
    }

    /**
     * The data rows of a list (without its header and load-more rows).
     */
    static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * WeChat (absent here) answers the bind request of the state with a code for its account
     * wx-openid-2001, which the screen binds to the user.
     */
    static void bindsWeChat(StubServer server, String state) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = state;
        resp.code = "wx-openid-2001";
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        StartApp.until(() -> SPManagerDefault.getInstance().getBoolean(ProjectConst.BIND_WECHAT, false));
        assertEquals("wx-openid-2001", user(server).get("wxOpenid").getAsString());
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
