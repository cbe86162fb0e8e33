/*
 * Binds HotFragment's list and empty-state views by id into the fragment's fields, and clears them
 * again in unbind. A missing id or a wrong view type fails in the constructor with the quoted
 * field name in the message. unbind may be called only once.
 */
package com.bratemex.submodule.eat.newlocal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;

public class HotFragment_ViewBinding implements Unbinder {
  private HotFragment target;

  @UiThread
  public HotFragment_ViewBinding(HotFragment target, View source) {
    this.target = target;

    target.hotRc = Utils.findRequiredViewAsType(source, R.id.hot_rc, "field 'hotRc'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotFragment target = this.target;
    // The target reference is cleared first, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotRc = null;
    target.emptyLayout = null;
  }
}
