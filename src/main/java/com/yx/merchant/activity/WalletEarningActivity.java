/*
 * Shows the wallet: balance figures from a store-info request and a paged list that switches
 * between earning details and withdrawal records. init loads the store info and the first earning
 * page. The load-more listener bumps the shared page counter and calls whichever request listType
 * selects. Both list requests send page with a row count of 10, replace the adapter's data on page
 * 1, append on later pages, and turn off load-more when a later page returns fewer than 10
 * entries. Tab clicks reset page to 1, attach a fresh adapter and request again, while
 * onLoadMoreFailed rolls page back after a failed later page.
 */
package com.yx.merchant.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import app.util.AppUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.adapter.EarningDetailAdapter;
import com.yx.merchant.adapter.WithdrawalAdapter;
import com.yx.merchant.bean.EarningBean;
import com.yx.merchant.bean.StoreInfoBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:我的钱包的收益明细
 */
public class WalletEarningActivity extends BaseActivity implements View.OnClickListener {


    public TextView titleView;
    public TextView freezeMoneyView;//冻结金额
    public TextView withdrawMoneyView;//可提现金额
    public TextView totalMoneyView;//总收益
    public TextView noInfoView;//暂无数据
    public TextView detailEarningTab;//收益明细
    public TextView withdrawalRecordTab;//提现记录
    /**
     * Pull-to-refresh is switched off in init, so only load-more drives paging here.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView listView;
    /**
     * Filled by requestStoreInfo; the withdraw button does nothing while this is still null.
     */
    public StoreInfoBean storeInfo;
    public EarningDetailAdapter earningAdapter;//收益明细
    /**
     * Stays null until the withdrawal-record tab is clicked, which creates and attaches it before
     * requesting.
     */
    public WithdrawalAdapter withdrawalAdapter;//提现记录
    /**
     * One-based page number shared by both list requests: incremented before each load-more
     * request and decremented by onLoadMoreFailed when a later page fails.
     */
    public int page = 1;
    /**
     * Holds only the most recently parsed page from either request; the running list lives in the
     * attached adapter.
     */
    public List<EarningBean> earningList = new ArrayList<>();
    /**
     * Read by the load-more listener to decide which request fetches the next page.
     */
    public int listType = 1;//1=收益明细2=提现记录

