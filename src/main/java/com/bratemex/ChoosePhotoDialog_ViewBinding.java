/*
 * Connects the three TextView fields of ChoosePhotoDialog to views in the inflated layout and
 * clears them again; this is the Unbinder that onDestroyView calls.
 */
package com.bratemex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChoosePhotoDialog_ViewBinding implements Unbinder {
    private ChoosePhotoDialog target;

    @UiThread
    public ChoosePhotoDialog_ViewBinding(ChoosePhotoDialog target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or is not a TextView, so the layout must contain
        // all three views.
        target.takePhotoTv = Utils.findRequiredViewAsType(source, R.id.take_photo_tv, "field 'takePhotoTv'", TextView.class);
        target.albumTv = Utils.findRequiredViewAsType(source, R.id.album_tv, "field 'albumTv'", TextView.class);
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePhotoDialog target = this.target;
        // A binding can be cleared only once; calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.takePhotoTv = null;
        target.albumTv = null;
        target.cancelTv = null;
    }
}
