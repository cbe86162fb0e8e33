/*
 * Binds account flow entries to list rows: the description, the amount passed through
 * Util.changePrice with a yuan suffix, and the creation time.
 */
package com.bratemex.submodule.rebate.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.rebate.bean.AccountListBean;
import com.bratemex.utils.Util;

import java.util.List;

public class BalanceListAdapter extends BaseQuickAdapter<AccountListBean.AccountContents,BaseViewHolder>{

    public BalanceListAdapter(int layoutResId, @Nullable List<AccountListBean.AccountContents> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountListBean.AccountContents item) {
        // The setters chain because each one returns the same holder.
        helper.setText(R.id.balance_dest_tv,item.flowDesc)
                .setText(R.id.balance_money_tv, Util.changePrice(item.amount) + "元")
                .setText(R.id.balance_time_tv,item.createAt);
    }
}
