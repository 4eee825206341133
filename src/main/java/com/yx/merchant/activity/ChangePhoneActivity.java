/*
 * Edits the contact phone number. init fills the field from the "phone" intent extra and wires
 * back, clear and confirm buttons. Confirm forwards non-empty text to updateContactPhone.
 * updateContactPhone posts businessId and userId from AppPrefs with the number as contactsPhone in
 * a JSON body. Only a reply code of "200" closes the screen; any other code toasts the reply's
 * msg.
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

public class ChangePhoneActivity extends BaseActivity {
    public EditText phoneInput;
    public TextView headTitle;
    @Override
    public int getLayoutID() {
        return R.layout.activity_change_phone;
    }
    public void updateContactPhone(String phone) {
        JSONObject paramsJson = new JSONObject();
        try {
            // Missing prefs entries default to "", and the request is sent regardless.
            paramsJson.put("businessId",AppPrefs.Prefs.get("businessId",""));
            paramsJson.put("userId",AppPrefs.Prefs.get("userId",""));
            paramsJson.put("contactsPhone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), paramsJson.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().postBody(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    // The Gson object is turned back into org.json for optString. That maps a
                    // numeric 200 to "200" and an absent key to "".
                    JSONObject object = new JSONObject(jsonObject.toString());
                    String code = object.optString("code");
                    String message = object.optString("msg");
                    LogUtils.log("message>>>>>>"+message);
                    // For example code 200 with msg "ok" finishes the screen, while code "500"
                    // with msg "fail" keeps it and toasts "fail".
                    if ("200".equals(code)) {
                        ToastUtils.showShort("修改成功");
                        ChangePhoneActivity.this.finish();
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
        headTitle.setText("联系电话");
        phoneInput = findViewById(R.id.et_input_phone);
        phoneInput.setText(getIntent().getStringExtra("phone"));
        findViewById(R.id.rl_del_1).setOnClickListener(v -> phoneInput.setText(""));
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                // Only an empty entry is blocked; the number's format is not checked, so any
                // non-empty text is sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }
                updateContactPhone(phone);
            }
        });
    }
}
