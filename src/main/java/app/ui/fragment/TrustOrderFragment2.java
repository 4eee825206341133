/*
 * Shows a paged list of trust orders fetched from the server ten rows at a time, with
 * pull-to-refresh and load-more both driving the shared page counter. Tapping a row opens the
 * order detail, and the row's buttons open a delivery confirmation dialog, a logistics form, a
 * shipping-mode dialog, the logistics screen or the contract page. After a successful ship,
 * receipt confirmation or logistics upload, page is reset to 1 and the list is reloaded so the
 * rows show the new state. When a list load fails, the page counter is stepped back, so the next
 * load-more asks for the same page again.
 */
package app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog;
import app.dialog.DialogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import common.util.ActivityNavigator;
import common.util.LogUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.activity.HtmlContractActivity;
import com.yx.merchant.activity.OrderLogisticsActivity;
import com.yx.merchant.activity.TrustOrderDetailActivity;
import com.yx.merchant.adapter.TrustOrderSellAdapter;
import com.yx.merchant.bean.ContractBean;
import com.yx.merchant.bean.TrustOrderBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrustOrderFragment2 extends BaseFragment {
/**
 * Holds the confirmation dialog opened most recently; DeliveryConfirmListener reads this field to
 * dismiss it, and each tap on the delivery button replaces it with a new dialog.
 */
public ConfirmDialog confirmDialog;

  /**
   * The arguments bundle is left empty; none of the shown code reads fragment arguments.
   */
  public static TrustOrderFragment2 newInstance() {
    Bundle args = new Bundle();

    TrustOrderFragment2 fragment = new TrustOrderFragment2();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_trust_order;
  }

  public RecyclerView recyclerView;
  public TrustOrderSellAdapter adapter;
  public SmartRefreshLayout refreshLayout;
  public RelativeLayout rl_no_news;
  /**
   * One-based page number sent to the server. Refresh sets it to 1, load-more increments it before
   * the request, and failed loads decrement it again, but never below 1.
   */
  public int page = 1;
  /**
   * Holds only the rows parsed from the latest response, not everything the adapter shows; each
   * successful load reassigns it.
   */
  public List<TrustOrderBean> orderList = new ArrayList<>();

  @Override
  public void initView() {
    // The views and the adapter must be assigned before the loadOrders call at the end of this
    // method, because the response callbacks use them.
    recyclerView = rootView.findViewById(R.id.rv_trust_order);
    adapter = new TrustOrderSellAdapter(getContext());
    refreshLayout = rootView.findViewById(R.id.srl_trust_order);
    rl_no_news = rootView.findViewById(R.id.rl_no_news);
    recyclerView.setAdapter(adapter);
    // Rows are looked up by position in the adapter's current data, so a tap opens the detail
    // screen for the order shown at that position.
    adapter.setOnItemClickListener((adapter1, view, position) -> {
      Bundle mBundle = new Bundle();
      mBundle.putString("orderId", adapter.getData().get(position).getOrderId());
      ActivityNavigator.startActivity(mBundle, TrustOrderDetailActivity.class);
    });
    adapter.setOnItemChildClickListener((adapter1, view, position) -> {
      Bundle mBundle = new Bundle();
      switch (view.getId()) {
        case R.id.tv_order_delivery:                                //确认收货
          // A new dialog is built on every tap and stored in the field, so DeliveryConfirmListener
          // dismisses the dialog for this tap.
          confirmDialog = new ConfirmDialog(getContext(), false, "确定已经将商品送到目的地了吗？", "确定", "取消");
          confirmDialog.cancelButton.setOnClickListener(v -> confirmDialog.dismiss());
          // The listener keeps the position and reads the order id only when confirm is tapped.
          confirmDialog.confirmButton.setOnClickListener(new DeliveryConfirmListener(this, position));
          confirmDialog.setButtonColors(Color.parseColor("#FF9d15"), Color.parseColor("#212121"));
          confirmDialog.show();
          break;
        case R.id.tv_order_logistics:
          mBundle.putSerializable("orderBean", adapter.getData().get(position));
          ActivityNavigator.startActivity(mBundle, OrderLogisticsActivity.class);
          break;
        case R.id.tv_order_add_logistics:
          showLogisticsDialog(adapter.getData().get(position).getOrderId());
          break;
        case R.id.tv_order_check_contract:                //查看契约
          String orderId = adapter.getData().get(position).getOrderId();
          checkContract(orderId);
          break;
        case R.id.tv_order_shipments:                    //给买家发货
          showExpressModeDialog(adapter.getData().get(position).getOrderId());
          break;
      }
    });
    // Setting page to 1 makes loadOrders replace the rows instead of appending them.
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadOrders();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before the request; loadOrders rolls it back if that page fails to load.
        page++;
        loadOrders();
      }
    });
    loadOrders();
  }

  /**
   * Posts the user id and order id. A "200" code parses data into a ContractBean and opens its
   * pageUrl in HtmlContractActivity; any other code shows the server message. Network failures are
   * silent.
   */
  public final void checkContract(String orderId) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
      jsonObject.put("orderId", orderId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    ApiClient.subscribe(ApiClient.getInstance().createApi().getOrderContract(requestBody), new ApiSubscriber<JsonObject>() {
      @Override
      public void onData(JsonObject jsonObject) {
        try {
          JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
          String code = jsonObject1.optString("code");
          String message = jsonObject1.optString("msg");
          LogUtils.log("code>>>>>>" + code);
          // optString turns a numeric code into its text, so both 200 and "200" from the server
          // match.
          if ("200".equals(code)) {
            Gson gson = new Gson();
            String data = jsonObject1.optString("data");
            ContractBean contractBean = gson.fromJson(data, new TypeToken<ContractBean>() {
            }.getType());
            Intent intent = new Intent();
            intent.setClass(getContext(), HtmlContractActivity.class);
            intent.putExtra("enterUrl", contractBean.getPageUrl());
            intent.putExtra("title", "电子合同");
            startActivity(intent);
          } else {
            ToastUtils.showShort(message);
            LogUtils.log("code>>>>>>" + message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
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
   * Requests the current page with a row count of ten; the value of page decides whether the
   * response replaces or extends the adapter data.
   */
  public final void loadOrders() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("page", page + "");
      jsonObject.put("row", "10");
      jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    ApiClient.subscribe(ApiClient.getInstance().createApi().getTrustOrderList(requestBody), new ApiSubscriber<JsonObject>(null) {
      @Override
      public void onData(JsonObject jsonObject) {
        // The refresh spinner is stopped on every response, whatever its code, because a refresh
        // may be the call in flight.
        refreshLayout.finishRefresh();
        try {
          JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
          String code = jsonObject1.optString("code");
          String message = jsonObject1.optString("msg");
          LogUtils.log("message>>>>>>" + message);
          if ("200".equals(code)) {
            Gson gson = new Gson();
            String data = jsonObject1.optString("data");
            // On the first page the list scrolls to the top, and load-more is turned back on,
            // since an earlier short page may have disabled it.
            if (page == 1) {
              recyclerView.smoothScrollToPosition(0);
              orderList.clear();
              refreshLayout.setEnableLoadMore(true);
            } else {
              refreshLayout.finishLoadMore();
            }
            // Replaces the list object instead of filling it, so the clear above only affects the
            // previous object.
            orderList = gson.fromJson(data, new TypeToken<List<TrustOrderBean>>() {
            }.getType());
            // An empty later page leaves the adapter's rows as they were; an empty first page clears
            // them and shows the empty-state view.
            if (orderList.size() == 0) {
              refreshLayout.finishLoadMore();
              if (page == 1) {
                adapter.setNewData(orderList);
                rl_no_news.setVisibility(View.VISIBLE);
              }
              adapter.notifyDataSetChanged();
            } else {
              // A non-empty first page hides the empty-state view and replaces the adapter data.
              if (page == 1) {
                if (orderList.size() > 0) {
                  rl_no_news.setVisibility(View.GONE);
                  adapter.setNewData(orderList);
                }
              } else {
                // Fewer than ten rows marks the last page. For example, if page 3 returns 4 rows,
                // they are appended and load-more stays off until a refresh turns it back on.
                if (orderList.size() < 10) {
                  adapter.addData(orderList);
                  refreshLayout.setEnableLoadMore(false);//将不会再次触发加载更多事件
                } else if (orderList.size() > 0) {
                  adapter.addData(orderList);
                } else {
                  refreshLayout.setEnableLoadMore(false);//将不会再次触发加载更多事件
                }
              }
            }
          } else {
            // A non-200 code undoes the increment. For example, a failed page 2 sets page back to
            // 1, and the next load-more asks for page 2 again.
            if (page > 1) {
              page--;
            }
            refreshLayout.finishLoadMore();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(String message) {
        // Both indicators are finished, since either a refresh or a load-more could have started
        // this request.
        refreshLayout.finishRefresh();
        if (page > 1) {
          page--;
        }
        refreshLayout.finishLoadMore();
      }

      @Override
      public void onNoNetwork() {
        // Same rollback as onFailure when there is no network.
        refreshLayout.finishRefresh();
        if (page > 1) {
          page--;
        }
        refreshLayout.finishLoadMore();
      }
    });
  }

  /**
   * 给买家发货
   */
  public final void shipOrder(RequestBody body) {
    // Sends the body built by showExpressModeDialog. On a "200" code it shows a toast and reloads
    // from page 1; otherwise it shows the server message. Network failures show nothing.
    ApiClient.subscribe(ApiClient.getInstance().createApi().shipOrder(body), new ApiSubscriber<JsonObject>(null) {
      @Override
      public void onData(JsonObject jsonObject) {
        try {
          JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
          String code = jsonObject1.optString("code");
          if ("200".equals(code)) {
            ToastUtils.showShort("发货成功!");
            page = 1;
            loadOrders();
          } else {
            String string = jsonObject1.optString("msg");
            ToastUtils.showShort(string);
            LogUtils.log("token>>>>>>" + string);
          }
        } catch (Exception e) {
          e.printStackTrace();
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
   * 确认收货
   */
  public final void confirmReceipt(String orderId) {
    // Called from DeliveryConfirmListener with the order id of the tapped row; the body carries
    // only the user id and order id.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
      jsonObject.put("orderId", orderId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
    ApiClient.subscribe(ApiClient.getInstance().createApi().confirmReceiptBusiness(requestBody), new ApiSubscriber<JsonObject>(null) {
      @Override
      public void onData(JsonObject jsonObject) {
        try {
          JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
          String code = jsonObject1.optString("code");
          // Resetting page before reloading replaces the rows, so the confirmed order shows its
          // new state instead of being duplicated by an append.
          if ("200".equals(code)) {
            ToastUtils.showShort("确认收货成功!");
            page = 1;
            loadOrders();
          } else {
            String string = jsonObject1.optString("msg");
            ToastUtils.showShort(string);
            LogUtils.log("token>>>>>>" + string);
          }
        } catch (Exception e) {
          e.printStackTrace();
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
  public final AlertDialog showLogisticsDialog(final String orderId) {
    // Builds a form for a logistics company name and tracking number; the returned dialog is wired
    // here but not shown by this method.
    View view = View.inflate(getContext(), R.layout.dialog_logistics, null);
    EditText et_logistics_name = view.findViewById(R.id.et_logistics_name);
    EditText et_logistics_number = view.findViewById(R.id.et_logistics_number);
    final AlertDialog dialog = DialogUtils.createDialog(getActivity(), view, Gravity.CENTER, 0.90f);
    dialog.getWindow().getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    dialog.getWindow().setAttributes(lp);
    // 清除这两个窗口标志，使Dialog可以弹出软键盘
    dialog.getWindow().clearFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String name = et_logistics_name.getText().toString();
        String number = et_logistics_number.getText().toString();
        // Both fields must be non-empty; if either is blank, a toast explains which one and the
        // dialog stays open.
        if (TextUtils.isEmpty(name)) {
          ToastUtils.showShort("请输入物流名称");
          return;
        }
        if (TextUtils.isEmpty(number)) {
          ToastUtils.showShort("请输入物流单号");
          return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
          jsonObject.put("orderId", orderId);
          jsonObject.put("wuliuName", name);
          jsonObject.put("wuliuCode", number);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The dialog closes right after the request is sent, without waiting for the reply;
        // postLogistics reports the outcome with a toast.
        postLogistics(requestBody);
        dialog.dismiss();
      }
    });
    return dialog;
  }

  /**
   * 给买家发货 选择发货渠道
   */
  public String expressMode = "201";

  public final AlertDialog showExpressModeDialog(final String orderId) {
    View view = View.inflate(getContext(), R.layout.dialog_express_mode, null);
    final CheckBox cb_balance_pay = view.findViewById(R.id.cb_balance_pay);
    final CheckBox cb_ali_pay = view.findViewById(R.id.cb_ali_pay);
    LinearLayout ll_confirm = view.findViewById(R.id.ll_confirm);
    // The two checkboxes act as a radio pair. Checking one sets expressMode and unchecks the
    // other, while unchecking one leaves expressMode unchanged, so if both boxes end up unchecked
    // the last chosen value is still sent.
    cb_balance_pay.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        expressMode = "201";
        cb_ali_pay.setChecked(false);
      }
    });
    cb_ali_pay.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        expressMode = "202";
        cb_balance_pay.setChecked(false);
      }
    });

    final AlertDialog dialog = DialogUtils.createDialog(getActivity(), view, Gravity.CENTER, 0.90f);
    dialog.getWindow().getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    dialog.getWindow().setAttributes(lp);
    // 清除这两个窗口标志，使Dialog可以弹出软键盘
    dialog.getWindow().clearFlags(
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    // Sends the user id, the current expressMode and the order id through shipOrder, then closes
    // the dialog at once.
    ll_confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));//userId
          jsonObject.put("expressMode", expressMode);//expressMode
          jsonObject.put("orderId", orderId);//orderId
        } catch (JSONException e) {
          e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        //给买家发货
        shipOrder(requestBody);
        dialog.dismiss();
      }
    });
    return dialog;
  }

  /**
   * Uploads the logistics form built by showLogisticsDialog. On a "200" code it reloads from page
   * 1; any other code shows the server message. Network failures show nothing.
   */
  public final void postLogistics(RequestBody requestBody) {
    ApiClient.subscribe(ApiClient.getInstance().createApi().supplementLogistics(requestBody), new ApiSubscriber<JsonObject>() {
      @Override
      public void onData(JsonObject jsonObject) {
        try {
          JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
          String code = jsonObject1.optString("code");
          String message = jsonObject1.optString("msg");
          LogUtils.log("message>>>>>>" + message);
          if ("200".equals(code)) {
            ToastUtils.showShort("物流信息添加成功");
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
      public void onFailure(String message) {
      }

      @Override
      public void onNoNetwork() {
      }
    });
  }

}
