/*
 * Lets the user pick a place from an AMap keyword search and either returns it to the caller or
 * saves it as the store address. Location starts in init if fine-location permission is already
 * granted; otherwise it starts from the callback for permission request code 8. A fix fills
 * locationPoint, and the reverse-geocoded text fills currentView. The search button reads
 * locationPoint when it is tapped. Searches made before any fix, or without permission, run as
 * plain keyword searches; later ones run near the fix. Results replace the adapter's data, and a
 * tapped row becomes a ProjectLocation that selectPoi routes by the intent's "type" extra.
 */
package com.yx.merchant.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import common.helper.app.callback.LocationCallback;
import common.helper.app.callback.PoiCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.yx.merchant.R;
import com.yx.merchant.adapter.AddressSelectAdapter;
import com.yx.merchant.bean.ProjectLocation;
import com.yx.merchant.util.AMapLocationUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地址: locates the device, searches places by keyword (near the fix once there is one) and
 * hands the tapped place back as "select_location_key" with the caller's "type" as result code.
 * Opened without a "type" (contact info), the place becomes the store's address.
 */
public class AddressSelectActivity extends BaseActivity implements LocationCallback, PoiCallback {
    /**
     * Shows the address text produced by reverse geocoding.
     */
    public TextView currentView;
    public EditText searchEdit;
    public AddressSelectAdapter adapter;
    public AMapLocationUtils locationUtils;
    /**
     * Null until the first onLocationSuccess and overwritten on each later one, so searches use
     * the latest fix.
     */
    public LatLonPoint locationPoint;

    @Override
    public int getLayoutID() {
        return R.layout.activity_address_select;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_head_title)).setText("选择地址");
        currentView = findViewById(R.id.tv_current_address);
        searchEdit = findViewById(R.id.et_search_address);
        RecyclerView recyclerView = findViewById(R.id.rv_address_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressSelectAdapter();
        recyclerView.setAdapter(adapter);
        // The row's PoiItem is taken from the adapter data at the tapped position.
        adapter.setOnItemClickListener((a, view, position) -> selectPoi(adapter.getData().get(position)));
        findViewById(R.id.tv_search_address).setOnClickListener(v -> {
            String keyword = searchEdit.getText().toString().trim();
            // The keyword is trimmed first, so input of only spaces is rejected here with a toast.
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showShort("请输入地址");
            } else if (locationPoint != null) {
                locationUtils.searchNearbyPoi(locationPoint, keyword, "", this);
            } else {
                locationUtils.searchPoi(keyword, "", this);
            }
        });
        // Created after the search listener is registered. The listener reads this field only when
        // tapped, which happens after init returns.
        locationUtils = new AMapLocationUtils(this);
        // Request code 8 links this request to the check in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationUtils.requestLocation(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 8);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single permission requested. An
        // empty result array falls to the toast branch below, because the request code still
        // equals 8.
        if (requestCode == 8 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationUtils.requestLocation(this);
        } else if (requestCode == 8) {
            ToastUtils.showShort("未开启定位权限,请搜索地址");
        }
    }

    /**
     * Only latitude and longitude are kept. They are wrapped in the search service's LatLonPoint
     * so they can be passed to searchNearbyPoi.
     */
    @Override
    public void onLocationSuccess(AMapLocation location, LocationSource.OnLocationChangedListener listener, String errorInfo) {
        locationPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onRegeocodeSuccess(RegeocodeResult result, String address) {
        currentView.setText(address);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onPoiResult(PoiResult result) {
        adapter.setNewData(result.getPois());
    }

    /**
     * Clearing the list on error removes earlier results, so no stale place can be tapped.
     */
    @Override
    public void onPoiError(String msg) {
        adapter.setNewData(null);
        ToastUtils.showShort(msg);
    }

    /**
     * The district comes from getAdName and the street text from getSnippet. Latitude and
     * longitude come from the item's LatLonPoint.
     */
    public final void selectPoi(PoiItem item) {
        ProjectLocation location = new ProjectLocation();
        location.province = item.getProvinceName();
        location.city = item.getCityName();
        location.area = item.getAdName();
        location.address = item.getSnippet();
        location.lat = item.getLatLonPoint().getLatitude();
        location.lng = item.getLatLonPoint().getLongitude();
        // A missing "type" extra reads as 0. Any non-zero value becomes the result code as it
        // stands; for example, a caller passing type 3 receives resultCode 3 with the location
        // under "select_location_key".
        int type = getIntent().getIntExtra("type", 0);
        if (type != 0) {
            Intent intent = new Intent();
            intent.putExtra("select_location_key", location);
            setResult(type, intent);
            finish();
        } else {
            // Province, city, district and snippet are joined with no separator into one address
            // string.
            updateStoreAddress(location.province + location.city + location.area + location.address);
        }
    }

    /**
     * 修改联系地址
     */
    public final void updateStoreAddress(String address) {
        // The ids come from prefs with "" defaults, so an account without stored ids sends empty
        // strings.
        JSONObject json = new JSONObject();
        try {
            json.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
            json.put("userId", AppPrefs.Prefs.getString("userId", ""));
            json.put("businessAddress", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // Success closes the screen without setting a result. Failure callbacks leave it open.
        ApiClient.subscribe(ApiClient.getInstance().createApi().postBody(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject object = new JSONObject(result.toString());
                    if ("200".equals(object.optString("code"))) {
                        ToastUtils.showShort("修改成功");
                        finish();
                    } else {
                        ToastUtils.showShort(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onNoNetwork() {
            }
        });
    }
}
