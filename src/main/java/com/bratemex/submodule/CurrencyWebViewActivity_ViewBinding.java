/*
 * Assigns the six views of the CurrencyWebViewActivity layout to its fields, with the web view
 * typed as the jsbridge BridgeWebView, and nulls them all on unbind. The decor-view constructor
 * needs the content view to be set already. A missing or wrongly typed view makes the lookup
 * throw, with the field name in the message.
 */
package com.bratemex.submodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.bratemex.R;

public class CurrencyWebViewActivity_ViewBinding implements Unbinder {
  private CurrencyWebViewActivity target;

  @UiThread
  public CurrencyWebViewActivity_ViewBinding(CurrencyWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencyWebViewActivity_ViewBinding(CurrencyWebViewActivity target, View source) {
    this.target = target;

    // The layout must declare this id as a BridgeWebView or a subclass, or the type check throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.commen_webview, "field 'webView'", BridgeWebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'title'", TextView.class);
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback_rl, "field 'goback'", RelativeLayout.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id._title_rl, "field 'titleRl'", RelativeLayout.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws IllegalStateException.
    this.target = null;

    target.webView = null;
    target.title = null;
    target.goback = null;
    target.titleRl = null;
    target.shareButton = null;
    target.progressBar = null;
  }
}
