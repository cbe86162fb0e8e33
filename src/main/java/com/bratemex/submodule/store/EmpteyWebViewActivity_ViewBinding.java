/*
 * Assigns the five views of EmpteyWebViewActivity from its layout by ID and clears them in unbind.
 * No listeners are attached here; the activity sets its own click handlers in initView.
 */
package com.bratemex.submodule.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;

public class EmpteyWebViewActivity_ViewBinding implements Unbinder {
  private EmpteyWebViewActivity target;

  @UiThread
  public EmpteyWebViewActivity_ViewBinding(EmpteyWebViewActivity target) {
    // Searches the whole decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmpteyWebViewActivity_ViewBinding(EmpteyWebViewActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the ID is missing or the view
    // is of another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.commen_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'title'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", ImageView.class);
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback_rl, "field 'goback'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmpteyWebViewActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.title = null;
    target.shareButton = null;
    target.goback = null;
  }
}
