/*
 * Connects FaceShopActivity's view fields to the views in its window and sends clicks on the back
 * area to the activity's no-argument onViewClicked; unbind clears every field and that listener.
 * The constructor must run after the layout is set, since each required lookup throws when an id
 * is missing or its view has the wrong type. unbind clears target first, so a second call throws.
 */
package com.bratemex.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.bratemex.submodule.eat.view.StarLinlayout;

public class FaceShopActivity_ViewBinding implements Unbinder {
    private FaceShopActivity target;

    /**
     * The back area is the only view given a listener, so it is the only one unbind has to detach.
     */
    private View view2131296644;

    @UiThread
    public FaceShopActivity_ViewBinding(FaceShopActivity target) {
        // Uses the decor view, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceShopActivity_ViewBinding(final FaceShopActivity target, View source) {
        this.target = target;

        View view;
        target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
        target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
        view2131296644 = view;
        // DebouncingOnClickListener ignores further clicks until the current one's posted reset
        // runs, so a quick double tap closes the screen through one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument handler; the clicked view p0 is not passed on.
                target.onViewClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.shopShareBigImg = Utils.findRequiredViewAsType(source, R.id.shop_share_big_img, "field 'shopShareBigImg'", ImageView.class);
        target.shopeTitle2 = Utils.findRequiredViewAsType(source, R.id.shope_title2, "field 'shopeTitle2'", TextView.class);
        // Expects a StarLinlayout under star_layout; a view of any other type makes the lookup
        // throw with the quoted field name.
        target.starLayout = Utils.findRequiredViewAsType(source, R.id.star_layout, "field 'starLayout'", StarLinlayout.class);
        target.starCount = Utils.findRequiredViewAsType(source, R.id.star_count, "field 'starCount'", TextView.class);
        target.shopDesTv = Utils.findRequiredViewAsType(source, R.id.shop_des_tv, "field 'shopDesTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
        target.shareCodeImg = Utils.findRequiredViewAsType(source, R.id.share_code_img, "field 'shareCodeImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceShopActivity target = this.target;
        // target is nulled just below, so a repeated unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commodityTitle = null;
        target.gobackRl = null;
        target.title = null;
        target.shopShareBigImg = null;
        target.shopeTitle2 = null;
        target.starLayout = null;
        target.starCount = null;
        target.shopDesTv = null;
        target.addressTv = null;
        target.phoneNumber = null;
        target.shareCodeImg = null;

        // The anonymous listener captures the activity, so it is removed to stop the kept view
        // holding on to it.
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
    }
}
