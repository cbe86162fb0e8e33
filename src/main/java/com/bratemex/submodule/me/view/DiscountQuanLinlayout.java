/*
 * Shows one inflated coupon card per coupon as children of this LinearLayout and reports claim
 * taps. setQuanDate rebuilds the children and keeps its own list. On every layout pass, onLayout
 * fills child i from coupon i, so the child count and the list length must match. A claim tap
 * reports the coupon id, marks the coupon claimed and requests a layout, so the card is redrawn as
 * claimed.
 */
package com.bratemex.submodule.me.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.submodule.me.bean.CouponListBean;
import com.bratemex.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DiscountQuanLinlayout extends LinearLayout {
    private LayoutInflater from;
    /**
     * Kept parallel to the children: entry i feeds child i in onLayout.
     */
    private List<CouponListBean.CouponContents.CouponList> date = new ArrayList<>();
    private Context mContext;
    /**
     * Null until setOnCouponClickListen is called; while it is null, taps do nothing.
     */
    private CouponClick couponClickListen;

    public interface CouponClick {
        void CouponListen(long couponId);
    }

    public DiscountQuanLinlayout(Context context) {
        super(context);
        initView(context);
    }

    public DiscountQuanLinlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscountQuanLinlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here, so the inflater is ready before setQuanDate runs.
     */
    private void initView(Context context) {
        mContext = context;
        from = LayoutInflater.from(context);

    }

    /**
     * Copies the references into date, so status changes made by a claim also show in the caller's
     * coupon objects. An empty list leaves no children, and null makes addAll throw.
     */
    public void setQuanDate(List<CouponListBean.CouponContents.CouponList> couponLists) {
        removeAllViews();
        date.clear();
        date.addAll(couponLists);
        for (int i = 0; i < date.size(); i++) {
            // Inflated against this layout with attachToRoot false, so it gets layout params from
            // this parent, then added explicitly.
            LinearLayout quanLayout = (LinearLayout) from.inflate(R.layout.quan_layout, this, false);
            addView(quanLayout);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        // Text and listeners are set here rather than in setQuanDate, so each layout pass rebinds
        // every card from the current coupon state.
        for (int i = 0; i < childCount; i++) {
            CouponListBean.CouponContents.CouponList couponList = date.get(i);
            LinearLayout quanLayout = (LinearLayout) getChildAt(i);

            TextView discount_price_tv = (TextView) quanLayout.findViewById(R.id.discount_price_tv);
            TextView discount_name = (TextView) quanLayout.findViewById(R.id.discount_name);
            TextView man_jian_tv = (TextView) quanLayout.findViewById(R.id.man_jian_tv);
            TextView commodity_dst_tv = (TextView) quanLayout.findViewById(R.id.commodity_dst_tv);
            TextView discount_use_time = (TextView) quanLayout.findViewById(R.id.discount_use_time);
            final TextView get_distcount_tv = (TextView) quanLayout.findViewById(R.id.get_distcount_tv);
            // The tag carries the index the click path uses to find its coupon; for example, the
            // third card gets tag 2 and reads date.get(2).
            get_distcount_tv.setTag(i);
            discount_price_tv.setText(Util.changePriceToInt(couponList.discountPrice) + "元优惠券");
            man_jian_tv.setText(String.format(mContext.getResources().getString(R.string.man_jian), "" + Util.changePriceToInt(couponList.startPrice)));
            commodity_dst_tv.setText(couponList.explain);
            discount_use_time.setText("有效期： " +   couponList.startTime + "-" +couponList.endTime);

            // Status 1 shows the claimed style; any other value shows the claim button.
            if (couponList.status == 1) {
                get_distcount_tv.setClickable(false);
                get_distcount_tv.setText("已领取");
                get_distcount_tv.setBackgroundResource(R.drawable.shape_have_get_discount_bg);

            } else {
                get_distcount_tv.setClickable(true);
                get_distcount_tv.setText("抢券");
                get_distcount_tv.setBackgroundResource(R.drawable.shape_get_discount_bg);
            }


            get_distcount_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (couponClickListen != null) {
                        int couponPosition = (int) get_distcount_tv.getTag();
                        CouponListBean.CouponContents.CouponList couponList = date.get(couponPosition);
                        // setting the listener makes the view clickable again, so skip already claimed coupons
                        if (couponList.status == 1) {
                            return;
                        }
                        couponClickListen.CouponListen(couponList.id);
                        // Marking the coupon locally and laying out again redraws this card as
                        // claimed without waiting for new data. A second tap then stops at the
                        // check above.
                        couponList.status = 1;
                        requestLayout();
                    }
                }
            });


        }

    }

    public void setOnCouponClickListen(CouponClick couponClickListen) {
        this.couponClickListen = couponClickListen;
    }
}
