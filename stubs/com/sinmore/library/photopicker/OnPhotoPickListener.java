package com.sinmore.library.photopicker;

import java.util.List;

/**
 * Stands in for the sinmore photo picker's result listener: the file paths of the chosen photos
 * (empty when the user backs out); a photo taken with the camera is first reported alone.
 */
public interface OnPhotoPickListener {
    void onPhotoPick(boolean origin, List<String> photos);

    void onPhotoCapture(String filePath);
}
