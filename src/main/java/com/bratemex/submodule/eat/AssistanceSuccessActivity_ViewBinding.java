/*
 * Connects the fields and click handler of AssistanceSuccessActivity to views found by id in a
 * source view. The constructors look up each required view, cast it to the field's type and assign
 * it to the activity, and the back image and button get listeners that forward to onViewClicked.
 * unbind later clears every field and listener so the activity no longer holds the views, and may
 * run only once.
 */
package com.bratemex.submodule.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class AssistanceSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private AssistanceSuccessActivity target;

  /**
   * Kept because the listener set on this view must be removed again in unbind.
   */
  private View gobackImgView;

  private View buttonView;

  /**
   * Uses the activity window's decor view as the root, so every id must exist somewhere in the
   * inflated layout.
   */
  @UiThread
  public AssistanceSuccessActivity_ViewBinding(AssistanceSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistanceSuccessActivity_ViewBinding(final AssistanceSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    // Found as a plain View first because the same view is both stored in a field and given a
    // listener, and the error text names both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", ImageView.class);
    gobackImgView = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each required lookup throws with the quoted field name when the id is missing or the view
    // has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.head1 = Utils.findRequiredViewAsType(source, R.id.head1, "field 'head1'", ImageView.class);
    target.headTv1 = Utils.findRequiredViewAsType(source, R.id.head_tv1, "field 'headTv1'", TextView.class);
    target.head2 = Utils.findRequiredViewAsType(source, R.id.head2, "field 'head2'", ImageView.class);
    target.headTv2 = Utils.findRequiredViewAsType(source, R.id.head_tv2, "field 'headTv2'", TextView.class);
    target.head3 = Utils.findRequiredViewAsType(source, R.id.head3, "field 'head3'", ImageView.class);
    target.headTv3 = Utils.findRequiredViewAsType(source, R.id.head_tv3, "field 'headTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.moneyAmount = Utils.findRequiredViewAsType(source, R.id.money_amount, "field 'moneyAmount'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this version so fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    AssistanceSuccessActivity target = this.target;
    // A second call finds the target already cleared and fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so a repeated call stops at the check
    // above.
    this.target = null;

    target.commodityTitle = null;
    target.gobackImg = null;
    target.title = null;
    target.head1 = null;
    target.headTv1 = null;
    target.head2 = null;
    target.headTv2 = null;
    target.head3 = null;
    target.headTv3 = null;
    target.button = null;
    target.moneyAmount = null;

    // Removing the listeners drops the anonymous classes that refer back to the activity, so the
    // views no longer keep it reachable.
    gobackImgView.setOnClickListener(null);
    gobackImgView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
