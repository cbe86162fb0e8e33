/*
 * Binds consumption history records to rows: the remark, the amount formatted by Util.changePrice
 * with a yuan suffix, and the creation time.
 */
package com.bratemex.submodule.rebate.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.rebate.bean.CoustomListBean;
import com.bratemex.utils.Util;

import java.util.List;

public class LishiXiaofeiAdapter extends BaseQuickAdapter<CoustomListBean.CoustomContets, BaseViewHolder> {

    public LishiXiaofeiAdapter(int layoutResId, @Nullable List<CoustomListBean.CoustomContets> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoustomListBean.CoustomContets item) {
        // Uses the same row view ids as the balance and withdrawal lists.
        helper.setText(R.id.balance_dest_tv, item.remark)
                .setText(R.id.balance_money_tv, Util.changePrice(item.amount) + "元")
                .setText(R.id.balance_time_tv, item.createAt);
    }
}
