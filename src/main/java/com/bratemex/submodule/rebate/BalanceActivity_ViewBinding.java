/*
 * Connects BalanceActivity to its layout: each bound field is looked up by id in the source view
 * and cast to its declared type. Three views, goback_rl, rebate_money_tv and tl_sort, also get
 * debounced click listeners that all call the activity's onViewClicked. Those three views are kept
 * in fields so unbind can detach their listeners. unbind clears every field on the activity and
 * the stored views, and refuses to run twice.
 */
package com.bratemex.submodule.rebate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratemex.R;
import com.sinmore.library.xtablayout.XTabLayout;

public class BalanceActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private BalanceActivity target;

    /**
     * Stored clickable views; each is kept only so unbind can remove its listener and drop the
     * reference.
     */
    private View view2131296644;
    private View view2131296988;
    private View view2131297194;

    @UiThread
    public BalanceActivity_ViewBinding(BalanceActivity target) {
        // Binding against the window's decor view searches the whole activity layout for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with an error naming the field when the layout has no view of
        // that id or the view has a different type.
        target.commodityTitle = Utils.findRequiredViewAsType(source, R.id.commodity_title, "field 'commodityTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goback_rl, "field 'gobackImg' and method 'onViewClicked'");
        target.gobackImg = Utils.castView(view, R.id.goback_rl, "field 'gobackImg'", RelativeLayout.class);
        view2131296644 = view;
        // Debounced, so a rapid repeat tap is dropped; the view that was clicked is passed on, and
        // onViewClicked picks its case by that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rebate_money_tv, "field 'rebateMoneyTv' and method 'onViewClicked'");
        target.rebateMoneyTv = Utils.castView(view, R.id.rebate_money_tv, "field 'rebateMoneyTv'", TextView.class);
        view2131296988 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tl_sort, "field 'tlSort' and method 'onViewClicked'");
        target.tlSort = Utils.castView(view, R.id.tl_sort, "field 'tlSort'", XTabLayout.class);
        view2131297194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound as a plain View, so no cast is needed.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
        target.accountBalanceTV = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'accountBalanceTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceActivity target = this.target;
        // A second call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commodityTitle = null;
        target.gobackImg = null;
        target.title = null;
        target.rebateMoneyTv = null;
        target.tlSort = null;
        target.viewDivider = null;
        target.vpContainer = null;
        target.accountBalanceTV = null;

        // Removing the listeners drops their references to the activity before the stored views
        // are released.
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131296988.setOnClickListener(null);
        view2131296988 = null;
        view2131297194.setOnClickListener(null);
        view2131297194 = null;
    }
}
