/*
 * Collects a store's name, type and main category as the step before StoreCertificateActivity.
 * init pre-fills the form from an optional serialized StoreInfoBean extra and shows its feedback
 * text for states other than 0 and 1. The type comes from a bottom dialog with two checkboxes, and
 * the category from a picker filled by a category-list request; both write into storeType and
 * categoryId. tv_next checks those values, forwards them in a bundle and finishes this screen.
 */
package com.yx.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import app.dialog.DialogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.ClassOneBean;
import com.yx.merchant.bean.StoreInfoBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StoreInfoActivity extends BaseActivity implements View.OnClickListener {

    public TextView tvStoreCategory, tvStoreType, tvHeadTitle, tvDescribe;
    public EditText etStoreName;
    /**
     * Store type code passed forward. It defaults to "1", and only "1" and "2" get a label.
     */
    public String storeType = "1";
    /**
     * Main category id as a string. It is null until pre-filled from storeInfo or picked, and
     * tv_next refuses to continue while it is empty.
     */
    public String categoryId;
    public StoreInfoBean storeInfo;

    @Override
    public int getLayoutID() {
        return R.layout.activity_store_info;
    }

    @Override
    public void init() {
        tvStoreCategory = findViewById(R.id.tv_store_category);
        tvStoreType = findViewById(R.id.tv_store_type);
        tvDescribe = findViewById(R.id.tv_describe);
        etStoreName = findViewById(R.id.et_store_name);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_store_type).setOnClickListener(this);
        findViewById(R.id.ll_store_category).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        tvHeadTitle = findViewById(R.id.tv_head_title);
        tvHeadTitle.setText("商铺信息");

        storeInfo = (StoreInfoBean) getIntent().getSerializableExtra("storeInfoBean");
        if (storeInfo != null) {
            etStoreName.setText(storeInfo.getBusinessName());
            // A type other than "1" or "2" leaves storeType at "1" and the label as the layout
            // sets it.
            if ("1".equals(storeInfo.getType())) {
                storeType = "1";
                tvStoreType.setText("个人商铺");
            } else if ("2".equals(storeInfo.getType())) {
                tvStoreType.setText("普通企业商铺");
                storeType = "2";
            }
            categoryId = storeInfo.getCommodityClassids();
            tvStoreCategory.setText(storeInfo.getCommodityClassName());
            int businessState = storeInfo.getBusinessState();
            // With no description, the view's visibility is not touched. Otherwise states 0 and 1
            // hide it, and any other state shows the text after the feedback prefix.
            if (!TextUtils.isEmpty(storeInfo.getBusinessDescribe())) {
                if (businessState == 0 || businessState == 1) {
                    tvDescribe.setVisibility(View.GONE);
                } else {
                    tvDescribe.setVisibility(View.VISIBLE);
                    tvDescribe.setText("问题反馈：" + storeInfo.getBusinessDescribe());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_store_type:
                showTypeDialog();
                break;
            case R.id.ll_store_category:
                loadCategories();
                break;
            case R.id.tv_next:
                Bundle bundle = new Bundle();
                String store_name = etStoreName.getText().toString();
                // Only the category is required; the store name is forwarded as typed, even when
                // empty.
                if (TextUtils.isEmpty(categoryId)) {
                    ToastUtils.showShort("请选择主营类目");
                    return;
                }
                // When the "upgrade" extra is set, only type "2" may continue.
                if (getIntent().getBooleanExtra("upgrade", false) && !"2".equals(storeType)) {
                    ToastUtils.showShort("请选择企业商铺");
                    return;
                }
                bundle.putString("store_name", store_name);
                bundle.putString("category_id", categoryId);
                bundle.putString("store_type", storeType);
                bundle.putBoolean("upgrade", getIntent().getBooleanExtra("upgrade", false));
                // The StoreInfoBean is passed on only when this screen received one.
                if (storeInfo != null) {
                    bundle.putSerializable("storeInfoBean", storeInfo);
                }
                ActivityUtils.startActivity(bundle, StoreCertificateActivity.class);
                // Finishing here means that pressing back on the next screen does not return to
                // this one.
                finish();
                break;
        }
    }

    /**
     * The two checkboxes act as a radio pair. storeType and the label change only on tv_buy_now,
     * so closing the dialog keeps the old type and label.
     */
    public final AlertDialog showTypeDialog() {
        View view = View.inflate(this, R.layout.dialog_store_type, null);
        CheckBox cbCheckType1 = view.findViewById(R.id.cb_check_type_1);
        CheckBox cbCheckType2 = view.findViewById(R.id.cb_check_type_2);
        if ("1".equals(storeType)) {
            cbCheckType1.setChecked(true);
            cbCheckType2.setChecked(false);
        } else if ("2".equals(storeType)) {
            cbCheckType2.setChecked(true);
            cbCheckType1.setChecked(false);
        }
        // A one-element array holds the pending choice because lambdas can only capture
        // effectively final locals. It starts from the current storeType.
        final String[] selectedType = {storeType};
        cbCheckType1.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                selectedType[0] = "1";
                // Checking one box unchecks the other. Calling setChecked with a box's current
                // value fires no callback, so the pair does not loop. Unchecking a box by tap
                // leaves the pending choice unchanged.
                cbCheckType1.setChecked(true);
                cbCheckType2.setChecked(false);
            }
        });
        cbCheckType2.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                selectedType[0] = "2";
                cbCheckType1.setChecked(false);
                cbCheckType2.setChecked(true);
            }
        });

        final AlertDialog alertDialog = DialogUtils.createDialog(this, view, Gravity.BOTTOM, 1.0F);

        //设置弹窗高度
        Display displaynfo = alertDialog.getWindow().getWindowManager().getDefaultDisplay();//获取窗口管理器
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();// 到对话框的窗口的当前属性
        layoutParams.height = (int) (displaynfo.getHeight() * 0.5);// 设置弹出框高度为屏幕高度的50%
        alertDialog.getWindow().setAttributes(layoutParams);// 会覆盖以前的属性，并应用新的属性
        // Clearing these two flags lets the dialog window take focus and work with the soft
        // keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> alertDialog.dismiss());
        view.findViewById(R.id.tv_buy_now).setOnClickListener(v -> {
            storeType = selectedType[0];
            if (storeType.equals("1")) {
                tvStoreType.setText("个人商铺");
            } else if (storeType.equals("2")) {
                tvStoreType.setText("普通企业商铺");
            }
            alertDialog.dismiss();
        });
        return alertDialog;
    }

    /**
     * Requests the category list with an empty parameter map and, on code "200", passes the parsed
     * list to showCategoryPicker. Other codes show the message as a toast, and network errors are
     * silent. Each tap on the category row sends a new request.
     */
    public final void loadCategories() {
        HashMap<String, Object> map = new HashMap<>();

        ApiClient.subscribe(ApiClient.getInstance().createApi().getCategoryList(map),
                new ApiSubscriber<JsonObject>() {
                    @Override
                    public void onData(JsonObject data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("msg");
                            LogUtils.e("token>>>>>>" + message);
                            if ("200".equals(code)) {
                                String dataString = jsonObject.optString("data");
                                Gson gson = new Gson();
                                List<ClassOneBean> classOneList = gson.fromJson(dataString, new TypeToken<List<ClassOneBean>>() {
                                }.getType());
                                showCategoryPicker(classOneList);
                            } else {
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoNetwork() {

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Shows a single-column picker over the categories, starting at position 2, the third entry.
     * Picking an entry stores its id as a string in categoryId and its name in the category label.
     */
    public final void showCategoryPicker(List<ClassOneBean> classOneList) {
        OptionPicker pickerDialog = new OptionPicker(this);
        pickerDialog.setTitle("主营类目");
        pickerDialog.setBodyWidth(140);
        pickerDialog.setData(classOneList);
        pickerDialog.setDefaultPosition(2);
        pickerDialog.setOnOptionPickedListener((position, item) -> {
            ClassOneBean classOneBean = (ClassOneBean) item;
            categoryId = classOneBean.getId() + "";
            tvStoreCategory.setText(classOneBean.getName());
        });
        pickerDialog.show();
    }
}
