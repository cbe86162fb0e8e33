/*
 * Binds group entries into rows showing an icon, name, member count and a join button whose look
 * depends on per-item fields and one adapter-wide flag. The flag is set through setHaseJoinGroup
 * and read on every bind. The setter does not refresh the list, so rows already on screen keep
 * their old button until the adapter rebinds them.
 */
package com.bratemex.submodule.little.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.little.bean.BrateMexGroupBean;
import com.bratemex.utils.Util;

import java.util.List;

public class LittleCirlceContentAdapter extends BaseQuickAdapter<BrateMexGroupBean.BrateMexGroupList, BaseViewHolder> {
    /**
     * A value of 1 selects the grey button style for every row. Any other value, including the
     * default 0, selects the full-or-join style.
     */
    private int hasGroup = 0;

    public LittleCirlceContentAdapter(int layoutResId, @Nullable List<BrateMexGroupBean.BrateMexGroupList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrateMexGroupBean.BrateMexGroupList item) {
        ImageView imageView = helper.getView(R.id.circle_head_img);
        Util.getInstance().loadCirclePhoto(mContext, imageView, item.groupIcon, Util.dp2px(mContext, 4));
        helper.setText(R.id.circle_title, item.groupName)
                .setText(R.id.circle_people, item.memberNum + "人");
        TextView textView = helper.getView(R.id.join_circle_button);
        // In this mode the button is always grey on white. Only the text changes, telling joined
        // items (isJoin 1) apart from the rest.
        if (hasGroup == 1) {
            if (item.isJoin == 1) {
                textView.setText("已加入");
            } else {
                textView.setText("加入");
            }
            textView.setBackgroundResource(R.color.image_color_white);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else {
            // Each branch sets the text, background and text colour, so a recycled row never keeps
            // a previous item's styling. A full group (isFull 1) gets the grey look; any other
            // group gets the highlighted join button.
            if (item.isFull == 1) {
                textView.setText("已满");
                textView.setBackgroundResource(R.color.image_color_white);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                textView.setText("加入");
                textView.setBackgroundResource(R.drawable.shape_little_circle_button_bg);
                textView.setTextColor(mContext.getResources().getColor(R.color.image_color_white));
            }
        }
    }

    /**
     * Only stores the flag, with no notify call, so the caller must refresh the adapter
     * afterwards.
     */
    public void setHaseJoinGroup(int isJoin) {
        this.hasGroup = isJoin;
    }
}
