/*
 * Binds withdrawal records to rows for the withdrawal record fragment.
 */
package com.bratemex.submodule.rebate.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.rebate.bean.WithdrawListBean;
import com.bratemex.utils.Util;

import java.util.List;

public class WithdrawAdapter extends BaseQuickAdapter<WithdrawListBean.WithdrawContents, BaseViewHolder> {

    public WithdrawAdapter(int layoutResId, @Nullable List<WithdrawListBean.WithdrawContents> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawListBean.WithdrawContents item) {
        // The amount goes through Util.changePrice with a yuan suffix, and the time comes from
        // withdrawTime rather than createAt.
        helper.setText(R.id.balance_dest_tv, item.remark)
                .setText(R.id.balance_money_tv, Util.changePrice(item.amount) + "元")
                .setText(R.id.balance_time_tv, item.withdrawTime);
    }
}
