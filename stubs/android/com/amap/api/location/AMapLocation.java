// Stand-in for the AMap location SDK (not rebuilt): one position fix, made by AMapLocationClient.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode;
    String errorInfo = "success";
    String locationDetail = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * 0 for a fix; otherwise getErrorInfo and getLocationDetail say why there is none.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }
}
