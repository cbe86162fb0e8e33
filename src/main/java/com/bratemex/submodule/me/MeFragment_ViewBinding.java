/*
 * Connects a MeFragment to the views of its layout: the constructor looks up each view by id under
 * the supplied root, stores most of them in the fragment's fields, and gives 17 of them a click
 * listener that forwards to the fragment's single onViewClicked(View) handler. The clickable views
 * are also kept in this object's own fields, because unbind needs them to detach the listeners.
 * unbind is the reverse step and may run only once per binding. The constructor must run on the UI
 * thread after the layout is inflated, since every lookup is required and fails if its id is
 * absent.
 */
package com.bratemex.submodule.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null and uses that null as its check for a repeated
   * unbind.
   */
  private MeFragment target;

  /**
   * Views with a click listener, one per listener set in the constructor, kept only so unbind can
   * remove those listeners.
   */
  private View pinduoduoOrderView;
  private View headView;
  private View loadingButtonView;
  private View headNameView;
  private View cashWithdrawlView;
  private View waiteShareLlView;
  private View payOrderLlView;
  private View waiteCommentLlView;
  private View afterSaleLlView;
  private View discountLlView;
  private View meOrderView;
  private View waitePayLlView;
  private View balanceLlView;
  private View cashWithdrawalLlView;
  private View zhanghuLLView;
  private View jingdongOrderView;
  private View zhanghuCoinLlView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is cast into the fragment field, saved in the matching
    // ...View field, then given its listener.
    View view;
    // findRequiredView throws if the id is missing under source; the description names both the
    // field and the method, so the error points to everything that depends on this view.
    view = Utils.findRequiredView(source, R.id.pinduoduo_order, "field 'pinduoduoOrder' and method 'onViewClicked'");
    target.pinduoduoOrder = Utils.castView(view, R.id.pinduoduo_order, "field 'pinduoduoOrder'", LinearLayout.class);
    pinduoduoOrderView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the re-enable
    // posted by the previous debounced click has run on the main thread, so one fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler, so the fragment must tell the source apart by
        // p0.getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", ImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loading_button, "field 'loadingButton' and method 'onViewClicked'");
    target.loadingButton = Utils.castView(view, R.id.loading_button, "field 'loadingButton'", TextView.class);
    loadingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_name, "field 'headName' and method 'onViewClicked'");
    target.headName = Utils.castView(view, R.id.head_name, "field 'headName'", TextView.class);
    headNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so no copy is kept
    // here for unbind.
    target.headPhoneNumber = Utils.findRequiredViewAsType(source, R.id.head_phone_number, "field 'headPhoneNumber'", TextView.class);
    target.userMessage = Utils.findRequiredViewAsType(source, R.id.user_message, "field 'userMessage'", LinearLayout.class);
    target.surplusMoney = Utils.findRequiredViewAsType(source, R.id.surplus_money, "field 'surplusMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_withdrawl, "field 'cashWithdrawl' and method 'onViewClicked'");
    target.cashWithdrawl = Utils.castView(view, R.id.cash_withdrawl, "field 'cashWithdrawl'", TextView.class);
    cashWithdrawlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waite_share_ll, "field 'waiteShareLl' and method 'onViewClicked'");
    target.waiteShareLl = Utils.castView(view, R.id.waite_share_ll, "field 'waiteShareLl'", LinearLayout.class);
    waiteShareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_order_ll, "field 'payOrderLl' and method 'onViewClicked'");
    target.payOrderLl = Utils.castView(view, R.id.pay_order_ll, "field 'payOrderLl'", LinearLayout.class);
    payOrderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waite_comment_ll, "field 'waiteCommentLl' and method 'onViewClicked'");
    target.waiteCommentLl = Utils.castView(view, R.id.waite_comment_ll, "field 'waiteCommentLl'", LinearLayout.class);
    waiteCommentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_sale_ll, "field 'afterSaleLl' and method 'onViewClicked'");
    target.afterSaleLl = Utils.castView(view, R.id.after_sale_ll, "field 'afterSaleLl'", LinearLayout.class);
    afterSaleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discount_ll, "field 'discountLl' and method 'onViewClicked'");
    target.discountLl = Utils.castView(view, R.id.discount_ll, "field 'discountLl'", LinearLayout.class);
    discountLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.afterSaleRemain = Utils.findRequiredViewAsType(source, R.id.after_sale_remain, "field 'afterSaleRemain'", TextView.class);
    target.shareRemain = Utils.findRequiredViewAsType(source, R.id.share_remain_tv, "field 'shareRemain'", TextView.class);
    target.discountNumber = Utils.findRequiredViewAsType(source, R.id.discount_number, "field 'discountNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_order, "field 'meOrder' and method 'onViewClicked'");
    target.meOrder = Utils.castView(view, R.id.me_order, "field 'meOrder'", LinearLayout.class);
    meOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waite_pay_ll, "field 'waitePayLl' and method 'onViewClicked'");
    target.waitePayLl = Utils.castView(view, R.id.waite_pay_ll, "field 'waitePayLl'", LinearLayout.class);
    waitePayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // zhanghuBalance and zhanghuCoin (below) are text fields inside the clickable zhanghu_ll and
    // zhanghu_coin_ll rows; only the rows react to clicks.
    target.zhanghuBalance = Utils.findRequiredViewAsType(source, R.id.zhanghu_balance, "field 'zhanghuBalance'", TextView.class);
    target.discountNumberTv = Utils.findRequiredViewAsType(source, R.id.discount_number_tv, "field 'discountNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.balance_ll, "field 'balanceLl' and method 'onViewClicked'");
    target.balanceLl = Utils.castView(view, R.id.balance_ll, "field 'balanceLl'", LinearLayout.class);
    balanceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_withdrawal_ll, "field 'cashWithdrawalLl' and method 'onViewClicked'");
    target.cashWithdrawalLl = Utils.castView(view, R.id.cash_withdrawal_ll, "field 'cashWithdrawalLl'", LinearLayout.class);
    cashWithdrawalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payRemainTv = Utils.findRequiredViewAsType(source, R.id.pay_remain_tv, "field 'payRemainTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhanghu_ll, "field 'zhanghuLL' and method 'onViewClicked'");
    target.zhanghuLL = Utils.castView(view, R.id.zhanghu_ll, "field 'zhanghuLL'", LinearLayout.class);
    zhanghuLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jingdong_order_ll, "field 'jingdongOrder' and method 'onViewClicked'");
    target.jingdongOrder = Utils.castView(view, R.id.jingdong_order_ll, "field 'jingdongOrder'", LinearLayout.class);
    jingdongOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView is only stored; its adapter and layout manager are left to the fragment.
    target.meProviderServerRc = Utils.findRequiredViewAsType(source, R.id.me_provide_server_rc, "field 'meProviderServerRc'", RecyclerView.class);
    // The field name uses an underscore, so renaming it in MeFragment means changing this line and
    // the matching line in unbind.
    target.zhanghu_coin = Utils.findRequiredViewAsType(source, R.id.zhanghu_coin, "field 'zhanghu_coin'", TextView.class);
    // zhanghu_coin_ll gets a click handler but no fragment field, so zhanghuCoinLlView is the only
    // reference to it and exists only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.zhanghu_coin_ll, "method 'onViewClicked'");
    zhanghuCoinLlView = view;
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
    MeFragment target = this.target;
    // A second unbind call throws IllegalStateException, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the check above stops a repeat even if a later
    // step fails.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be garbage collected while the
    // fragment instance lives on, for example after its view is destroyed.
    target.pinduoduoOrder = null;
    target.head = null;
    target.loadingButton = null;
    target.headName = null;
    target.headPhoneNumber = null;
    target.userMessage = null;
    target.surplusMoney = null;
    target.cashWithdrawl = null;
    target.waiteShareLl = null;
    target.payOrderLl = null;
    target.waiteCommentLl = null;
    target.afterSaleLl = null;
    target.discountLl = null;
    target.afterSaleRemain = null;
    target.shareRemain = null;
    target.discountNumber = null;
    target.meOrder = null;
    target.waitePayLl = null;
    target.zhanghuBalance = null;
    target.discountNumberTv = null;
    target.balanceLl = null;
    target.cashWithdrawalLl = null;
    target.payRemainTv = null;
    target.zhanghuLL = null;
    target.jingdongOrder = null;
    target.meProviderServerRc = null;
    target.zhanghu_coin = null;

    // Each anonymous listener holds the final target parameter, so a view that kept its listener
    // would keep the fragment reachable; each listener is set to null before the held view is
    // dropped.
    pinduoduoOrderView.setOnClickListener(null);
    pinduoduoOrderView = null;
    headView.setOnClickListener(null);
    headView = null;
    loadingButtonView.setOnClickListener(null);
    loadingButtonView = null;
    headNameView.setOnClickListener(null);
    headNameView = null;
    cashWithdrawlView.setOnClickListener(null);
    cashWithdrawlView = null;
    waiteShareLlView.setOnClickListener(null);
    waiteShareLlView = null;
    payOrderLlView.setOnClickListener(null);
    payOrderLlView = null;
    waiteCommentLlView.setOnClickListener(null);
    waiteCommentLlView = null;
    afterSaleLlView.setOnClickListener(null);
    afterSaleLlView = null;
    discountLlView.setOnClickListener(null);
    discountLlView = null;
    meOrderView.setOnClickListener(null);
    meOrderView = null;
    waitePayLlView.setOnClickListener(null);
    waitePayLlView = null;
    balanceLlView.setOnClickListener(null);
    balanceLlView = null;
    cashWithdrawalLlView.setOnClickListener(null);
    cashWithdrawalLlView = null;
    zhanghuLLView.setOnClickListener(null);
    zhanghuLLView = null;
    jingdongOrderView.setOnClickListener(null);
    jingdongOrderView = null;
    zhanghuCoinLlView.setOnClickListener(null);
    zhanghuCoinLlView = null;
  }
}
