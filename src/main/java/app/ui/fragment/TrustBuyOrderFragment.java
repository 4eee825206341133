/*
 * Lists the buy orders for the user id stored in AppPrefs in a paged, pull-to-refresh
 * RecyclerView, and runs the per-order actions: detail, risk warning, logistics, pickup, receipt
 * confirmation and contract viewing. requestList posts the current page with a fixed size of 10.
 * It then replaces the adapter data for page 1 or appends for later pages. Refresh and load-more
 * change page before calling it, and failures roll page back. Pickup goes through the address
 * screen, with the clicked order id parked in pendingOrderId until onActivityResult returns an
 * address. Receipt confirmation and pickup both reload from page 1 on success.
 */
package app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import app.dialog.ConfirmDialog;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.activity.AddressManageActivity;
import com.yx.merchant.activity.HtmlContractActivity;
import com.yx.merchant.activity.OrderLogisticsActivity;
import com.yx.merchant.activity.RiskWarningActivity;
import com.yx.merchant.activity.TrustOrderDetailActivity;
import com.yx.merchant.adapter.TrustOrderBuyAdapter;
import com.yx.merchant.bean.ContractBean;
import com.yx.merchant.bean.TrustOrderBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrustBuyOrderFragment extends BaseFragment{
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout emptyView;
    /**
     * Holds the full list shown on screen; the orders field below only holds the most recent
     * reply.
     */
    public TrustOrderBuyAdapter orderAdapter;

    /**
     * Page number sent to the server, starting at 1; load-more raises it before requesting and the
     * failure paths lower it again.
     */
    public int page = 1;
    /**
     * Replaced by each parsed reply, so after a request it holds only that page's rows, not the
     * whole list.
     */
    public List<TrustOrderBean> orders = new ArrayList<>();
    /**
     * Built anew on each receipt tap; ConfirmReceiptListener dismisses it through this field, so
     * it must be assigned before that listener can fire.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Order chosen for pickup, kept across the trip to the address screen because onActivityResult
     * only gets an address id back.
     */
    public String pendingOrderId;

    public static TrustBuyOrderFragment newInstance() {

        // The arguments bundle stays empty; this fragment takes no parameters.
        Bundle args = new Bundle();
        TrustBuyOrderFragment fragment = new TrustBuyOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trust_order;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.rv_trust_order);
        refreshLayout = rootView.findViewById(R.id.srl_trust_order);
        emptyView = rootView.findViewById(R.id.rl_no_news);
        orderAdapter = new TrustOrderBuyAdapter(getContext());
        recyclerView.setAdapter(orderAdapter);
        // A row tap opens the order detail screen, keyed by the order id at that position.
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderAdapter.getData().get(position).getOrderId());
            ActivityUtils.startActivity(bundle, TrustOrderDetailActivity.class);
        });
        // Child views inside a row are told apart by view id, and each branch reads the order at
        // the same adapter position.
        orderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.tv_order_trust_contract:
                    bundle.putSerializable("orderId", orderAdapter.getData().get(position).getOrderId());
                    ActivityUtils.startActivity(bundle, RiskWarningActivity.class);
                    break;
                case R.id.tv_order_claim_goods:
                    // The order id is stored before leaving because the address result carries
                    // only an address; request code 1025 must match the check in onActivityResult.
                    pendingOrderId = orderAdapter.getData().get(position).getOrderId();
                    ActivityUtils.startActivityForResult(this,AddressManageActivity.class,1025);
                    break;
                case R.id.tv_order_logistics:
                    // The whole order bean is passed, so TrustOrderBean must stay Serializable for
                    // putSerializable to compile.
                    bundle.putSerializable("orderBean",orderAdapter.getData().get(position));
                    ActivityUtils.startActivity(bundle, OrderLogisticsActivity.class);
                    break;
                case R.id.tv_order_delivery:
                    // A new dialog is created on each tap and stored in the field, replacing any
                    // earlier one.
                    confirmDialog = new ConfirmDialog(getContext(), false, "确定已经收到货了吗？", "确定", "取消");
                    confirmDialog.cancelButton.setOnClickListener(view1 -> confirmDialog.dismiss());
                    // The listener captures the position now and looks up the order id only when
                    // the confirm button is pressed.
                    confirmDialog.confirmButton.setOnClickListener(new ConfirmReceiptListener(this, position));
                    confirmDialog.setButtonColors(Color.parseColor("#FF9d15"), Color.parseColor("#212121"));
                    confirmDialog.show();
                    break;
                case R.id.tv_order_check_contract:
                    viewContract(orderAdapter.getData().get(position).getOrderId());
                    break;
            }
        });
        // Pull-to-refresh restarts from page 1; requestList re-enables load-more when a page-1
        // reply arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, and each failure path in requestList decrements
                // it so the same page is retried. For example, if page 3 fails, page drops back to
                // 2 and the next load-more asks for 3 again.
                page += 1;
                requestList();
            }
        });
        // First load when the view is built, using page 1.
        requestList();
    }

    public final void requestList() {
        // Every value is sent as a string: page as its decimal text, row fixed at 10, and userId
        // from AppPrefs with an empty default.
        JSONObject object = new JSONObject();
        try {
            object.put("page", page + "");
            object.put("row", "10");
            object.put("userId", AppPrefs.Prefs.get("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody mediaType = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getEntrustOrderMy(mediaType), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject result) {
                // Both indicators are finished on every reply, because the callback cannot tell
                // whether refresh or load-more triggered it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.e("message>>>>>>" + jsonObject.optString("msg"));
                    // Only code "200" updates the list; any other code just rolls a load-more page
                    // back.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String data = jsonObject.optString("data");
                        // A first page scrolls back to the top and re-enables load-more, which an
                        // earlier short page may have turned off.
                        if (page == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            orders.clear();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // The list is rebuilt from the data field, so orders now holds only this
                        // page's rows.
                        orders = gson.fromJson(data, new TypeToken<List<TrustOrderBean>>() {
                        }.getType());
                        // An empty reply on page 1 clears the adapter and shows the empty view; on
                        // later pages the adapter keeps the rows it already held.
                        if (orders.size() == 0) {
                            refreshLayout.finishLoadMore();
                            if (page == 1) {
                                orderAdapter.setNewData(orders);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // A non-empty first page replaces the adapter contents and hides the
                            // empty view.
                            if (page == 1) {
                                if (orders.size()>0){
                                    emptyView.setVisibility(View.GONE);
                                    orderAdapter.setNewData(orders);
                                }
                            } else {
                                // Fewer than 10 rows marks the last page. For example, 7 rows on
                                // page 3 are appended and load-more is switched off, while a full
                                // page of 10 is appended and load-more stays on.
                                if (orders.size() < 10) {
                                    orderAdapter.addData(orders);
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    if (orders.size()>0){
                                        orderAdapter.addData(orders);
                                    }else {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                }
                            }
                        }
                    } else if (page > 1) {
                        page -= 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Same rollback as a non-200 reply; page 1 is never lowered.
                if (page > 1) {
                    page -= 1;
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) {
                    page -= 1;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pickup request code is handled, and the result code is not read: any result
        // carrying a non-empty addressId extra triggers the pickup request.
        if (requestCode == 1025 && data != null) {
            String addressId = data.getStringExtra("addressId");
            if (!TextUtils.isEmpty(addressId)){
                // Pairs the returned address with the order id saved when the pickup button was
                // tapped.
                applyForDelivery(pendingOrderId,addressId);
                LogUtils.e( "city>>>>>"+ addressId);
            }
        }
    }

    /**
     * 确认收货
     */
    public final void confirmReceipt(final String orderId) {
        // The body carries the stored user id and the order id. On success a toast is shown and
        // the list is fetched again from page 1.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", AppPrefs.Prefs.get("userId",""));
            object.put("orderId",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody mediaType=RequestBody.create(MediaType.parse("application/json"),object.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().confirmReceiptUser(mediaType), new ApiSubscriber<JsonObject>(null) {

            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)){
                        ToastUtils.showShort( "确认收货成功!");
                        page = 1;
                        requestList();
                    }else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                        LogUtils.e("token>>>>>>"+jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // No-network and failure callbacks leave the UI unchanged; the dialog was already
            // dismissed by the listener after this call.
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
    /**
     * 申请提货
     */
    public final void applyForDelivery(String orderId, String addressId) {
        // expressMode is sent as the fixed value "2" together with the order id, the chosen
        // address id and the stored user id.
        JSONObject object = new JSONObject();
        try {
            object.put("expressMode", "2");
            object.put("orderId", orderId);
            object.put("userAddressId", addressId);
            object.put("userId", AppPrefs.Prefs.get("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody mediaType = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().pickUpEntrustOrder(mediaType), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.e( "message>>>>>>"+ jsonObject.optString("msg"));
                    // Only code 200 gives the user feedback; other codes are only logged, with no
                    // toast.
                    if ("200".equals(code)) {
                        ToastUtils.showShort( "申请提货成功!");
                        // Reloads from the first page after a successful pickup request.
                        page = 1;
                        requestList();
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

    /**
     * 查看合同
     */
    public final void viewContract(final String orderId) {
        // The request names the order whose contract is wanted, together with the stored user id.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", AppPrefs.Prefs.get("userId",""));
            object.put("orderId",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody mediaType=RequestBody.create(MediaType.parse("application/json"),object.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getOrderContract(mediaType), new ApiSubscriber<JsonObject>() {

            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    LogUtils.e( "code>>>>>>"+code);
                    if ("200".equals(code)){
                        Gson gson = new Gson();
                        // The data field is parsed into a ContractBean, whose page URL is passed
                        // to the HTML screen as enterUrl.
                        ContractBean bean = gson.fromJson(jsonObject.optString("data"),new TypeToken<ContractBean>(){}.getType());
                        Intent intent = new Intent();
                        intent.setClass(getContext(), HtmlContractActivity.class);
                        intent.putExtra("enterUrl", bean.getPageUrl());
                        intent.putExtra("title", "电子合同");
                        startActivity(intent);
                    }else {
                        ToastUtils.showShort(msg);
                        LogUtils.e("code>>>>>>"+msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are silent here: no toast is shown and no screen opens.
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
