/*
 * Shows one shop photo per list entry: the caller supplies the row layout, which must contain
 * R.id.store_photo, and each bind loads the entry's URL into that image through
 * Util.loadShopPhoto.
 */
package com.bratemex.submodule.eat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.base.PreViewImgBean;
import com.bratemex.utils.Util;

import java.util.List;

public class StoreDetailPhotoAdapter extends BaseQuickAdapter<PreViewImgBean,BaseViewHolder>{
    public StoreDetailPhotoAdapter(int layoutResId, @Nullable List<PreViewImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreViewImgBean item) {
       ImageView view = helper.getView(R.id.store_photo);
       Util.getInstance().loadShopPhoto(mContext,view,item.getUrl());
    }
}
