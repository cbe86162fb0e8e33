package com.bratemex.event;

/**
 * A cropped photo ready to use: its file and how it was taken (BaseChoosePhotoActivity's capture type).
 */
public class ImageCropEvent {
    public String filePath;
    public int captureType;
}
