package com.previewlibrary.enitity;

import android.graphics.Rect;

/**
 * Stands in for the image-preview library's thumbnail type: the image's URL and the on-screen
 * bounds of its thumbnail (may be null).
 */
public interface IThumbViewInfo {
    String getUrl();

    Rect getBounds();
}
