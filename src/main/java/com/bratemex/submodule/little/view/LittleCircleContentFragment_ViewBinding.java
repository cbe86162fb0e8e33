/*
 * Binds the fragment's list and refresh layout from the inflated view when constructed, and clears
 * both fields in unbind. Because unbind nulls its target, a second call throws
 * IllegalStateException.
 */
package com.bratemex.submodule.little.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LittleCircleContentFragment_ViewBinding implements Unbinder {
  private LittleCircleContentFragment target;

  @UiThread
  public LittleCircleContentFragment_ViewBinding(LittleCircleContentFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or its view has
    // another type.
    target.littleContentRc = Utils.findRequiredViewAsType(source, R.id.little_content_rc, "field 'littleContentRc'", RecyclerView.class);
    target.littleContentSr = Utils.findRequiredViewAsType(source, R.id.little_content_sr, "field 'littleContentSr'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleCircleContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.littleContentRc = null;
    target.littleContentSr = null;
  }
}
