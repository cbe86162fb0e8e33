/*
 * Binds each activity entry of the home data to one RecyclerView row, using the layout resource
 * passed to the constructor. Glide loads the entry's image into the row's image view, and the
 * entry's url string is written into the page_size text view.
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

public class ActivitysAdapter extends BaseQuickAdapter<BrateMexHomeBean.ActivitList, BaseViewHolder> {

    public ActivitysAdapter(int layoutResId, @Nullable List<BrateMexHomeBean.ActivitList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrateMexHomeBean.ActivitList item) {
        ImageView imageView=helper.getView(R.id.activity_img);
        Glide.with(mContext).load(item.image).into(imageView);
        helper.setText(R.id.page_size,item.url);
    }
}
