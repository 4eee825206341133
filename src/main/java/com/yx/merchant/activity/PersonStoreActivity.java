/*
 * Shows the store's profile (logo, name, description, background image and business id) and lets a
 * logged-in user open an editor for the first four. getStoreInfo runs on every resume: it decodes
 * the store record into data, paints it through bindStoreInfo and copies store fields into
 * AppPrefs. onClick then hands the matching current value from data to the chosen editor in a
 * Bundle. Each edit row checks is_login before checking data, and does nothing until a successful
 * response has filled data. Back simply finishes.
 */
package com.yx.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.StoreInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

public class PersonStoreActivity extends BaseActivity implements View.OnClickListener {

    public TextView mTvTitle;
    public ImageView iv_store_img;
    public TextView tv_store_name;
    public TextView tv_store_describe;
    public ImageView iv_store_background;
    /**
     * Shows the business id; its row has no click handler, so it is display only.
     */
    public TextView tv_store_code;
    /**
     * Record from the last successful response; it is null before one arrives and is replaced by
     * each later one.
     */
    public StoreInfoBean data;

    @Override
    public int getLayoutID() {
        return R.layout.activity_person_store;
    }

    @Override
    public void init() {
        iv_store_img = this.findViewById(R.id.iv_store_img);
        mTvTitle = this.findViewById(R.id.tv_head_title);
        tv_store_name = this.findViewById(R.id.tv_store_name);
        tv_store_describe = this.findViewById(R.id.tv_store_describe);
        iv_store_background = this.findViewById(R.id.iv_store_background);
        tv_store_code = this.findViewById(R.id.tv_store_code);
        mTvTitle.setText("");
        this.findViewById(R.id.ll_store_img).setOnClickListener(this);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.ll_store_name).setOnClickListener(this);
        this.findViewById(R.id.ll_store_describe).setOnClickListener(this);
        this.findViewById(R.id.ll_store_background).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Login state is read fresh on each click rather than once at start-up.
        boolean is_login = AppPrefs.Prefs.getBoolean("is_login", false);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Every edit case follows the same order: the login check comes first, with a toast
            // and an early return, and then a null check on data, so no editor opens before the
            // record has loaded.
            case R.id.ll_store_img:
                if (!is_login){
                    ToastUtils.showShort("");
                    return;
                }
                if (data!=null){
                    // The logo editor receives the current picture URL under "img"; the other rows
                    // use "store_name", "store_content" and "background" for their values.
                    bundle.putString("img",data.getBusinessPicture());
                    ActivityNavigator.start(bundle,StoreLogoActivity.class);
                }
                break;
            case R.id.ll_store_name:
                if (!is_login){
                    ToastUtils.showShort("");
                    return;
                }
                if (data!=null){
                    bundle.putString("store_name",data.getBusinessName());
                    ActivityNavigator.start(bundle,ChangeStoreNameActivity.class);
                }
                break;
            case R.id.ll_store_describe:
                if (!is_login){
                    ToastUtils.showShort("");
                    return;
                }
                if (data!=null){
                    bundle.putString("store_content",data.getContent());
                    ActivityNavigator.start(bundle,ChangeStoreContentActivity.class);
                }
                break;
            case R.id.ll_store_background:
                if (!is_login){
                    ToastUtils.showShort("");
                    return;
                }
                if (data!=null){
                    bundle.putString("background",data.getBusinessBackground());
                    ActivityNavigator.start(bundle,StoreBackgroundActivity.class);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading after each return from an editor makes the saved changes appear here.
        getStoreInfo();
    }

    /**
     * Requests the record for the stored userId. A code of "200" caches, displays and persists it;
     * any other code toasts the server's msg and leaves data unchanged. Failure and no-network
     * callbacks are empty.
     */
    public final void getStoreInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId",AppPrefs.Prefs.getString("userId",""));
        ApiClient.subscribe(ApiClient.getInstance().createApi().queryStoreInfo(map), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // optString gives text, so a numeric 200 and a string "200" in the body both
                    // count as success.
                    String code = jsonObject.optString("code");
                    // The message is logged for every response, whether it succeeded or not.
                    LogUtils.log("token>>>>>>" + jsonObject.optString("msg"));
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // The data value is taken as text and converted to StoreInfoBean by Gson.
                        data = gson.fromJson(jsonObject.optString("data"), new TypeToken<StoreInfoBean>() {
                        }.getType());
                        bindStoreInfo(data);
                        // The record is mirrored into preferences under fixed keys; the userId
                        // stored here is what the next request sends.
                        AppPrefs.Prefs.putString("store_name",data.getBusinessName());
                        AppPrefs.Prefs.putString("store_img",data.getBusinessPicture());
                        AppPrefs.Prefs.putString("content",data.getContent());
                        AppPrefs.Prefs.putString("userId",data.getUserId());
                        // String concatenation turns the state and auth values into text for the
                        // string preferences.
                        AppPrefs.Prefs.putString("businessState",data.getBusinessState()+"");
                        AppPrefs.Prefs.putString("isAuth",data.getIsAuth()+"");
                        AppPrefs.Prefs.putString("login_user",data.getPhonenumber());
                        AppPrefs.Prefs.putString("businessId",data.getBusinessId());
                        AppPrefs.Prefs.putString("storeType",data.getType());
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parse or binding errors are only printed, leaving the previous display in
                    // place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err) {
            }

            @Override
            public void onNoNetwork() {
            }
        });
    }

    /**
     * Text views are overwritten only with non-empty values, so blank fields keep their earlier
     * text. Both images are requested on every call.
     */
    public final void bindStoreInfo(StoreInfoBean data) {
        if (!TextUtils.isEmpty(data.getBusinessName())){
            tv_store_name.setText(data.getBusinessName()+"");
        }
        if (!TextUtils.isEmpty(data.getBusinessId())){
            tv_store_code.setText(data.getBusinessId()+"");
        }
        if (!TextUtils.isEmpty(data.getContent())){
            tv_store_describe.setText(data.getContent());
        }
        // Loads the logo as a bitmap rounded with a 100-pixel corner radius, shows the default
        // head icon while it loads, and caches both the source and the transformed result on disk.
        Glide.with(this)
                .asBitmap()
                .load(data.getBusinessPicture())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(100)))
                .placeholder(R.mipmap.icon_general_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_store_img);
        // The background uses the same placeholder and caching but no rounding transform.
        Glide.with(this)
                .asBitmap()
                .load(data.getBusinessBackground())
                .placeholder(R.mipmap.icon_general_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_store_background);
    }
}
