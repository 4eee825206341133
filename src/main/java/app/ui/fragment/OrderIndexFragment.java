/*
 * Shows one tab of a merchant's order list, filtered by the state passed to newInstance, with
 * pull-to-refresh and paging of ten rows at a time through requestOrders. Row buttons open dialogs
 * or screens. Each dialog collects input, builds a JSON body with the stored userId (often
 * businessId too) and posts it through ApiClient. Each of the six update calls, on success, shows
 * a toast, sets page back to 1 and calls requestOrders, so the list reloads from the top. The page
 * field is shared by refresh, load-more and these reloads, and requestOrders reads it when the
 * reply arrives, not when the request is sent.
 */
package app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog;
import app.dialog.DialogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import common.util.ActivityNavigator;
import common.util.LogUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yx.merchant.R;
import com.yx.merchant.activity.ChatDetailsActivity;
import com.yx.merchant.activity.HtmlContractActivity;
import com.yx.merchant.activity.OrderDetailsActivity;
import com.yx.merchant.activity.OrderLogisticsActivity;
import com.yx.merchant.adapter.OrderAdapter;
import com.yx.merchant.bean.ChatContentBean;
import com.yx.merchant.bean.ContractBean;
import com.yx.merchant.bean.OrderListBean;
import com.yx.merchant.wight.PwdEditText;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initView reads rootView, so the layout from getLayoutId must already be inflated into it by the
 * time initView is called.
 */
public class OrderIndexFragment extends BaseFragment {
    //刷新View
    public SmartRefreshLayout refreshLayout;
    //列表View
    public RecyclerView recyclerView;
    //适配器
    public OrderAdapter adapter;
    //状态
    public String state;
    //页数
    public int page=1;
    //数据集合
    public List<OrderListBean> orders=new ArrayList<>();
    //dialog
    public ConfirmDialog confirmDialog;
    /**
     * Code sent as expressMode by the pay-mode dialog: the balance checkbox sets 201 and the other
     * box sets 202. Because it is a field, a later dialog starts from the last choice made, not
     * from 201.
     */
    public String payMode="201";

    /**
     * 实例化订单
     */
    public static OrderIndexFragment newInstance(String state) {
        // The state goes into the arguments Bundle so Android restores it when it recreates the
        // fragment; initView reads it back under the same key.
        Bundle bundle=new Bundle();
        bundle.putString("state",state);
        OrderIndexFragment fragment=new OrderIndexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_index;
    }

