package com.bratemex.little;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratemex.ProjectConst;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import java.util.concurrent.Callable;

/**
 * What the town circle's tests share: the stand-in server, a signed-in user and waiting for
 * answers on the main looper.
 */
final class LittleHost {
    static final long UID = 1001;

    private LittleHost() {
    }

    static StubServer server() throws Exception {
        // Retrofit hands answers to the main thread only on a "Dalvik" VM; the host is a JVM.
        System.setProperty("java.vm.name", "Dalvik");
        return StartApp.useStubServer();
    }

    /** Signs user 1001 in (or nobody with uid 0) with a token the server issued. */
    static void signIn(long uid) throws Exception {
        StubServer server = server();
        SPManagerDefault sp = SPManagerDefault.getInstance();
        sp.putString(ProjectConst.APP_TOKEN, uid == 0 ? "" : server.state.newToken(uid));
        sp.putString(ProjectConst.USER_UID, uid == 0 ? "" : String.valueOf(uid));
    }

    /** Idles the main looper until the condition holds (at most 5 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    static JsonObject last(String list) throws Exception {
        int n = server().state.list(list).size();
        return n == 0 ? null : server().state.list(list).get(n - 1).getAsJsonObject();
    }
}
