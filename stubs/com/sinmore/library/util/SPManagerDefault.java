package com.sinmore.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the sinmore base library's SharedPreferences helper: one default preferences file
 * of the app, opened once by init (which also fills in DeviceUtils.DEVICE_ID).
 */
public class SPManagerDefault {
    private static final String NAME = "sp_default";
    private static SPManagerDefault instance;
    private final SharedPreferences sp;

    private SPManagerDefault(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SPManagerDefault(context);
        DeviceUtils.init(context.getApplicationContext());
    }

    public static SPManagerDefault getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
