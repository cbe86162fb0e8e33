/*
 * Binds diary entries into rows with an icon and a name, loading each icon with Glide.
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

public class LittleLocalAdapter extends BaseQuickAdapter<BrateMexHomeBean.InfomeDiaries, BaseViewHolder> {
    public LittleLocalAdapter(int layoutResId, @Nullable List<BrateMexHomeBean.InfomeDiaries> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrateMexHomeBean.InfomeDiaries item) {
        ImageView imageView = helper.getView(R.id.locale_img);
        // Glide ties the request to mContext and loads item.icon into the recycled image view.
        Glide.with(mContext).load(item.icon).into(imageView);
        helper.setText(R.id.locale_tv, item.name);
    }
}
