package com.bratemex.submodule.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;

public class StoreContentFragment_ViewBinding implements Unbinder {
  private StoreContentFragment target;

  @UiThread
  public StoreContentFragment_ViewBinding(StoreContentFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.storeContentRc = Utils.findRequiredViewAsType(source, R.id.store_content_rc, "field 'storeContentRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.storeContentRc = null;
  }
}
