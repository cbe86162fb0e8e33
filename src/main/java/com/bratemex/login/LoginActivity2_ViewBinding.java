/*
 * Binds the views of LoginActivity2's layout to its fields and sends clicks on the back, phone
 * number and resend views to the activity's single onViewClicked handler through debouncing
 * listeners. The constructor looks each id up under a source view and keeps the clickable views in
 * its own fields. unbind later uses those fields to detach the listeners, after it nulls the
 * activity's view fields. The binding is single-use: a second unbind throws.
 */
package com.bratemex.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.bratemex.login.view.PhoneCode;

public class LoginActivity2_ViewBinding implements Unbinder {
  private LoginActivity2 target;

  private View view2131296636;

  private View view2131296907;

  private View view2131296405;

  @UiThread
  public LoginActivity2_ViewBinding(LoginActivity2 target) {
    // The default source is the window's decor view, so the lookups search the whole window and
    // the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity2_ViewBinding(final LoginActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onViewClicked'");
    target.goBack = Utils.castView(view, R.id.go_back, "field 'goBack'", ImageView.class);
    // Kept so that unbind can remove this view's listener.
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber' and method 'onViewClicked'");
    target.phoneNumber = Utils.castView(view, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // phoneCode and sendMessageTime get no click listener, so no view field is kept for them.
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", PhoneCode.class);
    target.sendMessageTime = Utils.findRequiredViewAsType(source, R.id.send_message_again_time, "field 'sendMessageTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_send_message_again, "field 'buttonSendMessage' and method 'onViewClicked'");
    target.buttonSendMessage = Utils.castView(view, R.id.button_send_message_again, "field 'buttonSendMessage'", TextView.class);
    view2131296405 = view;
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
    LoginActivity2 target = this.target;
    // The target is cleared first, so any later unbind call fails here rather than touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goBack = null;
    target.phoneNumber = null;
    target.phoneCode = null;
    target.sendMessageTime = null;
    target.buttonSendMessage = null;

    // Removing the listeners drops the anonymous classes' hold on the target activity.
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
