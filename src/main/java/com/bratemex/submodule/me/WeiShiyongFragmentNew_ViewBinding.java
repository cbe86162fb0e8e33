/*
 * Binds WeiShiyongFragmentNew's two views. The constructor looks up the list and the refresh
 * layout in source by id and assigns them to the fragment's fields, failing if either is missing
 * or of the wrong type. unbind nulls both fields and the target, so it works once; a second call
 * throws IllegalStateException.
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

public class WeiShiyongFragmentNew_ViewBinding implements Unbinder {
  private WeiShiyongFragmentNew target;

  @UiThread
  public WeiShiyongFragmentNew_ViewBinding(WeiShiyongFragmentNew target, View source) {
    this.target = target;

    target.couponRc = Utils.findRequiredViewAsType(source, R.id.coupon_rc, "field 'couponRc'", RecyclerView.class);
    target.contentRefresh = Utils.findRequiredViewAsType(source, R.id.content_refresh, "field 'contentRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiShiyongFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponRc = null;
    target.contentRefresh = null;
  }
}
