/*
 * Resets an account password through an SMS code: the user enters a phone number, asks for a code,
 * then types the code and the new password twice. The code request sends the phone number and, on
 * a "200" reply, sets codeSent and starts the 60-second countdown created just before the request.
 * onClick refuses to submit until codeSent is true and every field passes its checks. Text
 * watchers only recolor the code button and switch the confirm button's background, and focus
 * listeners highlight the underline below the focused field. Submission sends the AppPrefs userId
 * with the phone, code and new password, and closes the screen on "200".
 */
package com.yx.merchant.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import app.util.AppPrefs;
import app.util.AppUtils;
import com.app.base.util.SmsCountDownTimer;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.yx.merchant.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 设置密码
 * </pre>
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    public EditText validateInput;
    public EditText phoneInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView headTitle;
    public TextView validateCodeButton;
    public TextView confirmButton;
    public SmsCountDownTimer countDownTimer;
    /**
     * line1 to line4 are the underlines for phone, code, password and confirm, in that order, as
     * bindFocusListeners pairs them.
     */
    public View line1;
    public View line2;
    public View line3;
    public View line4;
    /**
     * Starts false; only the reply handled in requestVerifyCode changes it, setting it true on
     * "200" and false on any other code.
     */
    public boolean codeSent;

    @Override
    public int getLayoutID() {
        return R.layout.activity_reset_password;
    }

    /**
     * initViews must run first, because the watchers and focus listeners bound next dereference
     * the views it looks up.
     */
    @Override
    public void init() {
        initViews();
        bindInputWatchers();
    }

    @Override
    public void onClick(View v) {
        // Both cases validate on their own. The gray or highlighted background set by
        // updateConfirmState does not block this handler, so the confirm button can be tapped at
        // any time.
        switch (v.getId()) {
            case R.id.tv_confirm: {
                // 判断手机号是否发送验证码
                if (!codeSent) {
                    ToastUtils.showShort("请先获取验证码!");
                    return;
                }
                // Checks run in order and stop at the first failure, so each tap shows one toast;
                // for example, a missing code together with an empty password reports only the
                // code.
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    ToastUtils.showShort("请输入手机号码!");
                    return;
                }
                if (!AppUtils.isPhoneNumber(phoneInput.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号码!");
                    return;
                }
                if (TextUtils.isEmpty(validateInput.getText().toString())) {
                    ToastUtils.showShort("请输入验证码！");
                    return;
                }
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    ToastUtils.showShort("请输入密码!");
                    return;
                }
                // The confirmation has to be non-empty and match; only passwordInput's text is sent.
                if (TextUtils.isEmpty(confirmPasswordInput.getText().toString())) {
                    ToastUtils.showShort("请输入确认密码!");
                    return;
                }
                if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                    ToastUtils.showShort("两次输入的密码不一致!");
                    return;
                }
                // The texts are passed as typed, without trimming.
                resetPassword(phoneInput.getText().toString(), validateInput.getText().toString(), passwordInput.getText().toString());
                break;
            }
            case R.id.validate_code: {
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    ToastUtils.showShort("请输入手机号码!");
                    return;
                }
                if (!AppUtils.isPhoneNumber(phoneInput.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号码!");
                    return;
                }

                // A new timer of 60 000 ms with 1 000 ms ticks is bound to the code button before
                // the request, because the success branch of requestVerifyCode calls
                // countDownTimer.start() and needs it set. After a failed reply the timer is never
                // started.
                countDownTimer = new SmsCountDownTimer(60 * 1000, 1000, validateCodeButton);
                requestVerifyCode(phoneInput.getText().toString());
                break;
            }
            default:
                break;
        }
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        // The back arrow gets its own lambda instead of going through onClick, which handles only
        // the confirm and code buttons.
        findViewById(R.id.iv_back).setOnClickListener((view) -> {
            this.finish();
        });
        headTitle = findViewById(R.id.tv_head_title);
        headTitle.setText("设置密码");
        validateCodeButton = findViewById(R.id.validate_code);
        confirmButton = findViewById(R.id.tv_confirm);
        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        line3 = findViewById(R.id.line_3);
        line4 = findViewById(R.id.line_4);
        validateInput = findViewById(R.id.et_validate);
        phoneInput = findViewById(R.id.et_phone);
        passwordInput = findViewById(R.id.et_inputpsw);
        confirmPasswordInput = findViewById(R.id.et_confirmpsw);
        // Both buttons share onClick, which tells them apart by view id.
        confirmButton.setOnClickListener(this);
        validateCodeButton.setOnClickListener(this);
    }

    /**
     * 绑定相关Input改变Watcher，用于按钮高亮
     */
    public final void bindInputWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // length > 10 means 11 or more characters: at 11 the code button turns orange, and
                // below that it is gray.
                if (phoneInput.getText().length() > 10) {
                    validateCodeButton.setTextColor(Color.parseColor("#FF691E"));
                } else {
                    validateCodeButton.setTextColor(Color.parseColor("#CCC8C6"));
                }
                // Each of the four watchers ends here, so the confirm background follows the
                // lengths of all four fields.
                updateConfirmState();
            }
        });

        validateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same coloring rule as the phone watcher, applied again on code edits; it still
                // tests the phone length, not the code length.
                if (phoneInput.getText().length() > 10) {
                    validateCodeButton.setTextColor(Color.parseColor("#FF691E"));
                } else {
                    validateCodeButton.setTextColor(Color.parseColor("#CCC8C6"));
                }
                updateConfirmState();
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState();
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState();
            }
        });

        // The focus listeners are attached here, so init() gets them through bindInputWatchers
        // without calling bindFocusListeners itself.
        bindFocusListeners();
    }

    /**
     * 绑定Focus事件
     */
    public final void bindFocusListeners() {

        // Each listener paints its own underline orange on focus and all four gray on blur. The
        // correct highlight depends on the old field's blur arriving before the new field's focus;
        // otherwise the reset would clear it.
        phoneInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                line1.setBackgroundColor(0xFFFF691E);
                line2.setBackgroundColor(0xFFF3F3F3);
                line3.setBackgroundColor(0xFFF3F3F3);
                line4.setBackgroundColor(0xFFF3F3F3);
            } else {
                line1.setBackgroundColor(0xFFF3F3F3);
                line2.setBackgroundColor(0xFFF3F3F3);
                line3.setBackgroundColor(0xFFF3F3F3);
                line4.setBackgroundColor(0xFFF3F3F3);
            }
        });
        validateInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                line1.setBackgroundColor(0xFFF3F3F3);
                line2.setBackgroundColor(0xFFFF691E);
                line3.setBackgroundColor(0xFFF3F3F3);
                line4.setBackgroundColor(0xFFF3F3F3);
            } else {
                line1.setBackgroundColor(0xFFF3F3F3);
                line2.setBackgroundColor(0xFFF3F3F3);
                line3.setBackgroundColor(0xFFF3F3F3);
                line4.setBackgroundColor(0xFFF3F3F3);
            }
        });
        passwordInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                line1.setBackgroundColor(0xFFF3F3F3);
                line2.setBackgroundColor(0xFFF3F3F3);
                line3.setBackgroundColor(0xFFFF691E);
                line4.setBackgroundColor(0xFFF3F3F3);
            } else {
                line1.setBackgroundColor(0xFFF3F3F3);
                line2.setBackgroundColor(0xFFF3F3F3);
                line3.setBackgroundColor(0xFFF3F3F3);
                line4.setBackgroundColor(0xFFF3F3F3);
            }
        });
        confirmPasswordInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                line1.setBackgroundColor(0xFFF3F3F3);
                line2.setBackgroundColor(0xFFF3F3F3);
                line3.setBackgroundColor(0xFFF3F3F3);
                line4.setBackgroundColor(0xFFFF691E);
            } else {
                line1.setBackgroundColor(0xFFF3F3F3);
                line2.setBackgroundColor(0xFFF3F3F3);
                line3.setBackgroundColor(0xFFF3F3F3);
                line4.setBackgroundColor(0xFFF3F3F3);
            }
        });
    }

    /**
     * 更新确认按钮状态
     */
    public final void updateConfirmState() {
        // The thresholds are exclusive: the phone needs at least 11 characters, the code at least
        // 6 and each password at least 6. For example, a 5-digit code keeps the gray background.
        // Only the drawable changes, not the enabled state.
        if (phoneInput.getText().length() > 10 && validateInput.getText().length() > 5 && passwordInput.getText().length() > 5 && confirmPasswordInput.getText().length() > 5) {
            confirmButton.setBackgroundResource(R.drawable.btn_transparent_round);
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_transparent_round_gray);
        }
    }

    /**
     * 获取验证码.
     */
    public final void requestVerifyCode(String phone) {
        // The phone goes into a map handed to sendVerifyCode, unlike the JSON body that
        // resetPassword builds.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        ApiClient.subscribe(ApiClient.getInstance().createApi().sendVerifyCode(map),
                new ApiSubscriber<JsonObject>(null) {
                    @Override
                    public void onData(JsonObject mEntity) {
                        try {
                            JSONObject jsonObject = new JSONObject(mEntity.toString());
                            String code = jsonObject.optString("code");
                            // The countdown starts only here, using the timer that onClick created
                            // just before this request.
                            if ("200".equals(code)) {
                                codeSent = true;
                                phoneInput.setEnabled(true);
                                ToastUtils.showShort("获取验证码成功!");
                                countDownTimer.start();
                            } else {
                                phoneInput.setEnabled(true);
                                codeSent = false;
                                // 提示语
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            // Any exception, including a parse failure, is only printed, and
                            // codeSent keeps its earlier value.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoNetwork() {

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

    /**
     * 修改密码忘记密码
     *
     * @param phone       手机号
     * @param veriCode    验证码
     * @param newPassword 新密码
     */
    public final void resetPassword(String phone, String veriCode, String newPassword) {
        // userId comes from AppPrefs with a "" default; the three form values are added as
        // strings.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AppPrefs.INSTANCE.getString("userId", ""));
            json.put("phone", phone);
            json.put("newPassword", newPassword);
            json.put("veriCode", veriCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().resetPassword(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject mEntity) {
                try {
                    JSONObject jsonObject = new JSONObject(mEntity.toString());
                    String code = jsonObject.optString("code");
                    // On "200" the screen finishes. Any other code shows the server msg, logs it
                    // and keeps the form filled.
                    if ("200".equals(code)) {
                        ToastUtils.showShort("重置密码成功!");
                        ResetPasswordActivity.this.finish();
                    } else {
                        // 提示语
                        ToastUtils.showShort(jsonObject.optString("msg"));
                        LogUtils.e(new Object[]{"token>>>>>>" + jsonObject.optString("msg")});

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
