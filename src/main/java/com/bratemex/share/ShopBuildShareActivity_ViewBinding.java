/*
 * Binds the views of the ShopBuildShareActivity layout onto the activity's fields, and routes
 * clicks on the back area and on the download control to its onViewClicked. The two-argument
 * constructor looks the views up under a given root view. The one-argument form uses the window's
 * decor view, so it must run after the content view is set. unbind clears every field and both
 * click listeners, and may run only once per binding; a second call throws IllegalStateException.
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
import com.bratemex.submodule.eat.view.StarLinlayout;

public class ShopBuildShareActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private ShopBuildShareActivity target;

  /**
   * Keeps the goback_rl view so unbind can detach its click listener.
   */
  private View view2131296644;

  /**
   * Keeps the down_loade_img view so unbind can detach its click listener.
   */
  private View view2131296568;

  @UiThread
  public ShopBuildShareActivity_ViewBinding(ShopBuildShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopBuildShareActivity_ViewBinding(final ShopBuildShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view has another type,
    // and names the field in the message.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    view2131296644 = view;
    // DebouncingOnClickListener lets rapid repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.shopShareBigImg = Utils.findRequiredViewAsType(source, R.id.shop_share_big_img, "field 'shopShareBigImg'", ImageView.class);
    target.shopeTitle2 = Utils.findRequiredViewAsType(source, R.id.shope_title2, "field 'shopeTitle2'", TextView.class);
    target.starLayout = Utils.findRequiredViewAsType(source, R.id.star_layout, "field 'starLayout'", StarLinlayout.class);
    target.starCount = Utils.findRequiredViewAsType(source, R.id.star_count, "field 'starCount'", TextView.class);
    target.shopDesTv = Utils.findRequiredViewAsType(source, R.id.shop_des_tv, "field 'shopDesTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.shareCodeImg = Utils.findRequiredViewAsType(source, R.id.share_code_img, "field 'shareCodeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.down_loade_img, "field 'downLoadeImg' and method 'onViewClicked'");
    // The view is cast to TextView, so the layout must declare a TextView or subclass under this
    // id.
    target.downLoadeImg = Utils.castView(view, R.id.down_loade_img, "field 'downLoadeImg'", TextView.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopBuildShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields makes any later unbind fail at once instead of
    // touching the activity again.
    this.target = null;

    target.commodityTitle = null;
    target.gobackRl = null;
    target.title = null;
    target.shopShareBigImg = null;
    target.shopeTitle2 = null;
    target.starLayout = null;
    target.starCount = null;
    target.shopDesTv = null;
    target.addressTv = null;
    target.phoneNumber = null;
    target.shareCodeImg = null;
    target.downLoadeImg = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners that captured target.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
  }
}
