/*
 * Binds selectable amount options, showing each amount through Util.changePrice with a yuan suffix
 * and marking the chosen one as selected.
 */
package com.bratemex.submodule.rebate.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.rebate.bean.MoneyBean;
import com.bratemex.utils.Util;

import java.util.List;

public class CashWithMoneyAdapter extends BaseQuickAdapter<MoneyBean.MoneyContents,BaseViewHolder>{

    public CashWithMoneyAdapter(int layoutResId, @Nullable List<MoneyBean.MoneyContents> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyBean.MoneyContents item) {
        TextView moneyTv=helper.getView(R.id.money_tv);
        helper.setText(R.id.money_tv, Util.changePrice(item.amount) + "元");
        // Selection is set in both branches because row views are reused, so each bind must
        // overwrite the state left by the previous item.
        if (item.checked) {
            moneyTv.setSelected(true);
        }else {
            moneyTv.setSelected(false);
        }
    }
}
