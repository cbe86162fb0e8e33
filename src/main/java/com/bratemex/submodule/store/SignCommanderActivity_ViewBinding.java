/*
 * Binds SignCommanderActivity's title bar, fee text, name field and submit button to its fields.
 * The back layout and the submit button both route clicks to onViewClicked(View), which switches
 * on the view id. Both clickable views are kept so unbind() can remove their listeners after it
 * nulls the activity's fields. unbind() can run only once per binding.
 */
package com.bratemex.submodule.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class SignCommanderActivity_ViewBinding implements Unbinder {
  private SignCommanderActivity target;

  /**
   * Held, like signCommanderButtonView below, only so unbind() can clear the listener it was
   * given.
   */
  private View gobackImgView;

  private View signCommanderButtonView;

  @UiThread
  public SignCommanderActivity_ViewBinding(SignCommanderActivity target) {
    // Binds against the decor view, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignCommanderActivity_ViewBinding(final SignCommanderActivity target, View source) {
    this.target = target;

    View view;
    target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
    target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
    gobackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view so that onViewClicked can tell the back button from the submit
        // button by id.
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.contentMoney = Utils.findRequiredViewAsType(source, R.id.content_money, "field 'contentMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_commander_button, "field 'signCommanderButton' and method 'onViewClicked'");
    target.signCommanderButton = Utils.castView(view, R.id.sign_commander_button, "field 'signCommanderButton'", TextView.class);
    signCommanderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.commanderEt = Utils.findRequiredViewAsType(source, R.id.commander_et, "field 'commanderEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCommanderActivity target = this.target;
    // Throws if bindings were already cleared, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodityTitle = null;
    target.gobackImg = null;
    target.title = null;
    target.contentMoney = null;
    target.signCommanderButton = null;
    target.commanderEt = null;

    // Detaching both listeners releases the anonymous classes that capture the activity.
    gobackImgView.setOnClickListener(null);
    gobackImgView = null;
    signCommanderButtonView.setOnClickListener(null);
    signCommanderButtonView = null;
  }
}
