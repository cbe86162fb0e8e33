package com.sinmore.library.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stands in for the sinmore banner's usual image loader base: pages are plain ImageViews that
 * fill the banner; subclasses load the entry (a URL) into them in displayImage.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
