/*
 * Tests the order list screen, whose pager holds one order list per tab, against the stub server.
 * Helpers select a tab and run the main looper so its fragment exists. They also lay that
 * fragment's list out at a fixed size so rows exist as child views, and find an order's row
 * through the adapter's data. One test cancels an unpaid order through the confirm dialog. The
 * other taps the first item row on tabs 1, 4 and 3 in that order and checks the launch each one
 * causes.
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
import com.bratemex.dialog.CanclePayDialog;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.eat.SendCommentActivity;
import com.bratemex.submodule.me.OrderListActivity;
import com.bratemex.submodule.me.bean.WaiteCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private static OrderListActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra(OrderListActivity.CURRENT_PAGE, tab);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    private static Fragment tab(OrderListActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.vp_container);
        pager.setCurrentItem(tab);
        // Idling the main looper lets the pager create and attach the newly selected fragment
        // before it is looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returns the fragment the adapter holds for that position; list() later reads its view.
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    /**
     * The list of a tab, laid out so its rows can be clicked.
     */
    private static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.pin_duoduo_rc);
        // A fixed 480 by 2000 layout gives enough rows child views to be tapped; it is redone on
        // each call so rows loaded since are laid out too.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static View row(RecyclerView list, long orderId) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((WaiteCommentBean.WaiteCommentContents) adapter.getData().get(i)).orderId == orderId) {
                // Child indexes count the adapter's header views ahead of the data rows, so data
                // index i is child i plus the header count; with one header, the order at data
                // index 0 is child 1.
                return list.getChildAt(i + adapter.getHeaderLayoutCount());
            }
        }
        // Fails the test when the order is missing from the adapter's data, instead of tapping a
        // view that is not there.
        throw new AssertionError("no row for order " + orderId);
    }

    @Test
    public void anUnpaidOrderIsCancelledAndLeavesTheList() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        // A second unpaid order, copied from 5002 under a fresh id, so the tab has more than one
        // row to wait for and one row can be removed.
        JsonObject order = server.state.find("meBusinessOrders", 5002).deepCopy();
        order.addProperty("id", server.state.nextId());
        server.state.list("meBusinessOrders").add(order);
        OrderListActivity activity = open(0);
        Fragment unpaid = tab(activity, 0);
        StartApp.until(() -> Stand.rows(list(unpaid)) > 1);
        // Taken once the list has loaded, so the later wait compares against the real starting
        // count.
        int before = Stand.rows(list(unpaid));

        StartApp.click(row(list(unpaid), order.get("id").getAsLong()).findViewById(R.id.cancle_tv));
        // The confirm dialog is shown under the tag WaitePayFragment, so it is found by that tag.
        CanclePayDialog dialog = (CanclePayDialog) activity.getSupportFragmentManager().findFragmentByTag("WaitePayFragment");
        StartApp.click(dialog.getView().findViewById(R.id.cancle_pay_sure));
        StartApp.until(() -> Stand.rows(list(unpaid)) == before - 1);
        // The object held here is the one added to the stub, so it reflects the status the cancel
        // set; 3 is that status.
        assertEquals(3, order.get("status").getAsInt());
    }

    @Test
    public void eachTabsRowOpensItsPage() throws Exception {
        StartApp.signIn(Stand.UID);
        OrderListActivity activity = open(1);
        Fragment review = tab(activity, 1);
        StartApp.until(() -> Stand.rows(list(review)) > 0);
        // Child 1 is tapped, not child 0, matching row(), which puts data rows after the header
        // count.
        StartApp.click(list(review).getChildAt(1));
        Intent write = Stand.next(activity);
        assertEquals(SendCommentActivity.class.getName(), write.getComponent().getClassName());

        Fragment pdd = tab(activity, 4);
        StartApp.until(() -> Stand.rows(list(pdd)) > 0);
        StartApp.click(list(pdd).getChildAt(1));
        // The pdd tab's row opens a URI with the scheme the test expects rather than a screen of
        // this app.
        assertTrue(Stand.next(activity).getDataString().startsWith("pinduoduo://"));

        Fragment jd = tab(activity, 3);
        StartApp.until(() -> Stand.rows(list(jd)) > 0);
        StartApp.click(list(jd).getChildAt(1));
        // Unlike the two launches above, this one is read through the application's shadow.
        Intent kepler = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(kepler.getDataString().contains("jd.com"));
    }

}
