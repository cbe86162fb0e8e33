/*
 * Connects PayFinishActivity's annotated view fields and its click handler to the inflated layout.
 * The constructor looks up each view by id, checks its type and stores it in the activity's field.
 * For five of the views it also keeps a reference and sets a listener that calls onViewClicked.
 * unbind reverses this by clearing every field and every listener; it may be called only once.
 */
package com.bratemex.submodule.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class PayFinishActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses a null value here to detect a second
   * call.
   */
  private PayFinishActivity target;

  /**
   * These click views are kept only so that unbind can remove their listeners after the activity's
   * own fields have been cleared.
   */
  private View gobackImgClick;
  private View head1Click;
  private View head2Click;
  private View head3Click;
  private View shareButtonClick;

  @UiThread
  public PayFinishActivity_ViewBinding(PayFinishActivity target) {
    // Uses the window's decor view as the search root, so every id in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayFinishActivity_ViewBinding(final PayFinishActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong class makes the lookup throw with the quoted field
    // name, so layout and field types must stay in step.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    // Clickable views are first found as plain Views so the same reference can be both cast into
    // the field and kept for clearing later.
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
    gobackImgClick = view;
    // The debouncing listener drops quick repeat taps, so one fast double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.moneyLl = Utils.findRequiredViewAsType(source, R.id.money_ll, "field 'moneyLl'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.shopeName = Utils.findRequiredViewAsType(source, R.id.shope_name, "field 'shopeName'", TextView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderIdTv'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderReward = Utils.findRequiredViewAsType(source, R.id.order_reward, "field 'orderReward'", TextView.class);
    target.timeHour = Utils.findRequiredViewAsType(source, R.id.time_hour, "field 'timeHour'", TextView.class);
    target.timeMinues = Utils.findRequiredViewAsType(source, R.id.time_minues, "field 'timeMinues'", TextView.class);
    target.timeSecond = Utils.findRequiredViewAsType(source, R.id.time_second, "field 'timeSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head1, "field 'head1' and method 'onViewClicked'");
    target.head1 = Utils.castView(view, R.id.head1, "field 'head1'", ImageView.class);
    head1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTv1 = Utils.findRequiredViewAsType(source, R.id.head_tv1, "field 'headTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head2, "field 'head2' and method 'onViewClicked'");
    target.head2 = Utils.castView(view, R.id.head2, "field 'head2'", ImageView.class);
    head2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTv2 = Utils.findRequiredViewAsType(source, R.id.head_tv2, "field 'headTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head3, "field 'head3' and method 'onViewClicked'");
    target.head3 = Utils.castView(view, R.id.head3, "field 'head3'", ImageView.class);
    head3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTv3 = Utils.findRequiredViewAsType(source, R.id.head_tv3, "field 'headTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'onViewClicked'");
    target.shareButton = Utils.castView(view, R.id.share_button, "field 'shareButton'", Button.class);
    shareButtonClick = view;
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
    PayFinishActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on click views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackImg = null;
    target.title = null;
    target.orderPrice = null;
    target.moneyLl = null;
    target.icon = null;
    target.type = null;
    target.shopeName = null;
    target.orderIdTv = null;
    target.orderTime = null;
    target.orderReward = null;
    target.timeHour = null;
    target.timeMinues = null;
    target.timeSecond = null;
    target.head1 = null;
    target.headTv1 = null;
    target.head2 = null;
    target.headTv2 = null;
    target.head3 = null;
    target.headTv3 = null;
    target.shareButton = null;

    // Removing each listener drops the anonymous listener's link to the activity, and then the
    // stored view itself is released.
    gobackImgClick.setOnClickListener(null);
    gobackImgClick = null;
    head1Click.setOnClickListener(null);
    head1Click = null;
    head2Click.setOnClickListener(null);
    head2Click = null;
    head3Click.setOnClickListener(null);
    head3Click = null;
    shareButtonClick.setOnClickListener(null);
    shareButtonClick = null;
  }
}
