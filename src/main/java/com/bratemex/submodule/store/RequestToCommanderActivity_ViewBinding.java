/*
 * Binds the back view and request button of RequestToCommanderActivity and sends clicks on both to
 * its onViewClicked. It keeps each clicked view so unbind can detach its listener. The back view
 * is cast to RelativeLayout, which must match the layout or the cast throws. Unbind sets the
 * fields to null and may run only once.
 */
package com.bratemex.submodule.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class RequestToCommanderActivity_ViewBinding implements Unbinder {
  private RequestToCommanderActivity target;

  private View view2131296643;

  private View view2131296996;

  @UiThread
  public RequestToCommanderActivity_ViewBinding(RequestToCommanderActivity target) {
    // Looks up views from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestToCommanderActivity_ViewBinding(final RequestToCommanderActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_button, "field 'requestButton' and method 'onViewClicked'");
    target.requestButton = Utils.castView(view, R.id.request_button, "field 'requestButton'", TextView.class);
    view2131296996 = view;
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
    RequestToCommanderActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gobackImg = null;
    target.requestButton = null;

    // Removing the listeners drops their references to the activity.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
  }
}
