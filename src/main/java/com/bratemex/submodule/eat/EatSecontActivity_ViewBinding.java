/*
 * Binds EatSecontActivity's views by id into its fields and clears them again on unbind. It can
 * bind against the activity's window or against any given root view. In both cases every listed id
 * must be present with the expected type, or the lookup throws.
 */
package com.bratemex.submodule.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;

/**
 * Binds EatSecontActivity's views as fields only; the activity sets its own click listeners.
 */
public class EatSecontActivity_ViewBinding implements Unbinder {
  private EatSecontActivity target;

  @UiThread
  public EatSecontActivity_ViewBinding(EatSecontActivity target) {
    // Uses the window's decor view as the search root, so it must be called after the activity has
    // set its content view; before that none of these ids can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EatSecontActivity_ViewBinding(EatSecontActivity target, View source) {
    this.target = target;

    target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", RelativeLayout.class);
    // The field name does not match the id: the goback_rl container is stored in relativeLayout.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.goback_rl, "field 'relativeLayout'", RelativeLayout.class);
    target.scanImg = Utils.findRequiredViewAsType(source, R.id.scan_img, "field 'scanImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.mainContentRc = Utils.findRequiredViewAsType(source, R.id.main_content_rc, "field 'mainContentRc'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EatSecontActivity target = this.target;
    // A second unbind call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitle = null;
    target.searchLl = null;
    target.relativeLayout = null;
    target.scanImg = null;
    target.title = null;
    target.mainContentRc = null;
    target.swipeRefreshLayout = null;
  }
}
