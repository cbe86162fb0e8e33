/*
 * Tests the personal centre of the main screen, reached by launching the main activity with a skip
 * link whose path is centerpage. The signed-in test waits for the header to fill from the stub
 * user. It then checks the phone, the formatted balance, the count of usable coupons and the three
 * service rows. After that it taps rows in turn and reads each intent started. The signed-out test
 * empties the stored token, expects the sign-in button in place of the user block, and checks that
 * a row tap leads to sign-in.
 */
package com.bratemex.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratemex.MainActivity;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.login.LoginActivity;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.me.GoldIconActivity;
import com.bratemex.submodule.me.OrderListActivity;
import com.bratemex.submodule.me.SettingActivity;
import com.bratemex.submodule.rebate.CashWithdrawalActivity;
import com.bratemex.utils.Util;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CentreTest {

    private static MainActivity centre() {
        Intent link = new Intent().putExtra(MainActivity.SPLASH_SKIP_URI, "bratemex://notice?path=centerpage");
        return Robolectric.buildActivity(MainActivity.class, link).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCentreShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        JsonObject user = Stand.user(server);
        server.state.find("meCoupons", 7001).addProperty("status", 2); // one of the two to use expired
        MainActivity activity = centre();
        // Later checks read the other header fields without waiting, relying on them being filled
        // in the same step as the name.
        StartApp.until(() -> text(activity, R.id.head_name).equals(user.get("nickName").getAsString()));
        assertEquals("13800000001", text(activity, R.id.head_phone_number));
        long balance = user.get("balance").getAsLong();
        // The balance is stored raw and shown through Util.changePrice, so the expected text is
        // computed the same way rather than written out.
        assertEquals(Util.changePrice(balance) + "", text(activity, R.id.surplus_money));
        assertEquals("1", text(activity, R.id.discount_number));
        RecyclerView services = activity.findViewById(R.id.me_provide_server_rc);
        assertEquals(3, Stand.rows(services));

        StartApp.click(activity.findViewById(R.id.waite_comment_ll));
        Intent orders = Stand.next(activity);
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // Page 1 of the order list, the same tab OrdersTest names review.
        assertEquals(1, orders.getIntExtra(OrderListActivity.CURRENT_PAGE, -1));

        StartApp.click(activity.findViewById(R.id.zhanghu_coin_ll));
        Intent coins = Stand.next(activity);
        assertEquals(GoldIconActivity.class.getName(), coins.getComponent().getClassName());
        // The coins screen gets the raw balance as a string, the same form CoinsTest passes as
        // 12580.
        assertEquals(String.valueOf(balance), coins.getStringExtra(CashWithdrawalActivity.ACCOUNT_BALANCE_PRICE));

        // Rows have child views only after measure and layout; the height spec 0 leaves the height
        // unconstrained, and the 400 px layout gives all three rows room. Child 2 is the third
        // row.
        services.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        services.layout(0, 0, 480, 400);
        StartApp.click(services.getChildAt(2));
        assertEquals(SettingActivity.class.getName(), Stand.next(activity).getComponent().getClassName());
    }

    @Test
    public void signedOutTheCentreOffersSignIn() throws Exception {
        StartApp.signIn(Stand.UID);
        // Only the token is emptied after sign-in, so the centre sees a signed-out user while the
        // rest of the stored session stays.
        SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, "");
        MainActivity activity = centre();
        // Runs pending main-thread work so the signed-out layout is in place before visibilities
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_message).getVisibility());

        StartApp.click(activity.findViewById(R.id.discount_ll));
        assertEquals(LoginActivity.class.getName(), Stand.next(activity).getComponent().getClassName());
    }
}
