/*
 * Binds FaceCouponActivity's views and its single click handler, then releases them in unbind. The
 * constructor looks up each required view in the given root, which defaults to the window's decor
 * view, and stores it in the activity's field. Only the back view gets a listener, and that
 * listener forwards to onViewClicked. unbind nulls every field, removes that listener and may run
 * only once.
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

public class FaceCouponActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind clears it; a null value marks the bindings as released.
   */
  private FaceCouponActivity target;

  /**
   * The back view is kept so unbind can detach its listener.
   */
  private View view2131296644;

  @UiThread
  public FaceCouponActivity_ViewBinding(FaceCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCouponActivity_ViewBinding(final FaceCouponActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so activity_face_coupon must hold all of these ids.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    view2131296644 = view;
    // Clicks pass through DebouncingOnClickListener, and doClick calls the no-argument
    // onViewClicked, dropping the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.shopImg = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ImageView.class);
    target.shopTitleTv = Utils.findRequiredViewAsType(source, R.id.shop_title_tv, "field 'shopTitleTv'", TextView.class);
    target.shopPrice = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shopPrice'", TextView.class);
    target.origePrice = Utils.findRequiredViewAsType(source, R.id.orige_price, "field 'origePrice'", TextView.class);
    target.shopeTitle2 = Utils.findRequiredViewAsType(source, R.id.shope_title2, "field 'shopeTitle2'", TextView.class);
    target.starLayout = Utils.findRequiredViewAsType(source, R.id.star_layout, "field 'starLayout'", StarLinlayout.class);
    target.starCount = Utils.findRequiredViewAsType(source, R.id.star_count, "field 'starCount'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.shareCodeImg = Utils.findRequiredViewAsType(source, R.id.share_code_img, "field 'shareCodeImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceCouponActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackRl = null;
    target.title = null;
    target.shopImg = null;
    target.shopTitleTv = null;
    target.shopPrice = null;
    target.origePrice = null;
    target.shopeTitle2 = null;
    target.starLayout = null;
    target.starCount = null;
    target.addressTv = null;
    target.phoneNumber = null;
    target.shareCodeImg = null;

    // Detaching the listener drops its reference to the activity through the captured target.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
