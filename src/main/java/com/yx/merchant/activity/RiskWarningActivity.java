/*
 * Shows a risk notice whose agree button stays disabled for a five-second countdown. Tapping it
 * then posts the user id and order id to the contract endpoint. A CountDownTimer drives the
 * button's text, enabled state and colours, and onDestroy cancels it. On a "200" code,
 * fetchContract parses data into a ContractBean, passes its page url to HtmlContractActivity and
 * finishes this screen.
 */
package com.yx.merchant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.ContractBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskWarningActivity extends BaseActivity {
    public TextView titleView;
    public TextView agreeButton;
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutID() {
        return R.layout.activity_risk_warning;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("风险提示");
        agreeButton = findViewById(R.id.tv_have_read);
        // 5000 ms in total with 1000 ms ticks. onTick shows whole seconds left by integer
        // division, e.g. 3400 ms left gives (3s).
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                agreeButton.setText("我已阅读" + "(" + (millisUntilFinished / 1000) + "s" + ")");
                // Disabling on every tick keeps the button unclickable for the whole countdown.
                // Only onFinish enables it, so fetchContract cannot run earlier.
                agreeButton.setEnabled(false);
                agreeButton.setTextColor(Color.parseColor("#999999"));
                agreeButton.setBackgroundResource(R.drawable.bg_text_round_f4f4f4);
            }

            @Override
            public void onFinish() {
                agreeButton.setText("我已阅读");
                agreeButton.setEnabled(true);
                agreeButton.setTextColor(Color.parseColor("#ffffff"));
                agreeButton.setBackgroundResource(R.drawable.bg_find_gradient_round);
            }
        }.start();
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchContract();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void fetchContract() {
        JSONObject object = new JSONObject();
        try {
            // userId comes from saved prefs with "" as default. If the "orderId" extra is absent,
            // put with a null value leaves the key out of the body.
            object.put("userId", AppPrefs.Prefs.get("userId", ""));
            object.put("orderId", getIntent().getStringExtra("orderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiSubscriber<JsonObject> subscriber = new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    // The Gson JsonObject is reparsed as an org.json object to read code and msg.
                    // Because optString turns a numeric 200 into "200", the string comparison
                    // matches either form.
                    JSONObject object = new JSONObject(data.toString());
                    String code = object.optString("code");
                    String msg = object.optString("msg");
                    LogUtils.e(new Object[]{"code>>>>>>" + code});
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // optString returns the data object as JSON text, which Gson maps onto
                        // ContractBean.
                        ContractBean bean = gson.fromJson(object.optString("data"), new TypeToken<ContractBean>() {
                        }.getType());
                        Intent intent = new Intent();
                        intent.setClass(RiskWarningActivity.this, HtmlContractActivity.class);
                        intent.putExtra("enterUrl", bean.getPageUrl());
                        intent.putExtra("title", "电子合同");
                        startActivity(intent);
                        // Finishing here means back navigation from the contract page skips this
                        // notice.
                        finish();
                    } else {
                        ToastUtils.showShort(msg);
                        LogUtils.e(new Object[]{"code>>>>>>" + msg});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onNoNetwork() {

            }
        };
        ApiClient.subscribe(ApiClient.getInstance().createApi().requestContract(body), subscriber);
    }
}
