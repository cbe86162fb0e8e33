/*
 * Connects GroupAdvActivity to its layout: the constructor looks up every bound view by id in the
 * source view and stores it in the matching activity field. The four clickable views get
 * debouncing click listeners that all forward to onViewClicked, and are also kept here. unbind
 * later clears the activity's fields, detaches those listeners and refuses a second call.
 */
package com.bratemex.submodule.little;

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

public class GroupAdvActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that bindings have already been released.
   */
  private GroupAdvActivity target;

  /**
   * Held only so unbind can remove the click listeners; the activity's own fields are cleared
   * separately.
   */
  private View gobackRlView;
  private View zananSinImgView;
  private View wananSingImgView;
  private View sinRemainButtonView;

  @UiThread
  public GroupAdvActivity_ViewBinding(GroupAdvActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAdvActivity_ViewBinding(final GroupAdvActivity target, View source) {
    this.target = target;

    View view;
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    gobackRlView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, which also limits double ad
    // launches from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zanan_sin_img, "field 'zananSinImg' and method 'onViewClicked'");
    target.zananSinImg = Utils.castView(view, R.id.zanan_sin_img, "field 'zananSinImg'", ImageView.class);
    zananSinImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wanan_sing_img, "field 'wananSingImg' and method 'onViewClicked'");
    target.wananSingImg = Utils.castView(view, R.id.wanan_sing_img, "field 'wananSingImg'", ImageView.class);
    wananSingImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userNothing = Utils.findRequiredViewAsType(source, R.id.user_nothing, "field 'userNothing'", TextView.class);
    target.circleHeadImg = Utils.findRequiredViewAsType(source, R.id.circle_head_img, "field 'circleHeadImg'", ImageView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
    target.morningNumber = Utils.findRequiredViewAsType(source, R.id.morning_number, "field 'morningNumber'", TextView.class);
    target.todayContentLl = Utils.findRequiredViewAsType(source, R.id.today_content_ll, "field 'todayContentLl'", LinearLayout.class);
    target.nightSingNumber = Utils.findRequiredViewAsType(source, R.id.night_sing_number, "field 'nightSingNumber'", TextView.class);
    target.todayAllNumber = Utils.findRequiredViewAsType(source, R.id.today_all_number, "field 'todayAllNumber'", TextView.class);
    target.shengyuNumber = Utils.findRequiredViewAsType(source, R.id.shengyu_number, "field 'shengyuNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sin_remain_button, "field 'sinRemainButton' and method 'onViewClicked'");
    target.sinRemainButton = Utils.castView(view, R.id.sin_remain_button, "field 'sinRemainButton'", TextView.class);
    sinRemainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lastDayResultRc = Utils.findRequiredViewAsType(source, R.id.last_day_result_rc, "field 'lastDayResultRc'", RecyclerView.class);
    target.lastDayResultTv = Utils.findRequiredViewAsType(source, R.id.last_day_result_tv, "field 'lastDayResultTv'", TextView.class);
    target.guiZe = Utils.findRequiredViewAsType(source, R.id.gui_ze, "field 'guiZe'", TextView.class);
    target.userQundate = Utils.findRequiredViewAsType(source, R.id.user_qun_date, "field 'userQundate'", LinearLayout.class);
  }

  /**
   * Nulls target first so a second call throws, then clears every bound field and detaches the
   * four listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupAdvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackRl = null;
    target.shareButton = null;
    target.zananSinImg = null;
    target.wananSingImg = null;
    target.userNothing = null;
    target.circleHeadImg = null;
    target.circleName = null;
    target.morningNumber = null;
    target.todayContentLl = null;
    target.nightSingNumber = null;
    target.todayAllNumber = null;
    target.shengyuNumber = null;
    target.sinRemainButton = null;
    target.lastDayResultRc = null;
    target.lastDayResultTv = null;
    target.guiZe = null;
    target.userQundate = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from holding
    // it after unbind.
    gobackRlView.setOnClickListener(null);
    gobackRlView = null;
    zananSinImgView.setOnClickListener(null);
    zananSinImgView = null;
    wananSingImgView.setOnClickListener(null);
    wananSingImgView = null;
    sinRemainButtonView.setOnClickListener(null);
    sinRemainButtonView = null;
  }
}
