/*
 * Binds the left category list. Each row shows its title. A row whose clickAble flag is true gets
 * the color_F92929 text color and a visible marker image, and every other row gets color_666666
 * text and no marker.
 */
package com.bratemex.submodule.eat.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.eat.bean.LocalCategoryBean;

import java.util.List;

public class LocalCategoryLeftAdapter extends BaseQuickAdapter<LocalCategoryBean.LocalCategoryContents, BaseViewHolder> {
    public LocalCategoryLeftAdapter(int layoutResId, @Nullable List<LocalCategoryBean.LocalCategoryContents> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalCategoryBean.LocalCategoryContents item) {
        TextView textView = helper.getView(R.id.category_left_name_tv);
        ImageView imageView = helper.getView(R.id.choose_img);
        textView.setText(item.title);
        // Both branches set the text color and the marker, so a recycled row never keeps the look
        // of its previous item.
        if (item.clickAble) {
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_F92929));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            imageView.setVisibility(View.GONE);
        }
    }
}
