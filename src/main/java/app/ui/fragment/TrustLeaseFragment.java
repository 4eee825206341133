/*
 * Shows the entrusted goods of one commodity class in a paged, pull-to-refresh list and opens the
 * goods screen on a tap. The class id comes from the arguments set by newInstance and is sent with
 * every 10-row page request. Refresh resets page to 1 and re-enables load-more, and load-more
 * raises page. requestList then replaces the adapter data on page 1 or appends on later pages, and
 * undoLoadMore rolls page back after failures. The empty view replaces the list whenever the
 * adapter ends up with no rows.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.activity.TrustGoodsActivity;
import com.yx.merchant.adapter.TrustLeaseAdapter;
import com.yx.merchant.bean.TrustLeaseBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrustLeaseFragment extends BaseFragment {
    /**
     * Stays null when the fragment was created without arguments.
     */
    public String commodityClassId;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout emptyView;
    public TrustLeaseAdapter leaseAdapter;
    public int page = 1;
    /**
     * Reassigned to each parsed reply, so it holds only the latest page; the adapter keeps the
     * full list.
     */
    public List<TrustLeaseBean> leases = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trust_mall_list;
    }

    public static TrustLeaseFragment newInstance(String classId) {

        Bundle args = new Bundle();
        args.putString("commodityClassId",classId);
        TrustLeaseFragment fragment = new TrustLeaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Reads the class id saved by newInstance before the first request needs it.
        if (getArguments() != null) {
            commodityClassId = getArguments().getString("commodityClassId");
        }
        recyclerView = rootView.findViewById(R.id.rv_trust_mall_list);
        refreshLayout = rootView.findViewById(R.id.srl_trust_mall_list);
        emptyView = rootView.findViewById(R.id.rl_no_news);
        leaseAdapter = new TrustLeaseAdapter(getContext());
        recyclerView.setAdapter(leaseAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Load-more is turned back on here because a short page turns it off.
                refreshLayout.setEnableLoadMore(true);
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                requestList();
            }
        });
        leaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The goods screen receives a fixed type value of 2 and the tapped row's commodity
                // id.
                bundle.putInt("type", 2);
                bundle.putString("commodityId", leaseAdapter.getData().get(position).getCommodityId());
                ActivityUtils.startActivity(bundle, TrustGoodsActivity.class);
            }
        });
        requestList();
    }

    public final void requestList() {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page + "");
            object.put("row", "10");
            // org.json removes a key when put is given a null value, so a missing class id leaves
            // commodityClassId out of the body.
            object.put("commodityClassId", commodityClassId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody mediaType = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().listEntrustShoppingClassCommodities(mediaType), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject result) {
                // Only refresh is finished up front; load-more is finished in the branches below
                // or in undoLoadMore.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.e("message>>>>>>"+jsonObject.optString("msg"));
                    // Only code "200" touches the list. Any other code ends a load-more and rolls
                    // its page back.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String data = jsonObject.optString("data");
                        if (page ==1){
                            recyclerView.smoothScrollToPosition(0);
                            leases.clear();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        leases = gson.fromJson(data, new TypeToken<List<TrustLeaseBean>>() {
                        }.getType());
                        // A page-1 reply replaces the adapter data only when it has rows. On later
                        // pages, fewer than 10 rows counts as the last page: for example, 4 rows
                        // are appended and load-more is disabled.
                        if (page==1){
                            if (leases.size()>0){
                                leaseAdapter.setNewData(leases);
                            }
                        }else {
                            if (leases.size()<10){
                                leaseAdapter.addData(leases);
                                refreshLayout.setEnableLoadMore(false);
                            }else {
                                if (leases.size()>0){
                                    leaseAdapter.addData(leases);
                                }else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                        // The empty state depends on the adapter's total, not on this reply; when
                        // it is zero, the whole refresh layout is hidden and the empty view shown.
                        if (leaseAdapter.getData().size()==0){
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            leaseAdapter.notifyDataSetChanged();
                        }else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        undoLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
                undoLoadMore();
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                undoLoadMore();
            }
        });
    }

    /**
     * Finishes the load-more indicator and steps page back by one, never below 1, so the next
     * load-more asks for the same page again; for example, if page 4 fails, page drops back to 3.
     */
    private void undoLoadMore() {
        refreshLayout.finishLoadMore();
        if (page > 1) {
            page -= 1;
        }
    }
}
