/*
 * Connects CouponBuildShareActivity's annotated fields and its onViewClicked handler to views
 * under a root view, and undoes this in unbind. The constructor looks up each required view by id
 * and casts it to the field's type. It keeps the two clickable views in fields so unbind can later
 * remove their listeners. unbind clears every field and may run only once per binding.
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

public class CouponBuildShareActivity_ViewBinding implements Unbinder {
  private CouponBuildShareActivity target;

  private View view2131296644;

  private View view2131296568;

  @UiThread
  public CouponBuildShareActivity_ViewBinding(CouponBuildShareActivity target) {
    // The window's decor view serves as the root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponBuildShareActivity_ViewBinding(final CouponBuildShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, with a message naming the field.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    // Kept so unbind can detach this listener later.
    view2131296644 = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
    view = Utils.findRequiredView(source, R.id.down_loade_img, "field 'downLoadeImg' and method 'onViewClicked'");
    target.downLoadeImg = Utils.castView(view, R.id.down_loade_img, "field 'downLoadeImg'", TextView.class);
    // Kept for the same reason as the other clickable view.
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponBuildShareActivity target = this.target;
    // Nulling target first means a second unbind fails at this check instead of touching a cleared
    // activity.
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
    target.downLoadeImg = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click handlers.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
  }
}
