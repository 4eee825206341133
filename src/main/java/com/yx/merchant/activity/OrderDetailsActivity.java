/*
 * Shows the details of one merchant order. init binds the views and click handlers, then reads an
 * order id from the intent extra "order_id", or from "payload" when that is missing or empty, and
 * either requests the details or returns to MainActivity. loadOrderDetail parses the response's
 * "data" field into OrderDetailBean, stores it in orderDetail and hands it through showOrderDetail
 * to bindOrder. bindOrder fills the text views and shows or hides rows by express mode, lease type
 * name and order status. The copy actions and showVerify read the shared orderDetail field and do
 * nothing until a successful response has set it; showVerify may also call markCodeViewed, which
 * relabels the code row on success.
 */
package com.yx.merchant.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.dialog.DialogUtils;
import app.util.AppPrefs;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.OrderDetailBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {
    /**
     * View references assigned once in init; bindOrder writes into them, so it must not run before
     * init.
     */
    public TextView tv_head_title;
    public TextView tvCancelInfo;
    public TextView tvOrderId;
    public TextView tvGoodsName;
    public TextView tvGoodsNum;
    public TextView tvComboName;
    public TextView tv_goods_colour;
    public TextView tvDealMode;
    public TextView tvRentNumber;
    public TextView tvRentData;
    public TextView tvRentMoney;
    public TextView tvOrderMoney;
    public TextView tvExpressMode;
    public TextView tvShouhuoName;
    public TextView tvShouhuoPhone;
    public TextView tvShouhuoAddress;
    public TextView tvPayDate;
    public TextView tvFahuoDate;
    public TextView tvShouhuoDate;
    public RecyclerView rvOrderListMap;
    public TextView tv_goods_verification_code;
    public TextView tv_sales_contacts;
    public TextView tv_sales_phone;
    public TextView tv_fahuo_address;

    public TextView tv_return_address;

    /**
     * The check reads isShowHecode as loaded; markCodeViewed changes only the label, not this
     * field on orderDetail.
     */
    void showVerify() {
        if (orderDetail != null) {
            showVerificationDialog(orderDetail.getBusinessNumber());
            if (orderDetail.getIsShowHecode() == 0) {
                markCodeViewed(orderDetail.getOrderId());
            }
        }
    }


    /**
     * Copies only the receiver phone; nothing happens before orderDetail is loaded or when the
     * clipboard service is null.
     */
    void copyShouhuoPhone() {
        if (orderDetail != null) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText(null, orderDetail.getPhone()));
                ToastUtils.showShort("复制成功");
            }
        }
    }

    void copyShouhuo() {
        if (orderDetail != null) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cm != null) {
                // Joins contacts, phone and address with newlines, so the pasted text has three
                // lines; a null part becomes the text "null" through string concatenation.
                cm.setPrimaryClip(ClipData.newPlainText(null, orderDetail.getContacts() + "\n" + orderDetail.getPhone() + "\n" + orderDetail.getAddress()));
                ToastUtils.showShort("复制成功");
            }
        }
    }

    void copyAddress() {
        if (orderDetail != null) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cm != null) {
                // Copies only the address, under the same null checks as the other copy actions.
                cm.setPrimaryClip(ClipData.newPlainText(null, orderDetail.getAddress()));
                ToastUtils.showShort("复制成功");
            }
        }
    }

    /**
     * Taken from the launching intent in init and passed to loadOrderDetail.
     */
    public String orderId;
    /**
     * Null until a code-200 response is parsed; every click handler checks it for null first.
     */
    public OrderDetailBean orderDetail;


    @Override
    public int getLayoutID() {
        return R.layout.activity_order_details;
    }

    @Override
    public void init() {
        setStatusBar(Color.parseColor("#f4f4f4"));
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        (tv_head_title = findViewById(R.id.tv_head_title)).setText("订单详情");
        tvCancelInfo = findViewById(R.id.tv_cancel_info);
        tvOrderId = findViewById(R.id.tv_order_id);
        tvGoodsName = findViewById(R.id.tv_goods_name);
        tvGoodsNum = findViewById(R.id.tv_goods_num);
        tvComboName = findViewById(R.id.tv_combo_name);
        tv_goods_colour = findViewById(R.id.tv_goods_colour);
        tvDealMode = findViewById(R.id.tv_deal_mode);
        tvRentNumber = findViewById(R.id.tv_rent_number);
        tvRentData = findViewById(R.id.tv_rent_data);
        tvRentMoney = findViewById(R.id.tv_rent_money);
        tvOrderMoney = findViewById(R.id.tv_order_money);
        tvExpressMode = findViewById(R.id.tv_express_mode);
        tvShouhuoName = findViewById(R.id.tv_shouhuo_name);
        tvShouhuoPhone = findViewById(R.id.tv_shouhuo_phone);
        tvShouhuoAddress = findViewById(R.id.tv_shouhuo_address);
        tvPayDate = findViewById(R.id.tv_pay_date);
        tvFahuoDate = findViewById(R.id.tv_fahuo_date);
        tvShouhuoDate = findViewById(R.id.tv_shouhuo_date);
        rvOrderListMap = findViewById(R.id.rv_order_list_map);
        tv_goods_verification_code = findViewById(R.id.tv_goods_verification_code);
        tv_sales_contacts = findViewById(R.id.tv_sales_contacts);
        tv_sales_phone = findViewById(R.id.tv_sales_phone);
        tv_fahuo_address = findViewById(R.id.tv_fahuo_address);
        tv_return_address = findViewById(R.id.tv_return_address);
        // Tapping the verification row opens the code dialog for the loaded order.
        findViewById(R.id.ll_verification_code).setOnClickListener(v -> showVerify());

        // Prefers the "order_id" extra and falls back to "payload" when it is null or empty, so
        // either key can open this screen.
        if (TextUtils.isEmpty(orderId = getIntent().getStringExtra("order_id"))) {
            orderId = getIntent().getStringExtra("payload");
        }
        // With no id under either key there is nothing to load, so MainActivity is started and
        // this screen closes.
        if (!TextUtils.isEmpty(orderId)) {
            loadOrderDetail(orderId);
        } else {
            ActivityNavigator.start(MainActivity.class);
            finish();
        }
        // The three copy buttons map to address only (3), phone only (2), and contacts, phone and
        // address together (1).
        findViewById(R.id.tv_shouhuo_copy_3).setOnClickListener(v -> copyAddress());
        findViewById(R.id.tv_shouhuo_copy_2).setOnClickListener(v -> copyShouhuoPhone());
        findViewById(R.id.tv_shouhuo_copy_1).setOnClickListener(v -> copyShouhuo());
    }


    /**
     * Fills the views from one detail object; it is reached through showOrderDetail from the load
     * callback, after init has assigned the view fields.
     */
    public final void bindOrder(OrderDetailBean orderDetail) {
        tvOrderId.setText(orderDetail.getOrderId());
        tvGoodsName.setText(orderDetail.getCommodityName());
        // Appending "" turns the number into text, so setText(CharSequence) is called rather than
        // setText(int), which would treat the number as a resource id.
        tvGoodsNum.setText(orderDetail.getCommodityNumber() + "");
        tvComboName.setText(orderDetail.getCommoditySetmealName());
        tv_goods_colour.setText(orderDetail.getCommodityColourName());
        tvDealMode.setText(orderDetail.getCommodityLeaseTypeName());
        tv_sales_contacts.setText(orderDetail.getSalesContacts());
        tv_sales_phone.setText(orderDetail.getSalesPhone());
        tv_fahuo_address.setText(orderDetail.getFahuoAddress());
        tv_return_address.setText(orderDetail.getReturnAddress());
        // Express mode codes "2", "201" and "202" show the three receiver rows, with "202" using a
        // different label; any other value falls to the last branch, which hides those rows.
        if (orderDetail.getExpressMode().equals("2")) {
            tvExpressMode.setText("送货上门");
            tvShouhuoName.setText(orderDetail.getContacts());
            tvShouhuoPhone.setText(orderDetail.getPhone());
            tvShouhuoAddress.setText(orderDetail.getAddress());
            findViewById(R.id.ll_shouhuo_address).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_shouhuo_phone).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_shouhuo_name).setVisibility(View.VISIBLE);
        } else if (orderDetail.getExpressMode().equals("201")) {
            tvExpressMode.setText("送货上门");
            tvShouhuoName.setText(orderDetail.getContacts());
            tvShouhuoPhone.setText(orderDetail.getPhone());
            tvShouhuoAddress.setText(orderDetail.getAddress());
            findViewById(R.id.ll_shouhuo_address).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_shouhuo_phone).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_shouhuo_name).setVisibility(View.VISIBLE);
        } else if (orderDetail.getExpressMode().equals("202")) {
            tvExpressMode.setText("物流方式");
            tvShouhuoName.setText(orderDetail.getContacts());
            tvShouhuoPhone.setText(orderDetail.getPhone());
            tvShouhuoAddress.setText(orderDetail.getAddress());
            findViewById(R.id.ll_shouhuo_address).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_shouhuo_phone).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_shouhuo_name).setVisibility(View.VISIBLE);
        } else {
            tvExpressMode.setText("自提");
            findViewById(R.id.ll_shouhuo_address).setVisibility(View.GONE);
            findViewById(R.id.ll_shouhuo_phone).setVisibility(View.GONE);
            findViewById(R.id.ll_shouhuo_name).setVisibility(View.GONE);
        }
        // The lease type is matched by its display name: "直购" hides the rent and return-address
        // rows; any other name shows the period row, e.g. a 6-entry installment list shows "6期".
        if (orderDetail.getCommodityLeaseTypeName().equals("直购")) {
            findViewById(R.id.ll_rent_data).setVisibility(View.GONE);
            findViewById(R.id.ll_rent_number).setVisibility(View.GONE);
            findViewById(R.id.ll_rent_money).setVisibility(View.GONE);
            findViewById(R.id.ll_return_address).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_rent_data).setVisibility(View.VISIBLE);
            tvRentData.setText(orderDetail.getListorderMap().size() + "期");
            tvRentNumber.setText(orderDetail.getLeaseEnd());
            // "租完即送" hides the return address and daily rent; other lease names show both, with
            // the rent written as the amount followed by "/天".
            if (orderDetail.getCommodityLeaseTypeName().equals("租完即送")) {
                findViewById(R.id.ll_return_address).setVisibility(View.GONE);
                findViewById(R.id.ll_rent_money).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_return_address).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_rent_money).setVisibility(View.VISIBLE);
                tvRentMoney.setText(orderDetail.getLeaseMoney() + "/天");
            }
        }
        // The verification row appears only for order status 3 or 31. isShowHecode 0, 1 and 2 each
        // pick a label, 9 hides the row again, and any other value leaves the layout's text.
        if (orderDetail.getOrderStatus() == 3 || orderDetail.getOrderStatus() == 31) {
            findViewById(R.id.ll_verification_code).setVisibility(View.VISIBLE);
            if (orderDetail.getIsShowHecode() == 0) {
                tv_goods_verification_code.setText("查看");
            } else if (orderDetail.getIsShowHecode() == 1) {
                tv_goods_verification_code.setText("已查看");
            } else if (orderDetail.getIsShowHecode() == 2) {
                tv_goods_verification_code.setText("已使用");
            } else if (orderDetail.getIsShowHecode() == 9) {
                tv_goods_verification_code.setText("");
                findViewById(R.id.ll_verification_code).setVisibility(View.GONE);
            }
        }
        tvOrderMoney.setText(orderDetail.getOneMoney());
        // The date and cancel-reason rows are only made visible here, never hidden, so an empty
        // value leaves the visibility the layout declares.
        if (!TextUtils.isEmpty(orderDetail.getPayDate())) {
            tvPayDate.setText(orderDetail.getPayDate());
            findViewById(R.id.ll_pay_date).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(orderDetail.getFahuoDate())) {
            tvFahuoDate.setText(orderDetail.getFahuoDate());
            findViewById(R.id.ll_fahuo_date).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(orderDetail.getRefuseReason())) {
            tvCancelInfo.setText(orderDetail.getRefuseReason());
            findViewById(R.id.ll_cancel_info).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(orderDetail.getShouhuoDate())) {
            tvShouhuoDate.setText(orderDetail.getShouhuoDate());
            findViewById(R.id.ll_shouhuo_date).setVisibility(View.VISIBLE);
        }
        rvOrderListMap.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built only for a non-empty list, with the list size as the total; e.g.
        // pay number 2 in a 12-entry list shows "2/12期".
        if (orderDetail.getListorderMap() != null && orderDetail.getListorderMap().size() > 0) {
            BaseQuickAdapter adapter = new NextTimeAdapter(orderDetail.getListorderMap().size());
            rvOrderListMap.setAdapter(adapter);
            adapter.setNewData(orderDetail.getListorderMap());
        }
        // Tapping the rent-period row toggles the installment list between visible and gone; each
        // bind sets this listener again, replacing the previous one.
        findViewById(R.id.ll_rent_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvOrderListMap.getVisibility() == View.VISIBLE) {
                    rvOrderListMap.setVisibility(View.GONE);
                } else {
                    rvOrderListMap.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Static entry point the load callback uses to bind the parsed detail onto the activity
     * instance.
     */
    public static void showOrderDetail(OrderDetailsActivity instance, OrderDetailBean orderDetail) {
        instance.bindOrder(orderDetail);
    }

    /**
     * Inner class with one row per installment entry, inflated from item_next_time.
     */
    public class NextTimeAdapter extends BaseQuickAdapter<OrderDetailBean.ListorderMapBean, BaseViewHolder> {
        /**
         * Total period count written after the slash in every row; fixed at construction.
         */
        public int periodCount;

        public NextTimeAdapter(int periodCount) {
            super(R.layout.item_next_time);
            this.periodCount = periodCount;
        }

        @Override
        public void convert(BaseViewHolder helper, OrderDetailBean.ListorderMapBean item) {
            TextView tvNextPayMode = (TextView) helper.getView(R.id.tv_next_time_pay);
            helper.setText(R.id.tv_next_time_num, item.getPay_number() + "/" + periodCount + "期");
            helper.setText(R.id.tv_next_time_date, "(" + item.getStart_date() + ")");
            helper.setText(R.id.tv_next_time_poundage, "(含手续费:" + item.getPercentage_money() + ")");
            helper.setText(R.id.tv_next_time_money, "¥" + item.getPay_money());
            // Only the exact string "1" counts as paid; null or any other value gets the unpaid
            // text, colour and background. Putting the constant first avoids a
            // NullPointerException on null.
            if ("1".equals(item.getIsPay())) {
                tvNextPayMode.setText("已支付");
                tvNextPayMode.setTextColor(Color.parseColor("#00c7bd"));
                tvNextPayMode.setBackgroundResource(R.drawable.bg_text_round_00c7bd);
            } else {
                tvNextPayMode.setText("未支付");
                tvNextPayMode.setTextColor(Color.parseColor("#ff9d15"));
                tvNextPayMode.setBackgroundResource(R.drawable.bg_text_round_ff9d15_4);
            }
        }
    }

    /**
     * Sends orderId and the stored userId, which is an empty string when none is stored; only
     * response code 200 leads to binding.
     */
    public final void loadOrderDetail(String orderId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        hashMap.put("userId", AppPrefs.Prefs.get("userId", ""));
        ApiClient.subscribe(ApiClient.getInstance().createApi().getOrderDetail(hashMap),
                new ApiSubscriber<JsonObject>() {
                    @Override
                    public void onData(JsonObject result) {
                        // Any exception while parsing or binding is printed and swallowed, so the
                        // screen keeps its layout defaults.
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            LogUtils.log("token>>>>>>" + msg);
                            if ("200".equals(code)) {
                                Gson gson = new Gson();
                                String data = jsonObject.optString("data");
                                // Replaces the shared orderDetail before binding, so the copy and
                                // verify handlers see the new object.
                                orderDetail = gson.fromJson(data, new TypeToken<OrderDetailBean>() {
                                }.getType());
                                showOrderDetail(OrderDetailsActivity.this, orderDetail);
                            } else {
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // These overrides have empty bodies, so orderDetail stays as it was when the
                    // request fails.
                    @Override
                    public void onNoNetwork() {
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

    /**
     * Posts userId and orderId as a JSON body; if put throws, the exception is printed and the
     * request still goes out with whatever fields were added.
     */
    public final void markCodeViewed(String orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppPrefs.Prefs.get("userId", ""));
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().viewVerificationCode(body),
                new ApiSubscriber<JsonObject>(null) {
                    @Override
                    public void onData(JsonObject result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("msg");
                            LogUtils.log("message>>>>>>" + message);
                            // On success only the label changes to the viewed state; a non-200
                            // code shows the server message instead.
                            if ("200".equals(code)) {
                                tv_goods_verification_code.setText("已查看");

                            } else {
                                ToastUtils.showShort(message);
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

    /**
     * Inflates the code layout, writes codeText into it, builds the dialog through DialogUtils
     * with centred gravity and 0.8f, and returns it to the caller.
     */
    public final AlertDialog showVerificationDialog(String codeText) {
        @SuppressLint("InflateParams") View inflate = View.inflate(OrderDetailsActivity.this,
                R.layout.dialog_dialog_order_buy, null);
        TextView tvCode = inflate.findViewById(R.id.tv_user_code);
        tvCode.setText(codeText);
        AlertDialog dialog = DialogUtils.createDialog(OrderDetailsActivity.this, inflate,
                Gravity.CENTER, 0.8f);
        Window window = dialog.getWindow();
        WindowManager m = window.getWindowManager();
        Display display = m.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        dialog.getWindow().setAttributes(params);
        // let the dialog window take focus and interact with the input method
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The close icon inside the inflated layout dismisses this dialog.
        inflate.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }
}
