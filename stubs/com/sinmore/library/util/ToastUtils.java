package com.sinmore.library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stands in for the sinmore base library's toast helper: a short toast of the given text.
 */
public class ToastUtils {
    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