    @Override
    public void init() {
        // The status bar is made transparent before AppUtils.setupStatusBar is applied to this
        // activity.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        AppUtils.setupStatusBar(this);
        titleView = findViewById(R.id.tv_head_title);
        totalMoneyView = findViewById(R.id.tv_total_money);
        withdrawMoneyView = findViewById(R.id.tv_withdraw_money);
        freezeMoneyView = findViewById(R.id.tv_freeze_money);
        refreshLayout = findViewById(R.id.srl_my_wallet);
        listView = findViewById(R.id.rv_my_wallet);
        noInfoView = findViewById(R.id.tv_no_info);
        withdrawalRecordTab = findViewById(R.id.tv_withdrawal_record);
        detailEarningTab = findViewById(R.id.tv_detail_earning);

        findViewById(R.id.iv_back).setOnClickListener(this);
        //详细收益
        findViewById(R.id.tv_detail_earning).setOnClickListener(this);
        //提现记录
        findViewById(R.id.tv_withdrawal_record).setOnClickListener(this);
        //提现
        findViewById(R.id.tv_to_withdraw).setOnClickListener(this);
        //钱包
        findViewById(R.id.tv_wallet_bank).setOnClickListener(this);

        titleView.setText("我的钱包");
        // Store info and the first earning page are requested independently and fill different
        // views, so their responses may arrive in either order.
        requestStoreInfo();
        listView.setLayoutManager(new LinearLayoutManager(this));
        earningAdapter = new EarningDetailAdapter();
        // The earning adapter is attached before requestEarningDetails because that response
        // writes into this adapter.
        listView.setAdapter(earningAdapter);
        requestEarningDetails();
        refreshLayout.setEnableRefresh(false);
        // page is advanced before the request, so the request sends the next number: after page 1
        // has loaded, the first scroll to the end asks for page 2.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            if (1 == listType) {
                requestEarningDetails();
            }else {
                requestWithdrawalRecords();
            }
        });
    }

    /**
     * 收益账单
     */
    public final void requestEarningDetails() {
        // Builds the page request from the saved userId and businessId plus the current page. row
        // is sent as the string "10", matching the 10-entry threshold below that marks the last
        // page.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppPrefs.instance.getString("userId", ""));
            jsonObject.put("businessId", AppPrefs.instance.getString("businessId", ""));
            jsonObject.put("page", page);
            jsonObject.put("row", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getEarningDetails(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                refreshLayout.finishRefresh();
                try {
                    JSONObject objects = new JSONObject(data.toString());
                    String code = objects.optString("code");
                    String msg = objects.optString("msg");
                    LogUtils.e(new Object[]{"message>>>>>>" + msg});
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String str = objects.optString("data");
                        // Page 1 scrolls the list to the top and clears earningList; later pages
                        // first end the load-more indicator.
                        if (page == 1) {
                            listView.smoothScrollToPosition(0);
                            earningList.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // earningList now refers to the page just parsed and holds only its
                        // entries.
                        earningList = gson.fromJson(str, new TypeToken<List<EarningBean>>() {
                        }.getType());
                        // An empty page stops here: load-more is ended and the adapter is redrawn,
                        // while page stays advanced and load-more stays enabled.
                        if (earningList.size() == 0) {
                            refreshLayout.finishLoadMore();
                            earningAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Page 1 replaces the adapter data. A later page with fewer than 10
                        // entries is appended and disables load-more, so 7 entries on page 3 are
                        // added and scrolling then stops fetching. A full page of 10 is simply
                        // appended.
                        if (page == 1) {
                            if (earningList.size() > 0) {
                                earningAdapter.setNewData(earningList);
                            }
                        } else {
                            if (earningList.size() < 10) {
                                earningAdapter.addData(earningList);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                if (earningList.size() > 0) {
                                    earningAdapter.addData(earningList);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                        // When the adapter still has no rows after this response, the list area is
                        // hidden and the no-data text is shown instead.
                        if (earningAdapter.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            noInfoView.setVisibility(View.VISIBLE);
                            earningAdapter.notifyDataSetChanged();
                            return;
                        }

                    } else {
                        // A code other than "200" is handled like a failed page, so page is rolled
                        // back when it was above 1.
                        onLoadMoreFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNoNetwork() {
                // With no network, refresh is ended and a failed later page is rolled back, so the
                // next load-more asks for the same page number again.
                refreshLayout.finishRefresh();
                onLoadMoreFailed();
            }

            @Override
            public void onFailure(String error) {
                refreshLayout.finishRefresh();
                onLoadMoreFailed();
            }

        });
    }
    /**
     * Fetches store balances with a parameter map instead of a JSON body. On code "200" it writes
     * the total, withdrawable and frozen amounts, each turned into text by appending an empty
     * string; otherwise it shows msg as a toast.
     */
    public final void requestStoreInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppPrefs.instance.getString("userId", ""));
        ApiClient.subscribe(ApiClient.getInstance().createApi().getStoreInfo(params), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject objects = new JSONObject(data.toString());
                    String code = objects.optString("code");
                    String msg = objects.optString("msg");
                    LogUtils.e(new Object[]{"token>>>>>>" + msg});
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String str = objects.optString("data");
                        storeInfo = gson.fromJson(str, new TypeToken<StoreInfoBean>() {
                        }.getType());
                        totalMoneyView.setText(storeInfo.getZmoney() + "");
                        withdrawMoneyView.setText(storeInfo.getWithdrawalMoney() + "");
                        freezeMoneyView.setText(storeInfo.getDataMoney() + "");
                    } else {
                        ToastUtils.showShort(objects.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from filling the views is caught and printed,
                    // leaving the balance texts unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }

        });
    }
    /**
     * 提现记录
     */
    public final void requestWithdrawalRecords() {
        // Uses the same request body and paging scheme as requestEarningDetails, but sends it to
        // the withdrawal-record endpoint and renders through withdrawalAdapter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppPrefs.instance.getString("userId", ""));
            jsonObject.put("businessId", AppPrefs.instance.getString("businessId", ""));
            jsonObject.put("page", page);
            jsonObject.put("row", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getWithdrawalRecords(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                refreshLayout.finishRefresh();
                try {
                    JSONObject objects = new JSONObject(data.toString());
                    String code = objects.optString("code");
                    String msg = objects.optString("msg");
                    LogUtils.e(new Object[]{"message>>>>>>" + msg});
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String str = objects.optString("data");
                        if (page == 1) {
                            listView.smoothScrollToPosition(0);
                            earningList.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Withdrawal records are parsed with the same EarningBean type as earnings
                        // and stored in the same earningList field.
                        earningList = gson.fromJson(str, new TypeToken<List<EarningBean>>() {
                        }.getType());
                        if (earningList.size() == 0) {
                            refreshLayout.finishLoadMore();
                            withdrawalAdapter.notifyDataSetChanged();
                            return;
                        }
                        if (page == 1) {
                            if (earningList.size() > 0) {
                                withdrawalAdapter.setNewData(earningList);
                            }
                        } else {
                            // Same rule as the earnings list: a later page shorter than 10 entries
                            // is appended and ends paging.
                            if (earningList.size() < 10) {
                                withdrawalAdapter.addData(earningList);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                if (earningList.size() > 0) {
                                    withdrawalAdapter.addData(earningList);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                        // An empty adapter after this response swaps the list for the no-data
                        // text, just as in requestEarningDetails.
                        if (withdrawalAdapter.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            noInfoView.setVisibility(View.VISIBLE);
                            withdrawalAdapter.notifyDataSetChanged();
                            return;
                        }

                    } else {
                        onLoadMoreFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
                onLoadMoreFailed();
            }

            @Override
            public void onFailure(String error) {
                // A failure ends refresh and rolls back a later page through onLoadMoreFailed.
                refreshLayout.finishRefresh();
                onLoadMoreFailed();
            }

        });
    }

    /**
     * Only pages above 1 are rolled back: a failed request for page 3 resets page to 2 and ends
     * load-more, while a failed page 1 leaves page at 1 and does not end load-more.
     */
    private void onLoadMoreFailed() {
        if (page > 1) {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_wallet_earning;
    }

    @Override
    public void onClick(View v) {
        // The bundle is only filled and used on the withdraw branch.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_detail_earning://收益明细
                // Switching to earnings resets page and re-enables load-more, attaches a new empty
                // adapter so the other tab's rows are not shown, recolours the tabs and fetches
                // page 1.
                page = 1;
                listType = 1;
                refreshLayout.setEnableLoadMore(true);
                earningAdapter = new EarningDetailAdapter();
                listView.setAdapter(earningAdapter);
                withdrawalRecordTab.setTextColor(Color.parseColor("#333333"));
                detailEarningTab.setTextColor(Color.parseColor("#ff9d15"));
                requestEarningDetails();
                break;
            case R.id.tv_to_withdraw:
                // The withdraw screen opens only after store info has loaded. The withdrawable
                // amount goes as a string extra, and this wallet screen is finished after starting
                // it.
                if (storeInfo!=null){
                    bundle.putString("withdrawal", storeInfo.getWithdrawalMoney() + "");
                    ActivityUtils.startActivity(bundle, ToWithdrawActivity.class);
                    finish();
                }
                break;
            case R.id.tv_wallet_bank://银行卡管理
                //跳到银行卡界面
                ActivityUtils.startActivity(WalletBankActivity.class);
                break;
            case R.id.tv_withdrawal_record://提现记录
                // Mirrors the earnings branch: listType 2 makes load-more call
                // requestWithdrawalRecords, and the tab colours swap.
                listType = 2;
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                withdrawalAdapter = new WithdrawalAdapter();
                listView.setAdapter(withdrawalAdapter);
                withdrawalRecordTab.setTextColor(Color.parseColor("#ff9d15"));
                detailEarningTab.setTextColor(Color.parseColor("#333333"));
                requestWithdrawalRecords();
                break;
        }

    }
}
