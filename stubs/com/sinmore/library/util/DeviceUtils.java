package com.sinmore.library.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Stands in for the sinmore base library's device helper: DEVICE_ID is the device's ANDROID_ID,
 * filled in when the library is initialised (SPManagerDefault.init).
 */
public class DeviceUtils {
    public static String DEVICE_ID;

    static void init(Context context) {
        DEVICE_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
