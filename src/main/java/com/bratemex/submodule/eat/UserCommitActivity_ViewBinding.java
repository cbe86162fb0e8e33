/*
 * Connects UserCommitActivity's annotated fields and its click handler to views in the layout.
 * Each view is found by id under a root view, cast to the field's type and stored on the target.
 * The two clickable views get listeners that forward to onViewClicked. unbind undoes all of this
 * and may be called only once per binding.
 */
package com.bratemex.submodule.eat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class UserCommitActivity_ViewBinding implements Unbinder {
    private UserCommitActivity target;

    private View gobackImgView;
    private View userCommentView;

    @UiThread
    public UserCommitActivity_ViewBinding(UserCommitActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCommitActivity_ViewBinding(final UserCommitActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field, if the id is missing from the layout or the view is not of the
        // expected type.
        target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goback_img, "field 'gobackImg' and method 'onViewClicked'");
        target.gobackImg = Utils.castView(view, R.id.goback_img, "field 'gobackImg'", RelativeLayout.class);
        gobackImgView = view;
        // The debouncing listener passes only one of several quick successive clicks on to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.user_comment, "field 'userComment' and method 'onViewClicked'");
        target.userComment = Utils.castView(view, R.id.user_comment, "field 'userComment'", RecyclerView.class);
        userCommentView = view;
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
        UserCommitActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commodityTitle = null;
        target.gobackImg = null;
        target.title = null;
        target.userComment = null;

        // Removing the listeners means the views no longer hold references back to the activity.
        gobackImgView.setOnClickListener(null);
        gobackImgView = null;
        userCommentView.setOnClickListener(null);
        userCommentView = null;
    }
}
