package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the image-preview library's builder: start() opens GPreviewActivity on the given
 * images at the given index, with a number ("2/5") or dot indicator; with single fling a tap
 * closes the preview.
 */
public class GPreviewBuilder {
    static final String KEY_URLS = "com.previewlibrary.urls";
    static final String KEY_INDEX = "com.previewlibrary.index";
    static final String KEY_SINGLE_FLING = "com.previewlibrary.single_fling";
    static final String KEY_TYPE = "com.previewlibrary.type";

    public enum IndicatorType {
        Dot, Number
    }

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /**
     * Keeps only each item's URL and drops getBounds(), whereas the library passes the thumbnail
     * infos on so its preview can animate from the thumbnail's position.
     */
    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        ArrayList<String> urls = new ArrayList<>();
        for (T info : imgUrls) {
            urls.add(info.getUrl());
        }
        intent.putStringArrayListExtra(KEY_URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(KEY_INDEX, currentIndex);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type.name());
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
