/*
 * Looks up the two views that YiJieSuanFragmentNew needs in a root view, assigns them to its
 * fields, and clears them later. The constructor binds both views, and unbind must then be called
 * once; a second call throws.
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

public class YiJieSuanFragmentNew_ViewBinding implements Unbinder {
  private YiJieSuanFragmentNew target;

  @UiThread
  public YiJieSuanFragmentNew_ViewBinding(YiJieSuanFragmentNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if source lacks the id or the view is of another
    // class, so a layout mismatch shows up here and not at first use.
    target.couponRc = Utils.findRequiredViewAsType(source, R.id.coupon_rc, "field 'couponRc'", RecyclerView.class);
    target.contentRefresh = Utils.findRequiredViewAsType(source, R.id.content_refresh, "field 'contentRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiJieSuanFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails the null check above.
    this.target = null;

    target.couponRc = null;
    target.contentRefresh = null;
  }
}
