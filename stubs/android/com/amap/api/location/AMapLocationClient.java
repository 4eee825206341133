// Stand-in for the AMap location SDK (the device's position; not rebuilt): reports com.amap.api.DeviceLocation (the "amap.location" setting) as the fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.DeviceLocation;

public class AMapLocationClient {

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /**
     * The options tune how a device gets its fix; the stand-in's fix does not depend on them.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Sends one fix to the listener on the main thread: the setting's place, or error code 1 when
     * the setting cannot be read.
     */
    public void startLocation() {
        AMapLocation location = new AMapLocation("lbs");
        try {
            DeviceLocation place = new DeviceLocation();
            location.setLatitude(place.latitude);
            location.setLongitude(place.longitude);
        } catch (RuntimeException e) {
            location.errorCode = 1;
            location.errorInfo = "amap.location is not lat,lng,province,city,district,address";
            location.locationDetail = location.errorInfo + ": " + e.getMessage();
        }
        AMapLocationListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onLocationChanged(location));
        }
    }
}
