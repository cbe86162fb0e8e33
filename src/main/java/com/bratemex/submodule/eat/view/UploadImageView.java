/*
 * Wraps an inflated upload-thumbnail layout in a square RelativeLayout sized from the image_size
 * dimension, and routes taps on the whole view and on its delete icon to a callback. It holds one
 * picture's local path, remote URL, name and thumbnail URL, with setters that load the path or URL
 * into the inner image view. Static helpers scan a FlowLayout's children and report whether any of
 * these views shows loading or failure.
 */
package com.bratemex.submodule.eat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.utils.Util;
import com.sinmore.library.util.glide.ImageLoader;

public class UploadImageView extends RelativeLayout implements View.OnClickListener {
    private ProgressBar pb_loading;
    public ImageView iv_content;
    private ImageView iv_retry;
    private ImageView iv_delete;
    /**
     * Set and read only through setIndex and getIndex, for the caller's own bookkeeping.
     */
    private int position;
    private OnClickCallback onClickCallback;

    /**
     * 图片的绝对路径
     */
    public String filePath;

    /**
     * 图片路径
     */
    public String imageUrl;

    /**
     * 图片名称
     */
    public String imageName;
    /**
     * 图片缩略图
     */
    public String imageThumbUrl;

    /**
     * 获取图片的绝对路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 设置图片的绝对路径
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // Loads through Util using the application context, not the view's own context.
        Util.getInstance().loadShopPhoto(MyApplication.getContext(),getImageView(), filePath);
    }

    public UploadImageView(Context context) {
        super(context);
        initialize(context);
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);

    }

    private void initialize(Context context) {
        final int size = (int) context.getResources().getDimension(R.dimen.image_size);
        setClickable(true);
        setFocusable(true);
        // This view takes the same id as the inflated content image; onClick matches that id for a
        // tap on the whole view.
        setId(R.id.iv_photo_show);
        setOnClickListener(this);
        // Square params of the dimension's size in pixels; setSize can replace them later.
        setLayoutParams(new LayoutParams(size, size));

        // Inflated without a parent, so the layout's root attributes for its own size are not
        // applied, and addView gives it default params.
        View v = View.inflate(context, R.layout.item_image_upload, null);
        iv_content = (ImageView) v.findViewById(R.id.iv_photo_show);
        iv_delete= (ImageView) v.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        addView(v);
    }

    public int getIndex() {
        return this.position;
    }

    public void setIndex(int index) {
        this.position = index;
    }

    public void updateView() {
        ImageLoader.getInstance().display("file://" + filePath, getImageView());
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        if(url.startsWith("https:")){
            url = url;
        }else if(url.startsWith("http:")){
            url = url;
        }
        // The URL reaches the loader unchanged whether it starts with https:, http: or neither.
        ImageLoader.getInstance().display(url, getImageView());
    }

    /**
     * 获取显示图片的ImageView
     */
    public ImageView getImageView() {
        return iv_content;
    }

    /**
     * 设置点击事件的回调
     */
    public void setOnClickCallback(OnClickCallback callback) {
        this.onClickCallback = callback;
    }


    @Override
    public void onClick(View v) {
        // The id separates a tap on this view from a tap on the delete icon; with no callback set,
        // both are ignored.
        switch (v.getId()) {
            case R.id.iv_photo_show:
                if (onClickCallback != null) {
                    onClickCallback.onClick(this);
                }
                break;
            case R.id.iv_delete:
                if (onClickCallback != null) {
                    onClickCallback.onDelete(this);
                }
                break;
        }
    }

    public void showRetry() {
        if (iv_retry != null) iv_retry.setVisibility(View.VISIBLE);
    }

    public void hideRetry() {
        if (iv_retry != null) iv_retry.setVisibility(View.GONE);
    }

    public void showDelete() {
        iv_delete.setVisibility(View.VISIBLE);
    }

    public void hideDelete() {
        iv_delete.setVisibility(View.GONE);
    }


    public interface OnClickCallback {
        void onClick(UploadImageView uploadImageView);
        void onDelete(UploadImageView uploadImageView);
    }

    public boolean isFailed() {
        // Reports failure only while the retry view is shown; with no retry view it returns false,
        // and isLoading follows the same rule.
        return iv_retry != null && iv_retry.isShown();
    }

    public boolean isLoading() {
        return pb_loading != null && pb_loading.isShown();
    }

    public String getImageUrl() {
        return filePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }
    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }
    public void setSize(int size) {
        // Replaces the square params set in initialize with a new square of the given size.
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));
    }

    /**
     * 检查是否还有图片正在上传
     */
    public static boolean isUploading(FlowLayout parent) {
        // Stops at the first child that reports loading; an empty parent or one with no
        // UploadImageView children gives false.
        boolean isUploading = false;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = parent.getChildAt(i);
            if (v instanceof UploadImageView && ((UploadImageView) v).isLoading()) {
                isUploading = true;
                break;
            }
        }
        return isUploading;
    }

    /**
     * Same scan as isUploading, but checks isFailed.
     */
    public static boolean isUploadFailed(FlowLayout parent) {
        boolean failed = false;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = parent.getChildAt(i);
            if (v instanceof UploadImageView && ((UploadImageView) v).isFailed()) {
                failed = true;
                break;
            }
        }
        return failed;
    }
}
