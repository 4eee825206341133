/*
 * Manages the merchant's goods. A list of store types selects which goods are shown in a paged
 * pull-to-refresh list, whose rows can be sent for shelf approval, taken off the shelf, deleted or
 * opened in detail. loadStoreTypes runs at setup and on every resume; it fills the type list,
 * picks the first type if none is selected, and then calls requestGoods. The type tap, refresh,
 * load-more and each successful row action also call requestGoods, sharing the page and
 * homeRotationId fields, so the type chosen last drives later reloads. The type argument picks the
 * selectType filter sent with each goods request.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.activity.GoodsDetailsActivity;
import com.yx.merchant.adapter.GoodsAdapter;
import com.yx.merchant.adapter.TypeLeftAdapter;
import com.yx.merchant.bean.GoodsBean;
import com.yx.merchant.bean.StoreTypeBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsManageFragment extends BaseFragment {

    /**
     * Argument given to newInstance. initView maps "1" and "2" to a selectType and also passes the
     * argument to the adapter and the details screen.
     */
    public String type;
    /**
     * Filter sent with each goods request: "4" when type is "1", "5" when it is "2", and left null
     * for any other type.
     */
    public String selectType;
    /**
     * Id of the selected store type. It is null until the first type load or a tap sets it, and
     * refresh, load-more and row actions reload goods for it.
     */
    public String homeRotationId;
    /**
     * 1-based page of goods. It is set to 1 before every fresh load and raised by load-more, and
     * failures and non-"200" responses roll a load-more back.
     */
    public int page = 1;
    public RecyclerView typeRecyclerView, goodsRecyclerView;
    public TypeLeftAdapter typeAdapter;
    public GoodsAdapter goodsAdapter;
    public SmartRefreshLayout refreshLayout;
    public TextView emptyView;
    /**
     * Holds only the page parsed last; the goods adapter holds all the shown rows.
     */
    public List<GoodsBean> goods = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_manage;
    }

    public static GoodsManageFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        GoodsManageFragment fragment = new GoodsManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the store types, and a successful type load always requests goods as
        // well, from the first page.
        page = 1;
        loadStoreTypes();
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (null != args) {
            type = args.getString("type");
        }
        if (type.equals("1")) {
            selectType = "4";
        } else if (type.equals("2")) {
            selectType = "5";
        }
        emptyView = rootView.findViewById(R.id.tv_no_info);
        typeRecyclerView = rootView.findViewById(R.id.rv_store_class_left);
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        typeAdapter = new TypeLeftAdapter();
        typeRecyclerView.setAdapter(typeAdapter);

        refreshLayout = rootView.findViewById(R.id.smart_refresh_fragment_goods);
        goodsRecyclerView = rootView.findViewById(R.id.rv_fragment_goods);
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new GoodsAdapter(getContext(), type);
        goodsRecyclerView.setAdapter(goodsAdapter);
        // Starts loading types at setup; onResume also loads them.
        loadStoreTypes();

        // A tap marks the row selected and loads page 1 of its goods, passing the id directly. The
        // field is stored afterwards so later refreshes and load-mores use the same type.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            typeAdapter.setSelectedPosition(position);
            page = 1;
            requestGoods(typeAdapter.getData().get(position).getHomeRotationId() + "");
            goodsRecyclerView.smoothScrollToPosition(0);
            homeRotationId = typeAdapter.getData().get(position).getHomeRotationId();
        });
        // Refresh does not re-enable load-more itself; a successful page-1 response does that in
        // requestGoods.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestGoods(homeRotationId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestGoods(homeRotationId);
            }
        });
        // Each row button sends the row's commodityId with its request, and a success reloads page
        // 1 of the current type.
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_goods_shelve://申请上架
                        applyForShelf(goodsAdapter.getData().get(position).getCommodityId());
                        break;
                    case R.id.tv_goods_unshelve://下架
                        takeOffShelf(goodsAdapter.getData().get(position).getCommodityId());
                        break;
                    case R.id.tv_goods_delete://删除
                        deleteGoods(goodsAdapter.getData().get(position).getCommodityId());
                        break;
                    default:
                        break;
                }
            }
        });
        // Tapping a row outside the buttons opens the detail screen with its commodityId and this
        // fragment's type.
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("commodityId", goodsAdapter.getData().get(position).getCommodityId());
                bundle.putString("type", type);
                ActivityNavigator.startActivity(bundle, GoodsDetailsActivity.class);
            }
        });
    }

    /**
     * 请求商品列表
     */
    public final void requestGoods(String homeRotationId) {
        // Builds the body from the stored user and business ids, the type id passed in, the page
        // as text, a page size of 10 and the selectType filter.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
            jsonObject.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
            jsonObject.put("homeRotationId", homeRotationId);
            jsonObject.put("page", page + "");
            jsonObject.put("row", "10");
            jsonObject.put("selectType", selectType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getHomeRotationList(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onData(JsonObject data) {
                // Refresh stops on any response; load-more stops in the branches below.
                refreshLayout.finishRefresh();
                try {
                    JSONObject o = new JSONObject(data.toString());
                    String code = o.optString("code");
                    String message = o.optString("msg");
                    LogUtils.log("message>>>>>>" + message);
                    // Only code "200" changes the list. Any other code ends a load-more and rolls
                    // its page back.
                    if (("200").equals(code)) {
                        Gson gson = new Gson();
                        String goodsStr = o.optString("data");
                        // A first page clears the adapter's list in place, scrolls the type list
                        // to its top, and re-enables load-more, which a short page may have
                        // switched off.
                        if (page == 1) {
                            typeRecyclerView.smoothScrollToPosition(0);
                            goodsAdapter.getData().clear();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        goods = gson.fromJson(goodsStr, new TypeToken<List<GoodsBean>>() {
                        }.getType());
                        // Page-1 rows replace the adapter data only when there are some. An empty
                        // first page leaves the cleared list, which the empty check below then
                        // handles.
                        if (page == 1) {
                            if (goods.size() > 0) {
                                goodsAdapter.setNewData(goods);
                            }
                        } else {
                            // Fewer than 10 rows ends paging: if page 2 returns 6 rows, they are
                            // appended and load-more is disabled, while 10 rows are appended and
                            // paging continues.
                            if (goods.size() < 10) {
                                goodsAdapter.addData(goods);
                                refreshLayout.setEnableLoadMore(false);//不再加载
                            } else if (goods.size() > 0) {
                                goodsAdapter.addData(goods);
                            } else {
                                refreshLayout.setEnableLoadMore(false);//不再加载
                            }
                        }
                        // The list was cleared directly rather than through the adapter, so
                        // notifyDataSetChanged is needed to drop the old rows from the screen
                        // before the empty note replaces the refresh layout.
                        if (goodsAdapter.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            goodsAdapter.notifyDataSetChanged();
                            // Returns early so the visibility lines below don't undo the empty
                            // state.
                            return;
                        }
                        // Any remaining rows bring the refresh layout back and hide the note.
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        refreshLayout.finishLoadMore();
                        if (page > 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 删除商品
     */
    public final void deleteGoods(String commodityId) {
        // Identifies the goods by commodityId together with the stored user id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityId", commodityId);
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteGoods(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject o = new JSONObject(data.toString());
                    String code = o.optString("code");
                    String message = o.optString("msg");
                    LogUtils.log("message>>>>>>" + message);
                    // After a deletion the list restarts at page 1 of the stored type, so the
                    // removed row disappears.
                    if (("200").equals(code)) {
                        ToastUtils.showShort("删除成功");
                        page = 1;
                        requestGoods(homeRotationId);
                    } else {
                        // Other codes show the server's message; the network and request failures
                        // below are ignored.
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
            public void onFailure(String msg) {
            }

        });
    }

    public final void loadStoreTypes() {
        // Requests the store types with the stored user and business ids; the body has no page
        // number.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
            jsonObject.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getStoreTypes(requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject o = new JSONObject(data.toString());
                    String code = o.optString("code");
                    String message = o.optString("msg");
                    LogUtils.log("message>>>>>>" + message);
                    if (("200").equals(code)) {
                        String storeTypeRightStr = o.optString("data");
                        Gson gson = new Gson();

                        List<StoreTypeBean> typesBeanList = gson.fromJson(storeTypeRightStr, new TypeToken<List<StoreTypeBean>>() {
                        }.getType());

                        typeAdapter.setNewData(typesBeanList);
                        // A type that is already selected is kept across reloads. Only when none
                        // is set and the list has entries does the first type become selected, as
                        // on the first load.
                        if (TextUtils.isEmpty(homeRotationId) && typesBeanList != null && !typesBeanList.isEmpty()) {
                            homeRotationId = typesBeanList.get(0).getHomeRotationId();
                        }
                        // Goods are requested after every successful type load, using the page
                        // already in place, which onResume and the initial value leave at 1.
                        requestGoods(homeRotationId + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // If the type request fails, no goods request follows.
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onFailure(String msg) {
            }

        });
    }

    /**
     * 提交上架申请
     */
    public final void applyForShelf(String commodityId) {
        // Uses the same body as deleteGoods and takeOffShelf: the commodityId plus the stored user
        // id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityId", commodityId);
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().applyShelveGoods(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject o = new JSONObject(data.toString());
                    String code = o.optString("code");
                    String message = o.optString("msg");
                    LogUtils.log("message>>>>>>" + message);
                    // A successful application reloads page 1 of the stored type; other codes show
                    // the server's message.
                    if (("200").equals(code)) {
                        ToastUtils.showShort("提交上架申请成功");
                        page = 1;
                        requestGoods(homeRotationId);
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
            public void onFailure(String msg) {
            }

        });
    }

    /**
     * 下架
     */
    public final void takeOffShelf(String commodityId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityId", commodityId);
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().unshelveGoods(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject o = new JSONObject(data.toString());
                    String code = o.optString("code");
                    String message = o.optString("msg");
                    LogUtils.log("message>>>>>>" + message);
                    // Follows the same flow as applyForShelf: a success reloads page 1 of the
                    // stored type, other codes show the message, and failures are ignored.
                    if (("200").equals(code)) {
                        ToastUtils.showShort("下架成功");
                        page = 1;
                        requestGoods(homeRotationId);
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
            public void onFailure(String msg) {
            }

        });
    }

}
