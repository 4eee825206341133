/*
 * Lets a merchant sign in with an account and password. init calls initViews to assign the view
 * fields, then setListener1, which itself calls setListener. It then restores the agreement
 * checkbox and the last login name from AppPrefs.Store. onClick routes every tap, and the confirm
 * button calls login only while isAgreement is true. login posts a JSON body to loginByPassword;
 * on a reply code of "200" it copies the returned merchant fields into AppPrefs.Store, sets
 * is_login and opens MainActivity. The checkbox listener keeps isAgreement and the stored
 * isAgreement key equal, and LoginCodeActivity reads and writes that same key.
 */
package com.yx.merchant.activity;

import android.content.Intent;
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

import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.yx.merchant.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public TextView title;
    public TextView loginConfirm;
    public View line1;
    public View line2;
    public RelativeLayout rlDel1;
    public RelativeLayout rlDel2;
    public EditText etAccount;
    public EditText etPsd;
    /**
     * Mirrors the agreement checkbox and is what onClick checks before logging in. It starts false
     * and is overwritten in init from the stored flag.
     */
    public boolean isAgreement = false;
    public CheckBox cbAgreement;

    @Override public int getLayoutID() {
        return R.layout.activity_login;
    }

    /**
     * initViews must run first, because setListener1 and the checkbox restore dereference the
     * fields it assigns. setChecked runs after initViews has attached the checkbox listener, so
     * any change of state here also passes through that listener.
     */
    @Override public void init() {

        initViews();
        setListener1();

        if (AppPrefs.Store.getBoolean("isAgreement", false)) {
            isAgreement = true;
            cbAgreement.setChecked(true);
        } else {
            isAgreement = false;
            cbAgreement.setChecked(false);
        }

        // Prefills the account with the phone number saved by the last successful login. An empty
        // string means nothing was saved, and the field is then left as the layout has it.
        String username = AppPrefs.Store.getString("login_user", "");
        if (!TextUtils.isEmpty(username)) {
            etAccount.setText(username);
        }
    }

    /**
     * A fresh Intent is built on each tap, but only the two protocol branches use it.
     */
    @Override public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_del_1:
                etAccount.setText("");
                etAccount.requestFocus();
                break;
            case R.id.rl_del_2:
                etPsd.setText("");
                etPsd.requestFocus();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.user_protocol:

                // Both protocol branches open HtmlTextActivity, passing the page address in the
                // enterUrl extra and the screen heading in title.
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

                // Clears the stored agreement before switching to the code login screen, so
                // LoginCodeActivity restores its checkbox unchecked. This activity then finishes.
                AppPrefs.Store.putBoolean("isAgreement", false);
                ActivityNavigator.start(LoginCodeActivity.class);
                LoginActivity.this.finish();
                break;
            case R.id.login_confirm:
                // Only the agreement flag is checked here. An empty account or password is still
                // sent to login.
                if (!isAgreement) {
                    ToastUtils.showShort("请先阅读并同意协议");
                } else {
                    login(etAccount.getText().toString(), etPsd.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the push client id, the account and the password. The reply is
     * handled asynchronously by the subscriber below.
     */
    public final void login(String username, String psd) {
        // When getClientid yields null, the id saved under clientid is used instead, or an empty
        // string if none was saved.
        String cid = PushManager.getInstance().getClientid(this);
        if (cid == null) {
            cid = AppPrefs.Store.getString("clientid", "");
        }
        JSONObject json = new JSONObject();
        try {
            json.put("androidCid", cid);
            json.put("businessAccount", username);
            json.put("businessPassword", psd);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().loginByPassword(body),
                new ApiSubscriber<JsonObject>(null) {
                    @Override public void onData(JsonObject data) {
                        try {
                            // The Gson tree is reparsed into org.json so optString can be used.
                            // optString yields an empty string for a missing key, so a reply
                            // without code falls to the toast branch.
                            JSONObject jsonObject = new JSONObject(data.toString());
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            LogUtils.log("token>>>>>>" + msg);
                            // The comparison is on strings. A numeric 200 in the JSON also
                            // matches, because optString turns it into "200".
                            if ("200".equals(code)) {
                                // data is read as text and parsed again. If it is missing, parsing
                                // the empty string throws, the catch below prints the trace, and
                                // the user stays on this screen with no message.
                                JSONObject jsonObject1 = new JSONObject(jsonObject.optString("data"));
                                String userId = jsonObject1.optString("userId");
                                String phonenumber = jsonObject1.optString("phonenumber");
                                String businessState = jsonObject1.optString("businessState");
                                String isAuth = jsonObject1.optString("isAuth");
                                String businessName = jsonObject1.optString("businessName");
                                String businessPicture = jsonObject1.optString("businessPicture");
                                String businessId = jsonObject1.optString("businessId");
                                String type = jsonObject1.optString("type");
                                String content = jsonObject1.optString("content");
                                // Every field is saved even when it is absent from the reply, in
                                // which case an empty string is stored.
                                AppPrefs.Store.putString("content", content);
                                AppPrefs.Store.putString("storeType", type);
                                AppPrefs.Store.putString("businessId", businessId);
                                AppPrefs.Store.putString("store_name", businessName);
                                AppPrefs.Store.putString("store_img", businessPicture);
                                AppPrefs.Store.putString("userId", userId);
                                AppPrefs.Store.putString("businessState", businessState);
                                AppPrefs.Store.putString("isAuth", isAuth);
                                // is_login is the flag LoginCodeActivity.init checks to skip
                                // straight to MainActivity. login_user is what both screens' init
                                // read back to prefill the account.
                                AppPrefs.Store.putBoolean("is_login", true);
                                AppPrefs.Store.putString("login_user", phonenumber);
                                AppPrefs.Store.putString("content", content);
                                ActivityNavigator.start(MainActivity.class);
                                LoginActivity.this.finish();
                            } else {
                                // Any reply whose code is not "200" shows the server's msg as a
                                // toast.
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The no-network and failure callbacks are empty, so those outcomes leave the
                    // screen unchanged and show no message.
                    @Override public void onNoNetwork() {
                    }

                    @Override public void onFailure(String msg) {
                    }
                });
    }

    /**
     * Colours the underline of whichever field has focus: the account field highlights line1 and
     * the password field highlights line2. Losing focus resets both lines to the neutral colour.
     * It runs at the end of setListener1.
     */
    public final void setListener() {
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line1.setBackgroundColor(0xffff691e);
                    line2.setBackgroundColor(0xfff3f3f3);
                } else {
                    line1.setBackgroundColor(0xfff3f3f3);
                    line2.setBackgroundColor(0xfff3f3f3);
                }
            }
        });
        etPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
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
     * Watches both inputs to show each field's clear button while it holds text and to pick the
     * confirm button's background. The normal drawable is used when the account is non-empty and
     * the password has at least six characters; otherwise the gray one is used. For example,
     * account "a" with password "12345" gives gray, and typing a sixth character switches to the
     * normal background.
     */
    public final void setListener1() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    rlDel1.setVisibility(View.VISIBLE);
                } else {
                    rlDel1.setVisibility(View.GONE);
                }
                // Reads both fields rather than just s, because an edit to either one can change
                // whether the pair qualifies.
                if (etAccount.getText().length() > 0 && etPsd.getText().length() > 5){
                    loginConfirm.setBackgroundResource(R.drawable.btn_transparent_round);
                    loginConfirm.setEnabled(true);
                }else {
                    loginConfirm.setEnabled(true);
                    loginConfirm.setBackgroundResource(R.drawable.btn_transparent_round_gray);
                }
            }
        });
        // This watcher changes only the clear button and the background; setEnabled is called only
        // from the account watcher.
        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    rlDel2.setVisibility(View.VISIBLE);
                } else {
                    rlDel2.setVisibility(View.GONE);
                }
                if (etAccount.getText().length() > 0 && etPsd.getText().length() > 5){
                    loginConfirm.setBackgroundResource(R.drawable.btn_transparent_round);
                }else {
                    loginConfirm.setBackgroundResource(R.drawable.btn_transparent_round_gray);
                }
            }
        });
        setListener();
    }

    /**
     * Assigns every view field and registers this activity as the click handler for the back,
     * confirm, register, forgot-password, both protocol and both clear views.
     */
    public final void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        title = findViewById(R.id.tv_head_title);
        title.setText("登录");
        loginConfirm = findViewById(R.id.login_confirm);
        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        rlDel1 = findViewById(R.id.rl_del_1);
        rlDel2 = findViewById(R.id.rl_del_2);
        etAccount = findViewById(R.id.et_input_account);
        etPsd = findViewById(R.id.et_input_psd);
        cbAgreement = findViewById(R.id.cb_check_agreement);
        // Keeps the field and the stored isAgreement flag equal on every toggle, so the choice
        // persists across launches and is what the code login screen restores.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgreement = isChecked;
                AppPrefs.Store.putBoolean("isAgreement", isChecked);
            }
        });
        loginConfirm.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_psw).setOnClickListener(this);
        findViewById(R.id.private_protocol).setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        rlDel1.setOnClickListener(this);
        rlDel2.setOnClickListener(this);
    }
}
