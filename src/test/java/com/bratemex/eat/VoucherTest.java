/*
 * Covers DiscountCouponActivity, which voucher() opens for a coupon id and waits on until the
 * coupon's name shows. The first test buys coupon 301 while one remains, plays back a successful
 * WeChat pay answer, and checks the code screen and that the coupon can no longer be bought. The
 * second test checks the phone permission request made before a call. The third shows
 * CouponActivity with and without its QR code. close() destroys whichever controller voucher()
 * assigned last.
 */
package com.bratemex.eat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.eat.CouponActivity;
import com.bratemex.submodule.eat.DiscountCouponActivity;
import com.bratemex.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Buying a voucher, and showing a bought coupon's code.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {
    private ActivityController<DiscountCouponActivity> controller;

    @After
    public void close() {
        controller.destroy();
    }

    private DiscountCouponActivity voucher(long id) throws Exception {
        Eat.server();
        Intent intent = new Intent(Eat.app(), DiscountCouponActivity.class).putExtra("coupon_detail_id", id);
        controller = Robolectric.buildActivity(DiscountCouponActivity.class, intent).setup();
        DiscountCouponActivity activity = controller.get();
        StartApp.until(() -> ((TextView) activity.findViewById(R.id.coupon_name)).getText().length() > 0);
        return activity;
    }

    @Test
    public void aBoughtVoucherIsPaidThroughWeChatAndItsCodeShown() throws Exception {
        StartApp.signIn(Eat.USER);
        // gotCount is changed on the server before the page is opened, so the page loads with only
        // one coupon remaining.
        Eat.server().state.find("eat_coupons", 301).addProperty("gotCount", 99); // one of 100 left
        DiscountCouponActivity activity = voucher(301);
        assertEquals("100元代金券", ((TextView) activity.findViewById(R.id.coupon_name)).getText().toString());
        // The page must show the price 88.0 for coupon 301.
        assertEquals("88.0", ((TextView) activity.findViewById(R.id.coupon_money)).getText().toString());

        activity.findViewById(R.id.buy_coupon_button).performClick();
        // The list is taken before the order is answered and read again afterwards, where its last
        // entry is the order that this click created.
        JsonArray orders = Eat.server().state.list("eat_coupon_orders");
        StartApp.until(() -> activity.wxClicked); // the order's answer reached the screen, WeChat was asked
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // The new order's status is still 0 before any pay answer.
        assertEquals(0, order.get("status").getAsInt());

        order.addProperty("status", 1); // the stand-in was paid
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        StartApp.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.get("couponCode").getAsString(), next.getStringExtra(CouponActivity.COUPON_CODE));
        // The coupon type key contains a comma, and the third test uses the same key; 2 is the
        // type that a bought voucher is shown with.
        assertEquals(2, next.getIntExtra("com.bratemex.submodule.eat.CouponActivity,coupon_type", 0));
        // Reopening coupon 301 loads it anew with this order paid, and replaces the controller
        // that close() will destroy.
        assertFalse(voucher(301).findViewById(R.id.buy_coupon_button).isClickable()); // the paid one took it
    }

    @Test
    public void callingTheShopAsksForThePhonePermission() throws Exception {
        DiscountCouponActivity activity = voucher(305);
        activity.findViewById(R.id.phone_img).performClick();
        Eat.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the dialog is the one that must lead to the CALL_PHONE request
        // checked below.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Eat.idle();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity).getNextStartedActivity(); // the system's permission request

        Intent call = Eat.call(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number must be the phone of coupon 305's shop.
        assertEquals("tel:0578-2100003", call.getDataString());
    }

    @Test
    public void aCouponsCodeIsShownWithItsQrAndAVoucherWithout() throws Exception {
        // voucher(303) is opened so that controller is set, because close() calls destroy on it
        // with no null check.
        voucher(303);
        Intent intent = new Intent(Eat.app(), CouponActivity.class)
                .putExtra(CouponActivity.COUPON_CODE, "100000100123")
                .putExtra("com.bratemex.submodule.eat.CouponActivity,coupon_type", 3)
                .putExtra("com.bratemex.submodule.eat.CouponActivity.shop_title", "早餐套餐");
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        assertEquals("100000100123", ((TextView) coupon.findViewById(R.id.qr_code_tv)).getText().toString());
        // With type 3, the code is shown as text and as a generated QR bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) coupon.findViewById(R.id.qr_code_img)).getDrawable()).getBitmap());

        // The same intent is reused with only the type changed to 2, and that alone must hide the
        // QR section.
        intent.putExtra("com.bratemex.submodule.eat.CouponActivity,coupon_type", 2);
        CouponActivity voucher = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        assertEquals(View.GONE, voucher.findViewById(R.id.qr_ll).getVisibility());
    }
}
