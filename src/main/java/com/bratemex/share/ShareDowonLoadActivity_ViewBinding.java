/*
 * Binds views from the layout of ShareDowonLoadActivity into that activity's fields, and sends
 * clicks on the back area and the download text to its onViewClicked. The two clickable views are
 * kept here so that unbind can remove their listeners. unbind clears everything and throws on a
 * second call.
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

public class ShareDowonLoadActivity_ViewBinding implements Unbinder {
  private ShareDowonLoadActivity target;

  private View view7f0900b8;

  private View view7f0901cf;

  @UiThread
  public ShareDowonLoadActivity_ViewBinding(ShareDowonLoadActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDowonLoadActivity_ViewBinding(final ShareDowonLoadActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing or the view is not a TextView.
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
    target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
    view7f0900b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.downImg = Utils.findRequiredViewAsType(source, R.id.down_img, "field 'downImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.down_loade_img, "field 'downLoadeImg' and method 'onViewClicked'");
    target.downLoadeImg = Utils.castView(view, R.id.down_loade_img, "field 'downLoadeImg'", TextView.class);
    view7f0901cf = view;
    // Both click targets share one handler, and the handler tells them apart by view id. The
    // debouncing listener drops a click that arrives while another is still being handled.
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
    ShareDowonLoadActivity target = this.target;
    // target is set to null first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackRl = null;
    target.title = null;
    target.downImg = null;
    target.downLoadeImg = null;

    // Removing listeners breaks the reference from the views back to the activity captured by the
    // anonymous classes.
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
  }
}
