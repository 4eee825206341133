/*
 * Edits the shop name. init fills the field from the "store_name" intent extra and wires back,
 * clear and confirm buttons. Confirm passes non-empty text to updateStoreName. updateStoreName
 * posts businessId and userId from AppPrefs with the new name as businessName in a JSON body. The
 * screen closes only when the reply's code reads "200"; otherwise the reply's msg is toasted and
 * the typed name stays in the field.
 */
package com.yx.merchant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import common.util.LogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.yx.merchant.R;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeStoreNameActivity extends BaseActivity {
    public EditText storeNameInput;
    public TextView headTitle;
    @Override
    public int getLayoutID() {
        return R.layout.activity_change_store_name;
    }
    public void updateStoreName(String businessName) {
        JSONObject paramsJson = new JSONObject();
        try {
            // Ids default to "" when absent from prefs, and the request is still posted.
            paramsJson.put("businessId",AppPrefs.Prefs.get("businessId",""));
            paramsJson.put("userId",AppPrefs.Prefs.get("userId",""));
            paramsJson.put("businessName",businessName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), paramsJson.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().postBody(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    // Re-parsing into org.json allows optString, which reads a numeric code 200 as
                    // "200" and a missing field as "".
                    JSONObject object = new JSONObject(jsonObject.toString());
                    String code = object.optString("code");
                    String message = object.optString("msg");
                    LogUtils.log("message>>>>>>"+message);
                    // For example {"code":200} finishes the screen, whereas
                    // {"code":"500","msg":"name taken"} stays and toasts "name taken".
                    if ("200".equals(code)) {
                        ToastUtils.showShort("修改成功");
                        ChangeStoreNameActivity.this.finish();
                    } else {
                        ToastUtils.showShort(message);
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
    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        headTitle = findViewById(R.id.tv_head_title);
        headTitle.setText("商铺名称");
        storeNameInput = findViewById(R.id.et_input_store_name);
        storeNameInput.setText(getIntent().getStringExtra("store_name"));
        findViewById(R.id.rl_del_1).setOnClickListener(v -> storeNameInput.setText(""));
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String storeName = storeNameInput.getText().toString();
                // Only an empty name is refused here; a name of spaces is sent as typed.
                if (TextUtils.isEmpty(storeName)) {
                    ToastUtils.showShort("商铺名称不能为空");
                    return;
                }
                updateStoreName(storeName);
            }
        });
    }
}
