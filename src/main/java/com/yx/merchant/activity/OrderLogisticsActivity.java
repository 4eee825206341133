/*
 * Shows one order's goods summary and its logistics tracking list. The order arrives as a
 * serializable extra, either "businessOrder" (OrderListBean) or "orderBean" (TrustOrderBean). Each
 * extra that is present fills the summary views and starts its own logistics query, so when both
 * are present the second overwrites the summary and both requests run. Both queries treat codes
 * 200 and 206 as success, show carrier and tracking number with a copy button when a number is
 * present, and hand the parsed list to the shared tracking adapter.
 */
package com.yx.merchant.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.LogUtils;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.adapter.OrderTrackingAdapter;
import com.yx.merchant.bean.LogisticsBean;
import com.yx.merchant.bean.OrderListBean;
import com.yx.merchant.bean.TrustOrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderLogisticsActivity extends BaseActivity {
    public TextView tvHeadTitle;

    @Override
    public int getLayoutID() {
        return R.layout.activity_order_logistics;
    }

    @Override
    public void init() {
        // initViews must run first because loadGoodsInfo writes into the views it assigns.
        initViews();
        loadGoodsInfo();
    }

    public final void loadGoodsInfo() {
        businessOrder = (OrderListBean) getIntent().getSerializableExtra("businessOrder");
        trustOrder = (TrustOrderBean) getIntent().getSerializableExtra("orderBean");
        if (businessOrder != null) {
            // Loads the goods image with rounded corners of radius 5; the price comes from the
            // set-meal money here and from oneMoney for a trust order.
            Glide.with(this).load(businessOrder.getCommodityImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(goodsImageView);
            goodsNameView.setText(businessOrder.getCommodityName());
            priceView.setText("¥" + businessOrder.getCommoditySetmealMoney());
            rentView.setText("订单编号:" + businessOrder.getOrderId());
            queryLogistics(businessOrder.getOrderId());
        }
        if (trustOrder != null) {
            Glide.with(this).load(trustOrder.getCommodityImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(goodsImageView);
            goodsNameView.setText(trustOrder.getCommodityName());
            priceView.setText("¥" + trustOrder.getOneMoney());
            rentView.setText("订单编号:" + trustOrder.getOrderId());
            queryTrustLogistics(trustOrder.getOrderId());
        }
        // The query callbacks call trackingAdapter.setNewData, so they rely on it being set by the
        // time they deliver. The list is still empty here, so the argument is -1 until they set
        // the last row's index.
        trackingAdapter = new OrderTrackingAdapter(logisticsList.size() - 1);
        logisticsRecycler.setLayoutManager(new LinearLayoutManager(this));
        logisticsRecycler.setAdapter(trackingAdapter);
        // Copies the current wuliuCode field, which only a successful query response sets.
        copyView.setOnClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText(null, wuliuCode));
                ToastUtils.showShort("复制成功");
            }
        });
    }

    /**
     * Tracking number from the latest successful query, read by the copy button.
     */
    public String wuliuCode;

    /**
     * copyView is made visible only when a response carries a tracking number.
     */
    public TextView goodsNameView, priceView, rentView, logisticsInfoView,copyView;
    public ImageView goodsImageView;
    public RecyclerView logisticsRecycler;
    public OrderTrackingAdapter trackingAdapter;
    /**
     * Starts empty so the adapter can be sized before any response; each successful response
     * replaces it.
     */
    public List<LogisticsBean> logisticsList = new ArrayList<>();
    public OrderListBean businessOrder;
    public TrustOrderBean trustOrder;

    public final void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        (tvHeadTitle = findViewById(R.id.tv_head_title)).setText("物流信息");
        goodsNameView = findViewById(R.id.tv_goods_name);
        priceView = findViewById(R.id.tv_goods_voucher);
        rentView = findViewById(R.id.tv_goods_rent);
        goodsImageView = findViewById(R.id.iv_goods_image);
        logisticsInfoView = findViewById(R.id.tv_order_logistics_info);
        logisticsRecycler = findViewById(R.id.rv_order_logistics);
        copyView = findViewById(R.id.tv_order_copy);
    }

    /**
     * Requests tracking for a business order using the orderId alone, without userId.
     */
    public final void queryLogistics(String orderId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        ApiClient.subscribe(ApiClient.getInstance().createApi().getOrderLogistics(hashMap),
                new ApiSubscriber<JsonObject>() {
                    @Override
                    public void onData(JsonObject result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("msg");
                            LogUtils.log("message>>>>>>" + message);
                            // Both 206 and 200 are accepted as success; any other code shows the
                            // server message.
                            if ("206".equals(code) || "200".equals(code)) {
                                Gson gson = new Gson();
                                String data = jsonObject.optString("data");
                                wuliuCode = jsonObject.optString("wuliuCode");
                                String wuliuName = jsonObject.optString("wuliuName");
                                // optString returns the text "null" for a JSON null, which this
                                // check also rejects; e.g. {"wuliuCode":null} leaves the info row
                                // and copy button unchanged.
                                if (!TextUtils.isEmpty(wuliuCode)&&!wuliuCode.equals("null")) {
                                    logisticsInfoView.setText(wuliuName + ":" + wuliuCode);
                                    copyView.setVisibility(View.VISIBLE);
                                }
                                logisticsList = gson.fromJson(data, new TypeToken<List<LogisticsBean>>() {
                                }.getType());
                                // lastIndex is set before setNewData so the rows bind with the new
                                // last index, e.g. 4 entries give 3.
                                trackingAdapter.lastIndex = logisticsList.size() - 1;
                                trackingAdapter.setNewData(logisticsList);
                            } else {
                                ToastUtils.showShort(message);
                            }
                        } catch (JSONException e) {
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
     * Same handling as queryLogistics, but against the trust-order logistics endpoint.
     */
    public final void queryTrustLogistics(String orderId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        ApiClient.subscribe(ApiClient.getInstance().createApi().getTrustOrderLogistics(hashMap),
                new ApiSubscriber<JsonObject>() {
                    @Override
                    public void onData(JsonObject result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("msg");
                            LogUtils.log("message>>>>>>" + message);
                            if ("206".equals(code) || "200".equals(code)) {
                                Gson gson = new Gson();
                                String data = jsonObject.optString("data");
                                wuliuCode = jsonObject.optString("wuliuCode");
                                String wuliuName = jsonObject.optString("wuliuName");
                                if (!TextUtils.isEmpty(wuliuCode)&&!wuliuCode.equals("null")) {
                                    logisticsInfoView.setText(wuliuName + ":" + wuliuCode);
                                    copyView.setVisibility(View.VISIBLE);
                                }
                                logisticsList = gson.fromJson(data, new TypeToken<List<LogisticsBean>>() {
                                }.getType());
                                // As in queryLogistics, the last index is updated before the new
                                // list is handed to the adapter.
                                trackingAdapter.lastIndex = logisticsList.size() - 1;
                                trackingAdapter.setNewData(logisticsList);
                            } else {
                                ToastUtils.showShort(message);
                            }
                        } catch (JSONException e) {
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
