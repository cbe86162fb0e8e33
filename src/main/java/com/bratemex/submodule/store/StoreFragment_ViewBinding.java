/*
 * Assigns StoreFragment's three view fields from a root view by id, and clears them again in
 * unbind. Each lookup uses a required-view helper with a field description, so a missing or
 * wrongly typed view fails when the binding is created. unbind may run only once: target is nulled
 * on the first call, so a second call throws IllegalStateException.
 */
package com.bratemex.submodule.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.sinmore.library.xtablayout.XTabLayout;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    // Kept until unbind; a null value marks the bindings as cleared.
    this.target = target;

    target.tlSort = Utils.findRequiredViewAsType(source, R.id.tl_sort, "field 'tlSort'", XTabLayout.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'contentViewPager'", ViewPager.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.tlSort = null;
    target.contentViewPager = null;
    target.searchButton = null;
  }
}
