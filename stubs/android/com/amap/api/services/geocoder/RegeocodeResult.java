// Stand-in for the AMap geocoding service (not rebuilt): the address found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final String formatAddress;

    public RegeocodeResult(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /**
     * The full address (AMapLocationUtils hands it on as text).
     */
    @Override
    public String toString() {
        return formatAddress;
    }
}
