/*
 * ButterKnife view binding for CircleMessagePushActivity. The constructor looks up each required
 * view by id into the activity's fields. It also connects four clickable views to onViewClicked
 * through debouncing listeners. unbind nulls those fields and detaches the listeners, and it can
 * run only once per binding.
 */
package com.bratemex.submodule.little;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.bratemex.submodule.eat.view.FlowLayout;

public class CircleMessagePushActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that has already been cleared.
   */
  private CircleMessagePushActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View gobackRlView;
  private View pushPhotoButtonView;
  private View pushMessageButtonView;
  private View spinnerUpTvView;

  @UiThread
  public CircleMessagePushActivity_ViewBinding(CircleMessagePushActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleMessagePushActivity_ViewBinding(final CircleMessagePushActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, and the message names the field.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    gobackRlView = view;
    // Further clicks on any debounced view are ignored until the main thread has handled this one,
    // which guards against double taps on push.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.uerTitleTv = Utils.findRequiredViewAsType(source, R.id.uer_title_tv, "field 'uerTitleTv'", EditText.class);
    target.userContentTv = Utils.findRequiredViewAsType(source, R.id.user_content_tv, "field 'userContentTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.push_photo_button, "field 'pushPhotoButton' and method 'onViewClicked'");
    target.pushPhotoButton = Utils.castView(view, R.id.push_photo_button, "field 'pushPhotoButton'", ImageView.class);
    pushPhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_message_button, "field 'pushMessageButton' and method 'onViewClicked'");
    target.pushMessageButton = Utils.castView(view, R.id.push_message_button, "field 'pushMessageButton'", TextView.class);
    pushMessageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.dropDownImg = Utils.findRequiredViewAsType(source, R.id.drop_down_img, "field 'dropDownImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.spinner_up_tv, "field 'spinnerUpTv' and method 'onViewClicked'");
    target.spinnerUpTv = Utils.castView(view, R.id.spinner_up_tv, "field 'spinnerUpTv'", TextView.class);
    spinnerUpTvView = view;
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
    CircleMessagePushActivity target = this.target;
    // A second call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackRl = null;
    target.title = null;
    target.uerTitleTv = null;
    target.userContentTv = null;
    target.pushPhotoButton = null;
    target.pushMessageButton = null;
    target.flowLayout = null;
    target.dropDownImg = null;
    target.spinnerUpTv = null;

    // Detaching the listeners drops the views' references back to the activity.
    gobackRlView.setOnClickListener(null);
    gobackRlView = null;
    pushPhotoButtonView.setOnClickListener(null);
    pushPhotoButtonView = null;
    pushMessageButtonView.setOnClickListener(null);
    pushMessageButtonView = null;
    spinnerUpTvView.setOnClickListener(null);
    spinnerUpTvView = null;
  }
}
