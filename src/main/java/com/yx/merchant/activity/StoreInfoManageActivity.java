/*
 * Fetches the current user's store information once on entry and hands it to the basic-info and
 * certification screens. init wires the back button and the two entries to onClick, then calls
 * loadStoreInfo. loadStoreInfo posts the saved userId and, when the response code is "200", parses
 * its data into storeInfo. onClick passes whatever storeInfo holds at tap time under
 * "storeInfoBean". A tap before the response arrives therefore sends null, and both target screens
 * then leave their fields unset.
 */
package com.yx.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.util.AppPrefs;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.StoreInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 店铺信息管理
 * */
public class StoreInfoManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Written only by the network callback. It stays null until a successful response.
     */
    public StoreInfoBean storeInfo;
    public TextView headTitle;


    @Override
    public int getLayoutID() {
        return R.layout.activity_store_info_manage;
    }

    @Override
    public void init() {
        headTitle = findViewById(R.id.tv_head_title);
        headTitle.setText("");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_store_info_basic).setOnClickListener(this);
        findViewById(R.id.tv_store_info_authen).setOnClickListener(this);
        loadStoreInfo();
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is built on every tap. The back case never uses it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_store_info_basic:
                //基本信息
                bundle.putSerializable("storeInfoBean",storeInfo);
                ActivityNavigator.startActivity(bundle,StoreInfoBasicActivity.class);
                break;
            case R.id.tv_store_info_authen:
                //认证信息
                bundle.putSerializable("storeInfoBean",storeInfo);
                ActivityNavigator.startActivity(bundle,StoreInfoAuthenActivity.class);
                break;
        }
    }

    /**
     * 获取商铺信息
     */
    public final void loadStoreInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // An absent userId preference is sent as an empty string.
        map.put("userId", AppPrefs.Prefs.getString("userId",""));
        ApiClient.subscribe(ApiClient.getInstance().createApi().getStoreInfo(map), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject object) {
                try {
                    // The Gson JsonObject is converted to org.json through its string form, so
                    // optString returns "" for absent keys instead of throwing.
                    JSONObject jso = new JSONObject(object.toString());
                    String code = jso.optString("code");
                    LogUtils.log(new Object[]{"token>>>>>>" + jso.optString("msg")});
                    if ("200".equals(code)) {
                        //请求成功
                        Gson gson = new Gson();
                        String str = jso.optString("data");
                        // The data member, read as a string, is mapped onto StoreInfoBean. A parse
                        // failure lands in the catch below and leaves storeInfo as it was.
                        storeInfo = gson.fromJson(str, new TypeToken<StoreInfoBean>() {
                        }.getType());
                    } else {
                        // Any code other than "200" shows the server's msg and leaves storeInfo
                        // unchanged.
                        ToastUtils.showShort(jso.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
