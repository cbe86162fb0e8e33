/*
 * Fills CircleMessageActivity's view fields from a root view and attaches click listeners, and
 * unbind undoes both. Every lookup is required, so an id missing from the layout throws with a
 * message naming the field. The five clickable views are kept in fields so unbind can detach their
 * listeners after the activity's fields are cleared.
 */
package com.bratemex.submodule.little;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds CircleMessageActivity's views by id and routes clicks on five of them to onViewClicked.
 */
public class CircleMessageActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private CircleMessageActivity target;

  /**
   * These hold the clickable views so their listeners, which reference target, can be removed in
   * unbind.
   */
  private View gobackRlClickView;
  private View pushMessageButtonClickView;
  private View chooseAddressClickView;
  private View startAddressPermisionClickView;
  private View refreshDateLayoutClickView;

  @UiThread
  public CircleMessageActivity_ViewBinding(CircleMessageActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set for the lookups
    // to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleMessageActivity_ViewBinding(final CircleMessageActivity target, View source) {
    this.target = target;

    View view;
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    // The view is looked up once as a plain View for the listener and then cast for the field; the
    // message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    gobackRlClickView = view;
    // A debouncing listener ignores rapid repeat clicks, so one tap reaches onViewClicked once;
    // the clicked view's id picks the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    // No cast is needed because titleLine is declared as a plain View.
    target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.circleMessageRc = Utils.findRequiredViewAsType(source, R.id.circle_message_rc, "field 'circleMessageRc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.push_message_button, "field 'pushMessageButton' and method 'onViewClicked'");
    target.pushMessageButton = Utils.castView(view, R.id.push_message_button, "field 'pushMessageButton'", TextView.class);
    pushMessageButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.refresh_date_layout, "field 'refresh_date_layout' and method 'onViewClicked'");
    target.refresh_date_layout = Utils.castView(view, R.id.refresh_date_layout, "field 'refresh_date_layout'", TextView.class);
    refreshDateLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.erroLayout = Utils.findRequiredViewAsType(source, R.id.erro_layout, "field 'erroLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.choose_address, "field 'chooseAddress' and method 'onViewClicked'");
    target.chooseAddress = Utils.castView(view, R.id.choose_address, "field 'chooseAddress'", TextView.class);
    chooseAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_address_permision, "field 'startAddressPermision' and method 'onViewClicked'");
    target.startAddressPermision = Utils.castView(view, R.id.start_address_permision, "field 'startAddressPermision'", TextView.class);
    startAddressPermisionClickView = view;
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
    // A second call throws, because target was cleared by the first.
    CircleMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets it drop its references to the views.
    target.commodityTitle = null;
    target.gobackRl = null;
    target.title = null;
    target.titleLine = null;
    target.circleMessageRc = null;
    target.pushMessageButton = null;
    target.refreshLayout = null;
    target.refresh_date_layout = null;
    target.emptyLayout = null;
    target.erroLayout = null;
    target.chooseAddress = null;
    target.startAddressPermision = null;

    // Detaching the listeners lets the views drop their references to the activity; the stored
    // views are then released.
    gobackRlClickView.setOnClickListener(null);
    gobackRlClickView = null;
    pushMessageButtonClickView.setOnClickListener(null);
    pushMessageButtonClickView = null;
    chooseAddressClickView.setOnClickListener(null);
    chooseAddressClickView = null;
    startAddressPermisionClickView.setOnClickListener(null);
    startAddressPermisionClickView = null;
    refreshDateLayoutClickView.setOnClickListener(null);
    refreshDateLayoutClickView = null;
  }
}
