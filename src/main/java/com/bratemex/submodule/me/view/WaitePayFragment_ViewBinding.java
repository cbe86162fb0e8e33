package com.bratemex.submodule.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;

/**
 * Binds pinDuoduoRc and swipeRefresh. It throws if either id is missing or has a different view
 * type.
 */
public class WaitePayFragment_ViewBinding implements Unbinder {
  private WaitePayFragment target;

  @UiThread
  public WaitePayFragment_ViewBinding(WaitePayFragment target, View source) {
    this.target = target;

    target.pinDuoduoRc = Utils.findRequiredViewAsType(source, R.id.pin_duoduo_rc, "field 'pinDuoduoRc'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitePayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinDuoduoRc = null;
    target.swipeRefresh = null;
  }
}
