/*
 * Fetches a single high-accuracy position through the AMap location client and reports it to a
 * LocationListen. The constructor sets the client up. startMap starts a request and arms a 2000 ms
 * timer on the main looper, and onLocationChanged cancels that timer and reports either the
 * coordinates or an error. If no result arrives in time, the timer reports an error, and a result
 * that arrives later still reaches the listener.
 */
package com.bratemex.submodule;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bratemex.MyApplication;

/**
 * 描述：高德定位帮助类
 */

public class LocationHelper implements AMapLocationListener {

    /** 定位失败时的超时时间 */
    private int DEFALUT_HANDLER_TIME = 2000;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private final LocationListen listen;
	private Float lat;
	private Float lon;
    /**
     * Bound to the main looper, so the timeout callback runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) ;

    public LocationHelper(LocationListen listen) {
        this.listen = listen;
        initMap();
    }

    public void startMap() {
        mlocationClient.startLocation();
        handler.postDelayed(runnable, DEFALUT_HANDLER_TIME);
    }

	/**
	 * 初始化定位客户端及定位参数
	 */
	private void initMap() {
        mlocationClient = new AMapLocationClient(MyApplication.getContext());
		mLocationOption = new AMapLocationClientOption();
		//设置定位回调监听
		mlocationClient.setLocationListener(this);
		//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否单次定位。 true 单次定位，false 连续定位
        mLocationOption.setOnceLocation( true );


		//设置定位参数
		mlocationClient.setLocationOption(mLocationOption);
	}


	/**
	 * 定位结果的回调
	 * @param location
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
        // Cancels the pending timeout so that a result arriving in time produces only one
        // callback.
        handler.removeCallbacks(runnable);
		if (null != location) {
			// An error code of 0 means success; any other code, and a null location, go to
			// locationErroCallback.
			if (location.getErrorCode() == 0) {
				int locationType = location.getLocationType();

				// Coordinates are narrowed from double to float, which keeps about seven
				// significant digits.
				lat = (float) location.getLatitude();
				lon = (float) location.getLongitude();
				if (listen != null) {
					listen.locationSuccesCallback(lat,lon);
				}
			}else{
                if (listen != null) {
                    listen.locationErroCallback();
                }
            }
		}else{
            if (listen != null) {
                listen.locationErroCallback();
            }
        }
	}

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (listen != null) {
                listen.locationErroCallback();
            }
        }
    };


	public interface LocationListen {
        void locationSuccesCallback(Float lat,Float lon);

        void locationErroCallback();
    }
}
