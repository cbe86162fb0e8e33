/*
 * Builds one inflated coupon row per item and fills it with the coupon's price, spend threshold,
 * description and validity dates. A row whose status is 1 gets a disabled claimed button; other
 * rows get an enabled claim button. A tap on the claim button first checks for a stored login
 * token: with none it opens the login screen, otherwise it passes the coupon's id to the
 * registered listener. notifyDateChange rebinds the existing rows from the stored list, so button
 * states can be refreshed without inflating again.
 */
package com.bratemex.submodule.eat.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.submodule.eat.bean.BusinessDetailBean;
import com.bratemex.utils.Util;
import com.sinmore.library.util.SPManagerDefault;

import java.util.ArrayList;
import java.util.List;

public class QuanLinlayout extends LinearLayout {
    private Context mContext;
    private List<BusinessDetailBean.DetailCoupons> date = new ArrayList<>();
    private LayoutInflater from;

    public QuanLinlayout(Context context) {
        super(context);
        initView(context);
    }

    public QuanLinlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuanLinlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        from = LayoutInflater.from(mContext);
    }

    public void setQuanDate(List<BusinessDetailBean.DetailCoupons> date) {
        // The caller's list is kept by reference, and the rows of an earlier call are removed, so
        // child i always binds date.get(i).
        removeAllViews();
        this.date = date;
        // date must not be null; an empty list leaves no rows.
        for (int i = 0; i < date.size(); i++) {
            // This is passed as parent only for the layout params, and attachToRoot is false, so
            // addView attaches each row.
            LinearLayout view = (LinearLayout) from.inflate(R.layout.quan_layout, this, false);
            addView(view);
        }
        notifyDateChange();
    }

    public void notifyDateChange() {
        // Loops over the children, not the list, so the list must hold at least as many items as
        // there are rows or get(i) throws.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            BusinessDetailBean.DetailCoupons item = date.get(i);
            LinearLayout view = (LinearLayout) getChildAt(i);
            TextView discountPriceTv = (TextView) view.findViewById(R.id.discount_price_tv);
            TextView discountNameTv = (TextView) view.findViewById(R.id.discount_name);
            TextView manJianTv = (TextView) view.findViewById(R.id.man_jian_tv);
            TextView commodityDstTv = (TextView) view.findViewById(R.id.commodity_dst_tv);
            TextView discountUseTimeTv = (TextView) view.findViewById(R.id.discount_use_time);
            TextView get_distcount_tv = (TextView) view.findViewById(R.id.get_distcount_tv);
            // The row index is kept on the button so the click handler can find its coupon.
            get_distcount_tv.setTag(i);
            discountPriceTv.setText(Util.changePriceToInt(item.discountPrice) + "元优惠券");
            // The man_jian string is a format with one argument, the start price converted by
            // changePriceToInt.
            manJianTv.setText(String.format(mContext.getResources().getString(R.string.man_jian), "" + Util.changePriceToInt(item.startPrice)));
            commodityDstTv.setText(item.explain);
            discountUseTimeTv.setText("有效期： " + item.startTime + "-" + item.endTime);
            // Status 1 disables the button, so a claimed coupon cannot be tapped again.
            if (item.status == 1) {
                get_distcount_tv.setEnabled(false);
                get_distcount_tv.setText("已领取");
                get_distcount_tv.setBackgroundResource(R.drawable.shape_have_discount_bg);
            } else {
                get_distcount_tv.setEnabled(true);
                get_distcount_tv.setText("抢券");
                get_distcount_tv.setBackgroundResource(R.drawable.shape_get_discount_bg);
            }
            get_distcount_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing, not even the login check.
                    if (couponClickListen != null) {
                        // An empty stored token counts as logged out.
                        if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                            MyApplication.getInstance().startLoginActivity();
                        } else {
                            int position = (int) get_distcount_tv.getTag();
                            BusinessDetailBean.DetailCoupons detailCoupons = date.get(position);
                            // The listener marks the row claimed, and rebinds the rows, once the
                            // claim succeeds.
                            couponClickListen.CouponListen(detailCoupons.id);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private CouponClick couponClickListen;

    public void setOnCouponClickListen(CouponClick listen) {
        this.couponClickListen = listen;
    }

    public interface CouponClick {
        /**
         * Receives the id of the coupon whose claim button was tapped.
         */
        void CouponListen(long couponId);
    }

}
