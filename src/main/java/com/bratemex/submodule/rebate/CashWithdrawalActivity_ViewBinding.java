/*
 * Binds CashWithdrawalActivity's views and clicks. The one-argument constructor uses the window's
 * decor view as the root. The two-argument one looks up each required view by id, assigns it to
 * the activity's field, and gives the three clickable views listeners that forward to
 * onViewClicked. unbind reverses all of this.
 */
package com.bratemex.submodule.rebate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class CashWithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private CashWithdrawalActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296417;

  private View view2131296643;

  private View view2131296988;

  @UiThread
  public CashWithdrawalActivity_ViewBinding(CashWithdrawalActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashWithdrawalActivity_ViewBinding(final CashWithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type, and the quoted
    // field name goes into the error message.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
    view2131296643 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.cashAllTv = Utils.findRequiredViewAsType(source, R.id.cash_all_tv, "field 'cashAllTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rebate_money_tv, "field 'rebateMoneyTv' and method 'onViewClicked'");
    target.rebateMoneyTv = Utils.castView(view, R.id.rebate_money_tv, "field 'rebateMoneyTv'", TextView.class);
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_btn, "field 'cashBtn' and method 'onViewClicked'");
    target.cashBtn = Utils.castView(view, R.id.cash_btn, "field 'cashBtn'", Button.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyRc = Utils.findRequiredViewAsType(source, R.id.money_rc, "field 'moneyRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashWithdrawalActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackImg = null;
    target.title = null;
    target.cashAllTv = null;
    target.rebateMoneyTv = null;
    target.cashBtn = null;
    target.moneyRc = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity alive.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
