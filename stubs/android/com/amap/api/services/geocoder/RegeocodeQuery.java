// Stand-in for the AMap geocoding service (not rebuilt): a point-to-address question.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    /**
     * radius is in metres; latLonType names the coordinate system (GeocodeSearch.AMAP).
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
