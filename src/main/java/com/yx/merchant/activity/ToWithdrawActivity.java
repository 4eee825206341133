/*
 * Lets a merchant request a withdrawal to a chosen card or account. The screen shows the available
 * amount passed in the intent extra "withdrawal" and restricts the amount field with
 * MoneyInputFilter. Tapping the card row fetches the user's cards from the server and lists them
 * in a bottom dialog; picking one stores its userCardId and shows its name with the last four
 * characters. Confirm needs both a picked card and a non-empty amount before it posts the request,
 * and the screen closes when the server answers code "200". User and business ids come from
 * AppPrefs.
 */
package com.yx.merchant.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DialogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import app.shared.core.util.MoneyInputFilter;
import common.util.ActivityNavigator;
import common.util.LogUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.BankBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ToWithdrawActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public TextView bankCardView;
    public TextView availableBalanceView;
    public EditText moneyInput;
    /**
     * Id of the card picked in the dialog; it is null until a row is chosen, and the confirm check
     * rejects it while empty, so a card must be picked before any withdraw request is sent.
     */
    public String userCardId;

    @Override
    public void init() {
        titleView = findViewById(R.id.tv_head_title);
        bankCardView = findViewById(R.id.tv_bank_card);
        availableBalanceView = findViewById(R.id.tv_available_balance);
        moneyInput = findViewById(R.id.et_input_money);

        titleView.setText("提现");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_bank_card).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        moneyInput.setFilters(new InputFilter[]{new MoneyInputFilter()});
        // The extra is shown exactly as received; if it is missing, getStringExtra returns null
        // and string concatenation makes the text the label followed by "null".
        availableBalanceView.setText("可用金额:"+getIntent().getStringExtra("withdrawal"));
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_to_withdraw;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bank_card:
                loadBankCards();
                break;
            case R.id.tv_confirm:
                // The checks run card first, then amount, so with neither set only the card prompt
                // shows; the amount is sent as the raw text string, not parsed to a number.
                if (TextUtils.isEmpty(userCardId)) {
                    ToastUtils.showShort("请选择银行卡");
                    return;
                }
                if (TextUtils.isEmpty(moneyInput.getText().toString())) {
                    ToastUtils.showShort("请输入提现金额");
                    return;
                }
                submitWithdraw(moneyInput.getText().toString(), userCardId);
                break;
            default:
                break;
        }
    }

    /**
     * Binds BankBean rows in the selection dialog as the card name followed by the last four
     * characters of its code in parentheses.
     */
    public class BankCardAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {
        public BankCardAdapter() {
            super(R.layout.item_bank_card);
        }

        @Override
        public void convert(BaseViewHolder helper, BankBean item) {
            // Needs a code of at least four characters or substring throws while binding. It shows
            // the last four characters, e.g. "6222021234567890" gives "7890".
            String cardCode = item.getCardCode().substring(item.getCardCode().length() - 4);
            helper.setText(R.id.tv_bank_card_num, item.getCardName() + "(" + cardCode + ")");
        }
    }

    /**
     * Posts {"userId": ...} as JSON to getBankCardList. When the response code is "200", its data
     * string is parsed by Gson into a list of BankBean and the selection dialog opens; any other
     * code toasts the server msg. Parse errors are printed and swallowed, so nothing is shown in
     * that case.
     */
    public final void loadBankCards() {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().getBankCardList(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());

                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        List<BankBean> bankList = new Gson().fromJson(jsonObject.optString("data"), new TypeToken<List<BankBean>>() {
                        }.getType());
                        createBankCardDialog(bankList);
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
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Builds a dialog shown at the bottom through DialogUtils, then sets its height to half the
     * display, e.g. a 1920-pixel-high display gives 960. Each call creates a new adapter, so the
     * list reflects only the latest fetch; the returned dialog is not used by the caller here.
     */
    public final AlertDialog createBankCardDialog(List<BankBean> bankBeans) {
        View view = View.inflate(this, R.layout.dialog_bank_card, null);
        TextView addCardView = view.findViewById(R.id.tv_add_card);
        TextView addAliView = view.findViewById(R.id.tv_add_ali);
        RecyclerView recyclerView = view.findViewById(R.id.rv_dialog_bank);
        BankCardAdapter adapter = new BankCardAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(bankBeans);

        AlertDialog dialog = DialogUtils.showDialog(this, view, Gravity.BOTTOM, 1.0f);
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.height = (int) (display.getHeight() * 0.5);
        dialog.getWindow().setAttributes(p);
        // let the dialog take focus so the soft keyboard can be used
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Reads the row through adapter.getData() at click time, stores its userCardId, and shows
        // the same name plus last-four label as the list row before closing the dialog.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            String code = adapter.getData().get(position).getCardCode().substring(adapter.getData().get(position).getCardCode().length() - 4);
            userCardId=adapter.getData().get(position).getUserCardId();
            bankCardView.setText(adapter.getData().get(position).getCardName()+"("+code+")");
            dialog.dismiss();
        });
        // Both add links open another screen and dismiss the dialog; the list is not refreshed
        // here, so a newly added card appears only after the card row is tapped again.
        addCardView.setOnClickListener(view1 -> {
            ActivityNavigator.start(BankCardActivity.class);
            dialog.dismiss();
        });
        addAliView.setOnClickListener(view1 -> {
            ActivityNavigator.start(AddAliActivity.class);
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Sends userId, businessId, the amount text and the chosen card id as JSON to applyWithdraw.
     * The server msg is logged for every parsed response; only code "200" shows a success toast
     * and finishes this activity.
     */
    public final void submitWithdraw(String userMoney, String userCardId) {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", AppPrefs.Prefs.getString("userId", ""));
            param.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
            param.put("money", userMoney);
            param.put("userCardId", userCardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), param.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().applyWithdraw(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.log("message>>>>>>" + jsonObject.optString("msg"));
                    if ("200".equals(code)) {
                        ToastUtils.showShort("提现申请成功");
                        // The qualified this is needed because a plain this inside the anonymous
                        // subscriber would refer to the subscriber, not the activity.
                        ToWithdrawActivity.this.finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onFailure(String message) {
            }
        });

    }
}
