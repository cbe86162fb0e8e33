package com.bratemex.base;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One picture for the image preview: its URL and the on-screen bounds of the thumbnail it opens
 * from (null until set).
 */
public class PreViewImgBean implements IThumbViewInfo {
    private String url;
    private Rect mBounds;

    public PreViewImgBean(String url, Rect bounds) {
        this.url = url;
        this.mBounds = bounds;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }
}
