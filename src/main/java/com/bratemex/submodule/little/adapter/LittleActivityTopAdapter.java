/*
 * Binds each group action from the home data to one row, using the layout resource given to the
 * constructor. Glide loads the action's icon into the row's image view, and the action's name is
 * written into the text view.
 */
package com.bratemex.submodule.little.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.little.bean.BrateMexHomeBean;

import java.util.List;

public class LittleActivityTopAdapter extends BaseQuickAdapter<BrateMexHomeBean.GroupActions, BaseViewHolder> {

    public LittleActivityTopAdapter(int layoutResId, @Nullable List<BrateMexHomeBean.GroupActions> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrateMexHomeBean.GroupActions item) {
        ImageView imageView=helper.getView(R.id.activity_icon);
        Glide.with(mContext).load(item.icon).into(imageView);
        helper.setText(R.id.activity_name,item.name);
    }
}
