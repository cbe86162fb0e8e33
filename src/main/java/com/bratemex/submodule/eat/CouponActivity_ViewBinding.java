/*
 * Binds seven views of CouponActivity from a root view and sends clicks on the back container to
 * onViewClicked with no argument. unbind nulls those fields, removes the one listener and throws
 * if called a second time.
 */
package com.bratemex.submodule.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's gobackImg field is nulled.
   */
  private View gobackImgClickable;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing; the quoted text names the field and
    // method in that message.
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
    gobackImgClickable = view;
    // The debouncing listener drops rapid repeat clicks, so finish is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if the view is absent or has another type, so the layout must hold all
    // six ids.
    target.shopeNameTv = Utils.findRequiredViewAsType(source, R.id.shope_name_Tv, "field 'shopeNameTv'", TextView.class);
    target.userTime = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'userTime'", TextView.class);
    target.qrCodeTv = Utils.findRequiredViewAsType(source, R.id.qr_code_tv, "field 'qrCodeTv'", TextView.class);
    target.codeName = Utils.findRequiredViewAsType(source, R.id.code_name, "field 'codeName'", TextView.class);
    target.qrLL = Utils.findRequiredViewAsType(source, R.id.qr_ll, "field 'qrLL'", RelativeLayout.class);
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already nulled kept
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gobackImg = null;
    target.shopeNameTv = null;
    target.userTime = null;
    target.qrCodeTv = null;
    target.codeName = null;
    target.qrLL = null;
    target.commodityTitle = null;

    // Done after the fields are nulled, using the kept reference rather than target.gobackImg.
    gobackImgClickable.setOnClickListener(null);
    gobackImgClickable = null;
  }
}
