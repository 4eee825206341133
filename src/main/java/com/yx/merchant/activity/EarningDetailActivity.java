/*
 * Shows a paged list of earnings for the merchant whose userId and businessId are stored in
 * preferences, with pull-to-refresh and load-more. The page field is shared by the listeners and
 * the request: refresh resets it to 1 and turns load-more back on, and load-more increments it
 * before requesting. loadEarningDetails posts the page as JSON and, on code "200", replaces the
 * adapter's rows for page 1 or appends them for later pages. A later page with fewer than 10 rows
 * turns load-more off, and a request with no network or that fails moves page back so a retry asks
 * for the same page again.
 */
package com.yx.merchant.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.blankj.utilcode.util.LogUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.adapter.EarningDetailAdapter;
import com.yx.merchant.bean.EarningBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EarningDetailActivity extends BaseActivity {


    public TextView titleView;
    public RecyclerView listView;
    public SmartRefreshLayout refreshLayout;
    public EarningDetailAdapter adapter;
    /**
     * 1-based page number, sent as is in each request.
     */
    public int page=1;
    public List<EarningBean> earnings=new ArrayList<>();



    @Override
    public void init() {
        titleView = findViewById(R.id.tv_head_title);
        findViewById(R.id.iv_back).setOnClickListener(v->finish());
        titleView.setText("收入明细");
        listView = findViewById(R.id.rv_earning_detail);
        refreshLayout = findViewById(R.id.smart_refresh_earning_detail);
        adapter = new EarningDetailAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(rl -> {
            // Load-more is switched on again because a short earlier page may have switched it
            // off.
            page = 1;
            refreshLayout.setEnableLoadMore(true);
            loadEarningDetails();
        });
        refreshLayout.setOnLoadMoreListener(rl -> {
            // Increments before the request. The failure handlers undo this, so a failed load of
            // page 3 leaves page at 2.
            page++;
            loadEarningDetails();
        });
        loadEarningDetails();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_earning_detail;
    }


    public final void loadEarningDetails(){
        JSONObject jsonObject1= new JSONObject();
        try {
            jsonObject1.put("userId", AppPrefs.Prefs.getString("userId",""));
            jsonObject1.put("businessId", AppPrefs.Prefs.getString("businessId",""));
            jsonObject1.put("page", page);
            // Rows per page is sent as the string "10". The check against 10 in the load-more
            // branch depends on this value.
            jsonObject1.put("row", "10");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject1.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getEarningDetails(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonData) {
                // Every outcome path (data, no network, failure) calls refreshLayout.finishRefresh() first.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(jsonData.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    LogUtils.e("message>>>>>>" + msg);
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String data1 = jsonObject.optString("data");
                        // On a refresh, the list scrolls to the top and the old page is dropped
                        // before the new rows are shown.
                        if (page==1){
                            listView.smoothScrollToPosition(0);
                            earnings.clear();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        // earnings is replaced by this page's rows only. The adapter, not this
                        // field, holds the rows collected across pages.
                        earnings= gson.fromJson(data1, new TypeToken<List<EarningBean>>(){}.getType());
                        // An empty page stops the load-more spinner without changing the adapter's
                        // rows or page. On page 1 the rows shown before stay visible, because
                        // setNewData is not called.
                        if (earnings.size()==0){
                            refreshLayout.finishLoadMore();
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        if (page == 1) { //刷新
                            if (earnings.size()>0){
                                adapter.setNewData(earnings);
                            }
                        } else {
                            //加载更多
                            if (earnings.size()<10){
                                adapter.addData(earnings);
                                refreshLayout.setEnableLoadMore(false);
                            }else {
                                if (earnings.size()>0){
                                    adapter.addData(earnings);
                                }else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The guard keeps page at 1 or more when the first page fails.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
