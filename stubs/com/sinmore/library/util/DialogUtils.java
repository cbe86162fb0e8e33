package com.sinmore.library.util;

import android.app.Activity;
import android.content.Context;

import com.sinmore.library.app.dialog.LoadingDialog;

/**
 * Stands in for the sinmore base library's dialog helper: one shared loading dialog, shown over
 * the given screen and dismissed from anywhere.
 */
public class DialogUtils {
    private static LoadingDialog loadingDialog;

    public static void showLoadingDialog(Context context) {
        showLoadingDialog(context, null);
    }

    public static void showLoadingDialog(Context context, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // its window is already gone with its activity
                }
            }
            loadingDialog = null;
        }
    }
}
