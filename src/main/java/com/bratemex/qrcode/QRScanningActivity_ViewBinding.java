/*
 * Binds the scan view, camera preview surface, flash checkbox and back row of QRScanningActivity
 * to its @BindView fields. It attaches no listeners, so unbind only has to null those four fields.
 */
package com.bratemex.qrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.bratemex.qrcode.view.QRCodeScanView;

public class QRScanningActivity_ViewBinding implements Unbinder {
  private QRScanningActivity target;

  @UiThread
  public QRScanningActivity_ViewBinding(QRScanningActivity target) {
    // The default source is the decor view, so all four ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRScanningActivity_ViewBinding(QRScanningActivity target, View source) {
    this.target = target;

    target.scanView = Utils.findRequiredViewAsType(source, R.id.scanning_view, "field 'scanView'", QRCodeScanView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.flashCb = Utils.findRequiredViewAsType(source, R.id.flash_cb, "field 'flashCb'", CheckBox.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.goback_rl, "field 'goBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRScanningActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanView = null;
    target.surfaceView = null;
    target.flashCb = null;
    target.goBack = null;
  }
}
