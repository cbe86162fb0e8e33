package com.bratemex.eat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the local tab's tests share: the stand-in server, the seeded user, permissions, the
 * screens' rows and calling a shop.
 */
final class Eat {
    static final long USER = 1001;
    /** 缙云 (region 3104) and 青田 (region 3101), the regions of stubs/seed/little.json. */
    static final double[] JINYUN = {28.66, 120.09};
    static final double[] QINGTIAN = {28.14, 120.29};

    private Eat() {
    }

    static StubServer server() throws Exception {
        return StartApp.useStubServer();
    }

    static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Measures and lays out the screen at phone size, so lists bind their rows.
     */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Taps a row of a list (laid out first).
     */
    static void tapRow(View root, RecyclerView list, int position) {
        layout(root);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * With the phone permission held, taps the screen's call icon and its dialog's 呼叫: the call
     * that the screen starts.
     */
    static Intent call(Activity activity) {
        grant(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.phone_img).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void storeRegion(long partnerId, String name) {
        SPManagerDefault.getInstance().putLong("user_have_location_partner_id", partnerId);
        SPManagerDefault.getInstance().putString("user_choose_loaction_name", name);
    }

    static long storedRegion() {
        return SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject lastPayOrder() throws Exception {
        com.google.gson.JsonArray orders = server().state.list("meBusinessOrders");
        return orders.size() == 0 ? null : orders.get(orders.size() - 1).getAsJsonObject();
    }

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }
}
