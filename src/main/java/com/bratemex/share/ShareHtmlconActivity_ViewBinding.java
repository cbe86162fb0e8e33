/*
 * Binds views from the layout of ShareHtmlconActivity into that activity's fields, including the
 * ImageView that shows the QR code. Clicks on the back area and the join-circle button go to
 * onViewClicked, and those two views are kept so their listeners can be detached. unbind nulls the
 * fields and listeners, and it throws if it is called again.
 */
package com.bratemex.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class ShareHtmlconActivity_ViewBinding implements Unbinder {
  private ShareHtmlconActivity target;

  private View view7f0900b8;

  private View view7f0901c6;

  @UiThread
  public ShareHtmlconActivity_ViewBinding(ShareHtmlconActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareHtmlconActivity_ViewBinding(final ShareHtmlconActivity target, View source) {
    this.target = target;

    View view;
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    view7f0900b8 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.littleShareTitle = Utils.findRequiredViewAsType(source, R.id.little_share_title, "field 'littleShareTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.join_circle_button, "field 'joinCircleButton' and method 'onViewClicked'");
    target.joinCircleButton = Utils.castView(view, R.id.join_circle_button, "field 'joinCircleButton'", TextView.class);
    view7f0901c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // userShowCode is a required lookup, so a layout without user_code_img fails at bind time.
    target.userShowCode = Utils.findRequiredViewAsType(source, R.id.user_code_img, "field 'userShowCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareHtmlconActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackRl = null;
    target.title = null;
    target.littleShareTitle = null;
    target.joinCircleButton = null;
    target.userShowCode = null;

    // The listeners capture target, so they are removed to release the activity from the views.
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
  }
}
