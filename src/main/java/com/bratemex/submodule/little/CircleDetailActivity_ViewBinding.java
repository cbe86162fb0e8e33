/*
 * Wires CircleDetailActivity's annotated fields and click handler to the views in its layout. The
 * constructor finds each view, casts it, stores it on the target and attaches click listeners.
 * unbind reverses all of this, and it must be called at most once.
 */
package com.bratemex.submodule.little;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  private CircleDetailActivity target;

  private View gobackRlView;
  private View joinCircleButtonView;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // Uses the window's decor view as the root, so every view in the content is searchable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name is used in that error message.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    // The view is kept so that unbind can remove its listener later.
    gobackRlView = view;
    // The debouncing listener drops taps that arrive in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    view = Utils.findRequiredView(source, R.id.join_circle_button, "field 'joinCircleButton' and method 'onViewClicked'");
    target.joinCircleButton = Utils.castView(view, R.id.join_circle_button, "field 'joinCircleButton'", TextView.class);
    joinCircleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so they no longer point at detached views.
    target.commodityTitle = null;
    target.gobackRl = null;
    target.title = null;
    target.titleLine = null;
    target.joinCircleButton = null;

    // Removing the listeners breaks the link from the views back to the target activity.
    gobackRlView.setOnClickListener(null);
    gobackRlView = null;
    joinCircleButtonView.setOnClickListener(null);
    joinCircleButtonView = null;
  }
}
