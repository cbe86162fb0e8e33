/*
 * Binds each award user to one row. Util loads the avatar as a circular photo, with 20dp converted
 * to pixels for the current screen density. The row shows the nickname next to the award amount,
 * which Util.changePrice formats and a 元 suffix follows.
 */
package com.bratemex.submodule.little.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.little.bean.UserGroupAdvBean;
import com.bratemex.utils.Util;

import java.util.List;

public class LastDayAdapter extends BaseQuickAdapter<UserGroupAdvBean.AwardUsers, BaseViewHolder> {
    public LastDayAdapter(int layoutResId, @Nullable List<UserGroupAdvBean.AwardUsers> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserGroupAdvBean.AwardUsers item) {
        ImageView userImage = helper.getView(R.id.user_head);
        Util.getInstance().loadCirclePhoto(mContext, userImage, item.avatar, Util.dp2px(mContext, 20));
        helper.setText(R.id.user_name, item.nickName).
                setText(R.id.user_money, Util.changePrice(item.awardAmount) + "元");
    }
}
