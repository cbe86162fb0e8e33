/*
 * Binds LocalOrderPayAcivity's view fields to views in its layout and wires click handling, then
 * clears both on unbind. The constructor looks up each id in the source view and casts the view to
 * the field's type. For goback_img, pay_big_button, cancle_tv and pay_tv it also keeps the view
 * and sets a debounced listener that forwards to onViewClicked, which switches on the view id.
 * unbind may be called only once; it nulls the target's fields and removes those four listeners.
 */
package com.bratemex.submodule.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class LocalOrderPayAcivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings were already cleared.
   */
  private LocalOrderPayAcivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  private View gobackImgView;
  private View payBigButtonView;
  private View cancleTvView;
  private View payTvView;

  @UiThread
  public LocalOrderPayAcivity_ViewBinding(LocalOrderPayAcivity target) {
    // The activity form searches from the window's decor view, so any id in the activity's content
    // layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalOrderPayAcivity_ViewBinding(final LocalOrderPayAcivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws IllegalStateException naming the field and the method
    // when the id is absent, and castView throws when the type does not match. The layout and the
    // fields must stay in step.
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
    gobackImgView = view;
    // Each clickable view gets its own debounced listener; all pass the clicked view through so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // For views without a click handler, lookup and cast are done in one call, and no view
    // reference is kept.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.needPayMoney = Utils.findRequiredViewAsType(source, R.id.need_pay_money, "field 'needPayMoney'", TextView.class);
    target.levelTime = Utils.findRequiredViewAsType(source, R.id.level_time, "field 'levelTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_big_button, "field 'payBigButton' and method 'onViewClicked'");
    target.payBigButton = Utils.castView(view, R.id.pay_big_button, "field 'payBigButton'", TextView.class);
    payBigButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coouponPhoto = Utils.findRequiredViewAsType(source, R.id.cooupon_photo, "field 'coouponPhoto'", ImageView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.useType = Utils.findRequiredViewAsType(source, R.id.use_type, "field 'useType'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
    target.couponOrginalPrice = Utils.findRequiredViewAsType(source, R.id.coupon_orginal_price, "field 'couponOrginalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancle_tv, "field 'cancleTv' and method 'onViewClicked'");
    target.cancleTv = Utils.castView(view, R.id.cancle_tv, "field 'cancleTv'", TextView.class);
    cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onViewClicked'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    payTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payButtonLl = Utils.findRequiredViewAsType(source, R.id.pay_button_ll, "field 'payButtonLl'", LinearLayout.class);
    target.orderID = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderID'", TextView.class);
    target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalOrderPayAcivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gobackImg = null;
    target.title = null;
    target.needPayMoney = null;
    target.levelTime = null;
    target.payBigButton = null;
    target.coouponPhoto = null;
    target.couponName = null;
    target.useType = null;
    target.distanceTv = null;
    target.couponMoney = null;
    target.couponOrginalPrice = null;
    target.cancleTv = null;
    target.payTv = null;
    target.payButtonLl = null;
    target.orderID = null;
    target.useTime = null;
    target.couponPrice = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    gobackImgView.setOnClickListener(null);
    gobackImgView = null;
    payBigButtonView.setOnClickListener(null);
    payBigButtonView = null;
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
    payTvView.setOnClickListener(null);
    payTvView = null;
  }
}
