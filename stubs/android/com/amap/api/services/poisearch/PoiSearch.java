// Stand-in for the AMap POI search (AMap's servers; not rebuilt): finds the query's keyword at com.amap.api.DeviceLocation (the "amap.location" setting).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.DeviceLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The one known place lies within every bound.
     */
    public void setBound(SearchBound bound) {
    }

    /**
     * Answers on the main thread: the first page holds one place named after the keyword, at the
     * known place's city, district and address; an empty keyword or a later page finds nothing.
     */
    public void searchPOIAsyn() {
        ArrayList<PoiItem> pois = new ArrayList<>();
        if (!TextUtils.isEmpty(query.keyword) && query.pageNum == 0) {
            DeviceLocation place = new DeviceLocation();
            pois.add(new PoiItem(query.keyword, place.address, place.city, place.district, place.province,
                    new LatLonPoint(place.latitude, place.longitude)));
        }
        OnPoiSearchListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onPoiSearched(new PoiResult(pois), AMapException.CODE_AMAP_SUCCESS));
        }
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {

        final String keyword;
        int pageNum;

        /**
         * ctgr names the kinds of place searched and city the city; the one known place matches any.
         */
        public Query(String query, String ctgr, String city) {
            keyword = query;
        }

        public void setPageSize(int pageSize) {
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setLocation(LatLonPoint point) {
        }
    }

    public static class SearchBound {

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
        }
    }
}
