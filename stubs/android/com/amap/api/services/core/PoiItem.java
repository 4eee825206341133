// Stand-in for the AMap search SDK (not rebuilt): one place found by a PoiSearch.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final String cityName;
    private final String adName;
    private final String provinceName;
    private final LatLonPoint latLonPoint;

    /**
     * AMap's PoiItem is built from an id, point, title and snippet, with the rest set later; this
     * stub takes six values at once and has no id.
     */
    public PoiItem(String title, String snippet, String cityName, String adName, String provinceName, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.adName = adName;
        this.provinceName = provinceName;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The street address.
     */
    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * The district.
     */
    public String getAdName() {
        return adName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
