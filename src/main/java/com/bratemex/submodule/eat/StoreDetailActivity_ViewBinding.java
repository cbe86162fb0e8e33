/*
 * Connects StoreDetailActivity's annotated fields and its click handler to the views of a layout.
 * The constructor looks up each required view by id under the source view (the window's decor view
 * by default) and assigns it to the matching target field. For the six clickable views it also
 * installs a listener that forwards to target.onViewClicked, and it keeps those views so unbind
 * can detach them. unbind clears every bound field and listener, and calling it a second time
 * throws IllegalStateException.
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
import com.bratemex.submodule.eat.view.QuanLinlayout;
import com.bratemex.submodule.eat.view.StarLinlayout;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private StoreDetailActivity target;

  /**
   * Kept only so unbind can clear their listeners; the activity fields point at the same views.
   */
  private View gobackRlView;
  private View phoneImgView;
  private View goToPayButtonView;
  private View allCommitView;
  private View shareView;
  private View goToAddressRlView;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The text
    // names the field for that error.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    // Clickable views are looked up untyped first, so the same instance can be cast into the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_rl, "field 'gobackImg'", RelativeLayout.class);
    gobackRlView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled. All six listeners call the one onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.starLayout = Utils.findRequiredViewAsType(source, R.id.star_layout, "field 'starLayout'", StarLinlayout.class);
    target.pingfenTv = Utils.findRequiredViewAsType(source, R.id.pingfen_tv, "field 'pingfenTv'", TextView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.storeContentRc = Utils.findRequiredViewAsType(source, R.id.store_content_rc, "field 'storeContentRc'", RecyclerView.class);
    target.addressImg = Utils.findRequiredViewAsType(source, R.id.address_img, "field 'addressImg'", ImageView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_img, "field 'phoneImg' and method 'onViewClicked'");
    target.phoneImg = Utils.castView(view, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    phoneImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.quanLayout = Utils.findRequiredViewAsType(source, R.id.quan_layout, "field 'quanLayout'", QuanLinlayout.class);
    target.pinglunContentRc = Utils.findRequiredViewAsType(source, R.id.pinglun_content_rc, "field 'pinglunContentRc'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.go_to_pay_button, "field 'goToPayButton' and method 'onViewClicked'");
    target.goToPayButton = Utils.castView(view, R.id.go_to_pay_button, "field 'goToPayButton'", TextView.class);
    goToPayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_commit, "field 'allCommit' and method 'onViewClicked'");
    target.allCommit = Utils.castView(view, R.id.all_commit, "field 'allCommit'", TextView.class);
    allCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commitContent = Utils.findRequiredViewAsType(source, R.id.commit_content, "field 'commitContent'", TextView.class);
    target.pinlunTitle = Utils.findRequiredViewAsType(source, R.id.pinlun_title, "field 'pinlunTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go_to_address_rl, "field 'gotoAddress' and method 'onViewClicked'");
    target.gotoAddress = Utils.castView(view, R.id.go_to_address_rl, "field 'gotoAddress'", RelativeLayout.class);
    goToAddressRlView = view;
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
    StoreDetailActivity target = this.target;
    // Reading target and then nulling it makes a second unbind fail at once instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. Activity code that runs after this must not assume
    // the fields are set.
    target.commodityTitle = null;
    target.gobackImg = null;
    target.title = null;
    target.storeNameTv = null;
    target.starLayout = null;
    target.pingfenTv = null;
    target.categoryName = null;
    target.storeContentRc = null;
    target.addressImg = null;
    target.addressTv = null;
    target.distanceTv = null;
    target.phoneImg = null;
    target.quanLayout = null;
    target.pinglunContentRc = null;
    target.goToPayButton = null;
    target.allCommit = null;
    target.share = null;
    target.commitContent = null;
    target.pinlunTitle = null;
    target.gotoAddress = null;

    // Detaching the listeners drops the anonymous classes that capture the activity.
    gobackRlView.setOnClickListener(null);
    gobackRlView = null;
    phoneImgView.setOnClickListener(null);
    phoneImgView = null;
    goToPayButtonView.setOnClickListener(null);
    goToPayButtonView = null;
    allCommitView.setOnClickListener(null);
    allCommitView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    goToAddressRlView.setOnClickListener(null);
    goToAddressRlView = null;
  }
}
