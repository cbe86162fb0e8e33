/*
 * Binds views from the layout of ShareBuildIconActivity into that activity's fields, and sends
 * clicks on the back area and the join-circle button to its onViewClicked. The constructor looks
 * up each view by id under a root view and casts it to the field's type. It also keeps the two
 * clickable views in its own fields so that unbind can detach their listeners later. unbind may
 * run only once: it nulls the activity's fields and the listeners, and any later call throws.
 */
package com.bratemex.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class ShareBuildIconActivity_ViewBinding implements Unbinder {
  private ShareBuildIconActivity target;

  private View view7f0900b8;

  private View view7f0901c6;

  @UiThread
  public ShareBuildIconActivity_ViewBinding(ShareBuildIconActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareBuildIconActivity_ViewBinding(final ShareBuildIconActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw instead of returning null when an id is missing or the view has
    // another type. A layout that loses one of these ids therefore fails at bind time, not later
    // at use.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    view7f0900b8 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.shopImg = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ImageView.class);
    target.shopTitleTv = Utils.findRequiredViewAsType(source, R.id.shop_title_tv, "field 'shopTitleTv'", TextView.class);
    target.shopPrice = Utils.findRequiredViewAsType(source, R.id.shop_price, "field 'shopPrice'", TextView.class);
    target.origePrice = Utils.findRequiredViewAsType(source, R.id.orige_price, "field 'origePrice'", TextView.class);
    target.discountName = Utils.findRequiredViewAsType(source, R.id.discount_name, "field 'discountName'", TextView.class);
    target.shareForm = Utils.findRequiredViewAsType(source, R.id.share_from, "field 'shareForm'", TextView.class);
    target.userSize = Utils.findRequiredViewAsType(source, R.id.sale_size, "field 'userSize'", TextView.class);
    target.shareCodeImg = Utils.findRequiredViewAsType(source, R.id.share_code_img, "field 'shareCodeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.join_circle_button, "field 'joinCircleButton' and method 'onViewClicked'");
    target.joinCircleButton = Utils.castView(view, R.id.join_circle_button, "field 'joinCircleButton'", TextView.class);
    view7f0901c6 = view;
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
    ShareBuildIconActivity target = this.target;
    // Clearing target first makes any second call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackRl = null;
    target.title = null;
    target.shopImg = null;
    target.shopTitleTv = null;
    target.shopPrice = null;
    target.origePrice = null;
    target.discountName = null;
    target.shareForm = null;
    target.userSize = null;
    target.shareCodeImg = null;
    target.joinCircleButton = null;

    // The anonymous listeners capture target, so they are removed from the kept views to stop
    // those views from holding the activity.
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
  }
}
