/*
 * Binds the right category list. Each row shows its title, and only rows whose clickAble flag is
 * true show the marker image with the xuanze drawable as its background.
 */
package com.bratemex.submodule.eat.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.eat.bean.LocalCategoryBean;

import java.util.List;

public class LocalCategoryRightAdapter extends BaseQuickAdapter<LocalCategoryBean.LocalCategoryContents, BaseViewHolder> {
    public LocalCategoryRightAdapter(int layoutResId, @Nullable List<LocalCategoryBean.LocalCategoryContents> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalCategoryBean.LocalCategoryContents item) {
        ImageView imageView = helper.getView(R.id.juli_img);
        helper.setText(R.id.category_right_name_tv, item.title);
        if (item.clickAble) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.drawable.xuanze);
        } else {
            // Hiding the marker here keeps a recycled row from showing it for an item that is not
            // clickAble.
            imageView.setVisibility(View.GONE);
        }
    }

}
