package common.helper.app.callback;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Results of AMapLocationUtils.requestLocation: the fix, then its address from reverse geocoding.
 */
public interface LocationCallback {

    void onLocationSuccess(AMapLocation location, LocationSource.OnLocationChangedListener listener, String errorInfo);

    void onError(String msg);

    void onRegeocodeSuccess(RegeocodeResult result, String address);
}
