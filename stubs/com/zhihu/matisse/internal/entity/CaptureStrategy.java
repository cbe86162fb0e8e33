package com.zhihu.matisse.internal.entity;

/**
 * Stands in for Matisse's capture strategy: whether the photo goes to the public pictures folder,
 * and the FileProvider authority that hands its file to the camera.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
