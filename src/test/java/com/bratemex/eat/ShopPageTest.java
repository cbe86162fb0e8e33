/*
 * Opens StoreDetailActivity for shop 201 through shop(), which waits until the shop's name is
 * filled in, and follows its buttons. These cover grabbing a coupon while signed out and signed
 * in, the map and its geo intent, paying, all reviews, a refused claim, sharing and calling. The
 * last test builds UserCommitActivity instead, to page through the reviews. Each test stores its
 * screen in the one wildcard controller, which close() destroys.
 */
package com.bratemex.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.eat.NavigationActivity;
import com.bratemex.submodule.eat.PayActivity;
import com.bratemex.submodule.eat.StoreDetailActivity;
import com.bratemex.submodule.eat.UserCommitActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A shop's page: its coupons to grab, the way there, paying and all its reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {
    /**
     * The wildcard lets one field hold either a StoreDetailActivity or a UserCommitActivity
     * controller.
     */
    private ActivityController<?> controller;

    @After
    public void close() {
        controller.destroy();
    }

    private StoreDetailActivity shop(long id) throws Exception {
        Eat.server();
        Intent intent = new Intent(Eat.app(), StoreDetailActivity.class).putExtra(StoreDetailActivity.STORE_DETAIL_BUSINESSID, id);
        ActivityController<StoreDetailActivity> c = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup();
        controller = c;
        StoreDetailActivity activity = c.get();
        // A non-empty name marks the shop's details as loaded; the coupon and banner checks that
        // follow rely on this.
        StartApp.until(() -> ((TextView) activity.findViewById(R.id.store_name_tv)).getText().length() > 0);
        return activity;
    }

    @Test
    public void aCouponIsGrabbedOnceSignedInAndThePageLeadsToTheMapPayingAndReviews() throws Exception {
        StoreDetailActivity activity = shop(201);
        assertEquals("老街火锅", Eat.text(activity.getWindow().getDecorView(), R.id.store_name_tv));
        ViewGroup coupons = activity.findViewById(R.id.quan_layout);
        assertEquals(2, coupons.getChildCount());
        assertEquals("有效期： 2026-12-01-2027-06-30", Eat.text(coupons.getChildAt(1), R.id.discount_use_time));
        RecyclerView photos = activity.findViewById(R.id.store_content_rc);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getData().size()); // the shop's banners

        coupons.getChildAt(0).findViewById(R.id.get_distcount_tv).performClick();
        // Signed out, the grab click must lead to login; that intent is read from the
        // application's shadow, not the activity's.
        Intent login = shadowOf(Eat.app()).getNextStartedActivity();
        assertEquals("com.bratemex.login.LoginActivity", login.getComponent().getClassName());

        StartApp.signIn(Eat.USER);
        // findViewById returns the first match in the tree, which is the first coupon's grab
        // button, the same one clicked while signed out.
        activity.findViewById(R.id.get_distcount_tv).performClick();
        // After signing in, the user must hold exactly one coupon, the 401 that was grabbed, and
        // its button label must then change.
        StartApp.until(() -> Eat.server().state.where("eat_user_coupons", "uid", Eat.USER).size() == 1);
        assertEquals(401, Eat.server().state.where("eat_user_coupons", "uid", Eat.USER).get(0).get("couponId").getAsInt());
        StartApp.until(() -> "已领取".equals(Eat.text(coupons.getChildAt(0), R.id.get_distcount_tv)));

        activity.findViewById(R.id.go_to_address_rl).performClick();
        Eat.idle();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the point as a double array under NavigationActivity's class
        // name; the geo URI repeats it as the location and the query, so for the point {a, b} it
        // is geo:a,b?q=a,b.
        double[] point = map.getDoubleArrayExtra(NavigationActivity.class.getName());
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class, map).setup().get();
        navigation.findViewById(R.id.navigation_open_tv).performClick();
        Intent geo = shadowOf(navigation).getNextStartedActivity();
        assertEquals("geo:" + point[0] + "," + point[1] + "?q=" + point[0] + "," + point[1], geo.getDataString());

        activity.findViewById(R.id.go_to_pay_button).performClick();
        Eat.idle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent uses PayActivity's class name as the key with the shop id, the same extra
        // that PayAtShopTest builds by hand.
        assertEquals(201L, pay.getLongExtra(PayActivity.class.getName(), -1));

        activity.findViewById(R.id.all_commit).performClick();
        Eat.idle();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCommitActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(201L, all.getLongExtra(UserCommitActivity.BUSINESS_ID, -1));
    }

    @Test
    public void aRefusedClaimLeavesTheCouponToGrab() throws Exception {
        StartApp.signIn(Eat.USER);
        StoreDetailActivity activity = shop(201);
        // Coupon 401 is removed after the page has loaded, so the page still offers it, but the
        // claim request no longer finds it.
        Eat.server().state.list("eat_pay_coupons").remove(Eat.server().state.find("eat_pay_coupons", 401)); // withdrawn meanwhile
        ViewGroup coupons = activity.findViewById(R.id.quan_layout);
        coupons.getChildAt(0).findViewById(R.id.get_distcount_tv).performClick();
        StartApp.until(() -> "优惠券不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the button must keep its grab label instead of showing the coupon as
        // taken.
        assertEquals("抢券", Eat.text(coupons.getChildAt(0), R.id.get_distcount_tv));
    }

    @Test
    public void theShopIsSharedToWeChatAndItsNumberCalled() throws Exception {
        StoreDetailActivity activity = shop(201);
        activity.findViewById(R.id.share).performClick();
        Eat.idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("StoreDetailActivity"))
                .getView().findViewById(R.id.wei_xin_share_ll).performClick();
        // the shop's image loads, then the mini-program card goes to WeChat, which is absent here
        StartApp.until(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // Whatever Eat.call returns for this page must be an ACTION_CALL intent with a tel: URI.
        Intent call = Eat.call(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getDataString().startsWith("tel:"));
    }

    @Test
    public void theReviewsComeTenAPage() throws Exception {
        Eat.server();
        Intent intent = new Intent(Eat.app(), UserCommitActivity.class).putExtra(UserCommitActivity.BUSINESS_ID, 201L);
        ActivityController<UserCommitActivity> c = Robolectric.buildActivity(UserCommitActivity.class, intent).setup();
        controller = c;
        RecyclerView list = c.get().findViewById(R.id.user_comment);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first load must bring exactly 10 reviews.
        StartApp.until(() -> adapter.getData().size() == 10);
        ((BaseQuickAdapter.RequestLoadMoreListener) c.get()).onLoadMoreRequested();
        StartApp.until(() -> adapter.getData().size() == 12);
        assertTrue(adapter.getData().size() == 12);
    }
}
