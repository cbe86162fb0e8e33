/*
 * Binds the views of SecondStoreActivity2's layout to its fields and clears them again. The
 * constructor looks up five views by id and assigns them to the activity, failing if a view is
 * missing or has the wrong type. unbind() nulls the same fields and can run only once per binding.
 */
package com.bratemex.submodule.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;

public class SecondStoreActivity2_ViewBinding implements Unbinder {
  private SecondStoreActivity2 target;

  @UiThread
  public SecondStoreActivity2_ViewBinding(SecondStoreActivity2 target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondStoreActivity2_ViewBinding(SecondStoreActivity2 target, View source) {
    this.target = target;

    target.storeContentRc = Utils.findRequiredViewAsType(source, R.id.store_content_rc, "field 'storeContentRc'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.occupyLl = Utils.findRequiredViewAsType(source, R.id.occupy_ll, "field 'occupyLl'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'title'", TextView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.goback_rl, "field 'goBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondStoreActivity2 target = this.target;
    // A second unbind() call throws here, because the first call has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeContentRc = null;
    target.refreshLayout = null;
    target.occupyLl = null;
    target.title = null;
    target.goBack = null;
  }
}
