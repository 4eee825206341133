/*
 * Lists entrusted goods, one row per product, showing image, spec, price, entrustment period and a
 * linked-count line, plus a nested list of the orders linked to it. Tapping the linked-count text
 * shows or hides that nested list. In each nested row, one button opens the order's detail screen.
 * Another calls requestContract, which asks the server for the order's electronic contract and
 * opens its page in HtmlContractActivity. The nested adapter is a non-static inner class, which is
 * how its click handlers reach the outer adapter's requestContract and context.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.activity.HtmlContractActivity;
import com.yx.merchant.activity.OrderDetailsActivity;
import com.yx.merchant.bean.ContractBean;
import com.yx.merchant.bean.TrustGoodsBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class TrustGoodsListAdapter extends BaseQuickAdapter<TrustGoodsBean, BaseViewHolder> {
    public Context context;

    public TrustGoodsListAdapter(Context context, int type) {
        super(R.layout.item_trust_goods_list);
        this.context = context;
    }

    @Override
    public void convert(final BaseViewHolder helper, final TrustGoodsBean item) {
        Glide.with(context)
                .load(item.getCommodityTitleimg())
                .fallback(R.mipmap.icon_general_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_goods_image));
        helper.setText(R.id.tv_goods_name, item.getCommodityName());
        // Colour and package are joined by a slash; for example, "Black" and "Standard" show
        // "Black/Standard".
        helper.setText(R.id.tv_goods_spec, item.getCommodityColourName() + "/" + item.getCommoditySetmealName());
        helper.setText(R.id.tv_goods_money, item.getCommodityMoney() + "");
        helper.setText(R.id.tv_goods_trust_time, "委托时间:" + item.getEntrustStartTime() + "-" + item.getEntrustEndTime());
        helper.setText(R.id.tv_goods_num, "* " + item.getCommodityNumber());
        // Shows linked quantity over total quantity; for example, getYiweituoNumber 3 and
        // getCommodityNumber 10 give "关联数量3/10  >".
        helper.setText(R.id.tv_goods_contract, "关联数量" + item.getYiweituoNumber() + "/" + item.getCommodityNumber() + "  >");
        RecyclerView orderInfoView = helper.getView(R.id.rv_trust_order_info);
        // A new nested adapter is created and given the row's list on every bind, so the linked
        // orders always match the current item.
        TrustOrderInfoAdapter adapter = new TrustOrderInfoAdapter();
        orderInfoView.setAdapter(adapter);
        adapter.setNewData(item.getList());
        // The listener captures this row's nested RecyclerView and flips it between VISIBLE and
        // GONE on each tap.
        helper.getView(R.id.tv_goods_contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfoView.getVisibility() == View.VISIBLE) {
                    orderInfoView.setVisibility(View.GONE);
                } else {
                    orderInfoView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public class TrustOrderInfoAdapter extends BaseQuickAdapter<TrustGoodsBean.ListBean, BaseViewHolder> {

        public TrustOrderInfoAdapter() {
            super(R.layout.item_trust_order_info);
        }

        @Override
        public void convert(final BaseViewHolder helper, final TrustGoodsBean.ListBean item) {
            // Linked items are numbered from 1 using the nested row's adapter position, so the
            // first row reads "关联商品1".
            helper.setText(R.id.tv_goods_trust, "关联商品" + (helper.getAdapterPosition() + 1));
            helper.getView(R.id.tv_goods_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order id travels under the key "order_id", and the detail screen must
                    // read it back under that same key.
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", item.getUserOrderId());
                    ActivityNavigator.startActivity(bundle, OrderDetailsActivity.class);
                }
            });
            helper.getView(R.id.tv_goods_contract).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestContract(item.getUserOrderId());
                }
            });
        }
    }

    /**
     * Runs asynchronously. The body is JSON holding the stored userId (an empty string when none
     * is saved) and the given orderId, posted as application/json to queryContract.
     */
    public final void requestContract(String orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", AppPrefs.Prefs.get("userId", ""));
            object.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().queryContract(body), new ApiSubscriber<JsonObject>() {

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject stringJsonResult) {
                try {
                    JSONObject jsonObject = new JSONObject(stringJsonResult.toString());
                    // optString returns "" for a missing key and converts a numeric code to text,
                    // so both {"code":200} and {"code":"200"} take the success path.
                    String code = jsonObject.optString("code");
                    String info = jsonObject.optString("msg");
                    LogUtils.log("code>>>>>>" + code);
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // The "data" field is deserialized into ContractBean. Its pageUrl becomes
                        // the "enterUrl" extra, sent with the fixed title "电子合同" (electronic
                        // contract).
                        ContractBean bean = gson.fromJson(jsonObject.optString("data"),
                                new TypeToken<ContractBean>() {
                                }.getType());
                        Intent intent = new Intent();
                        intent.setClass(context, HtmlContractActivity.class);
                        intent.putExtra("enterUrl", bean.getPageUrl());
                        intent.putExtra("title", "电子合同");
                        context.startActivity(intent);
                    } else {
                        // On any code other than "200", the server's msg text is shown as a short
                        // toast and logged.
                        ToastUtils.showShort(info);
                        LogUtils.log("code>>>>>>" + info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

}
