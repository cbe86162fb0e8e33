/*
 * Connects a MeMessageActivity to its views: the constructor finds and casts commodity_title,
 * goback_img, user_head and user_name into the activity's fields. It routes clicks on goback_img,
 * user_head and update_message to onViewClicked through debounced listeners. unbind clears those
 * fields and detaches the listeners, and it may run once.
 */
package com.bratemex.submodule.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class MeMessageActivity_ViewBinding implements Unbinder {
  private MeMessageActivity target;

  private View gobackImgView;
  private View userHeadView;
  private View updateMessageView;

  /**
   * An activity binding uses the window's decor view as the root for every id lookup, so the
   * layout must already be set.
   */
  @UiThread
  public MeMessageActivity_ViewBinding(MeMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeMessageActivity_ViewBinding(final MeMessageActivity target, View source) {
    this.target = target;

    View view;
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", ImageView.class);
    gobackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onViewClicked'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", ImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    // update_message has a click handler but no activity field, so updateMessageView is kept only
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.update_message, "method 'onViewClicked'");
    updateMessageView = view;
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
    MeMessageActivity target = this.target;
    // A repeated unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackImg = null;
    target.userHead = null;
    target.userName = null;

    // The anonymous listeners capture the activity, so each one is removed before the view
    // reference is dropped.
    gobackImgView.setOnClickListener(null);
    gobackImgView = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    updateMessageView.setOnClickListener(null);
    updateMessageView = null;
  }
}
