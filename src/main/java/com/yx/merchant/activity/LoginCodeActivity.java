/*
 * Lets a merchant sign in with a phone number and an SMS code. init first sends an already
 * logged-in user, marked by is_login in AppPrefs.Store, straight to MainActivity. Otherwise it
 * wires the views and listeners, restores the agreement checkbox and prefills the saved phone
 * number. Tapping the code button checks the phone, creates the countdown and calls
 * sendVerifyCode, whose success starts that countdown. Tapping confirm checks the agreement, the
 * phone and the code, then calls login. login posts to loginByCode and, on code "200", stores the
 * merchant fields, sets is_login and opens MainActivity.
 */
package com.yx.merchant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.util.AppPrefs;
import app.util.AppUtils;
import com.app.base.util.SmsCountDownTimer;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.yx.merchant.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCodeActivity extends BaseActivity implements View.OnClickListener {
    public TextView title;
    public TextView loginConfirm;
    public View line1;
    public View line2;
    public RelativeLayout rlDel1;
    public TextView validate;
    public EditText etAccount;
    public EditText etValidate;
    /**
     * Mirrors the agreement checkbox and gates the confirm button. It is restored in init from the
     * isAgreement key shared with LoginActivity.
     */
    public boolean isAgreement = false;
    public CheckBox cbAgreement;
    // 倒计时
    public SmsCountDownTimer countDownTimer;

    @Override
    public int getLayoutID() {
        return R.layout.activity_login_code;
    }

    @Override
    public void init() {
        // The return is needed: without it initViews and the listeners would still run on an
        // activity that is already finishing. is_login is set by a successful login on either
        // login screen.
        if (AppPrefs.Store.getBoolean("is_login", false)) {
            ActivityNavigator.start(MainActivity.class);
            LoginCodeActivity.this.finish();
            return;
        }
        initViews();
        setListener1();

        // Runs after initViews has attached the checkbox listener, so any change of state here
        // also passes through that listener and rewrites the stored flag.
        if (AppPrefs.Store.getBoolean("isAgreement", false)) {
            isAgreement = true;
            cbAgreement.setChecked(true);
        } else {
            isAgreement = false;
            cbAgreement.setChecked(false);
        }

        // Prefills the phone with the number saved by the last successful login. An empty saved
        // value leaves the field untouched.
        String username = AppPrefs.Store.getString("login_user", "");
        if (!TextUtils.isEmpty(username)) {
            etAccount.setText(username);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_del_1:
                etAccount.setText("");
                etAccount.requestFocus();
                break;
            case R.id.login_confirm:
                // The checks run in order and stop at the first failure: agreement, empty phone,
                // phone format through AppUtils.isPhoneNumber, then an empty code. login is called
                // only when all of them pass, and the code's length is not checked.
                if (!isAgreement) {
                    ToastUtils.showShort("请先阅读并同意协议");
                    return;
                }
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtils.showShort("请输入手机号码!");
                    return;
                } else if (!AppUtils.isPhoneNumber(etAccount.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号码!");
                    return;
                }
                if (TextUtils.isEmpty(etValidate.getText().toString())) {
                    ToastUtils.showShort("请输入验证码！");
                    return;
                }
                login(etAccount.getText().toString(), etValidate.getText().toString());
                break;
            case R.id.user_protocol:

                intent.setClass(this, HtmlTextActivity.class);
                intent.putExtra("enterUrl", "https://www.docs.example/maijiaxieyi.html");
                intent.putExtra("title", "服务协议");
                startActivity(intent);
                break;
            case R.id.private_protocol:

                intent.setClass(this, HtmlTextActivity.class);
                intent.putExtra("enterUrl", "https://www.docs.example/gerenxinxibaohuzhence.html");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                break;
            case R.id.tv_register:

                // Clears the stored agreement so LoginActivity opens with its checkbox unchecked,
                // then finishes this screen.
                AppPrefs.Store.putBoolean("isAgreement", false);
                ActivityNavigator.start(LoginActivity.class);
                LoginCodeActivity.this.finish();
                break;
            case R.id.validate_code:
                // Applies the same phone checks as confirm, but requesting a code does not require
                // the agreement.
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtils.showShort("请输入手机号码!");
                    return;
                } else if (!AppUtils.isPhoneNumber(etAccount.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号码!");
                    return;
                }
                // The timer is built with 60000, 1000 and the code button view. It is assigned
                // before the request because sendVerifyCode's success callback calls start on this
                // field. It starts only if the server answers code "200".
                countDownTimer = new SmsCountDownTimer(60000, 1000, validate);
                sendVerifyCode(etAccount.getText().toString());
                break;
        }
    }

    /**
     * Sends the push client id, the phone and the typed code to loginByCode. The reply is handled
     * asynchronously, the same way the password login handles it.
     */
    public final void login(String username, String code) {
        // When the push SDK yields no client id, the saved clientid value is used, or an empty
        // string if none was saved.
        String cid = PushManager.getInstance().getClientid(this);
        if (cid == null) {
            cid = AppPrefs.Store.getString("clientid", "");
        }
        JSONObject json = new JSONObject();
        try {
            json.put("androidCid", cid);
            json.put("phone", username);
            json.put("veriCode", code);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().loginByCode(body),
                new ApiSubscriber<JsonObject>(null) {
                    @Override
                    public void onData(JsonObject data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            // Inside the callback this local named code shadows the login
                            // parameter, so it holds the reply's status, not the verification
                            // code.
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            LogUtils.log("token>>>>>>" + msg);
                            if ("200".equals(code)) {
                                // If data is missing, parsing the empty string throws. The catch
                                // only prints the trace, so the user stays here with no message.
                                JSONObject jsonObject1 = new JSONObject(jsonObject.optString("data"));
                                String userId = jsonObject1.optString("userId");
                                String phonenumber = jsonObject1.optString("phonenumber");
                                String businessState = jsonObject1.optString("businessState");
                                String isAuth = jsonObject1.optString("isAuth");
                                String businessName = jsonObject1.optString("businessName");
                                String businessPicture = jsonObject1.optString("businessPicture");
                                String businessId = jsonObject1.optString("businessId");
                                String type = jsonObject1.optString("type");
                                // optString fills absent fields with empty strings, so every key
                                // is overwritten on each successful login.
                                AppPrefs.Store.putString("content", jsonObject1.optString("content"));
                                AppPrefs.Store.putString("storeType", type);
                                AppPrefs.Store.putString("businessId", businessId);
                                AppPrefs.Store.putString("store_name", businessName);
                                AppPrefs.Store.putString("store_img", businessPicture);
                                AppPrefs.Store.putString("userId", userId);
                                AppPrefs.Store.putString("businessState", businessState);
                                AppPrefs.Store.putString("isAuth", isAuth);
                                // is_login makes later launches of this activity skip straight to
                                // MainActivity from init. login_user prefills the phone next time.
                                AppPrefs.Store.putBoolean("is_login", true);
                                AppPrefs.Store.putString("login_user", phonenumber);
                                ActivityNavigator.start(MainActivity.class);
                                LoginCodeActivity.this.finish();

                            } else {
                                // A non-"200" reply shows the server's msg as a toast.
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Both callbacks are empty, so a network error or a failed call leaves the
                    // screen as it was and shows nothing.
                    @Override
                    public void onNoNetwork() {
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }

    /**
     * Highlights line1 while the phone field has focus and line2 while the code field has focus.
     * Either field losing focus resets both lines to the neutral colour.
     */
    public final void setListener() {
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line1.setBackgroundColor(0xffff691e);
                    line2.setBackgroundColor(0xfff3f3f3);
                } else {
                    line1.setBackgroundColor(0xfff3f3f3);
                    line2.setBackgroundColor(0xfff3f3f3);
                }
            }
        });
        etValidate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line1.setBackgroundColor(0xfff3f3f3);
                    line2.setBackgroundColor(0xffff691e);
                } else {
                    line1.setBackgroundColor(0xfff3f3f3);
                    line2.setBackgroundColor(0xfff3f3f3);
                }
            }
        });
    }

    /**
     * Watches the phone field for three things: the clear button shows while there is text, the
     * code button text switches colour, and the confirm background is chosen from both fields.
     */
    public final void setListener1() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    rlDel1.setVisibility(View.VISIBLE);
                } else {
                    rlDel1.setVisibility(View.GONE);
                }
                // The code button turns orange once the phone has at least eleven characters. At
                // length 10 it stays gray, and at length 11 it becomes #FF691E.
                if (etAccount.getText().length() > 10) {
                    validate.setTextColor(Color.parseColor("#FF691E"));
                } else {
                    validate.setTextColor(Color.parseColor("#CCC8C6"));
                }
                // The normal background needs a non-empty phone and a code of at least six
                // characters. For example, a five-digit code keeps the button gray.
                if (etAccount.getText().length() > 0 && etValidate.getText().length() > 5) {
                    loginConfirm.setBackgroundResource(R.drawable.btn_transparent_round);
                    loginConfirm.setEnabled(true);
                } else {
                    loginConfirm.setEnabled(true);
                    loginConfirm.setBackgroundResource(R.drawable.btn_transparent_round_gray);
                }
            }
        });
        // This watcher only reconsiders the confirm background; the clear button and the code
        // button colour follow the phone field alone.
        etValidate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etAccount.getText().length() > 0 && etValidate.getText().length() > 5) {
                    loginConfirm.setBackgroundResource(R.drawable.btn_transparent_round);
                } else {
                    loginConfirm.setBackgroundResource(R.drawable.btn_transparent_round_gray);
                }
            }
        });
        setListener();
    }

    /**
     * Assigns the view fields and registers this activity for the back, confirm, register, both
     * protocol, clear and code views. It must run before setListener1 and the checkbox restore in
     * init, which use these fields.
     */
    public final void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        title = findViewById(R.id.tv_head_title);
        title.setText("登录");
        loginConfirm = findViewById(R.id.login_confirm);
        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        rlDel1 = findViewById(R.id.rl_del_1);
        validate = findViewById(R.id.validate_code);
        etAccount = findViewById(R.id.et_input_account);
        etValidate = findViewById(R.id.et_validate);
        cbAgreement = findViewById(R.id.cb_check_agreement);
        // Every toggle updates both the field and the stored flag, so the choice persists and is
        // shared with LoginActivity.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgreement = isChecked;
                AppPrefs.Store.putBoolean("isAgreement", isChecked);
            }
        });
        loginConfirm.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.private_protocol).setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        rlDel1.setOnClickListener(this);
        validate.setOnClickListener(this);
    }

    // 获取验证码
    public final void sendVerifyCode(String phone) {
        // Posts the phone as a map to sendCode. On code "200" a toast confirms the request and
        // countDownTimer, assigned by onClick just before this call, is started. Any other code
        // shows the server's msg, and a reply that fails to parse only prints its trace.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", phone);
        ApiClient.subscribe(ApiClient.getInstance().createApi().sendCode(hashMap), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("获取验证码成功!");
                        countDownTimer.start();
                    } else {
                        ToastUtils.showShort(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On no network or failure nothing is shown and the countdown is not started.
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
