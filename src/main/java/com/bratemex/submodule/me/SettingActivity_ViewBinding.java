/*
 * Connects SettingActivity's annotated fields to views found by id under a root view. Five views
 * (back, notification row, logout, clean cache, upload log) get a DebouncingOnClickListener that
 * passes the clicked view to onViewClicked, which chooses the action by id. The other six fields
 * are only found and cast. unbind nulls all eleven fields, detaches the five listeners and throws
 * if it is called twice.
 */
package com.bratemex.submodule.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can detach its listener after the
   * activity's fields are nulled.
   */
  private View gobackImgView;

  private View notifyLlView;

  private View loginOutButtonView;

  private View cleanCacheView;

  private View uploadLogView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, then cast into the field and given the
    // listener.
    View view;
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    // findRequiredView throws when the id is absent, with a message naming the field and method;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
    gobackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so the id switch in onViewClicked can pick the action.
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener; its changes are handled by onCheckedChanged, attached in
    // initView.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", Switch.class);
    view = Utils.findRequiredView(source, R.id.notify_ll, "field 'notifyLl' and method 'onViewClicked'");
    target.notifyLl = Utils.castView(view, R.id.notify_ll, "field 'notifyLl'", LinearLayout.class);
    notifyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Debouncing drops rapid repeat clicks, so a double tap does not open two logout dialogs.
    view = Utils.findRequiredView(source, R.id.login_out_button, "field 'loginOutButton' and method 'onViewClicked'");
    target.loginOutButton = Utils.castView(view, R.id.login_out_button, "field 'loginOutButton'", Button.class);
    loginOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache, "field 'cleanCache' and method 'onViewClicked'");
    target.cleanCache = Utils.castView(view, R.id.clean_cache, "field 'cleanCache'", LinearLayout.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four fields need no click handling, so they are found and cast in one call.
    target.swithBaseLL = Utils.findRequiredViewAsType(source, R.id.swith_base_url, "field 'swithBaseLL'", LinearLayout.class);
    target.swithBase = Utils.findRequiredViewAsType(source, R.id.switch_base, "field 'swithBase'", Switch.class);
    target.switchTitle = Utils.findRequiredViewAsType(source, R.id.switch_title, "field 'switchTitle'", TextView.class);
    target.cleanSize = Utils.findRequiredViewAsType(source, R.id.clean_size, "field 'cleanSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_log, "field 'uploadLog' and method 'onViewClicked'");
    target.uploadLog = Utils.castView(view, R.id.upload_log, "field 'uploadLog'", LinearLayout.class);
    uploadLogView = view;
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
    SettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackImg = null;
    target.switchButton = null;
    target.notifyLl = null;
    target.loginOutButton = null;
    target.cleanCache = null;
    target.swithBaseLL = null;
    target.swithBase = null;
    target.switchTitle = null;
    target.cleanSize = null;
    target.uploadLog = null;

    // Listeners are removed through the retained views, since the activity's fields are already
    // null at this point.
    gobackImgView.setOnClickListener(null);
    gobackImgView = null;
    notifyLlView.setOnClickListener(null);
    notifyLlView = null;
    loginOutButtonView.setOnClickListener(null);
    loginOutButtonView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    uploadLogView.setOnClickListener(null);
    uploadLogView = null;
  }
}
