/*
 * Binds coupon detail lines, each showing a name, a quantity and a price formatted by
 * Util.changePrice.
 */
package com.bratemex.submodule.eat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.eat.bean.CouponDetailBean;
import com.bratemex.utils.Util;

import java.util.List;

public class CouponContentAdapter extends BaseQuickAdapter<CouponDetailBean.CouponDetailContent, BaseViewHolder> {

    public CouponContentAdapter(int layoutResId, @Nullable List<CouponDetailBean.CouponDetailContent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponDetailBean.CouponDetailContent item) {
        // Concatenating with an empty string turns the quantity and the formatted price into text
        // before they are set.
        helper.setText(R.id.name, item.name)
                .setText(R.id.sort_size, "" + item.quantity)
                .setText(R.id.sort_price, "" + Util.changePrice(item.price));
    }
}
