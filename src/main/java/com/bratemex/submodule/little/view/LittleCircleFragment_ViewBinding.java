/*
 * Connects LittleCircleFragment's @BindView fields to views under the given root, and sends clicks
 * on six of them to onViewClicked. The constructor looks up each id and casts the view to its
 * field type. The six clickable views are also kept here so that unbind can remove their
 * listeners. unbind sets the fragment's fields to null, detaches the listeners, and may run only
 * once.
 */
package com.bratemex.submodule.little.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.sinmore.library.xtablayout.XTabLayout;

public class LittleCircleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private LittleCircleFragment target;

  /**
   * One field for each click-bound id in onViewClicked's annotation. They are held only so unbind
   * can remove the listeners.
   */
  private View view2131296997;

  private View view2131296998;

  private View view2131297218;

  private View view2131297217;

  private View view2131296500;

  private View view2131297134;

  @UiThread
  public LittleCircleFragment_ViewBinding(final LittleCircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error, and castView checks that the view type matches the
    // field.
    view = Utils.findRequiredView(source, R.id.request_offer, "field 'requestOffer' and method 'onViewClicked'");
    target.requestOffer = Utils.castView(view, R.id.request_offer, "field 'requestOffer'", LinearLayout.class);
    view2131296997 = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click until the pending one has
    // been handled, so a quick double tap starts the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_question, "field 'requestQuestion' and method 'onViewClicked'");
    target.requestQuestion = Utils.castView(view, R.id.request_question, "field 'requestQuestion'", LinearLayout.class);
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_useless, "field 'transferUseless' and method 'onViewClicked'");
    target.transferUseless = Utils.castView(view, R.id.transfer_useless, "field 'transferUseless'", LinearLayout.class);
    view2131297218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_home, "field 'transferHome' and method 'onViewClicked'");
    target.transferHome = Utils.castView(view, R.id.transfer_home, "field 'transferHome'", LinearLayout.class);
    view2131297217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.convenient_people, "field 'convenientPeople' and method 'onViewClicked'");
    target.convenientPeople = Utils.castView(view, R.id.convenient_people, "field 'convenientPeople'", LinearLayout.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.tlSort = Utils.findRequiredViewAsType(source, R.id.tl_sort, "field 'tlSort'", XTabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.erroLayout = Utils.findRequiredViewAsType(source, R.id.erro_layout, "field 'erroLayout'", LinearLayout.class);
    target.erroDestTV = Utils.findRequiredViewAsType(source, R.id.erro_dest_tv, "field 'erroDestTV'", TextView.class);
    // The retry text is both a bound field and a click source, routed to the permission branch of
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.start_address_permision, "field 'startAddressPermision' and method 'onViewClicked'");
    target.startAddressPermision = Utils.castView(view, R.id.start_address_permision, "field 'startAddressPermision'", TextView.class);
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleCircleFragment target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestOffer = null;
    target.requestQuestion = null;
    target.transferUseless = null;
    target.transferHome = null;
    target.convenientPeople = null;
    target.tlSort = null;
    target.vpContainer = null;
    target.erroLayout = null;
    target.erroDestTV = null;
    target.startAddressPermision = null;
    target.mainContent = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, which would
    // otherwise stay reachable from the views.
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131297218.setOnClickListener(null);
    view2131297218 = null;
    view2131297217.setOnClickListener(null);
    view2131297217 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
  }
}
