/*
 * Looks up the five views of the CommonWebViewActivity layout by id, assigns them to its fields,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * so the content view must already be set. Each lookup throws if its view is missing or has
 * another type. Unbinding twice throws IllegalStateException.
 */
package com.bratemex.submodule;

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

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  private CommonWebViewActivity target;

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.commen_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'title'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", ImageView.class);
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback_rl, "field 'goback'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail before any field is touched. No listeners
    // are set here, so only the fields need clearing.
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.title = null;
    target.shareButton = null;
    target.goback = null;
  }
}
