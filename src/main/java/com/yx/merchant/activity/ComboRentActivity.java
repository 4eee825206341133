/*
 * Edits the lease terms for one rent type and hands the edited list back to the screen that opened
 * it. init reads the "leaseTypes" list and the "rent_type" string from the intent, sets the title,
 * and fills the adapter with the passed terms or with one blank term. Each row is bound to one
 * term object: its two money fields write back into that object through text watchers, and tapping
 * the lease-length row asks the server for lease cycles and opens a picker that writes the chosen
 * cycle into the same object. Confirm checks every row, then returns the adapter's list under
 * "comboRentBean" with result code 1 for rent type "1" and 2 for anything else.
 */
package com.yx.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import app.shared.core.util.MoneyInputFilter;

import com.blankj.utilcode.util.LogUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsDetailsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ComboRentActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public TextView endView;
    public RecyclerView recyclerView;
    public ComboRentAdapter adapter;
    /**
     * Starts empty, is replaced in init by the intent extra (which may be null), and on confirm by
     * the adapter's own list, so the returned list holds the same objects the rows edited.
     */
    public List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean> leaseTerms = new ArrayList<>();
    /**
     * Only the exact string "1" selects the return-after-rent title and result code 1; any other
     * value, null included, selects the buy-out title and code 2.
     */
    public String rentType;


    @Override
    public void init() {
        //接收数据
        leaseTerms = (List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean>) getIntent().getSerializableExtra("leaseTypes");
        rentType = getIntent().getStringExtra("rent_type");
        titleView = findViewById(R.id.tv_head_title);
        endView = findViewById(R.id.tv_head_end);
        if ("1".equals(rentType)) {
            titleView.setText("租完归还");
        } else {
            titleView.setText("租完买断");
        }
        endView.setText("添加");
        endView.setTextColor(Color.parseColor("#FF9D15"));
        recyclerView = findViewById(R.id.rv_combo_rent);
        adapter = new ComboRentAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A null or empty extra still yields one blank row. Because the first row can never be
        // removed, the list on screen never becomes empty.
        if (leaseTerms != null && leaseTerms.size() > 0) {
            adapter.setNewData(leaseTerms);
        } else {
            adapter.addData(createDefaultTerms());
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_head_end).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Appends a blank term with no lease length and no money. Confirm will refuse to
            // finish until the user fills it in or removes it.
            case R.id.tv_head_end:
                //添加数据
                adapter.addData(new GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean());
                break;
            case R.id.tv_confirm:
                // The adapter's data is the list whose objects the watchers and the picker have
                // been updating, so no values need to be read back from the views here.
                leaseTerms = adapter.getData();
                for (GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean leasetermsBean : leaseTerms) {
                    // TextUtils.isEmpty is true for both null and "", so a row that was never
                    // touched and a row whose field was cleared are both rejected. houqiMoney is
                    // not checked and may still be 0.
                    if (TextUtils.isEmpty(leasetermsBean.getLeaseData()) || TextUtils.isEmpty(leasetermsBean.getDataMoney())) {
                        ToastUtils.showShort("请选择天数或填写租金");
                        return;
                    }
                }

                Intent intent = new Intent();
                // Both branches put the same extra under the same key; only the result code tells
                // the caller which rent type the list belongs to.
                if ("1".equals(rentType)) {
                    intent.putExtra("comboRentBean", (Serializable) leaseTerms);
                    setResult(1, intent);
                } else {
                    intent.putExtra("comboRentBean", (Serializable) leaseTerms);
                    setResult(2, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_combo_rent;
    }


    public class ComboRentAdapter extends BaseQuickAdapter
            <GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean, BaseViewHolder> {

        public ComboRentAdapter(Context context) {
            super(R.layout.item_combo_rent);
        }

        /**
         * Row views are recycled, so each EditText keeps its current watcher in its tag. The old
         * watcher is removed before setText; otherwise setText would fire it and write this item's
         * text into the item that was bound to the view before.
         */
        @Override
        public void convert(BaseViewHolder helper, GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean item) {
            TextView rentNumView = helper.getView(R.id.tv_rent_num);
            EditText depositDayView = helper.getView(R.id.et_combo_deposit_day);
            EditText depositTotalView = helper.getView(R.id.et_combo_deposit_total);
            if (depositDayView.getTag() instanceof TextWatcher) {
                depositDayView.removeTextChangedListener((TextWatcher) depositDayView.getTag());
            }
            if (depositTotalView.getTag() instanceof TextWatcher) {
                depositTotalView.removeTextChangedListener((TextWatcher) depositTotalView.getTag());
            }
            rentNumView.setText(item.getLeaseData());
            // Filters are set before the text so that typing is limited to money input from the
            // first keystroke.
            depositDayView.setFilters(new InputFilter[]{new MoneyInputFilter()});
            depositTotalView.setFilters(new InputFilter[]{new MoneyInputFilter()});
            depositDayView.setText(item.getDataMoney());
            // houqiMoney is a number, so 0 is shown as an empty field rather than "0". A non-zero
            // value goes through double-to-string conversion: 12.5 shows as "12.5" and 100 shows
            // as "100.0".
            if (item.getHouqiMoney() != 0) {
                depositTotalView.setText(item.getHouqiMoney() + "");
            } else {
                depositTotalView.setText("");
            }
            item.setLeaseData(item.getLeaseData());
            item.setDataMoney(item.getDataMoney());
            rentNumView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Stores the raw text as a string without parsing, so whatever the money filter lets
            // through is kept as typed.
            TextWatcher dayWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Clearing the field clears the daily money on the item as well.
                @Override
                public void afterTextChanged(Editable s) {
                    String dayMoney = depositDayView.getText().toString();
                    item.setDataMoney(dayMoney);
                }
            };
            depositDayView.addTextChangedListener(dayWatcher);
            // The tag lets the next bind of this recycled view find and detach this watcher.
            depositDayView.setTag(dayWatcher);
            TextWatcher totalWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Same rule for the total: empty text sets houqiMoney to 0.
                @Override
                public void afterTextChanged(Editable s) {
                    // Text is parsed as a double, so "12.50" is stored as 12.5 and shows as "12.5"
                    // when the row is bound again.
                    String depositTotal = depositTotalView.getText().toString();
                    item.setHouqiMoney(TextUtils.isEmpty(depositTotal) ? 0 : Double.parseDouble(depositTotal));
                }
            };
            depositTotalView.addTextChangedListener(totalWatcher);
            depositTotalView.setTag(totalWatcher);
            // The handler captures this row's TextView and item, so the picker result updates the
            // row it was opened from.
            helper.getView(R.id.rl_rent_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchLeaseCycles(rentNumView, item);
                }
            });
            // The first row hides its close button. The click handler checks the position again
            // because it can change after rows are removed.
            if (helper.getAdapterPosition()==0){
                helper.getView(R.id.iv_combo_close).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.iv_combo_close).setVisibility(View.VISIBLE);
            }
            //关闭
            helper.getView(R.id.iv_combo_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The position is read when the click happens, not when the row was bound.
                  // Removing row 1 of three moves the old row 2 to position 1, and its close
                  // button then removes the correct item.
                  if (helper.getAdapterPosition()==0){
                   Snackbar.make(v,"此条目不能删除",Snackbar.LENGTH_SHORT).show();

                  }else {
                      remove(helper.getAdapterPosition());
                  }
                }
            });
        }
    }

    /**
     * Sends the stored userId and a fixed type "1", whatever the rent type is. Only a response
     * with code "200" opens the picker. Any other code shows the server's msg as a toast, a parse
     * exception is only printed, and on no network or failure nothing happens, so the picker never
     * appears.
     */
    public final void fetchLeaseCycles(TextView textView,GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean item) {
        HashMap<String, Object> map=new HashMap<>();
        map.put("userId", AppPrefs.Prefs.getString("userId",""));
        map.put("type", "1");
        ApiClient.subscribe(ApiClient.getInstance().createApi().getLeaseTerms(map), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonData) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    LogUtils.e("token>>>>>>" + msg);
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String data = jsonObject.optString("data");
                        // Gson turns the "data" array into term objects. Each one supplies the
                        // leaseData and leaseCycleId that the picker copies into the row.
                        List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean>

                                list=gson.fromJson(data,new TypeToken<List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean>>(){}.getType());;
                        showDayPicker(textView,item,list);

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
     * 租赁天数
     */
    public final void showDayPicker(TextView textView, GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean  leasetermsBean, List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean>list) {

        // The option picker lists the server's term objects. The picked object is cast back to a
        // term, so every entry in the list must be one.
        OptionPicker dayPicker = new OptionPicker(this);
        dayPicker.setTitle("天数");
        dayPicker.setBodyWidth(140);
        dayPicker.setData(list);
        // Preselects the entry at index 2, the third option in the list.
        dayPicker.setDefaultPosition(2);
        dayPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int i, Object o) {
                // Only the lease length and the cycle id are copied, so the row's daily money and
                // total stay as they were typed.
                leasetermsBean.setLeaseData(((GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean)o).getLeaseData());
                leasetermsBean.setLeaseCycleId(((GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean)o).getLeaseCycleId());
                // The TextView is set directly because the adapter is not notified, so the row is
                // not rebound.
                textView.setText(((GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean)o).getLeaseData());
            }
        });
        dayPicker.show();

    }

    //创建
    public ArrayList<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean>
    createDefaultTerms() {
        // The loop runs once, for i = 0 only, so the returned list holds exactly one blank term.
        ArrayList<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean> leaseTermsList =
                new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean leaseTerms =
                    new GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean();
            leaseTermsList.add(leaseTerms);
        }
        return leaseTermsList;
    }
}
