/*
 * Shows a list of image URLs as a grid of square thumbnails, up to three per row, and draws a lone
 * image at the size of one cell. The cell size comes from the width seen in onLayout, so the first
 * onLayout builds the children and any earlier setUrlList only stores the list. Each rebuild
 * removes all children, picks rows and columns from the count, sets this view's own height through
 * its layout params, then creates, positions and loads one ImageView per shown URL. Children are
 * placed by calling layout on them directly, and a tap reports the image's index to the listener.
 */
package com.bratemex.submodule.eat.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratemex.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：类似微信朋友圈九宫格图片
 */

public class NineGridLayout extends ViewGroup {
    protected Context mContext;
    /**
     * 图片之间的间隔
     */
    private float mSpacing = DEFUALT_SPACING;
    /**
     * 默认间隔
     */
    private static final float DEFUALT_SPACING = 3f;

    private static final int MAX_COUNT = 9;

    /**
     * 是否显示全部图片
     */
    private boolean mIsShowAll = false;

    /**
     * Grid shape chosen by generateChildrenLayout and read by findPosition and layoutParams during
     * a rebuild.
     */
    private int mColumns;
    private int mRows;
    /**
     * True until the first onLayout; while true, setUrlList does not rebuild because the cell
     * width is still zero.
     */
    private boolean mIsFirst = true;

    private int mTotalWidth;

    /**
     * One cell side in pixels: the total width minus two gaps, split in three.
     */
    private int mSingleWidth;

    // 点击图片的监听
    private NineGridListent mListent;
    /**
     * This view's own list; setUrlList replaces its contents rather than keeping the caller's
     * list.
     */
    private List<String> mUrlList = new ArrayList<>();

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Overrides the field default with 8 dp in pixels; setSpacing can change it later.
        mSpacing = Util.dp2px(mContext, 8);
        // The list is still empty here, so the grid always starts hidden until setUrlList supplies
        // URLs.
        if (getListSize(mUrlList) == 0) {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mTotalWidth = r - l;
        // Example: 312 px wide with 24 px spacing gives (312 - 48) / 3 = 88 px per cell.
        mSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        // Only the first pass rebuilds; later passes just refresh the widths, so existing children
        // keep their bounds until notifyDataSetChanged runs again.
        if (mIsFirst) {
            notifyDataSetChanged();
            mIsFirst = false;
        }
    }

    /**
     * 设置图片之间的间距
     *
     * @param spacing
     */
    public void setSpacing(float spacing) {
        // The value is in pixels and is read at the next layout or rebuild; existing children do
        // not move.
        this.mSpacing = spacing;
    }

    /**
     * 是否显示全部图片,如果为false,则最多显示9张
     *
     * @param isShowAll
     */
    public void setIsShowAll(boolean isShowAll) {
        // Read by generateChildrenLayout and by the loop in notifyDataSetChanged, so set it before
        // the data is rebuilt.
        this.mIsShowAll = isShowAll;
    }

