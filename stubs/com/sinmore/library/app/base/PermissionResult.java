package com.sinmore.library.app.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the sinmore base library: the permissions still to ask for, and a
 * permission answer split into granted and denied; all granted reports a grant, any denial
 * reports the denied ones.
 */
class PermissionResult {
    interface Callback {
        void grant(int code, List<String> granted);

        void deny(int code, List<String> denied);
    }

    /** The permissions that the context doesn't hold yet. */
    static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing.toArray(new String[0]);
    }

    static void dispatch(int requestCode, String[] permissions, int[] grantResults, Callback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.grant(requestCode, granted);
        } else {
            callback.deny(requestCode, denied);
        }
    }
}
