/*
 * Shows a list of image URLs, loading each into the row's image view with Glide and labeling the
 * row with its position in the adapter.
 */
package com.bratemex.submodule.store.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;

import java.util.List;

public class ShpeDetailRcAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShpeDetailRcAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView shopImg = helper.getView(R.id.shop_img);
        Glide.with(mContext).load(item).into(shopImg);
        // Adapter positions start at zero and count every row in the adapter, so the first item
        // shows "0" and any header rows shift the numbers.
        helper.setText(R.id.index,""+helper.getAdapterPosition());
    }
}