    @Override
    public void initView() {
        //获取参数
        Bundle bundle=getArguments();
        // Without arguments, state stays null, and that null is passed to the adapter and sent as
        // the type parameter.
        if(bundle!=null){
            state=bundle.getString("state");
        }
        // Both views must be found and the adapter set before the first request, because its reply
        // handlers use refreshLayout, recyclerView and adapter.
        refreshLayout = rootView.findViewById(R.id.smart_refresh_order_index);
        recyclerView = rootView.findViewById(R.id.rv_order_index);
        adapter=new OrderAdapter(getContext(),state);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The first page loads right away, also when the view is made again for a revisited tab.
        page=1;
        requestOrders(state);

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, and the reply handler then clears and
                // replaces the rows.
                page=1;
                requestOrders(state);
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Compares against the size of the last page received, not the total shown.
                // Example: if the latest page had 7 rows, pulling up ends with no more data and
                // sends no request; if it had 10, page goes from, say, 2 to 3 and page 3 is
                // requested.
                if(orders.size()<10){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    page++;
                    requestOrders(state);
                }
            }
        });
        //item点击事件
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle1=new Bundle();
            // Reads the row from the adapter's own data at the tapped position, as every child
            // click below does, and opens the details screen with its id.
            bundle1.putString("order_id",((OrderListBean)adapter.getData().get(position)).getOrderId());
            ActivityNavigator.startActivity(bundle1,OrderDetailsActivity.class);
        });
        //子item点击事件
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Each button id maps to one action; ids not listed here do nothing.
            switch (view.getId()){
                case R.id.tv_order_address:
                    //修改退货地址
                    showAddressDialog(((OrderListBean)adapter.getData().get(position)).getOrderId());
                    break;
                case R.id.tv_order_chat:
                    //客户聊天
                    openChat(((OrderListBean)adapter. getData().get(position)).getPlaceUserId());
                    break;
                case R.id.tv_order_contract:
                    //电子合同
                    openContract(((OrderListBean)adapter.getData().get(position)).getOrderId());
                    break;
                case R.id.tv_order_deliver:
                    //确认发货
                    if(((OrderListBean)adapter.getData().get(position)).getExpressMode().equals("1")){
                        showDeliverDialog(((OrderListBean)adapter.getData().get(position)).getExpressMode(),((OrderListBean)adapter.getData().get(position)).getOrderId(),1);
                    }else{
                        showExpressModeDialog(((OrderListBean)adapter.getData().get(position)).getOrderId()
                        );
                    }

                    break;
                case R.id.tv_order_index_del:
                    //删除
                    confirmDialog= new ConfirmDialog(getContext(),false,"确定要删除订单吗","确定","取消");
                    confirmDialog.cancelButton.setOnClickListener(view1 -> {
                        confirmDialog.dismiss();
                    });
                    confirmDialog.confirmButton.setOnClickListener(view12 ->{
                        confirmDialog.dismiss();
                        // The position is captured at the tap, and the order id is looked up from
                        // the adapter only when confirm is pressed.
                        deleteOrder(((OrderListBean)adapter.getData().get(position)).getOrderId());
                    });
                    confirmDialog.setButtonColors(Color.parseColor("#FF9d15"),Color.parseColor("#212121"));
                    confirmDialog.show();
                    break;
                case R.id.tv_order_index_logistics:
                    //物流详情
                    Bundle bundle1=new Bundle();
                    // The whole row object goes to the logistics screen, so the cast requires the
                    // row class to implement Serializable.
                    bundle1.putSerializable("businessOrder", (Serializable) adapter.getData().get(position));
                    ActivityNavigator.startActivity(bundle1, OrderLogisticsActivity.class);
                    break;
                case R.id.tv_order_logistics:
                    //添加物流信息
                    showLogisticsDialog(((OrderListBean)adapter.getData().get(position)).getOrderId());
                    break;
                case R.id.tv_order_return:
                    //确认退货
                    showDeliverDialog(((OrderListBean)adapter.getData().get(position)).getExpressMode(),((OrderListBean)adapter.getData().get(position)).getOrderId(),2);
                    break;
                case R.id.tv_order_cancel:
                    //取消订单
                    showCancelDialog(((OrderListBean)adapter.getData().get(position)).getOrderId());
                    break;
            }
        });
    }

    /**
     * 请求订单数据
     */
    public final void  requestOrders(String state){
        // Query parameters: type is the tab's state, and row fixes the page size at 10, the same
        // 10 that the load-more and last-page checks compare against.
        HashMap params = new HashMap<>();
        params.put("type", state);
        params.put("userId", AppPrefs.Prefs.getString("userId",""));
        params.put("page", page+"");
        params.put("row", "10");
        ApiClient.subscribe(ApiClient.getInstance().createApi().getOrderList(params), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                // The refresh spinner is stopped on every reply, whatever its code.
                refreshLayout.finishRefresh();
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    String message = json.optString("msg");
                    LogUtils.log("message>>>>>>"+message);
                    // Only code 200 counts as success. Code and msg are read with optString, so a
                    // missing field gives an empty string and takes the else branch.
                    if ("200".equals(code)) {
                        Gson gson=new Gson();
                        String data=json.optString("data");
                        // page is read now, when the reply arrives. If a refresh starts while a
                        // load-more is in flight, both replies are handled as page 1.
                        if(page==1){
                            // A first page scrolls to the top, drops the old rows and re-enables
                            // load-more, which the last-page branch below may have turned off.
                            recyclerView.smoothScrollToPosition(0);
                            orders.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }else{
                            refreshLayout.finishLoadMore();
                        }
                        // Replaces orders with the rows of this page only, so the size checks
                        // below and in onLoadMore see this page alone.
                        orders=gson.fromJson(data,new TypeToken<List<OrderListBean>>(){}.getType());
                        // An empty response ends here. On the first page the adapter's rows are
                        // cleared; otherwise notifyDataSetChanged redraws what it already holds.
                        if (orders.size() == 0) {
                            refreshLayout.finishLoadMore();
                            if (page == 1) {
                                adapter.setNewData(new ArrayList<>());
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // On page 1 the adapter's list is replaced with these rows rather than
                        // appended to.
                        if(page == 1){
                            if (orders.size() > 0) {
                                adapter.setNewData(orders);
                            }
                        }else {
                            // A short later page is the last one: its rows are appended and
                            // load-more is turned off. Example: page 3 returning 4 rows appends 4
                            // and disables load-more; returning 10 rows appends them and keeps
                            // load-more on.
                            if (orders.size() < 10) {
                                adapter.addData(orders);
                                refreshLayout.setEnableLoadMore(false);
                            } else if (orders.size() > 0) {
                                adapter.addData(orders);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    } else if (page > 1) {
                        refreshLayout.finishLoadMore();
                        page--;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure or no network a load-more is finished and its page number rolled
                // back, so the next load-more asks for the same page again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) page--;
            }

            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) page--;
            }
        });
    }

    /**
     * 取消订单
     */
    public final void cancelOrder(String orderId,String reason){
        // A failing put is only printed, and the body is still sent with whatever keys were added
        // before the failure.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", AppPrefs.Prefs.getString("userId",""));
            params.put("orderId",orderId);
            params.put("refuseReason",reason);
            params.put("businessId",AppPrefs.Prefs.getString("businessId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the raw request body with an application/json content type, the
        // same way as in every other update call here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().cancelOrder(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    String message = json.optString("msg");
                    LogUtils.log("message>>>>>>"+message);
                    // Success reloads from page 1, which replaces all pages loaded so far; a
                    // rejected call only shows the server's msg and leaves the list as it is.
                    if ("200".equals(code)) {
                        ToastUtils.showShort("取消成功");
                        page = 1;
                        requestOrders(state);
                    }else{
                        ToastUtils.showShort(message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Failure and no network are ignored here: no toast and no reload, and the dialog that
            // started the call has already closed.
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 取消订单弹窗
     */
    public final AlertDialog showCancelDialog(String orderId){
        // The reason text is read only when the submit button is tapped, not while typing.
        View view=View.inflate(getContext(), R.layout.dialog_cancel_order,null);
        EditText reasonEdit=view.findViewById(R.id.et_content);
        AlertDialog dialog=DialogUtils.showDialog(getActivity(),view,Gravity.CENTER,0.9f);
        WindowManager m = dialog.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(p);
        // Clearing these two flags lets the EditText inside the dialog take focus and bring up the
        // soft keyboard; the other dialogs in this class do the same.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        view.findViewById(R.id.tv_order_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason=reasonEdit.getText().toString();
                // An empty reason shows a toast and keeps the dialog open; a valid one starts the
                // request and closes the dialog before the reply arrives.
                if(TextUtils.isEmpty(reason)){
                    ToastUtils.showShort("取消订单原因不能为空");
                    return;
                }
                cancelOrder(orderId,reason);
                dialog.dismiss();
            }
        });
        // The view with id tv_order_confirm only closes the dialog and sends nothing.
        view.findViewById(R.id.tv_order_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is returned, but the callers in initView ignore it.
        return dialog;
    }

    /**
     * 确认收货
     */
    public final void confirmReceipt(RequestBody requestBody){
        // Takes the body built on showDeliverDialog's type 2 path; success reloads from page 1,
        // and failures show nothing.
        ApiClient.subscribe(ApiClient.getInstance().createApi().confirmReceipt(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    String message = json.optString("msg");
                    LogUtils.log("message>>>>>>"+message);
                    if ("200".equals(code)) {
                        ToastUtils.showShort("确认收货成功");
                        page = 1;
                        requestOrders(state);
                    }else{
                        ToastUtils.showShort(message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 更改订单信息
     */
    public final void resetOrder(RequestBody requestBody){
        // Sends the return-address body built in showAddressDialog; success shows a fixed toast
        // and reloads from page 1.
        ApiClient.subscribe(ApiClient.getInstance().createApi().resetOrder(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    String message = json.optString("msg");
                    LogUtils.log("message>>>>>>"+message);
                    if ("200".equals(code)) {
                        ToastUtils.showShort("重置成功");
                        page = 1;
                        requestOrders(state);
                    }else{
                        ToastUtils.showShort(message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 添加物流信息
     */
    public final AlertDialog showLogisticsDialog(String orderId){
        View view=View.inflate(getContext(), R.layout.dialog_logistics,null);
        EditText nameEdit=view.findViewById(R.id.et_logistics_name);
        EditText numberEdit=view.findViewById(R.id.et_logistics_number);
        AlertDialog dialog=DialogUtils.showDialog(getActivity(),view,Gravity.CENTER,0.9f);
        WindowManager m = dialog.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name=nameEdit.getText().toString();
                String number=numberEdit.getText().toString();
                // Name is checked before number, so with both empty only the name prompt shows;
                // the dialog stays open until both are filled.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showShort("请输入物流名称");
                    return;
                }
                if(TextUtils.isEmpty(number)){
                    ToastUtils.showShort("请输入物流单号");
                    return;
                }
                // This body has no businessId, unlike the cancel, delivery, address and delete
                // bodies.
                JSONObject params = new JSONObject();
                try {
                    params.put("userId", AppPrefs.Prefs.getString("userId",""));
                    params.put("orderId",orderId);
                    params.put("wuliuName",name);
                    params.put("wuliuCode",number);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
                addLogistics(requestBody);
                // The dialog closes as soon as the request starts, so a later failure shows
                // nothing to the user.
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 添加物流信息
     */
    public final void addLogistics(RequestBody requestBody){
        // Success reloads from page 1; an error code shows the server's msg.
        ApiClient.subscribe(ApiClient.getInstance().createApi().addLogistics(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    String message = json.optString("msg");
                    LogUtils.log("message>>>>>>"+message);
                    if ("200".equals(code)) {
                        ToastUtils.showShort("物流信息添加成功");
                        page = 1;
                        requestOrders(state);
                    }else{
                        ToastUtils.showShort(message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 发货
     */
    public final AlertDialog showDeliverDialog(String expressMode,String orderId,int type){
        // type picks the endpoint, 1 for deliverOrder and 2 for confirmReceipt, while the body is
        // built the same way for both.
        View view=View.inflate(getContext(), R.layout.dialog_order_deliver,null);
        PwdEditText codeEdit=view.findViewById(R.id.et_user_code);
        codeEdit.setPwd(false);
        AlertDialog dialog=DialogUtils.showDialog(getActivity(),view,Gravity.CENTER,0.9f);
        WindowManager m = dialog.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        codeEdit.setOnTextChangeListener(new PwdEditText.TextChangeListener() {
            @Override
            public void onTextChanged(String content) {
                // Runs on every text change but acts only once the entered code reaches the full
                // length given by getTextLength, so there is no submit button. Example: with a
                // length of 6, typing the sixth character sends the request at once.
                if(content.length()==codeEdit.getTextLength()){
                    if(type==1) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("userId", AppPrefs.Prefs.getString("userId", ""));
                            params.put("expressMode", expressMode);
                            params.put("orderId", orderId);
                            params.put("userCode", content);
                            params.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
                        deliverOrder(requestBody);
                    }else if(type==2){
                        JSONObject params = new JSONObject();
                        try {
                            params.put("userId", AppPrefs.Prefs.getString("userId", ""));
                            params.put("expressMode", expressMode);
                            params.put("orderId", orderId);
                            params.put("userCode", content);
                            params.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
                        confirmReceipt(requestBody);
                    }
                    // The dialog closes once the full code is entered even when type is neither 1
                    // nor 2, in which case nothing is sent.
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     *确认发货
     */
    public final void deliverOrder(RequestBody requestBody){
        // Used by both the code dialog and the pay-mode dialog; the body carries expressMode, and
        // userCode only when it comes from the code dialog.
        ApiClient.subscribe(ApiClient.getInstance().createApi().deliverOrder(requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    String message = json.optString("msg");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("发货成功!");
                        page = 1;
                        requestOrders(state);
                    }else{
                        // On an error code the server's msg is both shown and logged.
                        ToastUtils.showShort(json.optString("msg"));
                        LogUtils.log("token>>>>>>"+message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 支付方式选择
     */
    public final AlertDialog showExpressModeDialog(String orderId){
        View view=View.inflate(getContext(), R.layout.dialog_express_mode,null);
        CheckBox balanceCheck=view.findViewById(R.id.cb_balance_pay);
        CheckBox aliPayCheck=view.findViewById(R.id.cb_ali_pay);
        LinearLayout confirmLayout=view.findViewById(R.id.ll_confirm);
        // Checking one box unchecks the other, so payMode holds a single choice; unchecking a box
        // leaves payMode unchanged.
        balanceCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {if(isChecked){payMode="201";aliPayCheck.setChecked(false);}});
        aliPayCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {if(isChecked){payMode="202";balanceCheck.setChecked(false);}});
        AlertDialog dialog=DialogUtils.showDialog(getActivity(),view, Gravity.CENTER,0.9f);
        WindowManager m = dialog.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Confirm sends payMode as expressMode without a userCode and closes at once. Nothing
        // checks that a box is ticked, so the field's current value is sent either way.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject params = new JSONObject();
                try {
                    params.put("userId", AppPrefs.Prefs.getString("userId", ""));
                    params.put("expressMode", payMode);
                    params.put("orderId", orderId);
                    params.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
                deliverOrder(requestBody);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 修改退货地址
     */
    public final AlertDialog showAddressDialog(String orderId) {
        View view = View.inflate(getContext(), R.layout.dialog_return_address, null);
        EditText nameEdit = view.findViewById(R.id.et_user_name);
        EditText phoneEdit = view.findViewById(R.id.et_user_phone);
        EditText addressEdit = view.findViewById(R.id.et_user_address);
        AlertDialog dialog = DialogUtils.showDialog(getActivity(), view, Gravity.CENTER, 0.9f);
        WindowManager m = dialog.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String address = addressEdit.getText().toString();
                // Fields are checked in the order name, phone, address; the first empty one shows
                // its prompt and keeps the dialog open.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入电话");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showShort("请输入地址");
                    return;
                }
                // The three typed values go under the return-prefixed keys along with the stored
                // ids and the order id.
                JSONObject params = new JSONObject();
                try {
                    params.put("userId", AppPrefs.Prefs.getString("userId", ""));
                    params.put("orderId", orderId);
                    params.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
                    params.put("returnContacts", name);
                    params.put("returnPhone", phone);
                    params.put("returnAddress", address);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
                resetOrder(requestBody);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 查看电子合同
     */
    public final void openContract(String orderId){
        // Only userId and orderId are sent for a contract lookup.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", AppPrefs.Prefs.getString("userId", ""));
            params.put("orderId",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getContract(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    String message = json.optString("msg");
                    LogUtils.log("code>>>>>>"+code);
                    // The data field is parsed as a ContractBean, and its page URL is opened in
                    // HtmlContractActivity under the enterUrl extra with a fixed title; the list
                    // is not reloaded.
                    if ("200".equals(code)) {
                        Gson gson=new Gson();
                        String data=json.optString("data");
                        ContractBean contractBean=gson.fromJson(data,new TypeToken<ContractBean>(){}.getType());
                        Intent intent = new Intent();
                        intent.setClass(getContext(), HtmlContractActivity.class);
                        intent.putExtra("enterUrl", contractBean.getPageUrl());
                        intent.putExtra("title", "电子合同");
                        startActivity(intent);
                    }else{
                        ToastUtils.showShort(message);
                        LogUtils.log("code>>>>>>"+message);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 删除订单
     */
    public final void deleteOrder(String orderId){
        // Reached only through the confirm button of the delete dialog in initView; success
        // reloads from page 1.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", AppPrefs.Prefs.getString("userId", ""));
            params.put("orderId",orderId);
            params.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteOrder(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    String message = json.optString("msg");
                    LogUtils.log("message>>>>>>"+message);
                    if ("200".equals(code)) {
                        ToastUtils.showShort("删除成功");
                        page=1;
                        requestOrders(state);
                    }else{
                        ToastUtils.showShort(message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 打开聊天详情界面
     */
    public final void openChat(String placeUserId) {
        // Sent as a parameter map, like requestOrders, rather than as a JSON body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppPrefs.Prefs.getString("userId",""));
        params.put("placeUserId", placeUserId);
        ApiClient.subscribe(ApiClient.getInstance().createApi().getChatContent(params), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject json = new JSONObject(jsonObject.toString());
                    String code = json.optString("code");
                    // This variable holds the msg field and is only logged.
                    String data = json.optString("msg");
                    LogUtils.log("token>>>>>>"+data);
                    if ("200".equals(code)) {
                        Gson gson=new Gson();
                        // The chat data is read from the chatContentdao field, not from data. The
                        // first entry's chat title id opens ChatDetailsActivity; if the list is
                        // empty, get(0) throws inside the try, the catch prints it and no screen
                        // opens.
                        ChatContentBean chatContentBean=gson.fromJson(json.optString("chatContentdao"),new TypeToken<ChatContentBean>(){}.getType());
                        Bundle bundle=new Bundle();
                        bundle.putString("chat_id",chatContentBean.getList().get(0).getChatTitleId());
                        ActivityNavigator.startActivity(bundle, ChatDetailsActivity.class);
                    } else {
                        ToastUtils.showShort(json.optString("msg"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onNoNetwork() {
            }
        });
    }
}
