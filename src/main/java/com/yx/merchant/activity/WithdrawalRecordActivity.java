/*
 * Loads a paged list of EarningBean records for the stored user and business and shows it with
 * load-more paging. init wires the views and makes the first loadRecords call. Each later page is
 * requested from the load-more listener. loadRecords posts the ids, the page number and a page
 * size of 10 as JSON. Its callback replaces the adapter's rows for page 1 and appends for later
 * pages, stopping the indicators in every outcome. The page field is shared by the listener and
 * the callback, which branches on it.
 */
package com.yx.merchant.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.adapter.WithdrawalAdapter;
import com.yx.merchant.bean.EarningBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public WithdrawalAdapter adapter;

    /**
     * Page to request next, starting at 1; the response callback reads it to choose between
     * replacing and appending rows.
     */
    public int page = 1;
    /**
     * Holds only the most recently parsed page, because the callback reassigns it to each
     * response's list.
     */
    public List<EarningBean> records = new ArrayList<>();
    public TextView tvTitle;

    @Override
    public int getLayoutID() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public void init() {
        tvTitle = findViewById(R.id.tv_head_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        tvTitle.setText("支出记录");
        recyclerView = findViewById(R.id.rv_withdrawal_record);
        refreshLayout = findViewById(R.id.smart_refresh_withdrawal_record);
        adapter = new WithdrawalAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(layout -> {
            // The next page comes from the rows already shown at 10 per page: 20 rows gives 20 /
            // 10 + 1 = 3, and 25 rows also gives 3.
            page = adapter.getData().size() / 10 + 1;
            loadRecords();
        });

        loadRecords();
    }

    public final void loadRecords() {
        JSONObject mObj = new JSONObject();
        try {
            mObj.put("userId", AppPrefs.prefs.getString("userId", ""));
            mObj.put("businessId", AppPrefs.prefs.getString("businessId", ""));
            mObj.put("page", page);
            // The row count is sent as the string "10", matching the divisor used for page above
            // and the last-page threshold below.
            mObj.put("row", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json"), mObj.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getWithdrawalRecords(mBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject result) {
                // Both indicators are stopped before parsing, so they end even if the JSON below
                // fails to parse.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    String code = jo.optString("code");
                    String message = jo.optString("msg");
                    LogUtils.e("message>>>>>>" + message);
                    // Only code 200 changes the list; other codes are logged and the rows stay as
                    // they are.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String data = jo.optString("data");
                        if (page == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            records.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        records = gson.fromJson(data, new TypeToken<List<EarningBean>>() {
                        }.getType());
                        //获取列表里的数据，判断是否还有下页
                        if (records.size() != 0) {
                            if (page == 1) {
                                if (records.size() > 0) {
                                    adapter.setNewData(records);
                                }
                            } else {
                                // A page shorter than 10 rows counts as the last one: its rows are
                                // appended and load-more is switched off.
                                if (records.size() < 10) {
                                    adapter.addData(records);
                                    refreshLayout.setEnableLoadMore(false);//加载完成且无下一页
                                } else {
                                    if (records.size() > 0) {
                                        adapter.addData(records);
                                    } else {
                                        refreshLayout.setEnableLoadMore(false);//加载完成且无下一页
                                    }
                                }
                            }
                        } else {
                            // An empty page only stops the load-more indicator and redraws, so the
                            // rows already shown stay.
                            refreshLayout.finishLoadMore();//加载完成
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onNoNetwork() {
                // On no network or failure only the indicators stop; page and rows are unchanged,
                // so the next load-more recomputes the same page.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String errMsg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
