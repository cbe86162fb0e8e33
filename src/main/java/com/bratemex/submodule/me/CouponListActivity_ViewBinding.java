/*
 * Connects CouponListActivity's annotated fields to views found under a root view and routes taps
 * on the back area to onViewClicked. The one-argument constructor searches the window's decor
 * view. unbind clears the fields and detaches the listener, and it can succeed only once, because
 * the target reference is dropped on the first call.
 */
package com.bratemex.submodule.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.sinmore.library.xtablayout.XTabLayout;

public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  /**
   * Keeps the back-area view so that unbind can remove its click listener after the target's
   * fields are nulled.
   */
  private View view2131296644;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
    this.target = target;

    View view;
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    // One lookup serves both the field and the click binding. The DebouncingOnClickListener
    // ignores further taps that arrive in quick succession, so a fast double tap calls finish only
    // once.
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_rl, "field 'gobackImg'", RelativeLayout.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tlSort = Utils.findRequiredViewAsType(source, R.id.tl_sort, "field 'tlSort'", XTabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackImg = null;
    target.tlSort = null;
    target.vpContainer = null;

    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
