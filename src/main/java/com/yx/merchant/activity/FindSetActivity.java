/*
 * Lets the user pick one of four visibility options with four switches and saves the choice to the
 * server. The starting option comes from the "openAuth" intent extra: values 0 to 3 check the
 * matching switch, and any other value leaves all four off. Each switch listener keeps at most one
 * switch on and records its index in setTagPositon. The save button sends that index through
 * updateSet, or asks for a choice while the index is still -1. The screen closes only after a
 * "200" reply.
 */
package com.yx.merchant.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import app.net.ApiClient;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yx.merchant.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiSubscriber;

public class FindSetActivity extends BaseActivity {

    public TextView tvHeadTitle, tv_head_end;
    public Switch switchBtn1, switchBtn2, switchBtn3, switchBtn4;
    /**
     * Index 0 to 3 of the chosen switch, or -1 while none has been chosen; updateSet sends this
     * value as openAuth.
     */
    public int setTagPositon = -1;

    @Override
    public int getLayoutID() {
        return R.layout.activity_find_set;
    }

    @Override
    public void init() {
        // When the extra is missing, the default -1 starts the screen with no switch on and blocks
        // saving until one is chosen.
        setTagPositon = getIntent().getIntExtra("openAuth", -1);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvHeadTitle = findViewById(R.id.tv_head_title);
        tv_head_end = findViewById(R.id.tv_head_end);
        switchBtn1 = findViewById(R.id.switch_btn_1);
        switchBtn2 = findViewById(R.id.switch_btn_2);
        switchBtn3 = findViewById(R.id.switch_btn_3);
        switchBtn4 = findViewById(R.id.switch_btn_4);
        tv_head_end.setText("保存");
        tvHeadTitle.setText("主页设置");
        // The starting states are set before any listener is attached, so they do not trigger the
        // listeners; setTagPositon already holds the intent value.
        if (setTagPositon == 0) {
            switchBtn1.setChecked(true);
            switchBtn2.setChecked(false);
            switchBtn3.setChecked(false);
            switchBtn4.setChecked(false);
        } else if (setTagPositon == 1) {
            switchBtn1.setChecked(false);
            switchBtn2.setChecked(true);
            switchBtn3.setChecked(false);
            switchBtn4.setChecked(false);
        } else if (setTagPositon == 2) {
            switchBtn1.setChecked(false);
            switchBtn2.setChecked(false);
            switchBtn3.setChecked(true);
            switchBtn4.setChecked(false);
        } else if (setTagPositon == 3) {
            switchBtn1.setChecked(false);
            switchBtn2.setChecked(false);
            switchBtn3.setChecked(false);
            switchBtn4.setChecked(true);
        } else {
            switchBtn1.setChecked(false);
            switchBtn2.setChecked(false);
            switchBtn3.setChecked(false);
            switchBtn4.setChecked(false);
        }
        // Turning a switch on turns the other three off. Their own listeners then fire with false
        // and do nothing, so the calls do not bounce back. Turning a switch off leaves
        // setTagPositon unchanged, so it keeps the last index chosen.
        switchBtn1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setTagPositon = 0;
                    switchBtn2.setChecked(false);
                    switchBtn3.setChecked(false);
                    switchBtn4.setChecked(false);
                }
            }
        });
        switchBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setTagPositon = 1;
                    switchBtn1.setChecked(false);
                    switchBtn3.setChecked(false);
                    switchBtn4.setChecked(false);
                }
            }
        });
        switchBtn3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setTagPositon = 2;
                    switchBtn2.setChecked(false);
                    switchBtn1.setChecked(false);
                    switchBtn4.setChecked(false);
                }
            }
        });

        switchBtn4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setTagPositon = 3;
                    switchBtn2.setChecked(false);
                    switchBtn3.setChecked(false);
                    switchBtn1.setChecked(false);
                }
            }
        });
        tv_head_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a chosen index; -1 shows a prompt and sends nothing.
                if (setTagPositon == -1){
                    ToastUtils.showShort("请选择可见设置");
                }else {
                    updateSet(setTagPositon);
                }
            }
        });
    }


    /**
     * 保存可见设置
     */
    public final void updateSet(int setTAgPositon) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("parameterId", AppPrefs.prefs.getString("userId", ""));
            // openAuth is sent as a JSON number, not as a string.
            jsObj.put("openAuth", setTAgPositon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonReq = RequestBody.create(MediaType.parse("application/json"), jsObj.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().updateOpenAuth(jsonReq), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");
                    String message = jsonObject1.optString("msg");
                    LogUtils.e(new Object[]{"message>>>>>>" + message});
                    Gson gson = new Gson();
                    String data = jsonObject1.optString("data");
                    // Any code other than "200" keeps the screen open and shows the server's msg.
                    if ("200".equals(code)) {
                        ToastUtils.showShort("设置成功");
                        // The screen closes only when the code is "200". On no network or failure
                        // it stays open and shows a message.
                        finish();
                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
                // A missing network only shows a toast; the choice stays as it is, so the user can
                // tap save again.
                ToastUtils.showShort("网络连接失败，请检查网络");
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showShort(message);
            }
        });
    }
}
