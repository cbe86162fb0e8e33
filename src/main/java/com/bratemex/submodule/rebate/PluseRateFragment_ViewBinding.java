/*
 * Attaches PluseRateFragment's RecyclerView to its rateRc field from the fragment's root view, and
 * clears that field in unbind, which may run only once.
 */
package com.bratemex.submodule.rebate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;

public class PluseRateFragment_ViewBinding implements Unbinder {
  private PluseRateFragment target;

  @UiThread
  public PluseRateFragment_ViewBinding(PluseRateFragment target, View source) {
    this.target = target;

    // Fails at once if the layout has no rate_rc view or it is not a RecyclerView.
    target.rateRc = Utils.findRequiredViewAsType(source, R.id.rate_rc, "field 'rateRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluseRateFragment target = this.target;
    // A null target means unbind already ran, so the repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateRc = null;
  }
}
