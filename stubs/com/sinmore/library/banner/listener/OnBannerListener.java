package com.sinmore.library.banner.listener;

import android.view.View;

/**
 * Stands in for the sinmore banner's tap listener: the tapped page's view and its index in the
 * list given to setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(View view, int position);
}
