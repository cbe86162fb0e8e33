/*
 * Binds rate coupon entries to rows: the row background follows the coupon status, the rate goes
 * through Util.changePrice with a percent sign, and the row also shows the remark and the validity
 * period.
 */
package com.bratemex.submodule.rebate.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.rebate.bean.PlusRateBean;
import com.bratemex.utils.Util;

import java.util.List;

public class PluseRateAdapter extends BaseQuickAdapter<PlusRateBean.PluseRateContents, BaseViewHolder> {
    public PluseRateAdapter(int layoutResId, @Nullable List<PlusRateBean.PluseRateContents> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlusRateBean.PluseRateContents item) {
        // Integer.parseInt throws NumberFormatException when couponStatus is null or not a whole
        // number, which stops this bind.
        int status = Integer.parseInt(item.couponStatus);
        // Statuses 1, 2 and 3 each pick their own background drawable; any other value sets none.
        if (status == 1) {
            helper.itemView.setBackgroundResource(R.drawable.will_work_bg);
        } else if (status == 2) {
            helper.itemView.setBackgroundResource(R.drawable.working_bg);
        } else if (status == 3) {
            helper.itemView.setBackgroundResource(R.drawable.woked_bg);
        }
        // The period text is the label followed by startDate and endDate joined with a hyphen.
        helper.setText(R.id.rate_value_tv, Util.changePrice(item.rate) + "%")
                .setText(R.id.rate_dest, item.remark)
                .setText(R.id.rate_time, "生效时间：" + item.startDate + "-" + item.endDate);
    }
}
