package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's constants (see TTAdSdk): the video orientations and the interaction types
 * of an ad. The stand-in's ads open a page, never a download.
 */
public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
