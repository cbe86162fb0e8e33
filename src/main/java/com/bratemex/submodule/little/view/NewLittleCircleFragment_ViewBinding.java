/*
 * Binds the views of a NewLittleCircleFragment layout to the fragment's fields and later releases
 * them, as a ButterKnife Unbinder. The constructor looks up each required id under the source
 * view, casts it to the field's type and stores it on the fragment. Four of those views also get a
 * click listener that forwards to the fragment's onViewClicked. unbind reverses both steps and may
 * run only once, after the constructor.
 */
package com.bratemex.submodule.little.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewLittleCircleFragment_ViewBinding implements Unbinder {
  private NewLittleCircleFragment target;

  /**
   * The click targets are held here as well as on the fragment, so unbind can still detach their
   * listeners after it has nulled the fragment's fields.
   */
  private View switchAddressClickable;

  private View moreTvBtnClickable;

  private View addressDesClickable;

  private View clickMarqueeViewClickable;

  @UiThread
  public NewLittleCircleFragment_ViewBinding(final NewLittleCircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source and puts this description in the
    // message, so a layout missing a bound id fails at binding time rather than on first use.
    view = Utils.findRequiredView(source, R.id.switch_address, "field 'switchAddress' and method 'onViewClicked'");
    target.switchAddress = Utils.castView(view, R.id.switch_address, "field 'switchAddress'", TextView.class);
    switchAddressClickable = view;
    // The debouncing listener ignores a repeat click that arrives before it has re-enabled itself,
    // so a quick double tap reaches onViewClicked once. The fragment tells the four sources apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. It is used where no
    // listener needs the raw view, and it also throws when the view under the id has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.erroDestTv = Utils.findRequiredViewAsType(source, R.id.erro_dest_tv, "field 'erroDestTv'", TextView.class);
    target.startAddressPermision = Utils.findRequiredViewAsType(source, R.id.start_address_permision, "field 'startAddressPermision'", TextView.class);
    target.erroLayout = Utils.findRequiredViewAsType(source, R.id.erro_layout, "field 'erroLayout'", LinearLayout.class);
    target.activityTopRc = Utils.findRequiredViewAsType(source, R.id.activity_top_rc, "field 'activityTopRc'", RecyclerView.class);
    target.localeRc = Utils.findRequiredViewAsType(source, R.id.locale_rc, "field 'localeRc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_tv_btn, "field 'moreTvBtn' and method 'onViewClicked'");
    target.moreTvBtn = Utils.castView(view, R.id.more_tv_btn, "field 'moreTvBtn'", LinearLayout.class);
    moreTvBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marqueeView'", HomeScrollBanner.class);
    target.activityRc = Utils.findRequiredViewAsType(source, R.id.activity_rc, "field 'activityRc'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.address_tv, "field 'addressDes' and method 'onViewClicked'");
    target.addressDes = Utils.castView(view, R.id.address_tv, "field 'addressDes'", TextView.class);
    addressDesClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_marquee_view, "field 'clickMarqueeView' and method 'onViewClicked'");
    target.clickMarqueeView = Utils.castView(view, R.id.click_marquee_view, "field 'clickMarqueeView'", LinearLayout.class);
    clickMarqueeViewClickable = view;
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
    NewLittleCircleFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its views once its view is destroyed; fragment
    // code that touches them after this sees null.
    target.switchAddress = null;
    target.title = null;
    target.erroDestTv = null;
    target.startAddressPermision = null;
    target.erroLayout = null;
    target.activityTopRc = null;
    target.localeRc = null;
    target.moreTvBtn = null;
    target.marqueeView = null;
    target.activityRc = null;
    target.smartRefreshLayout = null;
    target.addressDes = null;
    target.loginTv = null;
    target.clickMarqueeView = null;

    // Removing the listeners breaks the link from each view back to the fragment, which every
    // anonymous listener holds through target.
    switchAddressClickable.setOnClickListener(null);
    switchAddressClickable = null;
    moreTvBtnClickable.setOnClickListener(null);
    moreTvBtnClickable = null;
    addressDesClickable.setOnClickListener(null);
    addressDesClickable = null;
    clickMarqueeViewClickable.setOnClickListener(null);
    clickMarqueeViewClickable = null;
  }
}
