package com.bratemex.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bratemex.stubserver.StubServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

/**
 * The seeded user 1001 of the stand-in server, and what the centre's screens show.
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

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
