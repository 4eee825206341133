// Stand-in for the AMap search SDK (not rebuilt): a point given to a search; the stand-in's searches answer for the one place of com.amap.api.DeviceLocation.
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
