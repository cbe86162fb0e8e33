/*
 * Assigns EatFragment's views from the inflated source view by id, each cast to its field's type,
 * and clears those fields on unbind. Only fields are bound here, so unbind has no listeners to
 * detach. A second unbind call throws.
 */
package com.bratemex.submodule.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.bratemex.view.MyTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds EatFragment's views as fields only; the fragment sets its own click listeners.
 */
public class EatFragment_ViewBinding implements Unbinder {
  private EatFragment target;

  @UiThread
  public EatFragment_ViewBinding(EatFragment target, View source) {
    this.target = target;

    target.mainContentRc = Utils.findRequiredViewAsType(source, R.id.main_content_rc, "field 'mainContentRc'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", RelativeLayout.class);
    // In this layout the address view must be a MyTextView and the refresh layout a
    // SmartRefreshLayout, unlike in EatFragment2's binding; any other type makes the lookup throw.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", MyTextView.class);
    target.scanImg = Utils.findRequiredViewAsType(source, R.id.scan_img, "field 'scanImg'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    // The error layout and its two views are required like the rest, so they must exist in the
    // layout even when no error is shown.
    target.erroLayout = Utils.findRequiredViewAsType(source, R.id.erro_layout, "field 'erroLayout'", LinearLayout.class);
    target.startAddressPermision = Utils.findRequiredViewAsType(source, R.id.start_address_permision, "field 'startAddressPermision'", TextView.class);
    target.erroDestTv = Utils.findRequiredViewAsType(source, R.id.erro_dest_tv, "field 'erroDestTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EatFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContentRc = null;
    target.title = null;
    target.searchLl = null;
    target.addressTv = null;
    target.scanImg = null;
    target.swipeRefreshLayout = null;
    target.erroLayout = null;
    target.startAddressPermision = null;
    target.erroDestTv = null;
  }
}
