/*
 * Attaches the views of an ExperienceGoldActvity layout to the activity's fields, sends clicks on
 * three of them to its onViewClicked method, and undoes all of this in unbind. The constructor
 * looks up each view by id through ButterKnife's Utils, which fails at once if a required view is
 * missing or has the wrong type. It keeps the three clickable views in its own fields so unbind
 * can still reach them after the activity's fields are cleared. unbind may run only once, because
 * a second call finds target already null and throws.
 */
package com.bratemex.submodule.rebate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class ExperienceGoldActvity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what marks the binding as already
   * cleared.
   */
  private ExperienceGoldActvity target;

  /**
   * The clickable views are held here because unbind nulls the activity's fields before it removes
   * the listeners, so these are the only references left at that point.
   */
  private View gobackView;

  private View xiaofeiMoneyTvView;

  private View xiaofeiButtonView;

  @UiThread
  public ExperienceGoldActvity_ViewBinding(ExperienceGoldActvity target) {
    // Binding against the window's decor view lets every id in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperienceGoldActvity_ViewBinding(final ExperienceGoldActvity target, View source) {
    this.target = target;

    View view;
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    // The view is fetched once as a plain View so the same reference can be cast into the field
    // and also given the click listener.
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_rl, "field 'gobackImg'", RelativeLayout.class);
    gobackView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the first one has
    // been handled; the clicked view is passed on, so all three views share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.xiaofei_money_tv, "field 'xiaofeiMoneyTv' and method 'onViewClicked'");
    target.xiaofeiMoneyTv = Utils.castView(view, R.id.xiaofei_money_tv, "field 'xiaofeiMoneyTv'", TextView.class);
    xiaofeiMoneyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rebateMoneyTv = Utils.findRequiredViewAsType(source, R.id.rebate_money_tv, "field 'rebateMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xiaofei_button, "field 'xiaofeiButton' and method 'onViewClicked'");
    target.xiaofeiButton = Utils.castView(view, R.id.xiaofei_button, "field 'xiaofeiButton'", Button.class);
    xiaofeiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xiaofeiRc = Utils.findRequiredViewAsType(source, R.id.xiaofei_rc, "field 'xiaofeiRc'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceGoldActvity target = this.target;
    // A second unbind would otherwise clear a binding that no longer exists, so it throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackImg = null;
    target.title = null;
    target.xiaofeiMoneyTv = null;
    target.rebateMoneyTv = null;
    target.xiaofeiButton = null;
    target.xiaofeiRc = null;
    target.emptyLayout = null;

    // Detaching the listeners drops the anonymous listeners' hold on the activity, and then the
    // view references themselves are released.
    gobackView.setOnClickListener(null);
    gobackView = null;
    xiaofeiMoneyTvView.setOnClickListener(null);
    xiaofeiMoneyTvView = null;
    xiaofeiButtonView.setOnClickListener(null);
    xiaofeiButtonView = null;
  }
}
