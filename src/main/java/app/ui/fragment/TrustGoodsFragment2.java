/*
 * Shows a paged list of goods in a RecyclerView wrapped by a SmartRefreshLayout, fetching 10 rows
 * per request from leaseGoodsList when type is 1 and from trustGoodsList for any other type. The
 * type comes in through newInstance, is read back in initView, and picks both the adapter mode and
 * the endpoint. Pull-to-refresh and onResume reset the shared page field to 1, and load-more
 * increments it. loadFailed rolls the page back after a failed later page. Tapping a row opens
 * LeaseGoodsActivity with type 2 and that row's commodityId.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.activity.LeaseGoodsActivity;
import com.yx.merchant.adapter.TrustGoodsListAdapter;
import com.yx.merchant.bean.TrustGoodsBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 托管租赁我的宝贝
 */
public class TrustGoodsFragment2 extends BaseFragment {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TrustGoodsListAdapter adapter;
    /**
     * 1 selects the lease goods endpoint and any other value selects the trust goods endpoint; it
     * is also handed to the adapter.
     */
    public int type;
    public RelativeLayout emptyLayout;

    /**
     * 1-based page number sent to the server; load-more raises it before the request, and
     * loadFailed lowers it again so the next pull-up asks for the same page.
     */
    public int page = 1;

    /**
     * Holds only the page most recently parsed from a response, not the accumulated list; the
     * adapter's own data holds every row shown.
     */
    public List<TrustGoodsBean> goods = new ArrayList<>();

    /**
     * The type goes into the arguments bundle so initView can read it back when the fragment is
     * recreated.
     */
    public static TrustGoodsFragment2 newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);

        TrustGoodsFragment2 fragment = new TrustGoodsFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trust_goods_list;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Without arguments, type stays 0, so the trust goods endpoint is used.
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        recyclerView = rootView.findViewById(R.id.rv_trust_goods_list);
        refreshLayout = rootView.findViewById(R.id.srl_trust_goods_list);
        emptyLayout = rootView.findViewById(R.id.rl_no_news);
        // Created after type is read so the adapter gets the same mode as the endpoint choice.
        adapter = new TrustGoodsListAdapter(getContext(), type);
        recyclerView.setAdapter(adapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Re-enabled here because a short page disables load-more, and a fresh first page
                // may have more pages behind it.
                refreshLayout.setEnableLoadMore(true);
                if (type == 1) {
                    loadLeaseGoods();
                } else {
                    loadTrustGoods();
                }
            }
        });
        //上拉加载下一页
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request; if the request fails, loadFailed undoes it.
                page++;
                if (type == 1) {
                    loadLeaseGoods();
                } else {
                    loadTrustGoods();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // Position indexes the adapter's accumulated data rather than goods, which only
                // holds the last page.
                bundle.putString("commodityId", ((List<TrustGoodsBean>) TrustGoodsFragment2.this.adapter.getData()).get(position).getCommodityId());
                ActivityUtils.startActivity(bundle, LeaseGoodsActivity.class);
            }
        });
    }

    /**
     * Stops both indicators whichever one was running. For example, a failed page 3 sets page back
     * to 2, so the next load-more asks for 3 again; page 1 is never lowered.
     */
    private void loadFailed() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page > 1) {
            page--;
        }
    }

    public final void loadLeaseGoods() {
        JSONObject param = new JSONObject();
        try {
            // Falls back to an empty user id when none is stored; page and row are sent as
            // strings.
            param.put("userId", AppPrefs.Prefs.getString("userId", ""));
            param.put("page", page + "");
            param.put("row", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, param.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().leaseGoodsList(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                // The refresh indicator is finished on every response, including error codes.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.e("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String json = jsonObject.optString("data");
                        // A first page scrolls the list to the top, while a later page only needs
                        // its load-more indicator stopped.
                        if (page == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            goods.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Replaces goods with the new page instead of appending to it.
                        goods = gson.fromJson(json, new TypeToken<List<TrustGoodsBean>>() {
                        }.getType());
                        if (page == 1) {
                            // A first page replaces the adapter data whatever its size, so
                            // load-more stays enabled even when it has fewer than 10 rows.
                            adapter.setNewData(goods);
                        } else {
                            // Fewer than 10 rows marks the last page. For example, 4 rows on page
                            // 3 are appended and load-more turns off until a refresh or onResume
                            // turns it back on.
                            if (goods.size() < 10) {
                                adapter.addData(goods);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                if (goods.size() > 0) {
                                    adapter.addData(goods);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                        // With no rows at all, the refresh layout is hidden and the empty view
                        // shown. A later non-empty load, such as the one onResume starts, makes it
                        // visible again.
                        if (adapter.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-200 code is handled like a network failure, which also undoes the
                        // page increment.
                        loadFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
                loadFailed();
            }

            @Override
            public void onFailure(String msg) {
                loadFailed();
            }
        });
    }

    /**
     * Same flow as loadLeaseGoods, differing only in the trustGoodsList endpoint, so changes to
     * paging or empty-state handling need making in both.
     */
    public final void loadTrustGoods() {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", AppPrefs.Prefs.getString("userId", ""));
            param.put("page", page + "");
            param.put("row", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, param.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().trustGoodsList(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.e("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String json = jsonObject.optString("data");
                        if (page == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            goods.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        goods = gson.fromJson(json, new TypeToken<List<TrustGoodsBean>>() {
                        }.getType());
                        if (page == 1) {
                            adapter.setNewData(goods);
                        } else {
                            if (goods.size() < 10) {
                                adapter.addData(goods);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                if (goods.size() > 0) {
                                    adapter.addData(goods);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                        if (adapter.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        loadFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
                loadFailed();
            }

            @Override
            public void onFailure(String msg) {
                loadFailed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1 with load-more re-enabled, discarding any later pages
        // already loaded.
        refreshLayout.setEnableLoadMore(true);
        if (type == 1) {
            page = 1;
            loadLeaseGoods();
        } else {
            page = 1;
            loadTrustGoods();
        }
    }
}
