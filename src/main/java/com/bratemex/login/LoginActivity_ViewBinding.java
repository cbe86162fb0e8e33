/*
 * Binds LoginActivity's views to its fields and routes clicks on the login button, the user
 * agreement and privacy texts, the WeChat login row and the close button to one onViewClicked
 * method. Each clickable view is wrapped in a DebouncingOnClickListener and also stored here.
 * unbind then clears the activity's fields and detaches each stored listener. Calling unbind twice
 * throws IllegalStateException.
 */
package com.bratemex.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296791;

  private View view2131297379;

  private View view2131297397;

  private View view2131297435;

  private View view2131296458;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit source, the lookups run over the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // phoneNumber is bound as an EditText with no click handler, so it has no matching view field
    // here.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loging_button, "field 'logingButton' and method 'onViewClicked'");
    // castView checks the found view against Button and fails with the quoted field name if the
    // type differs.
    target.logingButton = Utils.castView(view, R.id.loging_button, "field 'logingButton'", Button.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'onViewClicked'");
    target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    view2131297379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_private, "field 'userPrivate' and method 'onViewClicked'");
    target.userPrivate = Utils.castView(view, R.id.user_private, "field 'userPrivate'", TextView.class);
    view2131297397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wei_xin_login_ll, "field 'weiXinLoginLl' and method 'onViewClicked'");
    target.weiXinLoginLl = Utils.castView(view, R.id.wei_xin_login_ll, "field 'weiXinLoginLl'", LinearLayout.class);
    view2131297435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // weiXinLogo, loginTitl and bindDst are plain field bindings, with no listener to clear later.
    target.weiXinLogo = Utils.findRequiredViewAsType(source, R.id.wei_xin_logo, "field 'weiXinLogo'", ImageView.class);
    target.loginTitl = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'loginTitl'", TextView.class);
    target.bindDst = Utils.findRequiredViewAsType(source, R.id.login_bind_dst, "field 'bindDst'", TextView.class);
    // close_button has a click handler but no activity field, so this stored view is its only
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onViewClicked'");
    view2131296458 = view;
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
    LoginActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.logingButton = null;
    target.userAgreement = null;
    target.userPrivate = null;
    target.weiXinLoginLl = null;
    target.weiXinLogo = null;
    target.loginTitl = null;
    target.bindDst = null;

    // The five stored views are exactly those given listeners in the constructor, so each one is
    // detached here.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131297379.setOnClickListener(null);
    view2131297379 = null;
    view2131297397.setOnClickListener(null);
    view2131297397 = null;
    view2131297435.setOnClickListener(null);
    view2131297435 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
