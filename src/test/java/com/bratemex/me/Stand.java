package com.bratemex.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratemex.ProjectConst;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import java.util.concurrent.Callable;

/**
 * The stand-in server with the seeded user 1001 signed in, and waiting for answers.
 */
class Stand {
    static final long UID = 1001;

    static StubServer signIn() throws Exception {
        StubServer server = StartApp.useStubServer();
        SPManagerDefault sp = SPManagerDefault.getInstance();
        sp.putString(ProjectConst.APP_TOKEN, server.state.newToken(UID));
        sp.putString(ProjectConst.USER_UID, String.valueOf(UID));
        return server;
    }

    static JsonObject user(StubServer server) {
        return server.state.find("users", UID);
    }

    /**
     * Idles the main looper until the condition holds (StartApp.until).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        StartApp.until(condition);
    }

    /**
     * The data rows of a list (without its header and load-more rows).
     */
    static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
