/*
 * Fills each navigation row with the entry's resource name and loads its image with Glide, showing
 * a default background drawable until the image arrives and then cross-fading it in.
 */
package com.bratemex.submodule.store.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.store.bean.NavigationList;

import java.util.List;

public class NavigationAdapter extends BaseQuickAdapter<NavigationList.NavigationContent, BaseViewHolder> {
    public NavigationAdapter(int layoutResId, @Nullable List<NavigationList.NavigationContent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigationList.NavigationContent item) {
        helper.setText(R.id.navigation_title,item.resourceName);
        ImageView navigationHead=helper.getView(R.id.navigation_head);
        // The placeholder also covers a reused row that still shows an earlier entry's image,
        // until the new one loads.
        Glide.with(mContext)
                .load(item.resourceImgUrl)
                .placeholder(R.drawable.navigation_item_dafault_bg)
                .crossFade()
                .into(navigationHead);
    }
}
