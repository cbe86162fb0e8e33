/*
 * Looks up the four required views of LittleCircleMeFragment by id in a root view and assigns them
 * to its fields, and clears them again on unbind. The fragment reference is kept until unbind so
 * that a repeated unbind can be detected.
 */
package com.bratemex.submodule.little.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LittleCircleMeFragment_ViewBinding implements Unbinder {
  private LittleCircleMeFragment target;

  @UiThread
  public LittleCircleMeFragment_ViewBinding(LittleCircleMeFragment target, View source) {
    this.target = target;

    // Each lookup fails with the named field in its message if the id is absent or the view has
    // another type.
    target.littleContentRc = Utils.findRequiredViewAsType(source, R.id.little_content_rc, "field 'littleContentRc'", RecyclerView.class);
    target.loginLayou = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayou'", LinearLayout.class);
    target.gotoLogin = Utils.findRequiredViewAsType(source, R.id.go_to_login, "field 'gotoLogin'", TextView.class);
    target.contentSwr = Utils.findRequiredViewAsType(source, R.id.content_swr, "field 'contentSwr'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleCircleMeFragment target = this.target;
    // Unbinding works only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the fragment holding on to views that are already destroyed.
    target.littleContentRc = null;
    target.loginLayou = null;
    target.gotoLogin = null;
    target.contentSwr = null;
  }
}
