/*
 * Binds NoticeDialogActivity's three TextView fields to their layout views, routes clicks on each
 * to onViewClicked, and undoes all of it in unbind. The one-argument constructor searches the
 * activity's decor view; the two-argument one looks up each id in the given source view. Each
 * listener is a DebouncingOnClickListener, which ignores further clicks until its re-enable step
 * has run on the main thread.
 */
package com.bratemex.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;

public class NoticeDialogActivity_ViewBinding implements Unbinder{

    private NoticeDialogActivity target;

    private View callNumberView;
    private View cancleView;
    private View callView;

    @UiThread
    public NoticeDialogActivity_ViewBinding(NoticeDialogActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeDialogActivity_ViewBinding(final NoticeDialogActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is absent
        // from source, so a layout missing any of the three views cannot be bound.
        view= Utils.findRequiredView(source, R.id.call_number_tv, "field 'callNumberTv' and method 'onViewClicked'");
        target.callNumberTv= Utils.castView(view,R.id.call_number_tv, "field 'callNumberTv'", TextView.class);
        callNumberView=view;
        callNumberView .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view=Utils.findRequiredView(source, R.id.cancle_tv,"field 'cancleTv' and method 'onViewClicked'");
        target.cancleTv=Utils.castView(view,R.id.cancle_tv, "field 'cancleTv'",TextView.class);
        cancleView=view;
        cancleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view=Utils.findRequiredView(source, R.id.call_tv,"field 'callTv' and method 'onViewClicked'");
        target.callTv=Utils.castView(view,R.id.call_tv, "field 'callTv'", TextView.class);
        callView=view;
        callView .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });


    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        NoticeDialogActivity targets = target;
        if (targets == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        targets.callNumberTv=null;
        targets.cancleTv=null;
        targets.callTv=null;

        // The listeners are removed from the views so that clicks no longer reach the activity
        // after unbinding.
        callNumberView.setOnClickListener(null);
        callNumberView = null;
        cancleView.setOnClickListener(null);
        cancleView = null;
        callView.setOnClickListener(null);
        callView = null;
    }
}
