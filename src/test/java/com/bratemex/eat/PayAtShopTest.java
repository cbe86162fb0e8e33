/*
 * Drives paying at shop 201 through PayActivity under Robolectric. start() signs the user in
 * before the screen is built, and close() destroys the screen after each test. The first test
 * picks a coupon, checks the reduced price, places the order, plays back a successful WeChat pay
 * response and finds the order among those waiting for review. The second test checks that an
 * empty amount places no order. Orders are read from the server's "meBusinessOrders" list, which
 * is counted before and after each click.
 */
package com.bratemex.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.eat.PayActivity;
import com.bratemex.submodule.eat.view.DiscountChooseLayout;
import com.bratemex.submodule.me.OrderListActivity;
import com.bratemex.submodule.me.bean.WaiteCommentBean;
import com.bratemex.wxapi.WXPayEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying at a shop: its coupons, an amount, one coupon that fits, the order, WeChat's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAtShopTest {
    private ActivityController<PayActivity> controller;
    private PayActivity activity;

    @Before
    public void start() throws Exception {
        StartApp.signIn(Eat.USER);
        // The extra's key is PayActivity's own class name, and its value is the shop id 201 as a
        // long; an int would be stored as a different extra type and not read back as a long.
        Intent intent = new Intent(Eat.app(), PayActivity.class).putExtra("com.bratemex.submodule.eat.PayActivity", 201L);
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        activity = controller.get();
        // The two coupon rows arrive only after the screen's data loads, and the test clicks
        // children 0 and 1, so both must exist first.
        StartApp.until(() -> ((DiscountChooseLayout) activity.findViewById(R.id.pay_discount_layout)).getChildCount() == 2);
    }

    @After
    public void close() {
        controller.destroy();
    }

    @Test
    public void anOrderLessTheChosenCouponWaitsForWeChatAndIsPaidOnItsAnswer() throws Exception {
        assertEquals("老街火锅", ((TextView) activity.findViewById(R.id.pay_shop_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.pay_amount_et)).setText("150");
        DiscountChooseLayout coupons = activity.findViewById(R.id.pay_discount_layout);
        coupons.getChildAt(1).performClick(); // 满200减30: the amount does not reach it
        coupons.getChildAt(0).performClick(); // 满100减10
        // Only the 10-off coupon applies to 150, so the shown price is 150 - 10 = 140.
        assertEquals("¥140.0", ((TextView) activity.findViewById(R.id.pay_real_price_tv)).getText().toString());

        // Counting before the click lets the wait below notice the new order, and the dialog check
        // makes sure the latest dialog has closed before the order is read.
        int before = Eat.server().state.list("meBusinessOrders").size();
        activity.findViewById(R.id.pay_button).performClick();
        StartApp.until(() -> Eat.server().state.list("meBusinessOrders").size() > before
                && !ShadowDialog.getLatestDialog().isShowing());
        JsonObject order = Eat.lastPayOrder();
        // Amounts are held in hundredths: the 150 entered is stored as 15000, and 140 after the
        // coupon as 14000. couponId 401 is the coupon that was clicked last, and status is still 0
        // before any pay answer.
        assertEquals(15000, order.get("originPrice").getAsInt());
        assertEquals(401, order.get("couponId").getAsInt());
        assertEquals(14000, order.get("price").getAsInt());
        assertEquals(0, order.get("status").getAsInt());

        order.addProperty("status", 1); // the stand-in was paid
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The pay entry activity is built only to receive the response; onResp with ERR_OK is the
        // path that must finish the pay screen and show the success toast checked below.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        StartApp.until(() -> activity.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // the centre's orders list it among those to review
        Intent centre = new Intent(Eat.app(), OrderListActivity.class).putExtra(OrderListActivity.CURRENT_PAGE, 1);
        // Page 1 of the order centre is the review tab, which is opened here directly through the
        // CURRENT_PAGE extra.
        ViewPager pager = Robolectric.buildActivity(OrderListActivity.class, centre).setup().get().findViewById(R.id.vp_container);
        // instantiateItem is called by hand so the review tab's fragment and its view exist
        // without any swiping.
        Fragment review = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView list = review.getView().findViewById(R.id.pin_duoduo_rc);
        long id = order.get("id").getAsLong();
        // Rows are cast to WaiteCommentContents and matched by orderId against the id of the order
        // just paid.
        StartApp.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .anyMatch(row -> ((WaiteCommentBean.WaiteCommentContents) row).orderId == id));
    }

    @Test
    public void anEmptyAmountIsRefused() throws Exception {
        // No amount is typed, so the click must be refused before any request: the order count
        // stays the same and the pay screen stays open.
        int before = Eat.server().state.list("meBusinessOrders").size();
        activity.findViewById(R.id.pay_button).performClick();
        Eat.idle();
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Eat.server().state.list("meBusinessOrders").size());
        assertTrue(!activity.isFinishing());
    }
}
