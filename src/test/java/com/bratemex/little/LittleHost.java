package com.bratemex.little;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.google.gson.JsonObject;

/**
 * What the town circle's tests share: the stand-in server, new users, bindings and list rows.
 */
final class LittleHost {
    static final long UID = 1001;

    private LittleHost() {
    }

    static StubServer server() throws Exception {
        return StartApp.useStubServer();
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
        StartApp.signIn(uid);
        return uid;
    }

    /** The user's home region, as a binding made earlier. */
    static void bind(long uid, long partnerId) throws Exception {
        JsonObject binding = new JsonObject();
        binding.addProperty("uid", uid);
        binding.addProperty("partnerId", partnerId);
        server().state.list("littlePartnerBindings").add(binding);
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

    static JsonObject last(String list) throws Exception {
        int n = server().state.list(list).size();
        return n == 0 ? null : server().state.list(list).get(n - 1).getAsJsonObject();
    }
}
