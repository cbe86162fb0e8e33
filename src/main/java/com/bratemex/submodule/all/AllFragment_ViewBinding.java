/*
 * Binds AllFragment's four views from a root view and routes clicks on the two lists and the
 * search button to onViewClicked. The constructor looks up each required view by id, assigns it to
 * the fragment's field and keeps the clickable ones so unbind can detach their listeners later.
 * unbind clears the fragment's fields and the listeners and may run only once; a second call
 * throws.
 */
package com.bratemex.submodule.all;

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

public class AllFragment_ViewBinding implements Unbinder {
  private AllFragment target;

  private View leftRcView;

  private View rightRcView;

  private View searchButtonView;

  @UiThread
  public AllFragment_ViewBinding(final AllFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout without left_rc cannot be bound.
    view = Utils.findRequiredView(source, R.id.left_rc, "field 'leftRc' and method 'onViewClicked'");
    target.leftRc = Utils.castView(view, R.id.left_rc, "field 'leftRc'", RecyclerView.class);
    leftRcView = view;
    // Debounced listener, so quick repeated taps forward only one click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_rc, "field 'rightRc' and method 'onViewClicked'");
    target.rightRc = Utils.castView(view, R.id.right_rc, "field 'rightRc'", RecyclerView.class);
    rightRcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // levelTv takes no click listener, so it is not kept for unbind.
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onViewClicked'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", LinearLayout.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFragment target = this.target;
    // target is null after the first unbind, which turns a second call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRc = null;
    target.rightRc = null;
    target.levelTv = null;
    target.searchButton = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment reachable.
    leftRcView.setOnClickListener(null);
    leftRcView = null;
    rightRcView.setOnClickListener(null);
    rightRcView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
