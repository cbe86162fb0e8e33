/*
 * Binds NewStoreFragment's title, navigation RecyclerView, empty layout, refresh layout and two
 * other views by id. A click on refresh_date_layout is sent to target.onViewClicked through a
 * debouncing listener. unbind() nulls those fields and detaches the one listener, and throws if it
 * is called twice.
 */
package com.bratemex.submodule.newstore.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewStoreFragment_ViewBinding implements Unbinder {
  private NewStoreFragment target;

  /**
   * Kept apart from target.refresh_date_layout so that unbind() can detach the listener after the
   * field is nulled.
   */
  private View refreshDateLayoutView;

  @UiThread
  public NewStoreFragment_ViewBinding(final NewStoreFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.storeContentNavigationRc = Utils.findRequiredViewAsType(source, R.id.store_content_navigation_rc, "field 'storeContentNavigationRc'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.refresh_date_layout, "field 'refresh_date_layout' and method 'onViewClicked'");
    target.refresh_date_layout = Utils.castView(view, R.id.refresh_date_layout, "field 'refresh_date_layout'", TextView.class);
    refreshDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shop_refresh_layout, "field 'shopRefreshLayout'", SmartRefreshLayout.class);
    // The occupyLl field is filled from the jingdong_status_top id, so the field name and the
    // layout id differ; renaming either side must keep this pairing.
    target.occupyLl = Utils.findRequiredViewAsType(source, R.id.jingdong_status_top, "field 'occupyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStoreFragment target = this.target;
    // target is null after the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.storeContentNavigationRc = null;
    target.emptyLayout = null;
    target.refresh_date_layout = null;
    target.shopRefreshLayout = null;
    target.occupyLl = null;

    // Removing the listener releases the anonymous listener's captured reference to the fragment.
    refreshDateLayoutView.setOnClickListener(null);
    refreshDateLayoutView = null;
  }
}
