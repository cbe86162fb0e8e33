/*
 * Tests the two pay screens against the stub server. For order 5001, the pay screen shows the
 * coupon's name and price, and a pay tap reaches the WeChat step. The test then marks the order
 * paid with a coupon code on the stub and delivers a successful pay answer through the WeChat pay
 * callback. The screen must then finish and open the coupon screen with that code. For coupon
 * order 6001, the cancel button and its confirm dialog must set the order's status to 3 and close
 * the screen.
 */
package com.bratemex.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.dialog.CanclePayDialog;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.eat.CouponActivity;
import com.bratemex.submodule.me.CouponPayAcivity;
import com.bratemex.submodule.me.LocalOrderPayAcivity;
import com.bratemex.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @Test
    public void anUnpaidOrderPaidThroughWeChatShowsItsCouponCode() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalOrderPayAcivity.class)
                .putExtra(LocalOrderPayAcivity.PAY_ORDER_ID, 5001L)
                .putExtra(LocalOrderPayAcivity.COUPON_TYPE, 3);
        LocalOrderPayAcivity activity = Robolectric.buildActivity(LocalOrderPayAcivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.coupon_name);
        StartApp.until(() -> name.getText().toString().equals("老街火锅"));
        assertEquals("40.0元代金券", ((TextView) activity.findViewById(R.id.coupon_price)).getText().toString());

        StartApp.click(activity.findViewById(R.id.pay_big_button));
        // wxClicked shows that the pay tap reached the WeChat step, which must happen before the
        // answer is delivered.
        StartApp.until(() -> activity.wxClicked);
        // The stub order changes only after the pay tap, so the paid state and code can only reach
        // the screen through what it reads after the answer.
        JsonObject order = server.state.find("meBusinessOrders", 5001);
        order.addProperty("status", 1);
        order.addProperty("couponCode", "880055550001");
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // A new callback activity gets only a PayResp with ERR_OK, so no payment takes place.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(paid);

        StartApp.until(activity::isFinishing);
        // Read after the screen finishes, the coupon screen having been started as it closes.
        Intent coupon = Stand.next(activity);
        assertEquals(CouponActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("880055550001", coupon.getStringExtra(CouponActivity.COUPON_CODE));
    }

    @Test
    public void aCouponOrderIsCancelledFromItsPayScreen() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponPayAcivity.class)
                .putExtra(CouponPayAcivity.PAY_ORDER_ID, 6001L)
                .putExtra(CouponPayAcivity.COUPON_TYPE, 3);
        CouponPayAcivity activity = Robolectric.buildActivity(CouponPayAcivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.coupon_name);
        StartApp.until(() -> name.getText().toString().equals("50元代金券"));

        StartApp.click(activity.findViewById(R.id.cancle_tv));
        // This dialog's tag is the pay screen's class name, unlike the order list's dialog.
        CanclePayDialog dialog = (CanclePayDialog) activity.getSupportFragmentManager().findFragmentByTag("CouponPayAcivity");
        StartApp.click(dialog.getView().findViewById(R.id.cancle_pay_sure));
        StartApp.until(activity::isFinishing);
        // 3 is the same cancelled status OrdersTest checks on business orders.
        assertEquals(3, server.state.find("meCouponOrders", 6001).get("status").getAsInt());
    }
}
