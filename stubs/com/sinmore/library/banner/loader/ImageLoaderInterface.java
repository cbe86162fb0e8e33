package com.sinmore.library.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stands in for the sinmore banner's image loader type: makes the view of one page and shows one
 * entry of the list given to Banner.setImages in it.
 */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
