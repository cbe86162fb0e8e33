/*
 * Puts the search result screen's views into the activity's fields and clears them again on
 * unbind. The constructor looks up each id in a source view and casts it to the field's type. The
 * one-argument constructor uses the window's decor view as that source. unbind may succeed only
 * once; a second call throws.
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

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Using the decor view makes the lookup cover the whole window, so the activity's layout must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field given here, so a layout missing any of these eight ids cannot bind.
    target.goBackRl = Utils.findRequiredViewAsType(source, R.id.goback_rl, "field 'goBackRl'", RelativeLayout.class);
    target.occupyLl = Utils.findRequiredViewAsType(source, R.id.occupy_ll, "field 'occupyLl'", LinearLayout.class);
    target.storeContentRc = Utils.findRequiredViewAsType(source, R.id.store_content_rc, "field 'storeContentRc'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.searchLL = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLL'", LinearLayout.class);
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_result_title, "field 'searchTitle'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // The target is checked and cleared first, so a second unbind call throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity no longer holds references to these views.
    target.goBackRl = null;
    target.occupyLl = null;
    target.storeContentRc = null;
    target.refreshLayout = null;
    target.searchLL = null;
    target.searchTitle = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
  }
}
