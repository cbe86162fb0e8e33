package com.sinmore.library.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Stands in for the sinmore base library's Glide 3 image loader: display loads a URL (or a
 * file:// path) into the view; loadRoundImage does the same with corners rounded by radiusDp.
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void display(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public void loadRoundImage(Context context, String url, ImageView imageView, int radiusDp) {
        float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        Glide.with(context).load(url).asBitmap().transform(new CornerTransform(context, radius)).into(imageView);
    }
}
