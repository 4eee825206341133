/*
 * Shows the details of one entrusted order. init binds every view, then requestOrderDetail posts
 * the saved userId and the orderId intent extra as JSON. On a response whose code is "200" it
 * parses the data field into a TrustOrderBean, stores it in order and passes it to showOrder.
 * showOrder fills texts and images, reveals the delivery, receipt, entrust-time and receiver
 * blocks only when their data is present, and wires the copy buttons to the clipboard. The
 * no-network and failure callbacks are empty, so on those paths, and on any other code, the views
 * stay as they were when bound.
 */
package com.yx.merchant.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.TrustOrderBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:我的委托订单的详情
 */
public class TrustOrderDetailActivity extends BaseActivity {
    public TextView titleView;
    public TextView storeNameView;//店铺名
    public TextView goodsNamView;//商品名
    public TextView goodsModelView;//商品型号
    public TextView goodsPriceView;//商品价格
    public TextView goodsNumView;//商品数量
    public TextView goodsMoneyView;//商品实付款
    public TextView goodsPaymentView;//商品支付方式
    public TextView orderNumberView;//订单号
    public TextView orderCreateTimeView;//订单创建时间
    public TextView orderPayTimeView;//支付时间
    public TextView orderDeliverTimeView;//发货时间
    public TextView orderReceiptTimeView;//收货时间
    public TextView receiverNameView;//收货人名字
    public TextView receiverPhoneView;//收货人电话
    public TextView receiverAddressView;//收货人地址
    public TextView trustTimeView;//委托时间
    public ImageView storeImageView;//店铺头像
    public ImageView goodsImageView;//商品图片
    /**
     * Assigned just before showOrder is called, and stays null if the detail request never returns
     * code "200".
     */
    public TrustOrderBean order;//委托订单资料

