/*
 * Builds a goods form across this screen and two child screens, then makes two chained requests.
 * The image screen returns the whole image list with result code 4, and that list replaces images.
 * Each return from the spec screen with result code 5 appends one set meal to setmeals and one
 * line to specView. commodityClassId is set only from the picker that loadClasses opens. release
 * checks the form in a fixed order and posts it to addEntrustCommodity; on "200" it passes the
 * returned commodityId to submitReview. submitReview requests shelving and closes the screen in
 * every one of its callbacks.
 */
package com.yx.merchant.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import common.util.ActivityNavigator;
import core.widget.picker.dialog.PickerDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsDetailsBean;
import com.yx.merchant.bean.MallGoodsBean;
import com.yx.merchant.bean.TrustDelBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布托管商品: name, mall class, images (TrustGoodsImageActivity), set meals
 * (TrustGoodsSpecActivity) and description; adds the goods, then applies for shelving.
 */
public class TrustGoodsReleaseActivity extends BaseActivity {
    public EditText nameEdit, contentEdit;
    public TextView classView, imagesView, specView;
    /**
     * Null until a class is picked. release treats null and "" alike as nothing chosen.
     */
    public String commodityClassId;
    /**
     * Sent to the image screen as "successList" so it starts from the current uploads. Each return
     * replaces this list rather than merging into it.
     */
    public ArrayList<String> images = new ArrayList<>();
    /**
     * Entries are only ever added on this screen, so each return from the spec screen grows the
     * list by one.
     */
    public List<GoodsDetailsBean.CommoditySetmealsBean> setmeals = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.activity_trust_goods_release;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_head_title)).setText("发布托管商品");
        nameEdit = findViewById(R.id.et_goods_name);
        contentEdit = findViewById(R.id.et_goods_content);
        classView = findViewById(R.id.tv_goods_class);
        imagesView = findViewById(R.id.tv_goods_images);
        specView = findViewById(R.id.tv_goods_spec);
        // The class list is fetched from the server again on every tap.
        findViewById(R.id.ll_goods_class).setOnClickListener(v -> loadClasses());
        findViewById(R.id.ll_goods_images).setOnClickListener(v -> {
            Intent intent = new Intent(this, TrustGoodsImageActivity.class);
            intent.putExtra("successList", images);
            // TrustGoodsImageActivity answers with result code 4.
            ActivityNavigator.startForResult(this, intent, 4);
        });
        // TrustGoodsSpecActivity answers with result code 5.
        findViewById(R.id.ll_goods_spec).setOnClickListener(v ->
                ActivityNavigator.startForResult(this, new Intent(this, TrustGoodsSpecActivity.class), 5));
        findViewById(R.id.tv_goods_release).setOnClickListener(v -> release());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. The two child screens are told apart by the result codes 4
        // and 5 that they answer with. A list of 3 images shows "已上传3张", and an empty list clears
        // the text.
        if (resultCode == 4 && data != null) {
            // The returned list replaces the old one, so images removed in the child screen
            // disappear here too.
            images = new ArrayList<>((List<String>) data.getSerializableExtra("successList"));
            imagesView.setText(images.isEmpty() ? "" : "已上传" + images.size() + "张");
        } else if (resultCode == 5 && data != null) {
            GoodsDetailsBean.CommoditySetmealsBean bean = (GoodsDetailsBean.CommoditySetmealsBean) data.getSerializableExtra("setmealsBeans");
            setmeals.add(bean);
            // Only the first meal is appended without a leading newline; each later one starts a
            // new line. For example, two meals show as two lines in the form "name ¥money
            // 库存stock".
            specView.append((setmeals.size() > 1 ? "\n" : "") + bean.getSetmealName() + " ¥" + bean.getSetmealMoney() + " 库存" + bean.getStockNumber());
        }
    }

    /**
     * 托管商城分类
     */
    public final void loadClasses() {
        ApiClient.subscribe(ApiClient.getInstance().createApi().commodityClassList(), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    if (!"200".equals(json.optString("code"))) {
                        ToastUtils.showShort(json.optString("msg"));
                        return;
                    }
                    // classes and names share one index order, so the position the picker reports
                    // maps straight back to the matching class id.
                    List<MallGoodsBean> classes = new Gson().fromJson(json.optString("data"), new TypeToken<List<MallGoodsBean>>() {
                    }.getType());
                    List<String> names = new ArrayList<>();
                    for (MallGoodsBean bean : classes) {
                        names.add(bean.getCommodityClassName());
                    }
                    PickerDialog pickerDialog = new PickerDialog(TrustGoodsReleaseActivity.this);
                    pickerDialog.setTitle("商品分类");
                    pickerDialog.setItems(names);
                    pickerDialog.setOnItemPickListener((position, item) -> {
                        commodityClassId = classes.get(position).getCommodityClassId();
                        // The cast holds because the picker's items are the String names built
                        // above.
                        classView.setText((String) item);
                    });
                    pickerDialog.show();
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

    public final void release() {
        // Checks run in the order name, class, images, set meals, description. Only the first
        // failure is toasted.
        String name = nameEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写商品名称");
            return;
        }
        if (TextUtils.isEmpty(commodityClassId)) {
            ToastUtils.showShort("请选择商品分类");
            return;
        }
        if (images.isEmpty()) {
            ToastUtils.showShort("请上传商品图片");
            return;
        }
        if (setmeals.isEmpty()) {
            ToastUtils.showShort("请添加商品规格");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请填写商品描述");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppPrefs.Prefs.getString("userId", ""));
        map.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
        map.put("commodityName", name);
        map.put("commodityClassId", commodityClassId);
        // The first image is the cover; all of them are the banner and the detail images.
        map.put("commodityTitleimg", images.get(0));
        // For images ["a.jpg", "b.jpg"], both the banner field and the detail field become
        // "a.jpg,b.jpg".
        map.put("commodityRotationimg", TextUtils.join(",", images));
        map.put("commodityDetailsimg", TextUtils.join(",", images));
        // The whole map is serialized by Gson, so setmeals becomes a JSON array of set-meal
        // objects rather than a string.
        map.put("commoditySetmeals", setmeals);
        map.put("content", content);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        ApiClient.subscribe(ApiClient.getInstance().createApi().addEntrustCommodity(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    if ("200".equals(json.optString("code"))) {
                        // If "data" is absent, submitReview still runs, with an empty commodityId.
                        JSONObject data = json.optJSONObject("data");
                        submitReview(data == null ? "" : data.optString("commodityId"));
                    } else {
                        ToastUtils.showShort(json.optString("msg"));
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

    /**
     * 提交上架申请; the goods stay in the library (待发布) when this fails.
     */
    public final void submitReview(String commodityId) {
        // The shelving body carries a one-entry list holding this commodity's id, plus the stored
        // userId.
        TrustDelBean bean = new TrustDelBean();
        TrustDelBean.ListBean item = new TrustDelBean.ListBean();
        item.setCommodityId(commodityId);
        bean.setList(Collections.singletonList(item));
        bean.setUserId(AppPrefs.Prefs.getString("userId", ""));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bean));
        ApiClient.subscribe(ApiClient.getInstance().createApi().shelveGoods(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    // The toast shows the success text on "200" and the server's "msg" otherwise.
                    ToastUtils.showShort("200".equals(json.optString("code")) ? "发布成功,已提交上架申请" : json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The screen closes after either toast, even after a parse error, because finish
                // sits outside the try.
                finish();
            }

            @Override
            public void onFailure(String message) {
                finish();
            }

            @Override
            public void onNoNetwork() {
                finish();
            }
        });
    }
}
