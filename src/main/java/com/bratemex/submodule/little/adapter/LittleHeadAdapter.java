/*
 * Binds activity entries into fixed-width cells, each showing an activity icon and name. The cell
 * width is recalculated on every bind from the screen width.
 */
package com.bratemex.submodule.little.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.little.bean.BrateMexGroupBean;
import com.bratemex.utils.Util;

import java.util.List;

public class LittleHeadAdapter extends BaseQuickAdapter<BrateMexGroupBean.BrateMexActivityList, BaseViewHolder> {
    public LittleHeadAdapter(int layoutResId, @Nullable List<BrateMexGroupBean.BrateMexActivityList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrateMexGroupBean.BrateMexActivityList item) {
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        // Each cell gets a third of the screen width, so three cells fit across. For example, a
        // 1080px screen gives 360px cells. The cast requires the adapter's context to be an
        // Activity.
        int width = Util.getScreenWidth((Activity) mContext) / 3;
        params.width = width;
        // Writing the params back applies the new width to the item view.
        helper.itemView.setLayoutParams(params);
        ImageView imageView = helper.getView(R.id.item_activity_head);
        helper.setText(R.id.item_activity_des, item.activityName);
        // Passes 0 where the other adapters pass a dp value.
        Util.getInstance().loadCirclePhoto(mContext, imageView, item.activityIcon, 0);
    }
}
