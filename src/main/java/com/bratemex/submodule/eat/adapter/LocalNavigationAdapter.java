/*
 * Binds navigation entries, each showing a title and an icon loaded with Glide from the item's
 * icon value.
 */
package com.bratemex.submodule.eat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.eat.bean.LocalNavigationBean;

import java.util.List;

public class LocalNavigationAdapter extends BaseQuickAdapter<LocalNavigationBean.LocalNavigationContents, BaseViewHolder> {

    public LocalNavigationAdapter(int layoutResId, @Nullable List<LocalNavigationBean.LocalNavigationContents> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalNavigationBean.LocalNavigationContents item) {
        helper.setText(R.id.navigation_title, item.title);
        ImageView view = helper.getView(R.id.navigation_head);
        // Shows a placeholder drawable until the icon arrives, then cross-fades it in. Loading
        // into the view replaces any earlier request on the same recycled ImageView.
        Glide.with(mContext)
                .load(item.icon)
                .placeholder(R.drawable.navigation_item_dafault_bg)
                .crossFade()
                .into(view);

    }
}
