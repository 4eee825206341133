// Stand-in for the device's position and AMap's servers (not rebuilt): the one place the AMap stand-ins know.
package com.amap.api;

/**
 * The place is read at each request from the system property "amap.location" =
 * "lat,lng,province,city,district,address" (e.g. -Damap.location=31.2304,121.4737,上海市,上海市,黄浦区,人民大道200号),
 * or DEFAULT when it is unset. The location client reports it as the fix, reverse geocoding answers
 * its address, and a POI search finds the keyword there.
 */
public final class DeviceLocation {

    public static final String DEFAULT = "39.908692,116.397477,北京市,北京市,东城区,东长安街";

    public final double latitude;
    public final double longitude;
    public final String province;
    public final String city;
    public final String district;
    public final String address;

    public DeviceLocation() {
        String[] f = System.getProperty("amap.location", DEFAULT).split(",", 6);
        latitude = Double.parseDouble(f[0].trim());
        longitude = Double.parseDouble(f[1].trim());
        province = f[2];
        city = f[3];
        district = f[4];
        address = f[5];
    }

    /**
     * The full address; a city that is its own province (e.g. 北京市) is named once.
     */
    public String formatAddress() {
        return province + (city.equals(province) ? "" : city) + district + address;
    }
}
