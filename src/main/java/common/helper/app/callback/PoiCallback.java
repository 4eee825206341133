package common.helper.app.callback;

import com.amap.api.services.poisearch.PoiResult;

/**
 * Results of AMapLocationUtils.searchPoi and searchNearbyPoi.
 */
public interface PoiCallback {

    void onPoiResult(PoiResult result);

    void onPoiError(String msg);
}
