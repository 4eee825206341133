/*
 * A holder with public fields and getters only. It is Serializable and holds nothing but Strings
 * and doubles, so Java serialization can write all of it.
 */
package com.yx.merchant.bean;

import java.io.Serializable;

/**
 * A picked place: its province, city, area, address and coordinates.
 */
public class ProjectLocation implements Serializable {

    public String province;
    public String city;
    public String area;
    public String address;
    /**
     * lat and lng start at 0.0 when never set.
     */
    public double lat;
    public double lng;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