    public void setUrlList(List<String> urlList) {
        // A null or empty list hides the grid and returns early, leaving the previous URLs in
        // mUrlList.
        if (getListSize(urlList) == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        mUrlList.clear();
        mUrlList.addAll(urlList);
        // Before the first layout the cell width is unknown, so the rebuild waits for onLayout.
        if (!mIsFirst) {
            notifyDataSetChanged();
        }
    }


    /**
     * Needs a nonzero mSingleWidth from onLayout and non-null layout params, which it edits to set
     * this view's height.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        final int length = getListSize(mUrlList);
        if (length > 0)
            setVisibility(VISIBLE);
        else
            setVisibility(GONE);
        // A single image takes one cell-sized square at the top left and the view becomes one cell
        // tall, skipping the grid calculation.
        if (length == 1) {
            final String url = mUrlList.get(0);
            ImageView iv = createImageView(0, url);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = mSingleWidth;
            setLayoutParams(lp);
            iv.layout(0, 0, mSingleWidth, mSingleWidth);
            addView(iv);
            displayImage(iv, url);
            return;
        }
        //per row has three picture

        generateChildrenLayout(length);
        // Example: 3 rows of 88 px with 24 px gaps give a height of 88 * 3 + 24 * 2 = 312 px.
        layoutParams();
        for (int i = 0; i < length; i++) {
            final String url = mUrlList.get(i);
            // Without show-all, indexes 0 to 8 are added and the loop stops after index 8, so at
            // most nine images appear; e.g. 12 URLs give indexes 0 to 8.
            if (!mIsShowAll) {
                if (i < 8) {
                    ImageView iv = createImageView(i, url);
                    layoutImageView(iv, i, url, false);
                } else {
                    if (length > 9) {
                        ImageView iv = createImageView(i, url);
                        layoutImageView(iv, i, url, true);
                        break;
                    } else {
                        ImageView iv = createImageView(i, url);
                        layoutImageView(iv, i, url, false);
                    }
                }
            } else {
                final ImageView iv = createImageView(i, url);
                layoutImageView(iv, i, url, false);
            }
        }
    }

    /**
     * 动态计算layout height
     */
    private void layoutParams() {
        int heiht = mSingleWidth;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = (int) (heiht * mRows + mSpacing * (mRows - 1));
        setLayoutParams(lp);
    }

    /**
     * 创建一个image,并且设置点击事件
     *
     * @param i
     * @param url
     * @return
     */
    private ImageView createImageView(final int i, final String url) {
        ImageView iv = new ImageView(mContext);
        // FIT_XY stretches each image to the square cell, ignoring its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListent != null) {
                    // i is the index in mUrlList captured when the view was created; a rebuild
                    // makes new views with fresh indexes.
                    mListent.onNineClick(v, i);
                }
            }
        });
        return iv;
    }

    private void layoutImageView(ImageView iv, int i, String url, boolean isMore) {
        final int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        int[] pose = findPosition(i);
        int left, top, right, bottom;

        // Each step to the next row or column moves one cell plus one gap; e.g. index 4 in three
        // columns is row 1, column 1, so with 88 px cells and 24 px gaps it spans 112 to 200 on
        // both axes.
        top = (int) (pose[0] * (singleWidth + mSpacing));
        bottom = top + singleWidth;

        left = (int) (pose[1] * (singleWidth + mSpacing));
        right = left + singleWidth;

        // Bounds are set here because this class's onLayout does not position children.
        iv.layout(left, top, right, bottom);


        addView(iv);
        displayImage(iv, url);
    }

    /**
     * 找到前下标所在的item位置
     *
     * @param i
     * @return int[0] = row ; int[1] = column
     */
    private int[] findPosition(int i) {
        int[] postion = new int[2];
        // Scans cells in row-major order; an index past mRows * mColumns matches nothing and
        // returns row 0, column 0.
        for (int row = 0; row < mRows; row++) {
            for (int column = 0; column < mColumns; column++) {
                if ((row * mColumns + column) == i) {
                    postion[0] = row;
                    postion[1] = column;
                    // The break leaves only the inner loop; the outer loop goes on but cannot
                    // match again.
                    break;
                }
            }
        }

        return postion;
    }

    /**
     * 根据图片个数确定行列数量
     *
     * @param length
     */
    private void generateChildrenLayout(int length) {
        // Two or three images sit in one row of that many columns; four to six use two rows of
        // three.
        if (length <= 3) {
            mRows = 1;
            mColumns = length;
        } else if (length <= 6) {
            mRows = 2;
            mColumns = 3;
        } else {
            mColumns = 3;
            if (mIsShowAll) {
                // Show-all rounds up: 10 URLs give 10 / 3 = 3 remainder 1, so 4 rows.
                int row = length / mColumns;
                if ((length % mColumns) > 0) {
                    row++;
                }
                mRows = row;
            } else {
                // Otherwise the grid is capped at 3 rows, matching the nine-image limit.
                mRows = 3;
            }
        }
    }

    /**
     * 设置一张图片的时候的图片大小,由于只有一张图片的时候计算出来的结果很大,所以调用这个函数可以重新设置图片大小
     *
     * @param singleWidth
     * @param singleHeight
     */
    protected void setOneImageLayoutParams(ImageView imageView, int singleWidth, int singleHeight) {
        // Sizes the child and this view's height from the given values, for a subclass that wants
        // its own single-image size.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(singleWidth, singleHeight));
        imageView.layout(0, 0, singleWidth, singleHeight);
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = singleHeight;
        setLayoutParams(lp);
    }

    private int getListSize(List<String> list) {
        // Null counts as empty, so callers need no separate null check.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }


    /**
     * 计算文字高度
     *
     * @param fontSize
     * @return
     */
    private int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Returns the ascent-to-descent span, rounded up to whole pixels, for a text size in
        // pixels.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 加载图片,需要自定义图片加载请重载此方法
     *
     * @param iv
     * @param url
     */
    protected void displayImage(ImageView iv, String url) {
        // Runs once per child right after addView; a subclass overrides it to use another loader.
        Util.getInstance().loadShopPhoto(mContext, iv, url);
    }

    /**
     * 设置图片点击事件
     *
     * @param listent
     */
    public void setOnNineGridlListent(NineGridListent listent) {
        mListent = listent;
    }

    /**
     * 图片点击事件回调
     */
    public interface NineGridListent {
        /**
         * i is the tapped image's position in the URL list.
         */
        void onNineClick(View v, int i);
    }

}
