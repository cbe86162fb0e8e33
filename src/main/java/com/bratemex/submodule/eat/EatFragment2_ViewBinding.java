/*
 * Looks up EatFragment2's views in the inflated source view by id, casts each one to its field
 * type and assigns it. It also wires three layouts to the fragment's single click handler. The
 * constructor needs the fragment's layout to exist already. unbind later drops every view
 * reference and detaches the listeners, and it may run only once.
 */
package com.bratemex.submodule.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.sinmore.library.banner.Banner;

/**
 * Binds EatFragment2's views. The search, category and sort views route to onViewClicked.
 */
public class EatFragment2_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private EatFragment2 target;

  /**
   * The views that got click listeners, kept so that unbind can detach them.
   */
  private View searchLlClickView;
  private View categoryLlClickView;
  private View sortLlClickView;

  @UiThread
  public EatFragment2_ViewBinding(final EatFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view has another type, so the layout must contain every id bound here.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    // Found and cast in two steps because the same view serves both a field and a listener; the
    // raw reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'searchLl' and method 'onViewClicked'");
    target.searchLl = Utils.castView(view, R.id.search_ll, "field 'searchLl'", RelativeLayout.class);
    searchLlClickView = view;
    // The debouncing listener ignores rapid repeated clicks and passes the clicked view on, so
    // onViewClicked has to tell the search, category and sort layouts apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scanImg = Utils.findRequiredViewAsType(source, R.id.scan_img, "field 'scanImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.eat_banner, "field 'banner'", Banner.class);
    target.categoryTv = Utils.findRequiredViewAsType(source, R.id.catergory_tv, "field 'categoryTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.category_ll, "field 'categoryLl' and method 'onViewClicked'");
    target.categoryLl = Utils.castView(view, R.id.category_ll, "field 'categoryLl'", LinearLayout.class);
    categoryLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.paixu = Utils.findRequiredViewAsType(source, R.id.paixu_tv, "field 'paixu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sort_ll, "field 'sortLl' and method 'onViewClicked'");
    target.sortLl = Utils.castView(view, R.id.sort_ll, "field 'sortLl'", LinearLayout.class);
    sortLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.levelRc = Utils.findRequiredViewAsType(source, R.id.level_rc, "field 'levelRc'", RecyclerView.class);
    target.mainContentRc = Utils.findRequiredViewAsType(source, R.id.main_content_rc, "field 'mainContentRc'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EatFragment2 target = this.target;
    // Clearing target first makes any later unbind throw instead of clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its view hierarchy without keeping
    // those views reachable through its fields.
    target.addressTv = null;
    target.searchLl = null;
    target.scanImg = null;
    target.title = null;
    target.banner = null;
    target.categoryTv = null;
    target.categoryLl = null;
    target.paixu = null;
    target.sortLl = null;
    target.levelRc = null;
    target.mainContentRc = null;
    target.swipeRefreshLayout = null;

    // Each listener holds the fragment, so detaching the listeners stops the old views from
    // keeping it reachable.
    searchLlClickView.setOnClickListener(null);
    searchLlClickView = null;
    categoryLlClickView.setOnClickListener(null);
    categoryLlClickView = null;
    sortLlClickView.setOnClickListener(null);
    sortLlClickView = null;
  }
}