    /**
     * Binds the header and every detail view first, then starts the detail request as its final
     * step.
     */
    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("订单详情");
        //店铺名称
        storeNameView = findViewById(R.id.tv_order_store_name);
        //商品名称
        goodsNamView = findViewById(R.id.tv_goods_name);
        //商品型号
        goodsModelView = findViewById(R.id.tv_goods_model);
        //商品价格
        goodsPriceView = findViewById(R.id.tv_goods_price);
        //商品数量
        goodsNumView = findViewById(R.id.tv_goods_num);
        //订单金额
        goodsMoneyView = findViewById(R.id.tv_goods_money);
        //订单支付方式
        goodsPaymentView = findViewById(R.id.tv_goods_payment);
        //订单编号
        orderNumberView = findViewById(R.id.tv_order_details_number);
        //订单创建时间
        orderCreateTimeView = findViewById(R.id.tv_order_create_time);
        //订单支付时间
        orderPayTimeView = findViewById(R.id.tv_order_pay_time);
        //订单发货时间
        orderDeliverTimeView = findViewById(R.id.tv_order_deliver_time);
        //订单收货时间
        orderReceiptTimeView = findViewById(R.id.tv_order_receipt_time);
        //店铺头像
        storeImageView = findViewById(R.id.iv_store_img);
        //商品图片
        goodsImageView = findViewById(R.id.iv_goods_image);
        //收货人
        receiverNameView = findViewById(R.id.tv_shouhuo_name);
        //收货人的电话
        receiverPhoneView = findViewById(R.id.tv_shouhuo_phone);
        //收货人的地址
        receiverAddressView = findViewById(R.id.tv_shouhuo_address);
        //委托时间
        trustTimeView = findViewById(R.id.tv_goods_trust_time);
        // Kept last because the response path ends in showOrder, which writes into every view
        // field assigned above; requesting earlier would risk filling views that are still null.
        requestOrderDetail();
    }

    /**
     * Builds the JSON body from the saved userId, which is an empty string when none is saved, and
     * the orderId extra, then posts it through the shared ApiClient.
     */
    public final void requestOrderDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppPrefs.instance.getString("userId", ""));
            // If the intent carries no orderId extra, getStringExtra returns null, and
            // JSONObject.put with a null value removes the key, so the body then holds only
            // userId.
            jsonObject.put("orderId", getIntent().getStringExtra("orderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above only prints its trace; the request is still sent with whatever
        // fields were added.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getTrustOrderDetail(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    // The Gson tree is re-serialized and parsed with org.json so code, msg and
                    // data can be read with optString, which yields an empty string for missing
                    // keys.
                    JSONObject objects = new JSONObject(data.toString());
                    String code = objects.optString("code");
                    String msg = objects.optString("msg");
                    // The server message is logged at error level on every parsed response,
                    // whatever its code.
                    LogUtils.e(new Object[]{"message>>>>>>" + msg});
                    // Any code other than "200" is only logged, and the screen is not filled.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String str = objects.optString("data");
                        // The data field's JSON text is mapped onto TrustOrderBean through a
                        // TypeToken.
                        order = gson.fromJson(str, new TypeToken<TrustOrderBean>() {
                        }.getType());
                        showOrder(order);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {

            }

        });
    }

    /**
     * describe:显示详情
     *
     * @param order 订单详情
     */
    public final void showOrder(TrustOrderBean order) {
        // Glide loads both images with a 5-pixel corner radius and ties each load to this activity
        // through Glide.with(this).
        Glide.with(this).load(order.getBusinessPicture()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(storeImageView);
        Glide.with(this).load(order.getCommodityImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(goodsImageView);
        storeNameView.setText(order.getBusinessName());
        goodsNamView.setText(order.getCommodityName());
        // The quantity gets an asterisk prefix, so a count of 2 shows as "*2".
        goodsNumView.setText("*" + order.getCommodityNumber());
        // Colour and set-meal names are joined with a slash, so "Red" and "Standard" give
        // "Red/Standard".
        goodsModelView.setText(order.getCommodityColourName() + "/" + order.getCommoditySetmealName());
        // The unit price gets a yuan sign and a space, so 99 shows as "¥ 99".
        goodsPriceView.setText("¥ " + order.getCommodityMoney());
        goodsMoneyView.setText(order.getOneMoney());
        orderNumberView.setText(order.getOrderId());
        orderPayTimeView.setText(order.getPayDate());
        //支付方式(11支付宝 21微信)
        if (order.getPayChannel() == 11) {
            goodsPaymentView.setText("支付宝");
        } else if (order.getPayChannel() == 21) {
            goodsPaymentView.setText("微信");
        } else {
            // Any other channel value, including 0, blanks the payment method text.
            goodsPaymentView.setText("");
        }
        // The delivery and receipt rows are only made visible when their dates are non-empty, and
        // this method never hides them.
        if (!TextUtils.isEmpty(order.getFahuoDate())) {
            orderDeliverTimeView.setText(order.getFahuoDate());
            findViewById(R.id.ll_order_deliver_time).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(order.getShouhuoDate())) {
            orderReceiptTimeView.setText(order.getShouhuoDate());
            findViewById(R.id.ll_order_receipt_time).setVisibility(View.VISIBLE);
        }
        // Copies the order number as unlabeled plain text and confirms with a toast; if no
        // clipboard service is returned, the click does nothing.
        findViewById(R.id.tv_order_details_copy).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                ClipData mClipData = ClipData.newPlainText(null, order.getOrderId());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制成功");
            }
        });
        // The entrust period is shown only when the order status equals 431, as start and end time
        // joined by a hyphen.
        if (431 == order.getOrderStatus()) {
            findViewById(R.id.rl_goods_trust_time).setVisibility(View.VISIBLE);
            trustTimeView.setText(order.getEntrustStartTime() + "-" + order.getEntrustEndTime());
        }
        // A non-empty express mode is the only thing that reveals the receiver block and gives its
        // copy button a listener.
        if (!TextUtils.isEmpty(order.getExpressMode())) {
            findViewById(R.id.ll_shouhuo_info).setVisibility(View.VISIBLE);
            receiverNameView.setText(order.getShouhuoContacts());
            receiverPhoneView.setText(order.getShouhuoPhone());
            receiverAddressView.setText(order.getShouhuoAddress());
            findViewById(R.id.tv_shouhuo_copy_1).setOnClickListener(v -> {
                if (order != null) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        // Puts the receiver name, phone and address on the clipboard as three
                        // newline-separated lines.
                        ClipData mClipData = ClipData.newPlainText(null, order.getShouhuoContacts() + "\n" + order.getShouhuoPhone() + "\n" + order.getShouhuoAddress());
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.showShort("复制成功");
                    }
                }
            });
        }
    }


    @Override
    public int getLayoutID() {
        // Returns the layout resource used for this screen.
        return R.layout.activity_trust_order_detail;
    }
}
