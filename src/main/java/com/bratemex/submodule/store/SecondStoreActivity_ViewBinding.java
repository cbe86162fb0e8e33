/*
 * Binds SecondStoreActivity's title, banner, list, refresh layout and back image to its fields.
 * The back image also gets a click listener that calls the activity's no-argument onViewClicked().
 * The binder keeps that view so unbind() can detach the listener after it clears the fields.
 * unbind() can run only once per binding.
 */
package com.bratemex.submodule.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.sinmore.library.banner.Banner;

public class SecondStoreActivity_ViewBinding implements Unbinder {
  private SecondStoreActivity target;

  /**
   * Held only so unbind() can remove the click listener; the activity's own field is nulled before
   * that happens.
   */
  private View gobackImgView;

  @UiThread
  public SecondStoreActivity_ViewBinding(SecondStoreActivity target) {
    // Delegates with the decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondStoreActivity_ViewBinding(final SecondStoreActivity target, View source) {
    this.target = target;

    View view;
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", ImageView.class);
    gobackImgView = view;
    // The debouncing listener drops rapid repeated clicks before calling onViewClicked().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.secondStoreBanner = Utils.findRequiredViewAsType(source, R.id.second_store_banner, "field 'secondStoreBanner'", Banner.class);
    target.secondStoreRc = Utils.findRequiredViewAsType(source, R.id.second_store_rc, "field 'secondStoreRc'", RecyclerView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondStoreActivity target = this.target;
    // Throws on a repeated unbind() because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackImg = null;
    target.secondStoreBanner = null;
    target.secondStoreRc = null;
    target.swip = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    gobackImgView.setOnClickListener(null);
    gobackImgView = null;
  }
}
