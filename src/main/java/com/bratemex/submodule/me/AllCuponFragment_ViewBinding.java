/*
 * Binds the coupon RecyclerView and SwipeRefreshLayout of an AllCuponFragment by id, throwing at
 * construction if either is missing or has another type. unbind nulls both fields again and throws
 * if called a second time.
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

public class AllCuponFragment_ViewBinding implements Unbinder {
  private AllCuponFragment target;

  @UiThread
  public AllCuponFragment_ViewBinding(AllCuponFragment target, View source) {
    this.target = target;

    // The lookup and the cast happen in one call, so the fragment's fields are typed views from
    // the moment the constructor returns.
    target.couponRc = Utils.findRequiredViewAsType(source, R.id.coupon_rc, "field 'couponRc'", RecyclerView.class);
    target.contentRefresh = Utils.findRequiredViewAsType(source, R.id.content_refresh, "field 'contentRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCuponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponRc = null;
    target.contentRefresh = null;
  }
}
