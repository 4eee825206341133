/*
 * Lists the user's entrusted goods for one status type in a paged pull-to-refresh list, and lets
 * each row be deleted, taken off shelf or submitted for shelving. The string type given to
 * newInstance goes both to the adapter and into every list request. deleteGoods, takeOffShelf and
 * requestShelve each wrap one commodityId with the user id in a TrustDelBean, post it, and on code
 * 200 reset page to 1 and call loadOrders. loadOrders is also started from initView and
 * onViewStateRestored, and every one of these paths shares the page field.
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.activity.LeaseGoodsActivity;
import com.yx.merchant.adapter.TrustMyGoodsAdapter;
import com.yx.merchant.bean.TrustDelBean;
import com.yx.merchant.bean.TrustLeaseBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrustOrderFragment extends BaseFragment {

    public RecyclerView recyclerView;
    /**
     * Status sent as the type of each list request and passed to the adapter; it stays null when
     * no arguments were set.
     */
    public String type;
    public TrustMyGoodsAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout emptyLayout;

    /**
     * 1-based page; load-more raises it before requesting, and any failed later page lowers it
     * again.
     */
    public int page = 1;

    /**
     * Holds only the last page parsed, because each response reassigns it; the adapter keeps the
     * accumulated rows.
     */
    public List<TrustLeaseBean> orders = new ArrayList<>();

    public static TrustOrderFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);

        TrustOrderFragment fragment = new TrustOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Requests whatever page the field holds at this moment, without resetting it to 1.
        loadOrders();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trust_order;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        recyclerView = rootView.findViewById(R.id.rv_trust_order);
        // Built after type is read so the adapter receives the same status used in requests.
        adapter  = new TrustMyGoodsAdapter(getContext(), type);
        refreshLayout = rootView.findViewById(R.id.srl_trust_order);
        emptyLayout = rootView.findViewById(R.id.rl_no_news);
        recyclerView.setAdapter(adapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Unlike the other list fragment, load-more is not re-enabled here; loadOrders
                // does it once a first page arrives.
                page = 1;
                loadOrders();
            }
        });
        //上拉加载下一页
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadOrders();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each button inside a row maps to one server action on that row's commodityId,
                // taken from the adapter's accumulated data by position.
                switch (view.getId()) {
                    case R.id.tv_goods_delete:
                        //删除
                        deleteGoods(((List<TrustLeaseBean>) TrustOrderFragment.this.adapter.getData()).get(position).getCommodityId());
                        break;
                    case R.id.tv_goods_unshelve:
                        //下架
                        takeOffShelf(((List<TrustLeaseBean>) TrustOrderFragment.this.adapter.getData()).get(position).getCommodityId());
                        break;
                    case R.id.tv_goods_shelve:
                        //提交上架申请
                        requestShelve(((List<TrustLeaseBean>) TrustOrderFragment.this.adapter.getData()).get(position).getCommodityId());
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("commodityId", ((List<TrustLeaseBean>) TrustOrderFragment.this.adapter.getData()).get(position).getCommodityId());
                ActivityUtils.startActivity(bundle, LeaseGoodsActivity.class);
            }
        });

        // First load whenever the view is built, always from page 1.
        page = 1;
        loadOrders();
    }

    /**
     * Sends a one-element list holding this commodityId, plus the stored user id (empty if none),
     * serialized by Gson from TrustDelBean.
     */
    public final void deleteGoods(String id) {
        TrustDelBean b = new TrustDelBean();

        List<TrustDelBean.ListBean> list = new ArrayList<>();
        TrustDelBean.ListBean bean = new TrustDelBean.ListBean();
        bean.setCommodityId(id);

        list.add(bean);

        b.setList(list);
        b.setUserId(AppPrefs.Prefs.getString("userId", ""));
        Gson gson = new Gson();

        MediaType JSON = MediaType.parse("application/json");

        RequestBody bodyd = RequestBody.create(JSON, gson.toJson(b));

        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteEntrustCommodity(bodyd), new ApiSubscriber<JsonObject>() {
            // Network errors and failures are silently ignored here, so the row stays until the
            // next reload.
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.e("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        ToastUtils.showShort("删除成功");
                        // Reloads from page 1 because removing a row shifts every later page, and
                        // appending from the current page would skip or repeat rows.
                        page = 1;
                        loadOrders();
                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Same request shape as deleteGoods, but posts to shelveEntrustCommodity and reports the
     * take-off result instead.
     */
    public final void takeOffShelf(String id) {
        TrustDelBean b = new TrustDelBean();

        List<TrustDelBean.ListBean> list = new ArrayList<>();
        TrustDelBean.ListBean bean = new TrustDelBean.ListBean();
        bean.setCommodityId(id);

        list.add(bean);

        b.setList(list);
        b.setUserId(AppPrefs.Prefs.getString("userId", ""));
        Gson gson = new Gson();

        MediaType JSON = MediaType.parse("application/json");

        RequestBody body = RequestBody.create(JSON, gson.toJson(b));

        ApiClient.subscribe(ApiClient.getInstance().createApi().shelveEntrustCommodity(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.e("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        ToastUtils.showShort("下架成功");
                        // Returns to page 1 so the row's new status shows from a fresh first page.
                        page = 1;
                        loadOrders();
                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Same request shape as deleteGoods, posted to shelveGoods to ask for the goods to be put on
     * shelf.
     */
    public final void requestShelve(String id) {
        TrustDelBean b = new TrustDelBean();

        List<TrustDelBean.ListBean> list = new ArrayList<>();
        TrustDelBean.ListBean bean = new TrustDelBean.ListBean();
        bean.setCommodityId(id);

        list.add(bean);

        b.setList(list);
        b.setUserId(AppPrefs.Prefs.getString("userId", ""));
        Gson gson = new Gson();

        MediaType JSON = MediaType.parse("application/json");

        RequestBody body = RequestBody.create(JSON, gson.toJson(b));

        ApiClient.subscribe(ApiClient.getInstance().createApi().shelveGoods(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.e("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        ToastUtils.showShort("提交上架申请成功");
                        // Restarting at page 1 rebuilds the whole list so the row shows its
                        // pending status.
                        page = 1;
                        loadOrders();
                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    public final void loadOrders() {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", AppPrefs.Prefs.getString("userId", ""));
            param.put("page", page + "");
            param.put("row", "10");
            // The status narrows the list on the server. Android's JSONObject drops a key put with
            // null, so a missing type sends no type field.
            param.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, param.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().trustOrderList(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                // The refresh indicator is finished on every response before the code is checked.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.e("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String json = jsonObject.optString("data");

                        // A first page scrolls to the top and re-enables load-more, which a short
                        // later page may have turned off.
                        if (page == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            orders.clear();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore();
                        }

                        orders = gson.fromJson(json, new TypeToken<List<TrustLeaseBean>>() {
                        }.getType());

                        if (page == 1) {
                            // A first page replaces the adapter data whatever its size, so
                            // load-more stays on even for fewer than 10 rows.
                            adapter.setNewData(orders);
                        } else {
                            // Fewer than 10 rows ends paging. For example, 7 rows on page 2 are
                            // appended and load-more is disabled until the next first page
                            // arrives.
                            if (orders.size() < 10) {
                                adapter.addData(orders);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                if (orders.size() > 0) {
                                    adapter.addData(orders);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                        // With no rows the refresh layout is hidden and the empty view shown; a
                        // later non-empty response makes it visible again.
                        if (adapter.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else if (page > 1) {
                        page--;
                        refreshLayout.finishLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
                // Failure without a network rolls back a later page the same way as a non-200
                // code.
                refreshLayout.finishRefresh();
                if (page > 1) {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Same rollback as the no-network case: for example, a failed page 4 leaves page
                // at 3.
                refreshLayout.finishRefresh();
                if (page > 1) {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
