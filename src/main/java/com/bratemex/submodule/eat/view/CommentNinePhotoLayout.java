/*
 * Shows a list of image URLs inside a view group, but only a list with exactly one URL produces a
 * child. The first onLayout derives a cell width (one third of the view's width less two gaps) and
 * then builds the children. Before that first layout, setContentPath only stores the list and
 * shows the view; after it, setContentPath rebuilds at once. For one URL, the view's own height is
 * set to the cell width, and one square container holding a centre-cropped image is measured,
 * placed at the top-left and added. Glide then loads the URL into the image. An empty or null list
 * hides the view.
 */
package com.bratemex.submodule.eat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bratemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载9张或者单张图片
 */
public class CommentNinePhotoLayout extends ViewGroup implements View.OnClickListener {
    private static final String TAG = "CommentNinePhotoLayout";
    /**
     * Gap in pixels between the three columns; onLayout subtracts it twice when it derives the
     * cell width.
     */
    private final static float DEFUALT_SPACING = 3f;

    private float mSpacing = DEFUALT_SPACING;//图片之间的距离
    private Context mContext;
    private int mTotalWidth; //控件的总宽度
    private int mSingleWidth;//每张图片的宽度
    private List<String> mUrlList = new ArrayList();//需要加载的图片数据
    /**
     * Stays true until the first onLayout; while it is true, setContentPath defers building
     * children because no cell width is known yet.
     */
    private boolean mIsFirst = true;//是否是第一次加载

    public CommentNinePhotoLayout(Context context) {
        super(context);
        init(context);
    }

    public CommentNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentNinePhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The list starts empty, so every new instance starts GONE until setContentPath supplies
        // URLs.
        if (getListSize(mUrlList) == 0) {
            setVisibility(GONE);
        }
    }

    private int getListSize(List<String> list) {
        // Treats null like an empty list, so a null list simply hides the view.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i(TAG, "onLayout:  left = " + l + "right = " + r);
        // Example: a 360-pixel-wide view with the 3-pixel gap gets (360 - 6) / 3 = 118 per cell,
        // and the int cast drops any fraction.
        mTotalWidth = r - l;
        mSingleWidth = (int) ((mTotalWidth - 2 * mSpacing) / 3);
        // Only the first layout builds children. Later passes, including the one that
        // setLayoutParams triggers in the single-image branch, just recompute the widths, so the
        // flag keeps layout and rebuild from calling each other endlessly.
        if (mIsFirst) {
            notifyDataSetChanged();
            mIsFirst = false;
        }
    }

    /**
     * 数据改变
     */
    private void notifyDataSetChanged() {
        // The children of an earlier list go, so index 0 below is this list's child.
        removeAllViews();
        int count = getListSize(mUrlList);
        if (count > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        String url;
        if (count == 1) {//单张的时候
            url = mUrlList.get(0);
            RelativeLayout childView = creatChildView(0, url);
            Log.i(TAG, "notifyDataSetChanged: childView width = " + childView.getMeasuredWidth()
                    + " childView  height= " + childView.getMeasuredHeight());
            //设置第一张图片的大小
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Needs layout params from the parent. The whole view's height becomes one cell so the
            // single square fits it exactly, and setLayoutParams schedules another layout pass.
            layoutParams.height = mSingleWidth;

            setLayoutParams(layoutParams);
            // The child is measured and gets its square bounds here because onLayout never
            // measures or positions children itself.
            childView.measure(MeasureSpec.makeMeasureSpec(mSingleWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mSingleWidth, MeasureSpec.EXACTLY));
            childView.layout(0, 0, mSingleWidth, mSingleWidth);
            Log.i(TAG, "notifyDataSetChanged: childView width = " + childView.getWidth()
                    + " childView  height= " + childView.getHeight());
            addView(childView);
            Log.i(TAG, "notifyDataSetChanged: childView width = " + childView.getWidth()
                    + " childView  height= " + childView.getHeight());

            // Reads the image back through the hierarchy just added, which is this list's only
            // child.
            RelativeLayout childLayout = (RelativeLayout) getChildAt(0);
            ImageView imageView = (ImageView) childLayout.getChildAt(0);

            Log.i(TAG, "notifyDataSetChanged: childView width = " + imageView.getWidth()
                    + " childView  height= " + imageView.getHeight());
            displayImage(imageView, url);
        }
    }

    /**
     * Keeps the list. Before the first layout, the view is only shown: mSingleWidth is still 0 and
     * onLayout will build the children.
     */
    public void setContentPath(List<String> pathlist) {
        // The caller's list is kept by reference, not copied, so later changes the caller makes to
        // it appear at the next rebuild.
        mUrlList = pathlist;
        if (!mIsFirst) {
            notifyDataSetChanged();
        } else if (getListSize(mUrlList) > 0) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * 创建封面图
     *
     * @param position
     * @param url
     */
    private RelativeLayout creatChildView(int position, String url) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.color_FF660F));
        // addView keeps these 358-pixel params, but the explicit measure and layout in
        // notifyDataSetChanged give the container its actual cell-sized bounds.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(358, 358);
        relativeLayout.setLayoutParams(layoutParams);

        // The image fills the square, which its centre crop needs.
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        rParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_VERTICAL);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The black background shows inside the square until Glide has loaded the image.
        imageView.setBackgroundColor(getResources().getColor(R.color.colorBlack));
        relativeLayout.addView(imageView, rParams);
        return relativeLayout;
    }

    /**
     * 创建自带的ImageView
     *
     * @param position item的位置
     * @param url      图片的Url
     */
    private ImageView createImageView(int position, String url) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return imageView;
    }

    //加载图片
    protected void displayImage(ImageView imageView, String url) {
        // Protected so a subclass can load images another way; Glide fills the image
        // asynchronously, after notifyDataSetChanged has returned.
        Glide.with(mContext).load(url).into(imageView);
    }

    @Override
    public void onClick(View view) {

    }
}
