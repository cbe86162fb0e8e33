/*
 * Binds the fragment's list and refresh layout from the inflated view into its fields and clears
 * them again on unbind.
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

public class DaiFuKuanFragmentNew_ViewBinding implements Unbinder {
  private DaiFuKuanFragmentNew target;

  @UiThread
  public DaiFuKuanFragmentNew_ViewBinding(DaiFuKuanFragmentNew target, View source) {
    this.target = target;

    target.couponRc = Utils.findRequiredViewAsType(source, R.id.coupon_rc, "field 'couponRc'", RecyclerView.class);
    target.contentRefresh = Utils.findRequiredViewAsType(source, R.id.content_refresh, "field 'contentRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaiFuKuanFragmentNew target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponRc = null;
    target.contentRefresh = null;
  }
}
