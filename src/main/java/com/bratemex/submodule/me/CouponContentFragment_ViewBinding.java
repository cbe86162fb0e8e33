/*
 * Binds CouponContentFragment's couponRc to the view with id coupon_rc in the inflated layout and
 * clears it on unbind; the lookup is required, so that view must exist and be a RecyclerView.
 */
package com.bratemex.submodule.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;

public class CouponContentFragment_ViewBinding implements Unbinder {
  private CouponContentFragment target;

  @UiThread
  public CouponContentFragment_ViewBinding(CouponContentFragment target, View source) {
    this.target = target;

    target.couponRc = Utils.findRequiredViewAsType(source, R.id.coupon_rc, "field 'couponRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponContentFragment target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponRc = null;
  }
}
