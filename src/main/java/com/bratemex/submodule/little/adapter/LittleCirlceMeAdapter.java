/*
 * Binds group entries into rows with an icon, name and member count, using the same item view ids
 * as the content adapter. The join button is hidden on every row.
 */
package com.bratemex.submodule.little.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.little.bean.BrateMexGroupBean;
import com.bratemex.utils.Util;

import java.util.List;

public class LittleCirlceMeAdapter extends BaseQuickAdapter<BrateMexGroupBean.BrateMexGroupList, BaseViewHolder> {
    private int hasGroup = 0;

    public LittleCirlceMeAdapter(int layoutResId, @Nullable List<BrateMexGroupBean.BrateMexGroupList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrateMexGroupBean.BrateMexGroupList item) {
        ImageView imageView = helper.getView(R.id.circle_head_img);
        // The last argument is 4dp converted to pixels for the current screen density.
        Util.getInstance().loadCirclePhoto(mContext, imageView, item.groupIcon, Util.dp2px(mContext, 4));
        helper.setText(R.id.circle_title, item.groupName)
                .setText(R.id.circle_people, item.memberNum + "人");
        TextView textView = helper.getView(R.id.join_circle_button);
        // GONE rather than INVISIBLE, so the hidden button takes up no space in the row.
        textView.setVisibility(View.GONE);
    }

    public void setHaseJoinGroup(int isJoin) {
        this.hasGroup = isJoin;
    }
}
