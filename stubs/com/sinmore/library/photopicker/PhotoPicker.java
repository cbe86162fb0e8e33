package com.sinmore.library.photopicker;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Stands in for the sinmore photo picker: startPick opens the system's image picker (up to
 * setMaxCount photos) with the camera offered beside it, and hands the chosen photos back to the
 * listener as file paths. It runs from a headless fragment of the calling activity.
 */
public class PhotoPicker {
    private int maxCount = 9;

    public static PhotoPicker init() {
        return new PhotoPicker();
    }

    public PhotoPicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public void startPick(Context context, OnPhotoPickListener listener) {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        PhotoPickFragment fragment = new PhotoPickFragment();
        fragment.setRequest(maxCount, listener);
        fm.beginTransaction().add(fragment, PhotoPickFragment.TAG).commitNowAllowingStateLoss();
        fragment.launch();
    }
}
