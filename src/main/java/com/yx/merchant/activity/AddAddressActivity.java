/*
 * Screen for creating or editing an address. An AddressBean passed in the intent extra "bean"
 * selects edit mode, fills the form and later switches the confirm action from add to edit. Two
 * check boxes set the string field difference ("2" deliver, "1" receipt) and a third sets
 * isDefault ("1" or "0"); both values are sent as they stand. On confirm the four inputs are
 * checked in order, a JSON body is built with the stored userId and businessId, and the matching
 * API is called. A "200" reply closes the screen; any other reply shows the server's msg.
 */
package com.yx.merchant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.yx.merchant.R;
import com.yx.merchant.bean.AddressBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加编辑地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public EditText nameEdit, phoneEdit, addressEdit;
    public TextView cityView;
    /**
     * Holds "1" when the default box is checked and "0" otherwise, and is sent as a string in the
     * request JSON.
     */
    public String isDefault = "0";
    public CheckBox deliverDefaultBox, receiptDefaultBox, defaultAddressBox;
    /**
     * Starts as "2", so a new address is sent as a delivery address unless the receipt box is
     * checked.
     */
    public String difference = "2";
    /**
     * Non-null only in edit mode; its addressId identifies the record in the edit request.
     */
    public AddressBean address;

    @Override
    public int getLayoutID() {
        return R.layout.activity_add_address;
    }

    /**
     * initData must run after initViews because it writes to the view fields; init calls them in
     * that order.
     */
    public final void initData() {
        address = (AddressBean) getIntent().getSerializableExtra("bean");
        if (address != null) {
            titleView.setText("编辑地址");
            cityView.setText(address.getAddress());
            nameEdit.setText(address.getContacts());
            phoneEdit.setText(address.getPhone());
            addressEdit.setText(address.getHouseNumber());
            // Any isDefault value other than 1 leaves the box unchecked.
            if (address.getIsDefault() == 1) {
                defaultAddressBox.setChecked(true);
            } else {
                defaultAddressBox.setChecked(false);
            }
            // Values other than 1 or 2 leave both boxes in their layout state, but the raw value
            // is still copied into difference below.
            if (address.getDifference() == 2) {
                // 发货地址
                deliverDefaultBox.setChecked(true);
                receiptDefaultBox.setChecked(false);
            } else if (address.getDifference() == 1) {
                // 收货地址
                receiptDefaultBox.setChecked(true);
                deliverDefaultBox.setChecked(false);
            }
            // The listeners are attached only after this block, so the setChecked calls above do
            // not fire them. The fields are therefore copied straight from the bean, for example 1
            // becomes "1".
            difference = address.getDifference() + "";
            isDefault = address.getIsDefault() + "";
        } else {
            titleView.setText("创建地址");
        }

        // The deliver and receipt boxes act as a pair: checking one unchecks the other. Clearing a
        // box by hand keeps difference at its last value.
        deliverDefaultBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                difference = "2";
                // Unchecking the other box fires its listener with false, which does nothing, so
                // the two listeners do not call each other in a loop.
                receiptDefaultBox.setChecked(false);
            }
        });
        receiptDefaultBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                difference = "1";
                deliverDefaultBox.setChecked(false);
            }
        });
        // isDefault follows every change of this box, both checking and unchecking it.
        defaultAddressBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
    }

    /**
     * The back button, the confirm button and the city row all go to onClick, which tells them
     * apart by view id.
     */
    public final void initViews() {
        titleView = findViewById(R.id.tv_head_title);
        nameEdit = findViewById(R.id.et_user_name);
        phoneEdit = findViewById(R.id.et_user_phone);
        addressEdit = findViewById(R.id.et_user_address);
        cityView = findViewById(R.id.tv_user_city);
        deliverDefaultBox = findViewById(R.id.cb_deliver_default);
        receiptDefaultBox = findViewById(R.id.cb_receipt_default);
        defaultAddressBox = findViewById(R.id.cb_default_address);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.ll_city_select).setOnClickListener(this);
    }

    /**
     * Builds a wheel picker from the asset "city.json". Provinces list their cities under "city"
     * and cities list their counties under "area"; every level reads "code" and "name".
     */
    public void showCityPicker() {
        com.github.gzuliyujiang.wheelpicker.AddressPicker cityPicker = new com.github.gzuliyujiang.wheelpicker.AddressPicker(this);
        // 设置数据
        com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser.Builder config = new com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser.Builder();
        config.provinceCodeField("code");
        config.provinceNameField("name");
        config.provinceChildField("city");
        config.cityCodeField("code");
        config.cityNameField("name");

        config.cityChildField("area");
        config.countyCodeField("code");
        config.countyNameField("name");
        // 解析数据
        cityPicker.setAddressMode("city.json", 0, config.build());
        // 设置默认选中值
        cityPicker.setDefaultValue("\u5e7f\u4e1c\u7701", "\u5e7f\u5dde\u5e02", "\u756a\u79ba\u533a");
        // The picked names feed cityView, which the confirm step reads as the address.
        cityPicker.setOnAddressPickedListener(new com.yx.merchant.activity.AddAddressActivity.MyOnAddressPickedListener());
        cityPicker.show();
    }

    private class MyOnAddressPickedListener implements OnAddressPickedListener {
        @Override
        public void onAddressPicked(ProvinceEntity province, CityEntity city, com.github.gzuliyujiang.wheelpicker.entity.CountyEntity county) {
            // The three names are joined with no separator, and this text is later sent as the
            // "address" field.
            cityView.setText(province.getName() + city.getName() + county.getName());
        }
    };

    @Override
    public void init() {
        // The views must be bound before initData reads and fills them.
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_city_select) {
            showCityPicker();
        } else if (id == R.id.tv_confirm) {
            // The fields are checked in the order name, phone, street, city. The first empty one
            // shows its toast and stops. Only emptiness is tested, so text made only of spaces
            // passes.
            String userName = nameEdit.getText().toString();
            String userPhone = phoneEdit.getText().toString();
            String userAddress = addressEdit.getText().toString();
            String userCity = cityView.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showShort("请填写姓名");
                return;
            }
            if (TextUtils.isEmpty(userPhone)) {
                ToastUtils.showShort("请填写手机号");
                return;
            }
            if (TextUtils.isEmpty(userAddress)) {
                ToastUtils.showShort("请填写街道、门牌号");
                return;
            }
            if (TextUtils.isEmpty(userCity)) {
                ToastUtils.showShort("请选择城市");
                return;
            }
            // Without a bean this creates a new address; with one it edits the bean's addressId.
            if (address == null) {
                saveAddress(userCity, userName, difference, userAddress, isDefault, userPhone);
            } else {
                updateAddress(userCity, userName, difference, userAddress, isDefault, userPhone, address.getAddressId());
            }
        }
    }

    /**
     * 添加地址
     */
    public final void saveAddress(String city, String contacts, String difference,
                                  String houseNumber, String isDef, String phone) {
        // If a put throws, the body is still built from the keys added before the failure. userId
        // and businessId default to "" when they are not stored.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AppPrefs.Prefs.getString("userId", ""));
            json.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
            json.put("address", city);
            json.put("contacts", contacts);
            json.put("difference", difference);
            json.put("houseNumber", houseNumber);
            json.put("isDefault", isDef);
            json.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), json.toString());
        // Only onData reacts to the reply; the no-network and failure callbacks have empty bodies.
        ApiClient.subscribe(ApiClient.getInstance().createApi().addAddress(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    // The Gson object is turned into org.json through its string form. optString
                    // turns a numeric code into text, so a code of 200 also matches "200".
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("添加成功");
                        AddAddressActivity.this.finish();
                    } else {
                        // A reply with no msg key shows an empty toast, and the screen stays open.
                        String msg = json.optString("msg");
                        ToastUtils.showShort(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 编辑地址
     */
    public final void updateAddress(String city, String contacts, String difference,
                                    String houseNumber, String isDef, String phone, String addressId) {
        // Same body as saveAddress plus addressId, so the server can tell which record to change.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AppPrefs.Prefs.getString("userId", ""));
            json.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
            json.put("addressId", addressId);
            json.put("address", city);
            json.put("contacts", contacts);
            json.put("difference", difference);
            json.put("houseNumber", houseNumber);
            json.put("isDefault", isDef);
            json.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), json.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().editAddress(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    // The reply is handled the same way as in saveAddress; only the success toast
                    // text differs.
                    if ("200".equals(code)) {
                        ToastUtils.showShort("编辑成功");
                        AddAddressActivity.this.finish();
                    } else {
                        String msg = json.optString("msg");
                        ToastUtils.showShort(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
