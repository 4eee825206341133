/*
 * Lets a merchant send a red envelope: the user types a phone number, an amount and an optional
 * remark, and when the phone text reaches 11 characters the screen looks up matching accounts and
 * lists them in a bottom dialog. Picking a row stores that account's id in selectedUserId, which
 * the send request later carries, while each non-empty edit of the phone clears it. Sending goes
 * through a ConfirmDialog and then a JSON request built from the AppPrefs businessId and userId
 * plus the form values. A "200" code shows a toast and closes the screen; any other code toasts
 * the server message.
 */
package com.yx.merchant.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import app.dialog.ConfirmDialog;
import app.dialog.DialogUtils;
import app.util.AppPrefs;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.adapter.RedPhoneAdapter;
import com.yx.merchant.bean.RedPhoneBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *
 *     desc   : 发送红包
 * </pre>
 */
public class RedEnvelopeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form fields, bound in init(). moneyPreview mirrors the amount text; when the amount is
     * cleared, the preview keeps the last non-empty value because that watcher returns before
     * setText.
     */
    public EditText phoneInput;
    public EditText moneyInput;
    public EditText remarksInput;
    public TextView moneyPreview;
    public TextView headTitle;

    /**
     * 绑定手机号用户id
     */
    public String selectedUserId;

    /**
     * Built again on every tap of the send button. The click lambdas read this field rather than a
     * local, so they act on whichever dialog was created last.
     */
    public ConfirmDialog confirmDialog;

    /**
     * Forwards to buildRedPhoneDialog. The raw List goes through an unchecked conversion, so its
     * elements are assumed to be RedPhoneBean when the adapter and the item click read them.
     */
    public static AlertDialog showRedPhoneDialog(RedEnvelopeActivity activity, List list) {
        return activity.buildRedPhoneDialog(list);
    }

    /**
     * Forwards to loadRedPhones; the phone watcher calls it once the text is exactly 11
     * characters.
     */
    public static void requestRedPhones(RedEnvelopeActivity activity, String phone) {
        activity.loadRedPhones(phone);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_red_envelope;
    }

    /**
     * Looks up the views before adding the watchers, because the watcher callbacks dereference
     * phoneInput, moneyInput and moneyPreview.
     */
    @Override
    public void init() {
        moneyPreview = findViewById(R.id.tv_red_money);
        remarksInput = findViewById(R.id.ev_red_context);
        moneyInput = findViewById(R.id.ev_red_money);
        phoneInput = findViewById(R.id.ev_red_phone);
        headTitle = findViewById(R.id.tv_head_title);
        headTitle.setText("发红包");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_red_envelope).setOnClickListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // An edit drops the earlier pick; the lookup runs when the text is exactly 11
                // characters long.
                selectedUserId = null;
                if (phone.length() == 11) {
                    // Every edit that lands on 11 characters fires a new request. For example,
                    // deleting and retyping the last digit queries twice, and each reply opens its
                    // own dialog.
                    requestRedPhones(RedEnvelopeActivity.this, phone);
                }
            }
        });
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is shown as typed, with no formatting or numeric check; an empty field
                // only toasts.
                String money = moneyInput.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showShort("请输入金额");
                    return;
                }
                moneyPreview.setText(money);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the send view are registered with this listener in init().
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_red_envelope: {
                // All three fields are read at tap time. The phone is only checked for emptiness
                // and is not sent; the recipient is identified only by selectedUserId, which is
                // still null if no row was picked.
                String phone = phoneInput.getText().toString();
                String money = moneyInput.getText().toString();
                String remarks = remarksInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showShort("请输入金额");
                    return;
                }
                if (TextUtils.isEmpty(remarks)) {
                    // Default remark used when none is typed.
                    remarks = "恭喜发财";
                }
                confirmDialog = new ConfirmDialog(this, false, "确定要发红包吗", "取消", "确定");
                // Copied into an effectively final local so the lambda can capture it; money
                // already qualifies without a copy.
                String finalRemarks = remarks;
                confirmDialog.cancelButton.setOnClickListener(v1 -> {
                    // selectedUserId is read when this listener runs, not when the dialog was
                    // built.
                    sendRedEnvelope(money, finalRemarks, selectedUserId);
                    confirmDialog.dismissDialog();
                });
                confirmDialog.confirmButton.setOnClickListener(v1 -> {
                    confirmDialog.dismissDialog();
                });
                confirmDialog.setButtonColors(Color.parseColor("#212121"), Color.parseColor("#FF9d15"));
                confirmDialog.showDialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the dialog of matched accounts. An empty list hides the RecyclerView and shows the
     * no-info text instead, and the adapter is filled with the list either way.
     */
    public final AlertDialog buildRedPhoneDialog(List<RedPhoneBean> list) {
        View contentView = View.inflate(this, R.layout.dialog_red_phone, null);

        RecyclerView redPhoneRv = contentView.findViewById(R.id.rv_red_phone);
        TextView noInfo = contentView.findViewById(R.id.tv_no_info);

        List<RedPhoneBean> phoneBeanList = list;
        if (phoneBeanList.size() > 0) {
            redPhoneRv.setVisibility(View.VISIBLE);
            noInfo.setVisibility(View.GONE);
        } else {
            redPhoneRv.setVisibility(View.GONE);
            noInfo.setVisibility(View.VISIBLE);
        }

        RedPhoneAdapter redPhoneAdapter = new RedPhoneAdapter(this);
        redPhoneRv.setLayoutManager(new LinearLayoutManager(this));
        redPhoneRv.setAdapter(redPhoneAdapter);
        redPhoneAdapter.setNewData(phoneBeanList);
        // The window changes below are applied to the dialog that this call returns, after it has
        // been created.
        AlertDialog dialog = DialogUtils.showDialog(this, contentView, Gravity.BOTTOM, 1.0f);
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Worked example: on a display 2340 pixels high, 2340 × 0.7 = 1638, and the int cast drops
        // any fraction.
        p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
        dialog.getWindow().setAttributes(p);     //设置生效
        //允许对话框获取焦点并弹出输入法
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        View confirmBtn = contentView.findViewById(R.id.tv_confirm);

        // Closing without a pick leaves selectedUserId as it was, which is null after the phone
        // edit that triggered this lookup.
        confirmBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        redPhoneAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's data list; the chosen account's id replaces any
            // earlier pick.
            selectedUserId = redPhoneAdapter.getData().get(position).getSysUserId();
            dialog.dismiss();
        });

        return dialog;
    }


    /**
     * 自动匹配手机号
     *
     * @param phone 输入电话
     */
    public final void loadRedPhones(String phone) {
        // Both ids are read from AppPrefs with an empty-string default, so a missing value is sent
        // as "". parameter carries the typed phone text.
        JSONObject json = new JSONObject();
        try {
            json.put("businessId", AppPrefs.INSTANCE.getString("businessId", ""));
            json.put("userId", AppPrefs.INSTANCE.getString("userId", ""));
            json.put("parameter", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().queryRedPhones(body),
                new ApiSubscriber<JsonObject>() {
                    @Override
                    public void onData(JsonObject mEntity) {
                        try {
                            JSONObject jsonObject = new JSONObject(mEntity.toString());
                            // code is compared as a string. optString yields "" when the key is
                            // absent, so a missing code takes the toast branch with the msg, which
                            // may itself be empty.
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            LogUtils.e(new Object[]{"message>>>>>>" + msg});
                            if ("200".equals(code)) {
                                // data is parsed from its JSON text into a list of RedPhoneBean
                                // through a TypeToken, because List's element type is erased at
                                // runtime.
                                List list = new Gson().fromJson(
                                        jsonObject.optString("data"),
                                        new TypeToken<List<RedPhoneBean>>() {
                                        }.getType());
                                // A dialog opens on every "200" reply, even for an empty result,
                                // so the user sees the no-info text.
                                showRedPhoneDialog(RedEnvelopeActivity.this, list);
                            } else {
                                // 提示语
                                ToastUtils.showShort(msg);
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
     * money and remarks are sent as strings. sysUserId may be null, and org.json's put removes the
     * key for a null value, so the request then leaves out sysuserId.
     */
    public final void sendRedEnvelope(String money, String remarks, String sysUserId) {
        JSONObject json = new JSONObject();
        try {
            json.put("businessId", AppPrefs.INSTANCE.getString("businessId", ""));
            json.put("userId", AppPrefs.INSTANCE.getString("userId", ""));
            json.put("money", money);
            json.put("remarks", remarks);
            json.put("sysuserId", sysUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().sendRedEnvelope(body),
                new ApiSubscriber<JsonObject>(null) {
                    @Override
                    public void onData(JsonObject mEntity) {
                        try {
                            JSONObject jsonObject = new JSONObject(mEntity.toString());
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            LogUtils.e(new Object[]{"message>>>>>>" + msg});
                            // On success the toast is shown before finish() closes the screen; any
                            // other code keeps the form open with the server message.
                            if ("200".equals(code)) {
                                ToastUtils.showShort("红包发送成功");
                                RedEnvelopeActivity.this.finish();
                            } else {
                                // 提示语
                                ToastUtils.showShort(msg);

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
