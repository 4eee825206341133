/*
 * Adds a bank card. A click handler in init checks the trimmed bank name, then the trimmed card
 * number, and only then calls addCard. addCard posts both values with the stored userId to
 * addUserCard. The screen closes only when the response code is "200"; otherwise the server's
 * "msg" is toasted, and network failures leave the form as it was.
 */
package com.yx.merchant.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.yx.merchant.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡: the bank's name and the card number; closes once the server has the card.
 */
public class BankCardActivity extends BaseActivity {
    public EditText nameEdit, codeEdit;

    @Override
    public int getLayoutID() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_head_title)).setText("添加银行卡");
        nameEdit = findViewById(R.id.et_card_name);
        codeEdit = findViewById(R.id.et_card_code);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String cardName = nameEdit.getText().toString().trim();
            // The length check counts every character after trimming, including inner spaces.
            // "1234 5678 9012 3456" (19 characters) passes, while "123456789012345" (15
            // characters) is rejected.
            String cardCode = codeEdit.getText().toString().trim();
            // The name is checked first, so an empty name is reported even when the number is also
            // too short.
            if (TextUtils.isEmpty(cardName)) {
                ToastUtils.showShort("请填写开户银行");
                return;
            }
            // Card lists show four digits cut from the number's end.
            if (cardCode.length() < 16) {
                ToastUtils.showShort("请填写正确的银行卡号");
                return;
            }
            addCard(cardName, cardCode);
        });
    }

    public final void addCard(String cardName, String cardCode) {
        // The body is built with org.json and sent as application/json. A missing userId is sent
        // as "".
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AppPrefs.Prefs.getString("userId", ""));
            json.put("cardName", cardName);
            json.put("cardCode", cardCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().addUserCard(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject object = new JSONObject(result.toString());
                    if ("200".equals(object.optString("code"))) {
                        ToastUtils.showShort("添加成功");
                        // Closing is the only result; no data is handed back to the previous
                        // screen.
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
