/*
 * Connects NewStoreFragment2's inflated layout to the fragment. The constructor looks up each view
 * by id and stores it in the matching field of the target. It attaches a click listener to nine of
 * those views (five activity images, the jingdongRl, pinduoduoRl and taobaoRl rows, and ivGoTop),
 * and each listener forwards to target.onViewClicked, so one handler in the fragment tells the
 * sources apart by the clicked view. unbind() reverses this: it nulls every target field, then
 * detaches the listeners through references it kept. The constructor must run first and on the UI
 * thread, and a second unbind() throws.
 */
package com.bratemex.submodule.newstore.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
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
import com.sinmore.library.banner.Banner;

public class NewStoreFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(); unbind() reads null here as the
   * sign that it already ran.
   */
  private NewStoreFragment2 target;

  /**
   * Each of these View fields keeps its own reference to a clickable view, apart from the target's
   * field, so unbind() can still reach the view to remove its listener after the target's fields
   * have been nulled.
   */
  private View activityImg1View;

  private View activityImg2View;

  private View activityImg3View;

  private View activityImg4View;

  private View activityImg5View;

  private View jingdongRlView;

  private View pinduoduoRlView;

  private View taobaoRlView;

  private View ivGoTopView;

  /**
   * The source must be the root that holds every id below. A missing id or a wrong widget type
   * stops binding with an IllegalStateException, leaving the fields bound before that point set
   * and the rest untouched.
   */
  @UiThread
  public NewStoreFragment2_ViewBinding(final NewStoreFragment2 target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener.
    View view;
    target.newStoreBanner = Utils.findRequiredViewAsType(source, R.id.new_store_banner, "field 'newStoreBanner'", Banner.class);
    // The quoted description is only used in the exception message when the id is absent. It names
    // both the field and the handler because this view serves both.
    view = Utils.findRequiredView(source, R.id.activity_img1, "field 'activityImg1' and method 'onViewClicked'");
    // Lookup and cast are split because the untyped View is also needed for the listener and for
    // activityImg1View.
    target.activityImg1 = Utils.castView(view, R.id.activity_img1, "field 'activityImg1'", ImageView.class);
    activityImg1View = view;
    // DebouncingOnClickListener ignores a click that comes right after an earlier debounced click,
    // until the main thread has run again, so a quick double tap reaches onViewClicked once. The
    // actual clicked view is passed on so the fragment can branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_img2, "field 'activityImg2' and method 'onViewClicked'");
    target.activityImg2 = Utils.castView(view, R.id.activity_img2, "field 'activityImg2'", ImageView.class);
    activityImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_img3, "field 'activityImg3' and method 'onViewClicked'");
    target.activityImg3 = Utils.castView(view, R.id.activity_img3, "field 'activityImg3'", ImageView.class);
    activityImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_img4, "field 'activityImg4' and method 'onViewClicked'");
    target.activityImg4 = Utils.castView(view, R.id.activity_img4, "field 'activityImg4'", ImageView.class);
    activityImg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_img5, "field 'activityImg5' and method 'onViewClicked'");
    target.activityImg5 = Utils.castView(view, R.id.activity_img5, "field 'activityImg5'", ImageView.class);
    activityImg5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    // The text and line views of each platform tab are only stored; only the surrounding row
    // (jingdongRl, pinduoduoRl, taobaoRl) gets a listener.
    target.jingdongTv = Utils.findRequiredViewAsType(source, R.id.jingdong_tv, "field 'jingdongTv'", TextView.class);
    target.jingdongLine = Utils.findRequiredViewAsType(source, R.id.jingdong_line, "field 'jingdongLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jingdong_rl, "field 'jingdongRl' and method 'onViewClicked'");
    target.jingdongRl = Utils.castView(view, R.id.jingdong_rl, "field 'jingdongRl'", RelativeLayout.class);
    jingdongRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pinduoduoTv = Utils.findRequiredViewAsType(source, R.id.pinduoduo_tv, "field 'pinduoduoTv'", TextView.class);
    target.pinduoduoLine = Utils.findRequiredViewAsType(source, R.id.pinduoduo_line, "field 'pinduoduoLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pinduoduo_rl, "field 'pinduoduoRl' and method 'onViewClicked'");
    target.pinduoduoRl = Utils.castView(view, R.id.pinduoduo_rl, "field 'pinduoduoRl'", RelativeLayout.class);
    pinduoduoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taobaoTv = Utils.findRequiredViewAsType(source, R.id.taobao_tv, "field 'taobaoTv'", TextView.class);
    target.taobaoLine = Utils.findRequiredViewAsType(source, R.id.taobao_line, "field 'taobaoLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.taobao_rl, "field 'taobaoRl' and method 'onViewClicked'");
    target.taobaoRl = Utils.castView(view, R.id.taobao_rl, "field 'taobaoRl'", RelativeLayout.class);
    taobaoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These layout containers are bound for the fragment's own use and get no listener, so they
    // need no separate reference.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.llStoreTab = Utils.findRequiredViewAsType(source, R.id.ll_store_tab, "field 'llStoreTab'", LinearLayout.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.content_view_pager, "field 'contentViewPager'", ViewPager.class);
    target.activityLL = Utils.findRequiredViewAsType(source, R.id.activity_ll, "field 'activityLL'", LinearLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_gotop, "field 'ivGoTop' and method 'onViewClicked'");
    target.ivGoTop = Utils.castView(view, R.id.iv_gotop, "field 'ivGoTop'", ImageView.class);
    ivGoTopView = view;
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
    NewStoreFragment2 target = this.target;
    // A second call finds target already null and fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own reference to the fragment before the fields are cleared.
    this.target = null;

    // Clearing the view fields lets the old view hierarchy be released while the fragment instance
    // lives on. Fragment code that runs after this sees null in these fields.
    target.newStoreBanner = null;
    target.activityImg1 = null;
    target.activityImg2 = null;
    target.activityImg3 = null;
    target.activityImg4 = null;
    target.activityImg5 = null;
    target.collapsing = null;
    target.jingdongTv = null;
    target.jingdongLine = null;
    target.jingdongRl = null;
    target.pinduoduoTv = null;
    target.pinduoduoLine = null;
    target.pinduoduoRl = null;
    target.taobaoTv = null;
    target.taobaoLine = null;
    target.taobaoRl = null;
    target.appBar = null;
    target.llStoreTab = null;
    target.contentViewPager = null;
    target.activityLL = null;
    target.coordinatorLayout = null;
    target.swipeRefreshLayout = null;
    target.ivGoTop = null;

    // Listeners are removed through the kept references because the target fields are already
    // null. Each anonymous listener captured target, so leaving it attached would keep the
    // fragment reachable from the view.
    activityImg1View.setOnClickListener(null);
    activityImg1View = null;
    activityImg2View.setOnClickListener(null);
    activityImg2View = null;
    activityImg3View.setOnClickListener(null);
    activityImg3View = null;
    activityImg4View.setOnClickListener(null);
    activityImg4View = null;
    activityImg5View.setOnClickListener(null);
    activityImg5View = null;
    jingdongRlView.setOnClickListener(null);
    jingdongRlView = null;
    pinduoduoRlView.setOnClickListener(null);
    pinduoduoRlView = null;
    taobaoRlView.setOnClickListener(null);
    taobaoRlView = null;
    ivGoTopView.setOnClickListener(null);
    ivGoTopView = null;
  }
}
