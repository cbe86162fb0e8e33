/*
 * Binds the views of a coupon detail screen into fields of a CoupoDetailActivity and sends clicks
 * on seven of them to the activity's single onViewClicked handler, passing the clicked view. The
 * constructor looks up each id under a root view and casts it to the field's type. For the
 * clickable ones it also keeps the view in a private field and attaches a debouncing listener.
 * unbind undoes this: it clears the target reference first, nulls every bound field, then detaches
 * the listeners through the kept views. The layout must already be inflated when binding runs, and
 * unbind works only once.
 */
package com.bratemex.submodule.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class CoupoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a later unbind uses that to detect a second
   * call.
   */
  private CoupoDetailActivity target;

  /**
   * Clickable views are kept here as well as in the activity, because unbind nulls the activity's
   * fields before it removes the listeners.
   */
  private View lookMoreLlClickable;
  private View shopeNameClickable;
  private View phoneImgClickable;
  private View buyCouponButtonClickable;
  private View gobackImgClickable;
  private View goToAddressClickable;
  private View shareButtonTvClickable;

  @UiThread
  public CoupoDetailActivity_ViewBinding(CoupoDetailActivity target) {
    // Searches the whole window from its decor view, so the activity must have set its content
    // view before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoupoDetailActivity_ViewBinding(final CoupoDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, so the same object can be both cast into
    // the field and given a listener.
    View view;
    // ButterKnife throws IllegalStateException if the id is absent or the view is not a
    // RecyclerView; the quoted description names the field in that message.
    target.mealContentRc = Utils.findRequiredViewAsType(source, R.id.meal_content_rc, "field 'mealContentRc'", RecyclerView.class);
    target.orderAllPrice = Utils.findRequiredViewAsType(source, R.id.order_all_price, "field 'orderAllPrice'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.useTimeTv = Utils.findRequiredViewAsType(source, R.id.use_time_tv, "field 'useTimeTv'", TextView.class);
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'orderTypeTv'", TextView.class);
    target.useTypeTv = Utils.findRequiredViewAsType(source, R.id.use_type_tv, "field 'useTypeTv'", TextView.class);
    target.storeServerTv = Utils.findRequiredViewAsType(source, R.id.store_server_tv, "field 'storeServerTv'", TextView.class);
    target.storeRemainTv = Utils.findRequiredViewAsType(source, R.id.store_remain_tv, "field 'storeRemainTv'", TextView.class);
    // Found as a plain View first and cast separately, so the uncast view can be stored for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.look_more_ll, "field 'lookMoreLl' and method 'onViewClicked'");
    target.lookMoreLl = Utils.castView(view, R.id.look_more_ll, "field 'lookMoreLl'", LinearLayout.class);
    lookMoreLlClickable = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call this one method, so the activity must tell the sources apart by
        // the passed view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shope_name, "field 'shopeName' and method 'onViewClicked'");
    target.shopeName = Utils.castView(view, R.id.shope_name, "field 'shopeName'", TextView.class);
    shopeNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_img, "field 'phoneImg' and method 'onViewClicked'");
    target.phoneImg = Utils.castView(view, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    phoneImgClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
    target.beforPriceTv = Utils.findRequiredViewAsType(source, R.id.befor_price_tv, "field 'beforPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_coupon_button, "field 'buyCouponButton' and method 'onViewClicked'");
    target.buyCouponButton = Utils.castView(view, R.id.buy_coupon_button, "field 'buyCouponButton'", TextView.class);
    buyCouponButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
    gobackImgClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a RelativeLayout, not a TextView, so code on the activity side must not treat it as
    // text.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
    target.storePhoto = Utils.findRequiredViewAsType(source, R.id.store_photo, "field 'storePhoto'", ImageView.class);
    target.otherContent = Utils.findRequiredViewAsType(source, R.id.other_content, "field 'otherContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go_to_address, "field 'goToAddress' and method 'onViewClicked'");
    target.goToAddress = Utils.castView(view, R.id.go_to_address, "field 'goToAddress'", LinearLayout.class);
    goToAddressClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button_tv, "field 'shareButtonTv' and method 'onViewClicked'");
    target.shareButtonTv = Utils.castView(view, R.id.share_button_tv, "field 'shareButtonTv'", TextView.class);
    shareButtonTvClickable = view;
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
    CoupoDetailActivity target = this.target;
    // A second unbind fails here instead of hitting null kept views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call on this binder fails fast.
    this.target = null;

    // Nulling the fields releases view references held by the activity after its views go away.
    target.mealContentRc = null;
    target.orderAllPrice = null;
    target.endTimeTv = null;
    target.useTimeTv = null;
    target.orderTypeTv = null;
    target.useTypeTv = null;
    target.storeServerTv = null;
    target.storeRemainTv = null;
    target.lookMoreLl = null;
    target.shopeName = null;
    target.addressName = null;
    target.distanceTv = null;
    target.phoneImg = null;
    target.couponMoney = null;
    target.beforPriceTv = null;
    target.buyCouponButton = null;
    target.commodityTitle = null;
    target.gobackImg = null;
    target.title = null;
    target.shopName = null;
    target.couponName = null;
    target.useTime = null;
    target.storePhoto = null;
    target.otherContent = null;
    target.goToAddress = null;
    target.shareButtonTv = null;

    // Listeners are removed through the kept references because the matching activity fields were
    // nulled above.
    lookMoreLlClickable.setOnClickListener(null);
    lookMoreLlClickable = null;
    shopeNameClickable.setOnClickListener(null);
    shopeNameClickable = null;
    phoneImgClickable.setOnClickListener(null);
    phoneImgClickable = null;
    buyCouponButtonClickable.setOnClickListener(null);
    buyCouponButtonClickable = null;
    gobackImgClickable.setOnClickListener(null);
    gobackImgClickable = null;
    goToAddressClickable.setOnClickListener(null);
    goToAddressClickable = null;
    shareButtonTvClickable.setOnClickListener(null);
    shareButtonTvClickable = null;
  }
}
