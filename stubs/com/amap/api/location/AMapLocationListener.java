package com.amap.api.location;

/**
 * Stands in for AMap's location listener: gets each result, a fix or an error.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
