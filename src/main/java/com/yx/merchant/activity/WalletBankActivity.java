/*
 * Lists the user's bank cards and lets the header button switch the list between normal and edit
 * mode. init wires the clicks and the RecyclerView, then loads the cards, and onRestart loads them
 * again. requestBankList posts the saved userId as JSON. On code "200" it hands the parsed
 * BankBean list to BankAdapter; on any other code it shows the server message as a toast. The add
 * button opens BankCardActivity.
 */
package com.yx.merchant.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import com.blankj.utilcode.util.ActivityUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.adapter.BankAdapter;
import com.yx.merchant.bean.BankBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:我的钱包的银行卡管理
 */
public class WalletBankActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    /**
     * Doubles as the mode switch: its current label decides which mode the next click enters.
     */
    public TextView deleteButton;
    public RecyclerView bankListView;
    public BankAdapter bankAdapter;

    @Override
    public void init() {
        titleView = findViewById(R.id.tv_head_title);
        deleteButton = findViewById(R.id.tv_head_end);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add_bank_card).setOnClickListener(this);
        titleView.setText("银行卡");
        deleteButton.setText("删除");
        // The red text colour sets the delete action apart from the title.
        deleteButton.setTextColor(Color.parseColor("#FF3636"));
        bankListView = findViewById(R.id.rv_bank_card);
        bankListView.setLayoutManager(new LinearLayoutManager(this));
        bankAdapter = new BankAdapter();
        bankListView.setAdapter(bankAdapter);
        // requestBankList is called here and again in onRestart, so a card added through
        // BankCardActivity shows up on return.
        requestBankList();
    }

    @Override
    protected void onRestart() {
        // onRestart runs whenever this stopped activity comes back to the foreground, so the card
        // list is fetched again on every return, whichever screen covered it.
        super.onRestart();
        requestBankList();
    }

    public final void requestBankList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppPrefs.instance.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Codes other than "200" show the server msg as a toast; any exception while parsing is
        // caught and printed, and the adapter keeps its previous rows.
        ApiClient.subscribe(ApiClient.getInstance().createApi().getBankList(requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject objects = new JSONObject(data.toString());
                    String code = objects.optString("code");
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String str = objects.optString("data");
                        // The data array is parsed through a TypeToken so Gson keeps BankBean as
                        // the element type.
                        List<BankBean> banks = gson.fromJson(str, new TypeToken<List<BankBean>>() {
                        }.getType());
                        bankAdapter.setNewData(banks);
                    } else {
                        ToastUtils.showShort(objects.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }

        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_wallet_bank;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_head_end:
                // The label holds the mode state. "删除" means normal mode, so a click enters edit
                // mode and relabels the button "完成"; the other branch reverses this.
                // notifyDataSetChanged then rebinds every row with the new flag.
                if ("删除".equals(deleteButton.getText().toString())) {
                    deleteButton.setText("完成");
                    bankAdapter.setEditMode(true);
                    bankAdapter.notifyDataSetChanged();
                } else {
                    deleteButton.setText("删除");
                    bankAdapter.setEditMode(false);
                    bankAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_add_bank_card:
                // Opens the add-card screen without finishing this one, so onRestart refetches the
                // list when the user comes back.
                ActivityUtils.startActivity(BankCardActivity.class);
                break;
        }
    }
}
