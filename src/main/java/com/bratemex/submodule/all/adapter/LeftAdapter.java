/*
 * Binds each category entry to a single text row in a list, showing the category name and
 * switching between two colour schemes depending on whether the entry is marked clickable.
 */
package com.bratemex.submodule.all.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.store.bean.HomeShopeSortList;

import java.util.List;

public class LeftAdapter extends BaseQuickAdapter<HomeShopeSortList.HomeShopSort, BaseViewHolder> {

    public LeftAdapter(int layoutResId, @Nullable List<HomeShopeSortList.HomeShopSort> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShopeSortList.HomeShopSort item) {
        // The view is fetched directly because background and text colour are set on it below,
        // which the holder's setText call alone does not cover.
        TextView textView = helper.getView(R.id.left_tv);
        helper.setText(R.id.left_tv, item.categoryName);
        // Clickable entries get a white background with red text, the rest a light grey background
        // with grey text; both branches set both colours so a recycled row never keeps the
        // previous item's look.
        if (item.clickAble) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_F92929));
        } else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_FAFAFA));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
    }
}
