package com.bratemex.little;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratemex.ProjectConst;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import org.robolectric.RuntimeEnvironment;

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
        return StartApp.useStubServer();
    }

    /** Signs user 1001 in (or nobody with uid 0) with a token the server issued. */
    static void signIn(long uid) throws Exception {
        StubServer server = server();
        SPManagerDefault sp = SPManagerDefault.getInstance();
        sp.putString(ProjectConst.APP_TOKEN, uid == 0 ? "" : server.state.newToken(uid));
        sp.putString(ProjectConst.USER_UID, uid == 0 ? "" : String.valueOf(uid));
    }

    /** A new user on the server (so a test's bindings and posts are its own), signed in. */
    static long newUser() throws Exception {
        StubServer server = server();
        JsonObject user = new JsonObject();
        long uid = server.state.nextId();
        user.addProperty("id", uid);
        user.addProperty("nickName", "测试用户" + uid);
        user.addProperty("avatar", "");
        server.state.list("users").add(user);
        signIn(uid);
        return uid;
    }

    /** The user's home region, as a binding made earlier. */
    static void bind(long uid, long partnerId) throws Exception {
        JsonObject binding = new JsonObject();
        binding.addProperty("uid", uid);
        binding.addProperty("partnerId", partnerId);
        server().state.list("littlePartnerBindings").add(binding);
    }

    /** Grants location and puts the device at the point (a fresh fix). */
    static void locateAt(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** The view of a list's row, laying the window out first if the row isn't there yet. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            View root = list.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 2400);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** Idles the main looper until the condition holds (StartApp.until). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        StartApp.until(condition);
    }

    static JsonObject last(String list) throws Exception {
        int n = server().state.list(list).size();
        return n == 0 ? null : server().state.list(list).get(n - 1).getAsJsonObject();
    }
}
