/*
 * Binds each category entry to a row with its name and icon, loading the icon image asynchronously
 * with Glide into the row's image view.
 */
package com.bratemex.submodule.all.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.store.bean.HomeShopeSortList;

import java.util.List;

public class RightAdapter extends BaseQuickAdapter<HomeShopeSortList.HomeShopSort, BaseViewHolder> {


    public RightAdapter(int layoutResId, @Nullable List<HomeShopeSortList.HomeShopSort> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShopeSortList.HomeShopSort item) {
        helper.setText(R.id.right_tv, item.categoryName);
        ImageView imageView = helper.getView(R.id.right_img);
        // The placeholder drawable shows while the icon URL loads and crossFade blends the loaded
        // image in; loading through mContext ties the request to the adapter's context.
        Glide.with(mContext).load(item.categoryIconUrl).placeholder(R.drawable.navigation_item_rect_bg).crossFade().into(imageView);
    }
}
