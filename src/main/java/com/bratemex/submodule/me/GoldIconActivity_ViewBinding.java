/*
 * Wires GoldIconActivity's views: it looks up seven required views by id into the activity's
 * fields and gives the back, exchange and balance views click listeners that call onViewClicked.
 * It keeps those three views so unbind can detach their listeners and then null every field, after
 * which the binding cannot be used again.
 */
package com.bratemex.submodule.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class GoldIconActivity_ViewBinding implements Unbinder {
  private GoldIconActivity target;

  private View gobackRlView;

  private View iconWithDrawalTvView;

  private View rebateMoneyTvView;

  @UiThread
  public GoldIconActivity_ViewBinding(GoldIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldIconActivity_ViewBinding(final GoldIconActivity target, View source) {
    this.target = target;

    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so a failure message names both.
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    gobackRlView = view;
    // The debouncing listener ignores further clicks until the main thread runs its next queued
    // message, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'accountBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rebate_money_tv, "field 'rebateMoneyTv' and method 'onViewClicked'");
    target.rebateMoneyTv = Utils.castView(view, R.id.rebate_money_tv, "field 'rebateMoneyTv'", TextView.class);
    rebateMoneyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rebateExplainTv = Utils.findRequiredViewAsType(source, R.id.rebate_explain_tv, "field 'rebateExplainTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_withdrawal, "field 'iconWithDrawalTv' and method 'onViewClicked'");
    target.iconWithDrawalTv = Utils.castView(view, R.id.icon_withdrawal, "field 'iconWithDrawalTv'", TextView.class);
    iconWithDrawalTvView = view;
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
    GoldIconActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackRl = null;
    target.title = null;
    target.accountBalance = null;
    target.rebateMoneyTv = null;
    target.rebateExplainTv = null;
    target.iconWithDrawalTv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    gobackRlView.setOnClickListener(null);
    gobackRlView = null;
    iconWithDrawalTvView.setOnClickListener(null);
    iconWithDrawalTvView = null;
    rebateMoneyTvView.setOnClickListener(null);
    rebateMoneyTvView = null;
  }
}
