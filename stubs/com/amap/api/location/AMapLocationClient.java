package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AMap's location client, handing on to Android's LocationManager. startLocation
 * reports a fix to the listener on the main thread: a recent last-known fix (under two minutes
 * old) at once, else the first fix of the enabled providers the mode allows. Without location
 * permission, or with no enabled provider, it reports an AMapLocation with an error code and
 * text instead. With once-location off, fixes keep coming until startLocation is called again,
 * or until stopLocation or onDestroy.
 */
public class AMapLocationClient {
    private static final long RECENT_MS = 2 * 60 * 1000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationListener running;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        // No AMap key is read or checked here, unlike AMap's client, which reports a key error
        // when the app's manifest holds no valid key.
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        stopUpdates(manager);
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            reportError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving && fine
                && manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors
                && manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (providers.isEmpty()) {
            reportError(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位服务未开启");
            return;
        }
        try {
            Location last = null;
            for (String provider : providers) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null && System.currentTimeMillis() - last.getTime() < RECENT_MS) {
                report(last, AMapLocation.LOCATION_TYPE_FIX_CACHE);
                if (option.isOnceLocation()) {
                    return;
                }
            }
            running = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (option.isOnceLocation()) {
                        stopUpdates(manager);
                    }
                    report(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                            ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_NETWORK);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, 2000, 0, running, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            reportError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
    }

    public void stopLocation() {
        stopUpdates((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    /** Stops the updates and drops the listener, so no fix reaches it any more. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void stopUpdates(LocationManager manager) {
        if (running != null && manager != null) {
            manager.removeUpdates(running);
        }
        running = null;
    }

    private void report(Location location, int type) {
        // The result keeps the coordinates as Android's provider gave them, unlike AMap, whose
        // client gives GCJ-02 coordinates for places in China.
        final AMapLocation result = new AMapLocation(location);
        result.setLocationType(type);
        deliver(result);
    }

    private void reportError(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        deliver(result);
    }

    private void deliver(final AMapLocation result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }
}
