/*
 * Attaches PluseRateActivity's back view, tab layout and ViewPager to its fields, and routes back
 * clicks to onViewClicked. The back view is also kept in a field of this class so unbind can
 * remove its listener after the activity's fields are cleared. unbind may be called only once.
 */
package com.bratemex.submodule.rebate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.sinmore.library.xtablayout.XTabLayout;

public class PluseRateActivity_ViewBinding implements Unbinder {
  private PluseRateActivity target;

  /**
   * Holds the back view so its listener can be removed in unbind after target.gobackImg has been
   * nulled.
   */
  private View gobackView;

  @UiThread
  public PluseRateActivity_ViewBinding(PluseRateActivity target) {
    // The decor view contains the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PluseRateActivity_ViewBinding(final PluseRateActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails at bind time instead of later when the field is used.
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
    gobackView = view;
    // The debouncing listener drops a repeat click made before the first has been handled, and it
    // calls the no-argument handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tlSort = Utils.findRequiredViewAsType(source, R.id.tl_sort, "field 'tlSort'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluseRateActivity target = this.target;
    // target being null means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gobackImg = null;
    target.tlSort = null;
    target.viewPager = null;

    gobackView.setOnClickListener(null);
    gobackView = null;
  }
}
