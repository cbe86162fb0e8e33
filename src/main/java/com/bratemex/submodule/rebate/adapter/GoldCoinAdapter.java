/*
 * Binds gold coin records to rows, showing the description, the amount and the creation time.
 */
package com.bratemex.submodule.rebate.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.rebate.bean.GoldCoinBean;

import java.util.List;

public class GoldCoinAdapter extends BaseQuickAdapter<GoldCoinBean.GoldContent, BaseViewHolder> {

    public GoldCoinAdapter(int layoutResId, @Nullable List<GoldCoinBean.GoldContent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldCoinBean.GoldContent item) {
        // Unlike the other adapters, the amount is turned into a string as it is, with no
        // Util.changePrice formatting and no unit.
        helper.setText(R.id.balance_dest_tv, item.flowDesc)
                .setText(R.id.balance_money_tv, item.amount + "")
                .setText(R.id.balance_time_tv, item.createAt);
    }
}
