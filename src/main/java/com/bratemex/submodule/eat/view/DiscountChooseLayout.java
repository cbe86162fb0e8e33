/*
 * Lists coupons as checkable rows and lets the user pick at most one, judged against the amount
 * entered. setDiscountDate inflates one row per coupon in list order, and notifyDateChange binds
 * each row by index. Binding sets the checkbox from the coupon's checked flag, greys the title
 * when the coupon's threshold exceeds the amount, sets the subtitle and installs a click handler.
 * A click refuses a coupon above the amount, or an amount of zero or less. Otherwise it toggles
 * that coupon, clears every other one and reports through DiscountListen. upDatePrice changes the
 * amount and names a coupon to uncheck on the next rebind.
 */
package com.bratemex.submodule.eat.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.submodule.eat.bean.BusinessInfoBean;
import com.bratemex.utils.Util;
import com.sinmore.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscountChooseLayout extends LinearLayout {

    private final static String TAG = "DiscountChooseLayout";
    private LayoutInflater inf;
    /**
     * Starts at 5 with no rows, so a notifyDateChange before any data loops over zero children;
     * afterwards it holds the coupon count.
     */
    private int size = 5;
    private LinearLayout itemLayout;
    private Context mContext;
    private List<BusinessInfoBean.Coupons> coupons = new ArrayList<>();
    private float inputPrice = 0;//输入的点餐金额
    private DiscountListen discountListen;

    /**
     * Id of a coupon to uncheck on the next notifyDateChange; it is cleared once a row matches it.
     */
    private Long chooseId;//已经选中的

    public interface DiscountListen {
        /**
         * Receives (null, 0, 0) when upDatePrice forces the chosen coupon off, (id, startPrice, 0)
         * when a click unchecks a coupon, and (id, startPrice, discountPrice) when a click checks
         * one.
         */
        void discount(Long redId, int price, int discount);
    }

    public DiscountChooseLayout(Context context) {
        super(context);
        initView(context);
    }

    public DiscountChooseLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscountChooseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        mContext = context;
        inf = LayoutInflater.from(context);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setDiscountDate(List<BusinessInfoBean.Coupons> list, float inputPrice) {
        // Rows are cleared before the null check, so a null list leaves no rows while the old
        // coupons, amount and size stay.
        removeAllViews();
        if (list == null) {
            return;
        }
        this.inputPrice = inputPrice;
        size = list.size();
        coupons = list;
        LinearLayout child;
        for (int i = 0; i < list.size(); i++) {
            // With a null root the row's own root layout attributes are not applied, and addView
            // gives it default LinearLayout params.
            child = (LinearLayout) inf.inflate(R.layout.item_discount_layout, null);
            addView(child);
        }

        // Rows were added in list order, so child i matches coupon i; notifyDateChange depends on
        // that.
        notifyDateChange();

    }

    public void notifyDateChange() {

        if (size > 0) {
            int num = getChildCount();
            BusinessInfoBean.Coupons coupons1;
            LinearLayout child;
            for (int i = 0; i < num; i++) {
                // The coupon list must be at least as long as the child count, which
                // setDiscountDate ensures.
                coupons1 = coupons.get(i);
                child = (LinearLayout) getChildAt(i);
                CheckBox checkBox = child.findViewById(R.id.check_box);
                if (chooseId != null) {
                    // The matched coupon is unchecked and the listener is told nothing is chosen.
                    // The listener is called without a null check here, so it must be set before
                    // upDatePrice passes a matching id.
                    if (coupons1.id == chooseId) {
                        coupons1.checked = 0;//取消选中
                        chooseId = null;
                        discountListen.discount(null, 0, 0);
                    }
                }

                if (coupons1.checked == 1) {//选中
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                TextView textView = child.findViewById(R.id.discount_name);
                LogUtils.i(TAG, "notifyDateChange:  startPrice = " + coupons1.startPrice + "inputPrice = " + inputPrice);
                // Example: a coupon whose converted threshold is 50 is drawn grey when the amount
                // is 30, and dark when the amount is 50 or more.
                if (Util.changePrice(coupons1.startPrice) > inputPrice) {
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_333333));
                }
                textView.setText(coupons1.title);
                TextView date = child.findViewById(R.id.discount_dst_tv);
                date.setText(coupons1.subtitle);
                // Stores the row's index so the click handler can find its coupon.
                child.setTag(i);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebinding first applies any pending chooseId before the tap is judged.
                        notifyDateChange();
                        int position = (int) view.getTag();
                        BusinessInfoBean.Coupons coupons2 = coupons.get(position);

                        // The threshold test comes first. With an amount of 0, a coupon whose
                        // converted threshold is above 0 shows the first message, and only a
                        // threshold not above 0 reaches the empty-amount message.
                        if (Util.changePrice(coupons2.startPrice) > inputPrice) {
                            Util.getInstance().showMessage(mContext, "不满足优惠券金额");
                            return;
                        }
                        if (inputPrice <= 0) {
                            Util.getInstance().showMessage(mContext, "请输入支付金额");
                            return;
                        }

                        // Checking a coupon first clears every coupon, so at most one stays
                        // checked; tapping the checked coupon unchecks it.
                        if (coupons2.checked == 0) {
                            for (BusinessInfoBean.Coupons coupons : coupons) {
                                coupons.checked = 0;
                            }
                            coupons2.checked = 1;
                        } else {
                            coupons2.checked = 0;
                        }
                        if (discountListen != null) {
                            if (coupons2.checked == 0) {
                                discountListen.discount(coupons2.id, coupons2.startPrice, 0);
                            } else {
                                discountListen.discount(coupons2.id, coupons2.startPrice, coupons2.discountPrice);
                            }


                        }
                        // Redraws the rows with the new flags; every rebind also creates new
                        // handlers.
                        notifyDateChange();
                    }
                });
            }
        }
    }

    /**
     * Sets the amount used for greying and for the click checks, plus an id that the rebind below
     * unchecks if a coupon has it; null leaves every flag as it is.
     */
    public void upDatePrice(float inputPrice, Long id) {
        this.inputPrice = inputPrice;
        this.chooseId = id;
        notifyDateChange();

    }

    public void setChooseDiscountListen(DiscountListen discountListen) {
        this.discountListen = discountListen;
    }


}
