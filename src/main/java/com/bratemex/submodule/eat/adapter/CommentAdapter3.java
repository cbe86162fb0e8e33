/*
 * Binds a comment row that shows at most three thumbnail image views. The comment's image URLs are
 * cut down to the first three, and the photo row is hidden when there are none. Each thumbnail
 * slot is then filled or hidden according to how many URLs are left. All three thumbnails are
 * registered as child click targets, so taps reach whatever item-child click listener the
 * adapter's user sets. Name, time, text, circular avatar and star rating are bound as in
 * CommentAdapter.
 */
package com.bratemex.submodule.eat.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.R;
import com.bratemex.submodule.eat.bean.CommentBean;
import com.bratemex.submodule.eat.view.StarLinlayoutNew;
import com.bratemex.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter3 extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentAdapter3(int layoutResId, @Nullable List<CommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.user_name, item.userName)
                .setText(R.id.commit_time, item.commentTime)
                .setText(R.id.user_commit_content, item.content);
        LinearLayout view = helper.getView(R.id.user_commit_photo);
        // URLs actually shown, rebuilt on every bind.
        List<String> mDatas;
        mDatas = new ArrayList<>();
        if (item.images.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // For example, 5 images keep indexes 0, 1 and 2, while 2 images are copied whole.
        if (item.images.size() > 3) {
            mDatas.clear();
            mDatas.add(item.images.get(0));
            mDatas.add(item.images.get(1));
            mDatas.add(item.images.get(2));
        } else {
            mDatas.clear();
            mDatas.addAll(item.images);
        }
        // Child click ids are registered on each bind so that taps on these views reach the
        // adapter's child click listener.
        helper.addOnClickListener(R.id.commit_photo1);
        helper.addOnClickListener(R.id.commit_photo2);
        helper.addOnClickListener(R.id.commit_photo3);
        // With one URL, slots 2 and 3 are hidden. Slot 1 is not made visible here, so it keeps the
        // visibility it already has.
        if (mDatas.size() == 1) {
            ImageView photo1 = helper.getView(R.id.commit_photo1);
            helper.addOnClickListener(R.id.commit_photo1);
            Util.getInstance().loadShopPhoto(mContext, photo1, mDatas.get(0));
            helper.getView(R.id.commit_photo2).setVisibility(View.GONE);
            helper.getView(R.id.commit_photo3).setVisibility(View.GONE);
        }
        // With two URLs, slot 3 is hidden and photo2 is set visible again, because a recycled row
        // may have hidden it earlier.
        if (mDatas.size() == 2) {
            ImageView photo1 = helper.getView(R.id.commit_photo1);
            Util.getInstance().loadShopPhoto(mContext, photo1, mDatas.get(0));
            ImageView photo2 = helper.getView(R.id.commit_photo2);
            Util.getInstance().loadShopPhoto(mContext, photo2, mDatas.get(1));
            photo2.setVisibility(View.VISIBLE);
            helper.getView(R.id.commit_photo3).setVisibility(View.GONE);
        }
        // With three URLs, all slots are filled and shown, undoing any hiding left from an earlier
        // bind of the same view.
        if (mDatas.size() == 3) {
            ImageView photo1 = helper.getView(R.id.commit_photo1);
            Util.getInstance().loadShopPhoto(mContext, photo1, mDatas.get(0));
            ImageView photo2 = helper.getView(R.id.commit_photo2);
            Util.getInstance().loadShopPhoto(mContext, photo2, mDatas.get(1));
            ImageView photo3 = helper.getView(R.id.commit_photo3);
            Util.getInstance().loadShopPhoto(mContext, photo3, mDatas.get(2));
            photo2.setVisibility(View.VISIBLE);
            photo3.setVisibility(View.VISIBLE);
        }
        ImageView headView = helper.getView(R.id.head);
        Util.getInstance().loadCirclePhoto(mContext, headView, item.userAvatar, 24);
        StarLinlayoutNew starLayout = helper.getView(R.id.star_layout);
        starLayout.setStarSize(item.stars);
    }

}
