/*
 * Wires TaoBaoDetailActivity's view fields to views found by id under a root view, and routes
 * clicks on seven views to the activity's single onViewClicked. That handler receives the clicked
 * view and must tell the cases apart itself. Every view that gets a listener is also kept in a
 * field of this class, so unbind can detach the listener later. unbind nulls the activity's
 * fields, removes those listeners and drops the references. It may run only once.
 */
package com.bratemex.submodule.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.bratemex.view.MyTextView;
import com.sinmore.library.banner.Banner;

public class TaoBaoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; used to detect a second unbind.
   */
  private TaoBaoDetailActivity target;

  /**
   * These exist only so unbind can remove the listeners; the activity itself never reads them.
   */
  private View goBackLlClickView;
  private View shareLlClickView;
  private View goShopClickView;
  private View gobackImgClickView;
  private View quanLayoutClickView;
  private View shareTvClickView;
  private View shareClickView;

  @UiThread
  public TaoBaoDetailActivity_ViewBinding(TaoBaoDetailActivity target) {
    // Searches the whole window from the decor view, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaoBaoDetailActivity_ViewBinding(final TaoBaoDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target, so each of them is looked up
    // only once.
    View view;
    // Views without a click binding are found and cast in one call; a missing id or wrong type
    // fails here, and the description string names the field in the error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.commodity_preview_banner, "field 'banner'", Banner.class);
    target.detailDiscribe = Utils.findRequiredViewAsType(source, R.id.detail_discribe, "field 'detailDiscribe'", TextView.class);
    target.discountCouponName = Utils.findRequiredViewAsType(source, R.id.discount_coupon_name, "field 'discountCouponName'", TextView.class);
    target.commodityProductRc = Utils.findRequiredViewAsType(source, R.id.commodity_product_rc, "field 'commodityProductRc'", RecyclerView.class);
    // For views that are also clickable, the lookup and the cast are separate steps, so the same
    // view object can get a listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.go_back_ll, "field 'goBackLl' and method 'onViewClicked'");
    target.goBackLl = Utils.castView(view, R.id.go_back_ll, "field 'goBackLl'", LinearLayout.class);
    goBackLlClickView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onViewClicked'");
    target.shareLl = Utils.castView(view, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    shareLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_shop, "field 'goShop' and method 'onViewClicked'");
    target.goShop = Utils.castView(view, R.id.go_shop, "field 'goShop'", TextView.class);
    goShopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display field with no listener, so unbind only nulls it.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", ImageView.class);
    gobackImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", MyTextView.class);
    target.groupPriceTv = Utils.findRequiredViewAsType(source, R.id.group_price_tv, "field 'groupPriceTv'", TextView.class);
    target.group_price_describ = Utils.findRequiredViewAsType(source, R.id.group_price_describ, "field 'group_price_describ'", TextView.class);
    target.plateformTv = Utils.findRequiredViewAsType(source, R.id.palteform_tv, "field 'plateformTv'", TextView.class);
    target.discount_use_time = Utils.findRequiredViewAsType(source, R.id.discount_use_time, "field 'discount_use_time'", TextView.class);
    target.surplus_coupon = Utils.findRequiredViewAsType(source, R.id.surplus_coupon, "field 'surplus_coupon'", TextView.class);
    target.commodity_dest = Utils.findRequiredViewAsType(source, R.id.commodity_dest, "field 'commodity_dest'", TextView.class);
    // The whole coupon row is the click target, not just one text view inside it.
    view = Utils.findRequiredView(source, R.id.quan_relayout, "field 'quanLayout' and method 'onViewClicked'");
    target.quanLayout = Utils.castView(view, R.id.quan_relayout, "field 'quanLayout'", RelativeLayout.class);
    quanLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onViewClicked'");
    target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", TextView.class);
    shareTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopDetailRc = Utils.findRequiredViewAsType(source, R.id.shop_detail_rc, "field 'shopDetailRc'", RecyclerView.class);
    // This view has a click binding but no field in the activity, so shareClickView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    shareClickView = view;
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
    TaoBaoDetailActivity target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled before the listeners are removed; neither step depends
    // on the other.
    target.banner = null;
    target.detailDiscribe = null;
    target.discountCouponName = null;
    target.commodityProductRc = null;
    target.goBackLl = null;
    target.shareLl = null;
    target.goShop = null;
    target.commodityTitle = null;
    target.gobackImg = null;
    target.nestedScrollView = null;
    target.actualPrice = null;
    target.groupPriceTv = null;
    target.group_price_describ = null;
    target.plateformTv = null;
    target.discount_use_time = null;
    target.surplus_coupon = null;
    target.commodity_dest = null;
    target.quanLayout = null;
    target.shareTv = null;
    target.shopDetailRc = null;

    // Each of the seven listeners is detached before its reference is dropped, so clicks on views
    // that outlive the binding no longer reach the activity.
    goBackLlClickView.setOnClickListener(null);
    goBackLlClickView = null;
    shareLlClickView.setOnClickListener(null);
    shareLlClickView = null;
    goShopClickView.setOnClickListener(null);
    goShopClickView = null;
    gobackImgClickView.setOnClickListener(null);
    gobackImgClickView = null;
    quanLayoutClickView.setOnClickListener(null);
    quanLayoutClickView = null;
    shareTvClickView.setOnClickListener(null);
    shareTvClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
