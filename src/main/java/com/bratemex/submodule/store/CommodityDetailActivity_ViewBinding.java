/*
 * Connects a CommodityDetailActivity to its layout. The constructor finds each view by ID inside
 * the source view, casts it to the field's declared type and stores it on the activity. Seven of
 * the views also get a debounced click listener that passes the clicked view to
 * target.onViewClicked. Those seven views are kept in private fields so that unbind can remove
 * their listeners. unbind nulls every activity field the constructor set, detaches every listener,
 * and can run only once per binder: a second call throws IllegalStateException.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sinmore.library.banner.Banner;

public class CommodityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as its already-cleared flag.
   */
  private CommodityDetailActivity target;

  /**
   * These seven fields keep the views that received click listeners, so unbind can detach the
   * listeners after the activity's own fields are nulled. The share view is held only here because
   * the activity has no field for it.
   */
  private View view2131296637;

  private View view2131297071;

  private View view2131296638;

  private View view2131296643;

  private View view2131296964;

  private View view2131297074;

  private View view2131297066;

  @UiThread
  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
    // Uses the window's decor view as the search root, so every ID must exist in the activity's
    // view tree by the time this runs; the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDetailActivity_ViewBinding(final CommodityDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted description in its message, when the ID is
    // missing or the view is not of the given class. A layout change that drops or retypes a view
    // therefore fails at bind time rather than later.
    target.banner = Utils.findRequiredViewAsType(source, R.id.commodity_preview_banner, "field 'banner'", Banner.class);
    target.detailDiscribe = Utils.findRequiredViewAsType(source, R.id.detail_discribe, "field 'detailDiscribe'", TextView.class);
    target.discountCouponName = Utils.findRequiredViewAsType(source, R.id.discount_coupon_name, "field 'discountCouponName'", TextView.class);
    target.commodityProductRc = Utils.findRequiredViewAsType(source, R.id.commodity_product_rc, "field 'commodityProductRc'", RecyclerView.class);
    // Clickable views are first found untyped, so the same reference can be cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.go_back_ll, "field 'goBackLl' and method 'onViewClicked'");
    target.goBackLl = Utils.castView(view, R.id.go_back_ll, "field 'goBackLl'", LinearLayout.class);
    view2131296637 = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners call the same method with the clicked view, so onViewClicked has to
        // tell the sources apart by the view's ID.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ll, "field 'shareLl' and method 'onViewClicked'");
    target.shareLl = Utils.castView(view, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_shop, "field 'goShop' and method 'onViewClicked'");
    target.goShop = Utils.castView(view, R.id.go_shop, "field 'goShop'", TextView.class);
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", ImageView.class);
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SmartRefreshLayout.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", MyTextView.class);
    target.groupPriceTv = Utils.findRequiredViewAsType(source, R.id.group_price_tv, "field 'groupPriceTv'", TextView.class);
    target.group_price_describ = Utils.findRequiredViewAsType(source, R.id.group_price_describ, "field 'group_price_describ'", TextView.class);
    target.plateformTv = Utils.findRequiredViewAsType(source, R.id.palteform_tv, "field 'plateformTv'", TextView.class);
    target.discount_use_time = Utils.findRequiredViewAsType(source, R.id.discount_use_time, "field 'discount_use_time'", TextView.class);
    target.surplus_coupon = Utils.findRequiredViewAsType(source, R.id.surplus_coupon, "field 'surplus_coupon'", TextView.class);
    target.commodity_dest = Utils.findRequiredViewAsType(source, R.id.commodity_dest, "field 'commodity_dest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quan_relayout, "field 'quanLayout' and method 'onViewClicked'");
    target.quanLayout = Utils.castView(view, R.id.quan_relayout, "field 'quanLayout'", RelativeLayout.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onViewClicked'");
    target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", TextView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.shopDetailRc = Utils.findRequiredViewAsType(source, R.id.shop_detail_rc, "field 'shopDetailRc'", RecyclerView.class);
    target.get_price_ll = Utils.findRequiredViewAsType(source, R.id.get_price_ll, "field 'get_price_ll'", LinearLayout.class);
    // Only a listener is bound here. The description names a method and no field, so the activity
    // keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view2131297066 = view;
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
    CommodityDetailActivity target = this.target;
    // Reading target before clearing it makes a second unbind fail loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released while the activity object lives on;
    // any later use of them shows up as a NullPointerException.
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
    target.swipe_refresh_layout = null;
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
    target.get_price_ll = null;

    // Each listener is removed before its reference is dropped, because every anonymous listener
    // holds the activity as target and would keep it reachable from the view.
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
  }
}
