/*
 * Binds SendCommentActivity's view fields to views found by id under a root view, and gives seven
 * of them click listeners that forward to onViewClicked. Those seven views are also kept here so
 * unbind can detach their listeners and then null every bound field in the activity. Binding
 * happens once in the constructor, and unbind may run only once after it.
 */
package com.bratemex.submodule.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.bratemex.submodule.eat.view.FlowLayout;

public class SendCommentActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  private SendCommentActivity target;

  /**
   * Clickable views, held only so unbind can remove their listeners.
   */
  private View gobackImgView;
  private View sendCommentView;
  private View star1View;
  private View star2View;
  private View star3View;
  private View star4View;
  private View star5View;

  /**
   * Uses the window's decor view as the root, so any id in the activity's content can be found.
   */
  @UiThread
  public SendCommentActivity_ViewBinding(SendCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCommentActivity_ViewBinding(final SendCommentActivity target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field when the id is missing from the layout,
    // rather than leaving a null field.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    View view;
    // Found as a plain View first, so one reference serves for the typed field, the listener and
    // the saved copy.
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", ImageView.class);
    gobackImgView = view;
    // The debouncing listener drops further taps until the current one has been handled, so fast
    // repeat taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Send uses the same forwarding; onViewClicked tells all seven views apart by their id.
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'sendComment' and method 'onViewClicked'");
    target.sendComment = Utils.castView(view, R.id.send_comment, "field 'sendComment'", TextView.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.star_1, "field 'star1' and method 'onViewClicked'");
    target.star1 = Utils.castView(view, R.id.star_1, "field 'star1'", ImageView.class);
    star1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_2, "field 'star2' and method 'onViewClicked'");
    target.star2 = Utils.castView(view, R.id.star_2, "field 'star2'", ImageView.class);
    star2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_3, "field 'star3' and method 'onViewClicked'");
    target.star3 = Utils.castView(view, R.id.star_3, "field 'star3'", ImageView.class);
    star3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_4, "field 'star4' and method 'onViewClicked'");
    target.star4 = Utils.castView(view, R.id.star_4, "field 'star4'", ImageView.class);
    star4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_5, "field 'star5' and method 'onViewClicked'");
    target.star5 = Utils.castView(view, R.id.star_5, "field 'star5'", ImageView.class);
    star5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners; addPic's listener is set in initView
    // instead.
    target.starDest = Utils.findRequiredViewAsType(source, R.id.star_dest, "field 'starDest'", TextView.class);
    target.starDest2 = Utils.findRequiredViewAsType(source, R.id.star_dest_2, "field 'starDest2'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.addPic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'addPic'", ImageView.class);
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shop_icon, "field 'shopIcon'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatCheckBox.class);
    target.commentEdt = Utils.findRequiredViewAsType(source, R.id.comment_edt, "field 'commentEdt'", EditText.class);
  }

  /**
   * Clears the target first, so a repeat call throws IllegalStateException instead of touching
   * views that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    SendCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object lives on.
    target.commodityTitle = null;
    target.gobackImg = null;
    target.sendComment = null;
    target.shopName = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.starDest = null;
    target.starDest2 = null;
    target.flowLayout = null;
    target.addPic = null;
    target.shopIcon = null;
    target.checkBox = null;
    target.commentEdt = null;

    // Listeners are removed before the references are dropped, so these views no longer reach the
    // activity through their click handlers.
    gobackImgView.setOnClickListener(null);
    gobackImgView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    star1View.setOnClickListener(null);
    star1View = null;
    star2View.setOnClickListener(null);
    star2View = null;
    star3View.setOnClickListener(null);
    star3View = null;
    star4View.setOnClickListener(null);
    star4View = null;
    star5View.setOnClickListener(null);
    star5View = null;
  }
}
