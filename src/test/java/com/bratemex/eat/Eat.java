package com.bratemex.eat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * What the local tab's tests share: the stand-in server, a signed-in user, the location
 * permission, and waiting for answers.
 */
final class Eat {
    static final long USER = 1001;
    /** 丽水 (region 101) and 衢州 (region 102) of stubs/seed/eat.json. */
    static final double[] LISHUI = {28.4676, 119.9229};
    static final double[] QUZHOU = {28.9701, 118.8593};

    private Eat() {
    }

    static StubServer server() throws Exception {
        return StartApp.useStubServer();
    }

    static void signIn() throws Exception {
        SPManagerDefault sp = SPManagerDefault.getInstance();
        sp.putString(ProjectConst.APP_TOKEN, server().state.newToken(USER));
        sp.putString(ProjectConst.USER_UID, String.valueOf(USER));
    }

    static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static void grantLocation() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static void storeRegion(long partnerId, String name) {
        SPManagerDefault.getInstance().putLong("user_have_location_partner_id", partnerId);
        SPManagerDefault.getInstance().putString("user_choose_loaction_name", name);
    }

    static long storedRegion() {
        return SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
    }

    /**
     * Idles the main looper until the condition holds (answers arrive on OkHttp's threads).
     */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject lastPayOrder() throws Exception {
        com.google.gson.JsonArray orders = server().state.list("eat_pay_orders");
        return orders.size() == 0 ? null : orders.get(orders.size() - 1).getAsJsonObject();
    }

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }
}
