/*
 * Wires CouponContentFragmentNew's couponRc and contentRefresh fields to views in the inflated
 * layout and clears them again on unbind. The constructor looks up each view by id as a required
 * view of the expected type. unbind works once per binding.
 */
package com.bratemex.submodule.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;

public class CouponContentFragmentNew_ViewBinding implements Unbinder {
  private CouponContentFragmentNew target;

  @UiThread
  public CouponContentFragmentNew_ViewBinding(CouponContentFragmentNew target, View source) {
    this.target = target;

    target.couponRc = Utils.findRequiredViewAsType(source, R.id.coupon_rc, "field 'couponRc'", RecyclerView.class);
    target.contentRefresh = Utils.findRequiredViewAsType(source, R.id.content_refresh, "field 'contentRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponContentFragmentNew target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponRc = null;
    target.contentRefresh = null;
  }
}
