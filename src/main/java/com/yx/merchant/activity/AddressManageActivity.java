/*
 * Shows the user's saved addresses and sends each one to the edit screen, to deletion, or back to
 * a calling screen. The adapter is the shared state. loadAddresses replaces its data on every
 * onResume and after a successful delete, and both click handlers read the bean at the tapped
 * position from that same data. Both requests send the stored "userId", or "" if none is stored. A
 * response counts as success only when its "code" reads as the string "200"; otherwise the
 * server's "msg" is toasted. onFailure and onNoNetwork do nothing, so the list keeps its last
 * contents.
 */
package com.yx.merchant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import common.util.ActivityNavigator;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.adapter.AddressAdapter;
import com.yx.merchant.bean.AddressBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理: lists the addresses, edits, adds and deletes them. Started for a result (a delivery
 * claim), tapping a row hands back its "addressId".
 */
public class AddressManageActivity extends BaseActivity {
    /**
     * The adapter is written by loadAddresses and read by the click listeners. A position passed
     * to a listener indexes its current data list.
     */
    public AddressAdapter adapter;
    /**
     * Replaced each time a delete icon is tapped. The confirm and cancel lambdas dismiss whichever
     * dialog this field holds.
     */
    public ConfirmDialog confirmDialog;

    @Override
    public int getLayoutID() {
        return R.layout.activity_address_manage;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_head_title)).setText("地址管理");
        // Adding starts AddAddressActivity with no "bean" extra, unlike the edit path below. The
        // new address appears through the reload in onResume.
        findViewById(R.id.tv_add_address).setOnClickListener(v -> ActivityNavigator.start(AddAddressActivity.class));
        RecyclerView recyclerView = findViewById(R.id.rv_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter();
        recyclerView.setAdapter(adapter);
        // getCallingActivity is non-null only when this screen was started for a result. On a
        // plain start, row taps do nothing.
        adapter.setOnItemClickListener((a, view, position) -> {
            if (getCallingActivity() != null) {
                setResult(RESULT_OK, new Intent().putExtra("addressId", adapter.getData().get(position).getAddressId()));
                finish();
            }
        });
        // A single listener serves both row icons, told apart by view id. The bean is taken from
        // the tapped position before either branch runs.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            AddressBean bean = adapter.getData().get(position);
            if (view.getId() == R.id.iv_update_address) {
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            } else if (view.getId() == R.id.iv_delete_address) {
                // The bean captured here is the one that was tapped, so confirming deletes that
                // address even if the dialog stays open for a while.
                confirmDialog = new ConfirmDialog(this, false, "确定删除该地址吗？", "确定", "取消");
                confirmDialog.cancelButton.setOnClickListener(v -> confirmDialog.dismiss());
                confirmDialog.confirmButton.setOnClickListener(v -> {
                    confirmDialog.dismiss();
                    deleteAddress(bean.getAddressId());
                });
                confirmDialog.setButtonColors(Color.parseColor("#FF9d15"), Color.parseColor("#212121"));
                confirmDialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so an address added or edited in AddAddressActivity shows.
        loadAddresses();
    }

    public final void loadAddresses() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", AppPrefs.Prefs.getString("userId", ""));
        // The Gson JsonObject is re-parsed as org.json so that optString can read "code", "msg"
        // and "data". optString yields "" for an absent field instead of throwing.
        ApiClient.subscribe(ApiClient.getInstance().createApi().listAddresses(map), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    // optString turns a numeric code into text, so a server sending 200 or "200"
                    // both match. Any other value, or none, takes the msg branch.
                    if ("200".equals(json.optString("code"))) {
                        // "data" is read as a JSON string and parsed into a list of AddressBean,
                        // which replaces the adapter's data whole.
                        List<AddressBean> list = new Gson().fromJson(json.optString("data"), new TypeToken<List<AddressBean>>() {
                        }.getType());
                        adapter.setNewData(list);
                    } else {
                        ToastUtils.showShort(json.optString("msg"));
                    }
                } catch (Exception e) {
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

    /**
     * 删除地址
     */
    public final void deleteAddress(String addressId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", AppPrefs.Prefs.getString("userId", ""));
        map.put("addressId", addressId);
        // On success the list is fetched again rather than the row being removed locally, so what
        // is shown matches the server.
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteAddress(map), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    if ("200".equals(json.optString("code"))) {
                        ToastUtils.showShort("删除成功");
                        loadAddresses();
                    } else {
                        ToastUtils.showShort(json.optString("msg"));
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
