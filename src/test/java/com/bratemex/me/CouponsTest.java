/*
 * Tests the coupon list screen, whose pager holds one list per coupon status, against the stub
 * server's meCoupons records. Expected row counts are computed from the stub data rather than
 * fixed: tab 0 against all of the user's coupons and tab 2 against those with status 0. One test
 * taps a coupon on tab 2 and checks that it opens that coupon's web page. The other adds a coupon
 * on the server and checks that posting a CouponRefreshEvent on EventBus makes tab 0 show it.
 */
package com.bratemex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.event.CouponRefreshEvent;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.me.CouponListActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    private static RecyclerView list(CouponListActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.vp_container);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.coupon_rc);
    }

    /**
     * Counts the signed-in user's coupons with the given status, with -1 counting all of them;
     * e.g. for statuses 0, 0 and 2, status 0 gives 2 and -1 gives 3.
     */
    private static int count(StubServer server, int status) {
        int n = 0;
        for (JsonObject c : server.state.where("meCoupons", "uid", Stand.UID)) {
            n += status == -1 || c.get("status").getAsInt() == status ? 1 : 0;
        }
        return n;
    }

    @Test
    public void eachTabListsItsCouponsAndACouponOpensItsPage() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        StartApp.until(() -> Stand.rows(list(activity, 0)) == count(server, -1));
        ((ViewPager) activity.findViewById(R.id.vp_container)).setCurrentItem(2);
        StartApp.until(() -> Stand.rows(list(activity, 2)) == count(server, 0));

        // Rows get child views only once the list is measured and laid out; the height spec 0
        // leaves the height unconstrained.
        RecyclerView unused = list(activity, 2);
        unused.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        unused.layout(0, 0, 480, 1000);
        StartApp.click(unused.getChildAt(0));
        Intent page = Stand.next(activity);
        assertEquals(CurrencyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The first row on tab 2 is expected to be coupon 7001, so its page URL ends with that id.
        assertTrue(page.getStringExtra(CurrencyWebViewActivity.COMMON_WEB_URL).endsWith("h5/coupon/7001"));

        ((ViewPager) activity.findViewById(R.id.vp_container)).setCurrentItem(0);
        // Coming back to tab 0 must still show every coupon the user has.
        StartApp.until(() -> Stand.rows(list(activity, 0)) == count(server, -1));
    }

    @Test
    public void aCouponBoughtElsewhereAppearsAfterTheRefreshEvent() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        StartApp.until(() -> Stand.rows(list(activity, 0)) == count(server, -1));
        // A copy of coupon 7001 under a fresh id counts as one more coupon; the stub's list is
        // changed in place so the next request returns it.
        JsonObject bought = server.state.find("meCoupons", 7001).deepCopy();
        bought.addProperty("id", server.state.nextId());
        server.state.list("meCoupons").add(bought);

        // Nothing else asks for a reload here, so the new row can only come from the screen
        // handling this event.
        EventBus.getDefault().post(new CouponRefreshEvent());
        StartApp.until(() -> Stand.rows(list(activity, 0)) == count(server, -1));
    }
}
