/*
 * Binds FaceCommodityActivity's views and click handlers and later releases them. The constructor
 * looks up each required view in the given root, which defaults to the window's decor view, and
 * assigns it to the activity's field. It also attaches listeners to the back and join views that
 * forward to onViewClicked. unbind clears every field and listener and may be called only once.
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

public class FaceCommodityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private FaceCommodityActivity target;

  /**
   * The clickable back view is kept here so unbind can remove its listener.
   */
  private View view2131296644;

  /**
   * The join button is kept for the same reason, so its listener can be removed in unbind.
   */
  private View view2131296741;

  @UiThread
  public FaceCommodityActivity_ViewBinding(FaceCommodityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCommodityActivity_ViewBinding(final FaceCommodityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so the source layout must contain every one of these ids.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    view2131296644 = view;
    // The listener forwards the clicked view so onViewClicked can tell the two buttons apart by
    // id. DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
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
    view2131296741 = view;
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
    FaceCommodityActivity target = this.target;
    // A second call throws here instead of silently doing nothing.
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

    // Removing the listeners drops the references to the activity they hold through the final
    // target.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
