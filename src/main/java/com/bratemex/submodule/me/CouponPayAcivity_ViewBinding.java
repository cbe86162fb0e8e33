/*
 * Connects CouponPayAcivity's annotated fields to views found under a root view. It sends taps on
 * four of them (back, big pay button, cancel and pay) to onViewClicked with the tapped view, which
 * picks its action by id. The one-argument constructor searches the window's decor view. unbind
 * nulls every field and detaches the four listeners, and it works only once, since the target
 * reference is cleared on the first call.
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

public class CouponPayAcivity_ViewBinding implements Unbinder {
  private CouponPayAcivity target;

  /**
   * The four clickable views are stored only so that unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View view2131296415;

  private View view2131296643;

  private View view2131296895;

  private View view2131296903;

  @UiThread
  public CouponPayAcivity_ViewBinding(CouponPayAcivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponPayAcivity_ViewBinding(final CouponPayAcivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. A layout without any bound view
    // therefore fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout and fails with the field name in its
    // message if it is not.
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so one handler can serve all four views by switching on its id.
        // The debouncing listener ignores further taps in quick succession.
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.needPayMoney = Utils.findRequiredViewAsType(source, R.id.need_pay_money, "field 'needPayMoney'", TextView.class);
    target.levelTime = Utils.findRequiredViewAsType(source, R.id.level_time, "field 'levelTime'", TextView.class);
    // The big pay button is bound like the back view and ends in the same pay branch as pay_tv.
    view = Utils.findRequiredView(source, R.id.pay_big_button, "field 'payBigButton' and method 'onViewClicked'");
    target.payBigButton = Utils.castView(view, R.id.pay_big_button, "field 'payBigButton'", TextView.class);
    view2131296895 = view;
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
    // The cancel view's tap opens the cancel dialog through the same handler.
    view = Utils.findRequiredView(source, R.id.cancle_tv, "field 'cancleTv' and method 'onViewClicked'");
    target.cancleTv = Utils.castView(view, R.id.cancle_tv, "field 'cancleTv'", TextView.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onViewClicked'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    view2131296903 = view;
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
    CouponPayAcivity target = this.target;
    // The target is nulled just below, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so that the activity no longer holds its views.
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

    // Listeners are removed through the stored views because the target's own fields were nulled
    // above.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
  }
}
