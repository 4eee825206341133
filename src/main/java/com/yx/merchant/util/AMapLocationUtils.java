/*
 * Wraps AMap location, reverse geocoding and POI search behind two callback objects. The
 * constructor builds a location client with one-shot high-accuracy options and a geocoder, and
 * registers this object as the listener for both. requestLocation stores the LocationCallback and
 * starts the client. Each fix both starts an asynchronous reverse geocode and is reported at once,
 * so onRegeocodeSuccess arrives later on the same callback. searchPoi and searchNearbyPoi build a
 * 20-item first-page query whose results reach the PoiCallback through onPoiSearched.
 */
package com.yx.merchant.util;

import android.content.Context;
import android.text.TextUtils;

import common.helper.app.callback.LocationCallback;
import common.helper.app.callback.PoiCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

public class AMapLocationUtils implements AMapLocationListener, PoiSearch.OnPoiSearchListener,
        GeocodeSearch.OnGeocodeSearchListener, LocationSource {

    public Context context;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    public PoiSearch.Query query;
    public PoiSearch poiSearch;
    public GeocodeSearch geocodeSearch;
    public LocationCallback callback;
    public PoiCallback poiListener;
    public OnLocationChangedListener locationChangedListener;

    /**
     * 初始化高德定位
     */
    public AMapLocationUtils(Context context) {
        this.context = context;
        // Any exception here is printed and swallowed, which can leave locationClient or
        // geocodeSearch null; requestLocation checks locationClient and reports an error instead
        // of starting.
        try {
            if (null == locationClient) {
                locationClient = new AMapLocationClient(context);
            }

            if (null == locationOption) {
                locationOption = createDefaultOption();
            }

            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(this);

            if (null == geocodeSearch) {
                geocodeSearch = new GeocodeSearch(context);
            }
            // 设置回调监听
            geocodeSearch.setOnGeocodeSearchListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认的定位参数
     */
    public final AMapLocationClientOption createDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        mOption.setNeedAddress(true);
        // 设置是否只定位一次
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        // 设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否使用传感器
        mOption.setSensorEnable(false);
        // 设置是否开启wifi扫描
        mOption.setWifiScan(true);
        // 设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    /**
     * 激活定位，保存位置变化监听
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map's listener is not used here; it is handed to callback.onLocationSuccess with
        // each fix, and it stays null until the map calls activate.
        this.locationChangedListener = listener;
    }

    /**
     * 定位回调函数(定位成功时回调数据)
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {
            // Error code 0 means success; any other code goes to onError with the location detail
            // text.
            if (location.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                LatLonPoint locationPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                // Reverse-geocodes within 200 metres of the fix in AMap coordinates; the answer
                // arrives later in onRegeocodeSearched.
                RegeocodeQuery regeocodeQuery = new RegeocodeQuery(locationPoint, 200, GeocodeSearch.AMAP);
                //异步逆编码
                geocodeSearch.getFromLocationAsyn(regeocodeQuery);
                //成功回调地图定位标点
                callback.onLocationSuccess(location, locationChangedListener, location.getErrorInfo());
            } else {
                //定位失败
                callback.onError("" + location.getLocationDetail());
            }
        } else {
            //定位失败
            callback.onError("定位失败,请返回重试");
        }

    }

    //停止定位，此处不做处理
    @Override
    public void deactivate() {

    }

    /**
     * POI 关键字搜索结果
     */
    @Override
    public void onPoiSearched(PoiResult result, int i) {
    // The result code i is not checked, so a null result, a null list and an empty list all
    // produce the same onPoiError message.
    if (result != null && result.getPois()!=null && result.getPois().size() > 0) {
            poiListener.onPoiResult(result);
        }else {
        poiListener.onPoiError("附近无该地址,换一个地址吧!");
        }
    }

    /**
     * POI 详情搜索结果
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 地址转换为经纬度 回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {

    }

    /**
     * 经纬度转地址 回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // Only a success code reaches the callback; a failed reverse geocode produces no
        // notification.
        if(i == AMapException.CODE_AMAP_SUCCESS){
            callback.onRegeocodeSuccess(result,result.toString());
        }
    }

    /**
     * 开始定位
     */
    public void requestLocation(LocationCallback locationCallback) {
        if (null != locationClient) {
            // The callback is replaced on each call, so only the latest caller receives later
            // fixes and reverse-geocode results.
            this.callback = locationCallback;
            locationClient.startLocation();
        } else {
            locationCallback.onError("定位失败,请返回重试");
        }

    }

    /**
     * poi 关键字搜索附近
     */
    public void searchPoi(String normalKey, String city, PoiCallback poiCallback){
        // Only the first callback is kept; callbacks passed to later searchPoi or searchNearbyPoi
        // calls are ignored.
        if (poiListener == null) {
            this.poiListener = poiCallback;
        }
        query = new PoiSearch.Query(TextUtils.isEmpty(city) ? normalKey : city, "商务住宅", normalKey);
        query.setPageSize(20);
        // Pages start at 0 here, so this asks for the first 20 results; no other page is
        // requested.
        query.setPageNum(0);
        try {
            poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    //周边检索
    public void searchNearbyPoi(LatLonPoint point, String normalKey, String city, PoiCallback poiCallback) {
        if (poiListener == null) {
            this.poiListener = poiCallback;
        }
        query = new PoiSearch.Query(normalKey, "商务住宅", city);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setLocation(point);//设置以某点为中心点
        try {
            poiSearch = new PoiSearch(context, query);
            // Limits results to a 500-metre circle around point; the true flag orders them by
            // distance.
            poiSearch.setBound(new PoiSearch.SearchBound(point, 500, true));
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
}
