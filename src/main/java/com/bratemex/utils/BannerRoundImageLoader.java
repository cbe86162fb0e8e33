package com.bratemex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sinmore.library.banner.loader.ImageLoader;
import com.sinmore.library.util.glide.CornerTransform;

/**
 * Loads each banner picture (a URL) with Glide, filling the page, with corners rounded by 8 dp.
 */
public class BannerRoundImageLoader extends ImageLoader {
    private static final int RADIUS_DP = 8;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path))
                .bitmapTransform(new CornerTransform(context, Util.dp2px(context, RADIUS_DP)))
                .into(imageView);
    }
}
