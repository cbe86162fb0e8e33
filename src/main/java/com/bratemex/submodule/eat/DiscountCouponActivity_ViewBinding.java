/*
 * Binds views from a layout into fields of DiscountCouponActivity and routes clicks on seven of
 * them to the activity's onViewClicked. The constructor looks up each required view under a root
 * view, casts it to the field's type and stores it on the activity. For clickable views it also
 * keeps the view in a field of its own, so that unbind can detach the listener. Construct it on
 * the UI thread once the layout exists, and call unbind at most once; after that the activity's
 * bound fields are null.
 */
package com.bratemex.submodule.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

/**
 * Implements Unbinder, so the owner can hold a single handle and release every binding through it.
 */
public class DiscountCouponActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses its null state to detect a repeated
     * call.
     */
    private DiscountCouponActivity target;

    /**
     * Each of these seven fields holds one view that was given a click listener; they exist only
     * so unbind can remove those listeners again.
     */
    private View view2131296793;
    private View view2131297089;
    private View view2131296906;
    private View view2131296406;
    private View view2131296643;
    private View view2131296639;
    private View view2131297068;

    @UiThread
    public DiscountCouponActivity_ViewBinding(DiscountCouponActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscountCouponActivity_ViewBinding(final DiscountCouponActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, naming the field, if the id is absent
        // under source or the view has another class; fields assigned before such a failure stay
        // set.
        target.mealContentRc = Utils.findRequiredViewAsType(source, R.id.meal_content_rc, "field 'mealContentRc'", RecyclerView.class);
        target.orderAllPrice = Utils.findRequiredViewAsType(source, R.id.order_all_price, "field 'orderAllPrice'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
        target.useTimeTv = Utils.findRequiredViewAsType(source, R.id.use_time_tv, "field 'useTimeTv'", TextView.class);
        target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'orderTypeTv'", TextView.class);
        target.useTypeTv = Utils.findRequiredViewAsType(source, R.id.use_type_tv, "field 'useTypeTv'", TextView.class);
        target.storeServerTv = Utils.findRequiredViewAsType(source, R.id.store_server_tv, "field 'storeServerTv'", TextView.class);
        target.storeRemainTv = Utils.findRequiredViewAsType(source, R.id.store_remain_tv, "field 'storeRemainTv'", TextView.class);
        target.otherContent = Utils.findRequiredViewAsType(source, R.id.other_content, "field 'otherContent'", LinearLayout.class);
        // Clickable views take two steps: the untyped view is found first, so the same object can
        // be cast into the target field and also kept in a view field for unbind.
        view = Utils.findRequiredView(source, R.id.look_more_ll, "field 'lookMoreLl' and method 'onViewClicked'");
        target.lookMoreLl = Utils.castView(view, R.id.look_more_ll, "field 'lookMoreLl'", LinearLayout.class);
        view2131296793 = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call this one method, so onViewClicked must tell the sources
                // apart by v. The listener captures target, so the views keep the activity
                // reachable until unbind clears the listeners.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shope_name, "field 'shopeName' and method 'onViewClicked'");
        target.shopeName = Utils.castView(view, R.id.shope_name, "field 'shopeName'", TextView.class);
        view2131297089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
        // The phone icon is another click source; its view is kept in view2131296906 for unbind.
        view = Utils.findRequiredView(source, R.id.phone_img, "field 'phoneImg' and method 'onViewClicked'");
        target.phoneImg = Utils.castView(view, R.id.phone_img, "field 'phoneImg'", ImageView.class);
        view2131296906 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.couponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
        target.beforPriceTv = Utils.findRequiredViewAsType(source, R.id.befor_price_tv, "field 'beforPriceTv'", TextView.class);
        // The buy button is cast to TextView, so its layout element must be a TextView or a
        // subclass of it.
        view = Utils.findRequiredView(source, R.id.buy_coupon_button, "field 'buyCouponButton' and method 'onViewClicked'");
        target.buyCouponButton = Utils.castView(view, R.id.buy_coupon_button, "field 'buyCouponButton'", TextView.class);
        view2131296406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
        // gobackImg is cast to RelativeLayout despite its name; changing the element type in the
        // layout needs the activity's field type changed with it, or the cast throws.
        target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // title is a RelativeLayout container, not a TextView, so code that sets text must go to a
        // child view.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.shopeDiscountName = Utils.findRequiredViewAsType(source, R.id.shope_discount_name, "field 'shopeDiscountName'", TextView.class);
        target.shopeDiscountPrice = Utils.findRequiredViewAsType(source, R.id.shope_discount_price, "field 'shopeDiscountPrice'", TextView.class);
        target.discountTime = Utils.findRequiredViewAsType(source, R.id.discount_time, "field 'discountTime'", TextView.class);
        target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", RelativeLayout.class);
        // The go-to-address row also routes to onViewClicked; its view is kept in view2131296639.
        view = Utils.findRequiredView(source, R.id.go_to_address, "field 'goToAddress' and method 'onViewClicked'");
        target.goToAddress = Utils.castView(view, R.id.go_to_address, "field 'goToAddress'", LinearLayout.class);
        view2131296639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
        target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
        target.storePhoto = Utils.findRequiredViewAsType(source, R.id.store_photo, "field 'storePhoto'", ImageView.class);
        // The field name shareButtontv is spelled as it stands, and the activity's field must
        // match it exactly.
        view = Utils.findRequiredView(source, R.id.share_button_tv, "field 'shareButtontv' and method 'onViewClicked'");
        target.shareButtontv = Utils.castView(view, R.id.share_button_tv, "field 'shareButtontv'", TextView.class);
        view2131297068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local before clearing the field, so the nulling below still reaches
        // the activity.
        DiscountCouponActivity target = this.target;
        // A second call finds the field already null and throws instead of touching views that
        // were released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views, so a retained
        // activity does not keep the view tree alive.
        target.mealContentRc = null;
        target.orderAllPrice = null;
        target.endTimeTv = null;
        target.useTimeTv = null;
        target.orderTypeTv = null;
        target.useTypeTv = null;
        target.storeServerTv = null;
        target.storeRemainTv = null;
        target.otherContent = null;
        target.lookMoreLl = null;
        target.shopeName = null;
        target.addressName = null;
        target.distanceTv = null;
        target.phoneImg = null;
        target.couponMoney = null;
        target.beforPriceTv = null;
        target.buyCouponButton = null;
        target.commodityTitle = null;
        target.gobackImg = null;
        target.title = null;
        target.shopeDiscountName = null;
        target.shopeDiscountPrice = null;
        target.discountTime = null;
        target.couponLl = null;
        target.goToAddress = null;
        target.shopName = null;
        target.couponName = null;
        target.useTime = null;
        target.storePhoto = null;
        target.shareButtontv = null;

        // Removing each listener breaks the chain from view to listener to activity; the view
        // fields are then nulled so the binding holds no views either.
        view2131296793.setOnClickListener(null);
        view2131296793 = null;
        view2131297089.setOnClickListener(null);
        view2131297089 = null;
        view2131296906.setOnClickListener(null);
        view2131296906 = null;
        view2131296406.setOnClickListener(null);
        view2131296406 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
        view2131296639.setOnClickListener(null);
        view2131296639 = null;
        view2131297068.setOnClickListener(null);
        view2131297068 = null;
    }
}
