/*
 * Connects FaceHtmlconActivity's view fields to the views in its window and sends clicks on the
 * back area and the join button to onViewClicked; unbind undoes all of it. The constructor must
 * run after the activity's layout is set, because each required lookup throws when an id is
 * missing or has the wrong type. unbind clears target first, so it works only once.
 */
package com.bratemex.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class FaceHtmlconActivity_ViewBinding implements Unbinder {
    private FaceHtmlconActivity target;

    /**
     * Clickable views kept so unbind can still detach their listeners after the target's fields
     * are cleared.
     */
    private View view2131296644;
    private View view2131296741;

    @UiThread
    public FaceHtmlconActivity_ViewBinding(FaceHtmlconActivity target) {
        // Binds against the decor view, so each id is searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceHtmlconActivity_ViewBinding(final FaceHtmlconActivity target, View source) {
        this.target = target;

        View view;
        target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackRl' and method 'onViewClicked'");
        target.gobackRl = Utils.castView(view, R.id.goback_rl, "field 'gobackRl'", RelativeLayout.class);
        view2131296644 = view;
        // DebouncingOnClickListener ignores further clicks until the current one's posted reset
        // runs, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        target.littleShareTitle = Utils.findRequiredViewAsType(source, R.id.little_share_title, "field 'littleShareTitle'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.join_circle_button, "field 'joinCircleButton' and method 'onViewClicked'");
        target.joinCircleButton = Utils.castView(view, R.id.join_circle_button, "field 'joinCircleButton'", TextView.class);
        view2131296741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.user_code_img = Utils.findRequiredViewAsType(source, R.id.user_code_img, "field 'user_code_img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceHtmlconActivity target = this.target;
        // Because target is nulled just below, a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commodityTitle = null;
        target.gobackRl = null;
        target.title = null;
        target.littleShareTitle = null;
        target.joinCircleButton = null;
        target.user_code_img = null;

        // The anonymous listeners capture the activity, so they are removed to stop the kept views
        // holding on to it.
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131296741.setOnClickListener(null);
        view2131296741 = null;
    }
}
