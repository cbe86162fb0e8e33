/*
 * Binds NewEatFragement's header, discount cards, day tabs, pager, refresh layout and go-to-top
 * button by id into its fields. Each of 14 views also gets a click listener that forwards to the
 * fragment's single onViewClicked(View). The constructor must run on the UI thread with the
 * inflated root as source and fails if any required id is missing or has the wrong type. unbind
 * reverses the work: it nulls every bound field, then detaches the 14 listeners. It may be called
 * only once.
 */
package com.bratemex.submodule.eat.newlocal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewEatFragement_ViewBinding implements Unbinder {
  private NewEatFragement target;

  /**
   * These fields keep each clickable view so unbind can remove its listener even after the
   * matching target field has been nulled. All are set in the constructor and stay non-null until
   * unbind.
   */
  private View addressTvClickView;
  private View scanImgClickView;
  private View searchLlClickView;
  private View scanLlClickView;
  private View discountListClickView;
  private View payDiscountClickView;
  private View payOrderClickView;
  private View todayMoreLlClickView;
  private View tomorrowLlClickView;
  private View afterTomorrowLlClickView;
  private View eatDiscountL1ClickView;
  private View eatDiscountLLClickView;
  private View startAddressChooseTvClickView;
  private View ivGoTopClickView;

  @UiThread
  public NewEatFragement_ViewBinding(final NewEatFragement target, View source) {
    this.target = target;

    // Clickable views use a two-step pattern: findRequiredView fetches the view once, castView
    // assigns it to the typed field, and the same untyped reference is stored for unbind and given
    // the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.address_tv, "field 'addressTv' and method 'onViewClicked'");
    target.addressTv = Utils.castView(view, R.id.address_tv, "field 'addressTv'", TextView.class);
    addressTvClickView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances,
    // re-enabled by a post to the main thread. A second tap on any of these views before that post
    // runs is dropped, so rapid taps dispatch one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same onViewClicked and passes the tapped view, which
        // is how that method can tell the sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_img, "field 'scanImg' and method 'onViewClicked'");
    target.scanImg = Utils.castView(view, R.id.scan_img, "field 'scanImg'", ImageView.class);
    scanImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'searchLl' and method 'onViewClicked'");
    target.searchLl = Utils.castView(view, R.id.search_ll, "field 'searchLl'", RelativeLayout.class);
    searchLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title is bound for layout use only and gets no click listener. The same holds for the other
    // findRequiredViewAsType fields below.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.scan_ll, "field 'scanLl' and method 'onViewClicked'");
    target.scanLl = Utils.castView(view, R.id.scan_ll, "field 'scanLl'", RelativeLayout.class);
    scanLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discount_list, "field 'discountList' and method 'onViewClicked'");
    target.discountList = Utils.castView(view, R.id.discount_list, "field 'discountList'", RelativeLayout.class);
    discountListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_discount, "field 'payDiscount' and method 'onViewClicked'");
    target.payDiscount = Utils.castView(view, R.id.pay_discount, "field 'payDiscount'", RelativeLayout.class);
    payDiscountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_order, "field 'payOrder' and method 'onViewClicked'");
    target.payOrder = Utils.castView(view, R.id.pay_order, "field 'payOrder'", RelativeLayout.class);
    payOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two discount cards use parallel fields: the second card's ids and fields carry a
    // trailing 1. Adding a field to one card usually means adding its twin here and in unbind.
    target.eatShopRc = Utils.findRequiredViewAsType(source, R.id.eat_shop_rc, "field 'eatShopRc'", RecyclerView.class);
    target.eatDiscountName = Utils.findRequiredViewAsType(source, R.id.eat_discount_name, "field 'eatDiscountName'", TextView.class);
    target.eatDiscountTitle = Utils.findRequiredViewAsType(source, R.id.eat_discount_title, "field 'eatDiscountTitle'", TextView.class);
    target.eatDiscountImg = Utils.findRequiredViewAsType(source, R.id.eat_discount_img, "field 'eatDiscountImg'", ImageView.class);
    target.eatLabelName = Utils.findRequiredViewAsType(source, R.id.eat_label_name, "field 'eatLabelName'", TextView.class);
    target.eatShopName = Utils.findRequiredViewAsType(source, R.id.eat_shop_name, "field 'eatShopName'", TextView.class);
    target.eatDiscountPrice = Utils.findRequiredViewAsType(source, R.id.eat_discount_price, "field 'eatDiscountPrice'", TextView.class);
    target.eatDiscountBeforePrice = Utils.findRequiredViewAsType(source, R.id.eat_discount_before_price, "field 'eatDiscountBeforePrice'", TextView.class);
    target.eatDiscount = Utils.findRequiredViewAsType(source, R.id.eat_discount, "field 'eatDiscount'", TextView.class);
    target.eatDiscountName1 = Utils.findRequiredViewAsType(source, R.id.eat_discount_name1, "field 'eatDiscountName1'", TextView.class);
    target.eatDiscountTitle1 = Utils.findRequiredViewAsType(source, R.id.eat_discount_title1, "field 'eatDiscountTitle1'", TextView.class);
    target.eatDiscountImg1 = Utils.findRequiredViewAsType(source, R.id.eat_discount_img1, "field 'eatDiscountImg1'", ImageView.class);
    target.eatLabelName1 = Utils.findRequiredViewAsType(source, R.id.eat_label_name1, "field 'eatLabelName1'", TextView.class);
    target.eatShopName1 = Utils.findRequiredViewAsType(source, R.id.eat_shop_name1, "field 'eatShopName1'", TextView.class);
    target.eatDiscountPrice1 = Utils.findRequiredViewAsType(source, R.id.eat_discount_price1, "field 'eatDiscountPrice1'", TextView.class);
    target.eatDiscountBeforePrice1 = Utils.findRequiredViewAsType(source, R.id.eat_discount_before_price1, "field 'eatDiscountBeforePrice1'", TextView.class);
    target.eatDiscount1 = Utils.findRequiredViewAsType(source, R.id.eat_discount1, "field 'eatDiscount1'", TextView.class);
    target.todayMoreImgClick = Utils.findRequiredViewAsType(source, R.id.today_more_img_click, "field 'todayMoreImgClick'", ImageView.class);
    target.todayMoreImgUnclick = Utils.findRequiredViewAsType(source, R.id.today_more_img_unclick, "field 'todayMoreImgUnclick'", ImageView.class);
    // The day-tab underlines are bound as plain View with no cast, so any view type in the layout
    // is accepted for them.
    target.todayMoreLine = Utils.findRequiredView(source, R.id.today_more_line, "field 'todayMoreLine'");
    // Each day tab (today, tomorrow, after tomorrow) binds a clicked and an unclicked image, an
    // underline and a clickable container. Only the container receives clicks.
    view = Utils.findRequiredView(source, R.id.today_more_ll, "field 'todayMoreLl' and method 'onViewClicked'");
    target.todayMoreLl = Utils.castView(view, R.id.today_more_ll, "field 'todayMoreLl'", LinearLayout.class);
    todayMoreLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tomorrowImgClick = Utils.findRequiredViewAsType(source, R.id.tomorrow_img_click, "field 'tomorrowImgClick'", ImageView.class);
    // The id and field names differ here (tomorrow_img_unclick to tomorrowImgClickUnclick, and
    // after_tomorrow_click to afterTomorrowImgClick below). Renaming either side means editing the
    // matching string as well.
    target.tomorrowImgClickUnclick = Utils.findRequiredViewAsType(source, R.id.tomorrow_img_unclick, "field 'tomorrowImgClickUnclick'", ImageView.class);
    target.tomorrowLine = Utils.findRequiredView(source, R.id.tomorrow_line, "field 'tomorrowLine'");
    view = Utils.findRequiredView(source, R.id.tomorrow_ll, "field 'tomorrowLl' and method 'onViewClicked'");
    target.tomorrowLl = Utils.castView(view, R.id.tomorrow_ll, "field 'tomorrowLl'", LinearLayout.class);
    tomorrowLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.afterTomorrowImgClick = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_click, "field 'afterTomorrowImgClick'", ImageView.class);
    target.afterTomorrowImgUnclick = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_unclick, "field 'afterTomorrowImgUnclick'", ImageView.class);
    target.aftreTomorrowLine = Utils.findRequiredView(source, R.id.aftre_tomorrow_line, "field 'aftreTomorrowLine'");
    view = Utils.findRequiredView(source, R.id.after_tomorrow_ll, "field 'afterTomorrowLl' and method 'onViewClicked'");
    target.afterTomorrowLl = Utils.castView(view, R.id.after_tomorrow_ll, "field 'afterTomorrowLl'", LinearLayout.class);
    afterTomorrowLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.content_view_pager, "field 'contentViewPager'", ViewPager.class);
    // The ids are spelled eat_disount_l1 and eat_disount_ll while the fields are eatDiscountL1 and
    // eatDiscountLL. The ids must match the layout exactly, as written.
    view = Utils.findRequiredView(source, R.id.eat_disount_l1, "field 'eatDiscountL1' and method 'onViewClicked'");
    target.eatDiscountL1 = Utils.castView(view, R.id.eat_disount_l1, "field 'eatDiscountL1'", LinearLayout.class);
    eatDiscountL1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eat_disount_ll, "field 'eatDiscountLL' and method 'onViewClicked'");
    target.eatDiscountLL = Utils.castView(view, R.id.eat_disount_ll, "field 'eatDiscountLL'", LinearLayout.class);
    eatDiscountLLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // swipeRefreshLayout is a SmartRefreshLayout, not the platform swipe layout, so its type in
    // the fragment must match this class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    // The layout id erro_layout is bound to the field emptyLayout, here typed as LinearLayout.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.erro_layout, "field 'emptyLayout'", LinearLayout.class);
    // The id start_address_permision feeds the field startAddressChooseTv and is also a click
    // source for onViewClicked.
    view = Utils.findRequiredView(source, R.id.start_address_permision, "field 'startAddressChooseTv' and method 'onViewClicked'");
    target.startAddressChooseTv = Utils.castView(view, R.id.start_address_permision, "field 'startAddressChooseTv'", TextView.class);
    startAddressChooseTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // activity_list is bound to activityLl. ll_store_tab and these containers are non-clickable
    // holders for content the fragment fills.
    target.activityLl = Utils.findRequiredViewAsType(source, R.id.activity_list, "field 'activityLl'", LinearLayout.class);
    target.llStoreTab = Utils.findRequiredViewAsType(source, R.id.ll_store_tab, "field 'llStoreTab'", LinearLayout.class);
    // The go-to-top image is the last of the 14 click sources. Its listener also goes through the
    // shared debounce.
    view = Utils.findRequiredView(source, R.id.iv_gotop, "field 'ivGoTop' and method 'onViewClicked'");
    target.ivGoTop = Utils.castView(view, R.id.iv_gotop, "field 'ivGoTop'", ImageView.class);
    ivGoTopClickView = view;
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
    NewEatFragement target = this.target;
    // Clearing this.target before anything else makes a repeated unbind fail here with "Bindings
    // already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any fragment code that still reads a view field sees null, so
    // callbacks that outlive the view must check for that.
    target.addressTv = null;
    target.scanImg = null;
    target.searchLl = null;
    target.title = null;
    target.scanLl = null;
    target.discountList = null;
    target.payDiscount = null;
    target.payOrder = null;
    target.eatShopRc = null;
    target.eatDiscountName = null;
    target.eatDiscountTitle = null;
    target.eatDiscountImg = null;
    target.eatLabelName = null;
    target.eatShopName = null;
    target.eatDiscountPrice = null;
    target.eatDiscountBeforePrice = null;
    target.eatDiscount = null;
    target.eatDiscountName1 = null;
    target.eatDiscountTitle1 = null;
    target.eatDiscountImg1 = null;
    target.eatLabelName1 = null;
    target.eatShopName1 = null;
    target.eatDiscountPrice1 = null;
    target.eatDiscountBeforePrice1 = null;
    target.eatDiscount1 = null;
    target.todayMoreImgClick = null;
    target.todayMoreImgUnclick = null;
    target.todayMoreLine = null;
    target.todayMoreLl = null;
    target.tomorrowImgClick = null;
    target.tomorrowImgClickUnclick = null;
    target.tomorrowLine = null;
    target.tomorrowLl = null;
    target.afterTomorrowImgClick = null;
    target.afterTomorrowImgUnclick = null;
    target.aftreTomorrowLine = null;
    target.afterTomorrowLl = null;
    target.appBar = null;
    target.contentViewPager = null;
    target.eatDiscountL1 = null;
    target.eatDiscountLL = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
    target.startAddressChooseTv = null;
    target.activityLl = null;
    target.llStoreTab = null;
    target.ivGoTop = null;

    // Each listener is detached and its reference dropped, so the views no longer point back to
    // the fragment through the anonymous listeners. These calls cannot hit null because the
    // constructor set all 14 fields or threw.
    addressTvClickView.setOnClickListener(null);
    addressTvClickView = null;
    scanImgClickView.setOnClickListener(null);
    scanImgClickView = null;
    searchLlClickView.setOnClickListener(null);
    searchLlClickView = null;
    scanLlClickView.setOnClickListener(null);
    scanLlClickView = null;
    discountListClickView.setOnClickListener(null);
    discountListClickView = null;
    payDiscountClickView.setOnClickListener(null);
    payDiscountClickView = null;
    payOrderClickView.setOnClickListener(null);
    payOrderClickView = null;
    todayMoreLlClickView.setOnClickListener(null);
    todayMoreLlClickView = null;
    tomorrowLlClickView.setOnClickListener(null);
    tomorrowLlClickView = null;
    afterTomorrowLlClickView.setOnClickListener(null);
    afterTomorrowLlClickView = null;
    eatDiscountL1ClickView.setOnClickListener(null);
    eatDiscountL1ClickView = null;
    eatDiscountLLClickView.setOnClickListener(null);
    eatDiscountLLClickView = null;
    startAddressChooseTvClickView.setOnClickListener(null);
    startAddressChooseTvClickView = null;
    ivGoTopClickView.setOnClickListener(null);
    ivGoTopClickView = null;
  }
}
