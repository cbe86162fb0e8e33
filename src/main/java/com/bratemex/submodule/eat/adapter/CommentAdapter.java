/*
 * Binds comment rows: user name, time, text, a circular avatar, a star rating and a grid of
 * attached images. Tapping an image builds a preview list from all of that comment's image URLs.
 * Every entry gets the screen rectangle of the tapped view, and the preview screen opens at the
 * tapped index. The Activity given to the constructor is used to start the preview.
 */
package com.bratemex.submodule.eat.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.base.PreViewImgBean;
import com.bratemex.submodule.eat.bean.CommentBean;
import com.bratemex.submodule.eat.view.NineGridLayout;
import com.bratemex.submodule.eat.view.StarLinlayoutNew;
import com.bratemex.utils.Util;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * Activity used to launch the image preview.
     */
    private final Activity context;

    public CommentAdapter(Activity context, int layoutResId, @Nullable List<CommentBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.user_name, item.userName)
                .setText(R.id.commit_time, item.commentTime)
                .setText(R.id.user_commit_content, item.content);
        NineGridLayout view = helper.getView(R.id.nine_layout);
        // The grid is hidden for comments with no images, but it still receives its URL list and
        // listener below.
        if (item.images.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);

        }
        // The listener is set on every bind so that a recycled row always reads the images of the
        // item it now shows.
        view.setOnNineGridlListent(new NineGridLayout.NineGridListent() {
            @Override
            public void onNineClick(View v, int position) {
                List<String> images = item.images;
                List<PreViewImgBean> preViewImgBeans = new ArrayList<>();
                for (String photo : images) {
                    preViewImgBeans.add(new PreViewImgBean(photo, null));
                }
                computeBoundsBackward(v, position, preViewImgBeans);
                // Starts at the tapped position, so position must index the same list that was
                // passed to setUrlList.
                GPreviewBuilder.from(context).setData(preViewImgBeans).setCurrentIndex(position).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        view.setUrlList(item.images);
        ImageView headView = helper.getView(R.id.head);
        Util.getInstance().loadCirclePhoto(mContext, headView, item.userAvatar, 24);
        StarLinlayoutNew starLayout = helper.getView(R.id.star_layout);
        starLayout.setStarSize(item.stars);
    }

    /**
     * 将被点击视图的可见区域设为所有预览图片的bounds
     */
    private void computeBoundsBackward(View view, int position, List<PreViewImgBean> urlPrestoreList) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);

        // Entries keep the order of item.images, so their indexes still match the position passed
        // to setCurrentIndex.
        for (int i = 0; i < urlPrestoreList.size(); i++) {
            urlPrestoreList.get(i).setBounds(bounds);
        }
    }
}
