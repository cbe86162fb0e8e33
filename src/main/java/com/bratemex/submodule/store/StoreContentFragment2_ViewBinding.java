/*
 * Binds the three @BindView fields of StoreContentFragment2 from its root view and sets them back
 * to null on unbind. findRequiredViewAsType fails when an id is missing or has another view type,
 * and names the field in its message.
 */
package com.bratemex.submodule.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.MySelefRecyclerView;
import com.bratemex.R;

public class StoreContentFragment2_ViewBinding implements Unbinder {
  private StoreContentFragment2 target;

  @UiThread
  public StoreContentFragment2_ViewBinding(StoreContentFragment2 target, View source) {
    this.target = target;

    target.storeContentRc = Utils.findRequiredViewAsType(source, R.id.store_content_rc, "field 'storeContentRc'", MySelefRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.occupyLl = Utils.findRequiredViewAsType(source, R.id.occupy_ll, "field 'occupyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreContentFragment2 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeContentRc = null;
    target.refreshLayout = null;
    target.occupyLl = null;
  }
}
