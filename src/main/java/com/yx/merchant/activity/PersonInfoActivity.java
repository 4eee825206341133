/*
 * Shows the merchant's contact details (name, phone, address, email) and lets the user open an
 * editor for each one. On every resume, getStoreInfo requests the store record for the saved
 * userId, keeps it in data, fills the four text views through bindContacts and writes several
 * store fields back into AppPrefs. onClick reads that cached record to pass the current value to
 * the chosen editor, so the name, phone and email editors can only be reached after a successful
 * response. The name, phone and address rows are also gated on the saved is_login flag.
 */
package com.yx.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.StoreInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    public TextView mTvTitle;
    /**
     * Last store record decoded in getStoreInfo; it is null until a response with code "200"
     * arrives, and each later success replaces it.
     */
    public StoreInfoBean data;
    public TextView tv_contact_name;
    public TextView tv_contact_phone;
    public TextView tv_contact_address;
    public TextView tv_contact_email;

    @Override
    public int getLayoutID() {
        return R.layout.activity_person_info;
    }

    @Override
    public void init() {
        mTvTitle = this.findViewById(R.id.tv_head_title);
        tv_contact_name = this.findViewById(R.id.tv_contact_name);
        tv_contact_phone = this.findViewById(R.id.tv_contact_phone);
        tv_contact_address = this.findViewById(R.id.tv_contact_address);
        mTvTitle.setText("");
        tv_contact_email = this.findViewById(R.id.tv_contact_email);
        this.findViewById(R.id.ll_contact_name).setOnClickListener(this);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.ll_contact_phone).setOnClickListener(this);
        this.findViewById(R.id.ll_contact_address).setOnClickListener(this);
        this.findViewById(R.id.ll_contact_email).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle per click carries only the one current value the chosen editor starts
        // from.
        Bundle bundle = new Bundle();
        // The flag is read on every click, so a change in login state takes effect without
        // reopening this screen.
        boolean is_login = AppPrefs.Prefs.getBoolean("is_login", false);
        switch (v.getId()) {
            case R.id.ll_contact_name:
                if (!is_login){
                    ToastUtils.showShort("");
                    return;
                }
                // Without a loaded record there is no current value to pass, so the click does
                // nothing.
                if (data!=null){
                    bundle.putString("name",data.getContacts());
                    ActivityNavigator.start(bundle,ChangeNameActivity.class);
                }
                break;
            case R.id.ll_contact_phone:
                if (!is_login){
                    ToastUtils.showShort("");
                    return;
                }
                if (data!=null){
                    bundle.putString("phone",data.getContactsPhone());
                    ActivityNavigator.start(bundle,ChangePhoneActivity.class);
                }
                break;
            case R.id.ll_contact_address:
                if (!is_login){
                    ToastUtils.showShort("");
                    return;
                }
                // The address selector gets no extras, so this row needs login but not a loaded
                // record.
                ActivityNavigator.start(AddressSelectActivity.class);
                break;
            case R.id.ll_contact_email:
                // This row has no login check; it opens whenever a record has been loaded.
                if (data!=null){
                    bundle.putString("email",data.getDzEmail());
                    ActivityNavigator.start(bundle,ChangeEmailActivity.class);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        // Refetching on every resume makes values saved in an editor screen show up after
        // returning here.
        super.onResume();
        getStoreInfo();
    }

    /**
     * Posts the saved userId to queryStoreInfo. On success it caches and shows the record and
     * mirrors its fields into AppPrefs; otherwise it toasts the server's message. The failure and
     * no-network callbacks do nothing, so the previous display stays.
     */
    public final void getStoreInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", AppPrefs.Prefs.getString("userId",""));
        ApiClient.subscribe(ApiClient.getInstance().createApi().queryStoreInfo(map), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // optString returns the value as text, so both {"code":200} and {"code":"200"}
                    // pass the check below. A body such as {"code":500,"msg":"x"} falls to the
                    // else branch and shows "x".
                    String code = jsonObject.optString("code");
                    LogUtils.log("token>>>>>>" + jsonObject.optString("msg"));
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // The data value is read as text and mapped by Gson onto StoreInfoBean.
                        data = gson.fromJson(jsonObject.optString("data"), new TypeToken<StoreInfoBean>() {
                        }.getType());
                        bindContacts(data);
                        AppPrefs.Prefs.putString("store_name", data.getBusinessName());
                        AppPrefs.Prefs.putString("store_img", data.getBusinessPicture());
                        AppPrefs.Prefs.putString("content", data.getContent());
                        // userId is overwritten with the server's value, which is what the next
                        // getStoreInfo call sends.
                        AppPrefs.Prefs.putString("userId", data.getUserId());
                        // Appending to a string turns the state and auth values into text for the
                        // string preferences.
                        AppPrefs.Prefs.putString("businessState", data.getBusinessState() + "");
                        AppPrefs.Prefs.putString("isAuth", data.getIsAuth() + "");
                        AppPrefs.Prefs.putString("login_user", data.getPhonenumber());
                        AppPrefs.Prefs.putString("businessId", data.getBusinessId());
                        AppPrefs.Prefs.putString("storeType", data.getType());
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any parse or binding exception is only printed; the screen keeps whatever it
                    // showed before.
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
     * Each view is updated only when its value is non-empty, so an empty or null field leaves that
     * view's previous text in place instead of blanking it.
     */
    public final void bindContacts(StoreInfoBean data) {
        if (!TextUtils.isEmpty(data.getContacts())) {
            tv_contact_name.setText(data.getContacts() + "");
        }
        if (!TextUtils.isEmpty(data.getContactsPhone())) {
            tv_contact_phone.setText(data.getContactsPhone() + "");
        }
        if (!TextUtils.isEmpty(data.getBusinessAddress())) {
            tv_contact_address.setText(data.getBusinessAddress() + "");
        }
        if (!TextUtils.isEmpty(data.getDzEmail())) {
            tv_contact_email.setText(data.getDzEmail() + "");
        }
    }
}
