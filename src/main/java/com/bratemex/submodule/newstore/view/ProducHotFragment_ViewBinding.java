/*
 * Looks up ProducHotFragment's product RecyclerView and empty TextView by id into its fields, and
 * nulls them in unbind(), which throws if called again. No listeners are attached, so nothing else
 * needs clearing.
 */
package com.bratemex.submodule.newstore.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;

public class ProducHotFragment_ViewBinding implements Unbinder {
  private ProducHotFragment target;

  @UiThread
  public ProducHotFragment_ViewBinding(ProducHotFragment target, View source) {
    this.target = target;

    target.productRc = Utils.findRequiredViewAsType(source, R.id.product_rc, "field 'productRc'", RecyclerView.class);
    // Throws IllegalStateException if empty_layout is missing from the source or is not a
    // TextView.
    target.emptylayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptylayout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProducHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a repeated unbind() reaches the check above and throws.
    this.target = null;

    target.productRc = null;
    target.emptylayout = null;
  }
}
