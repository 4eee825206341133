/*
 * Shows a paged list of coupons of one type for the stored user and business ids, with
 * pull-to-refresh, load-more, tap to view and long press to delete. The type arrives through the
 * arguments Bundle set by newInstance and is read in initView. loadCoupons is driven by pageNum:
 * refresh and onResume reset it to 1, load-more increments it, and a failed load-more steps it
 * back. A tap fetches the coupon's details and opens AddCouponActivity with them, while a
 * confirmed long press asks the server to delete the coupon and drops its row from the adapter on
 * success.
 */
package app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;

import app.dialog.ConfirmDialog;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.activity.AddCouponActivity;
import com.yx.merchant.adapter.CouponAdapter;
import com.yx.merchant.bean.AddCouponBean;
import com.yx.merchant.bean.DelFindBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponFragment extends BaseFragment {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * 1-based page requested by the next loadCoupons call, shared by the refresh, load-more and
     * failure callbacks.
     */
    public int pageNum = 1;
    /**
     * Holds only the most recently parsed page, since each successful load replaces it; the full
     * list on screen is the adapter's data.
     */
    public List<AddCouponBean> coupons = new ArrayList<>();
    public ConfirmDialog dialog;
    public CouponAdapter adapter;
    public String type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void initView() {
        // Arguments are null when the fragment was not built through newInstance, leaving type
        // null; JSONObject.put with a null value removes the key, so the list request then carries
        // no type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        refreshLayout = rootView.findViewById(R.id.srl_coupon);
        recyclerView = rootView.findViewById(R.id.rv_coupon);
        emptyText = rootView.findViewById(R.id.tv_no_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh restarts at page 1 and re-enables load-more, which a short last page may
        // have turned off.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            pageNum = 1;
            refreshLayout.setEnableLoadMore(true);
            loadCoupons();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            pageNum++;
            loadCoupons();
        });

        // The coupon id is read from the adapter's current data at the clicked position, so it
        // matches the row as displayed.
        adapter.setOnItemClickListener(((adapter1, view, position) -> {
            viewCoupon(adapter.getData().get(position).getCouponId());
        }));

        adapter.setOnItemLongClickListener(((adapter1, view, position) -> {
            // A new dialog is built on each long press, and its confirm button captures this
            // press's position for removeCoupon.
            dialog = new ConfirmDialog(getContext(), false, "确定要删除优惠券吗？", "确定", "取消");
            dialog.cancelButton.setOnClickListener((v) -> dialog.dismissDialog());
            dialog.confirmButton.setOnClickListener(v -> {
                removeCoupon(adapter.getData().get(position).getCouponId(), position);
                dialog.dismissDialog();
            });
            dialog.setButtonColors(Color.parseColor("#FF9d15"), Color.parseColor("#212121"));
            dialog.showDialog();
            // Returning true marks the long press as handled.
            return true;
        }));
    }

    /**
     * Reloads page 1 every time the fragment resumes, including the first time after onCreateView
     * has set refreshLayout.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        refreshLayout.setEnableLoadMore(true);
        loadCoupons();
    }

    /**
     * Puts type in the arguments Bundle, which the fragment keeps across re-creation, instead of
     * passing it through a constructor.
     */
    public static CouponFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载优惠券数据
     */
    public final void loadCoupons() {
        // Builds the list query. The page is sent as a string, and row fixes the page size at 10,
        // which the short-page check below relies on. The user and business ids come from AppPrefs
        // with empty-string defaults.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppPrefs.prefs.get("userId", ""));
            jsonObject.put("page", pageNum + "");
            jsonObject.put("row", "10");
            jsonObject.put("type", this.type);
            jsonObject.put("businessId", AppPrefs.prefs.get("businessId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().getCouponList(requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                // Ends the refresh spinner on any response, before the code is checked.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.e(new Object[]{"message>>>>>>" + jsonObject.optString("msg")});
                    // Only a "200" code updates the list; any other code leaves the list and
                    // pageNum as they are.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();

                        String couponStr = jsonObject.optString("data");
                        // On page 1 the view scrolls to the top and the previous page's list is
                        // cleared. On later pages the load-more spinner is finished here.
                        if (pageNum == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            coupons.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // The parsed data array becomes a new list that replaces coupons rather
                        // than being added to it.
                        coupons = gson.fromJson(couponStr, new TypeToken<List<AddCouponBean>>() {
                        }.getType());
                        // Page 1 replaces the adapter data outright. The list view is shown again
                        // only if this page has rows; the empty case is handled below.
                        if (pageNum == 1) {
                            adapter.setNewData(coupons);
                            if (coupons.size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                            }
                        } else {
                            // A page shorter than 10 rows is the last one. Its rows are appended
                            // and refreshLayout.setEnableLoadMore(false) is called. For example, with 25 coupons,
                            // page 3 brings 5 rows and ends paging.
                            if (coupons.size() < 10) {
                                adapter.addData(coupons);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                if (coupons.size() > 0) {
                                    adapter.addData(coupons);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                        // Checks the adapter's accumulated rows, not just this page. With no rows
                        // at all, the list is hidden and the empty-state text is shown.
                        if (adapter.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // After a failed load-more, pageNum is rolled back so the next pull-up asks for the
            // same page again. For example, a failed request for page 3 leaves pageNum at 2, and
            // the next load-more requests 3. Page 1 is never lowered.
            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                if (pageNum > 1) {
                    pageNum--;
                    refreshLayout.finishLoadMore();
                }
            }

            // With no network, the same rollback as onFailure applies.
            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
                if (pageNum > 1) {
                    pageNum--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 查看优惠券信息
     */
    public final void viewCoupon(String couponId) {
        // Fetches one coupon's details by id, sending the same user and business ids. Only on a
        // "200" code does it open AddCouponActivity with the result.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppPrefs.prefs.get("userId", ""));
            jsonObject.put("couponId", couponId);
            jsonObject.put("businessId", AppPrefs.prefs.get("businessId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().getCouponDetail(requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                // Ends the refresh state; this request does not touch the list or pageNum.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.e(new Object[]{"message>>>>>>" + jsonObject.optString("msg")});
                    if ("200".equals(code)) {
                        Gson gson = new Gson();

                        String couponStr = jsonObject.optString("data");
                        // Here data is parsed as a single coupon object, not a list.
                        AddCouponBean coupon = gson.fromJson(couponStr, new TypeToken<AddCouponBean>() {
                        }.getType());
                        Bundle bundle = new Bundle();
                        // The coupon reaches the started activity as a Serializable extra under
                        // the couponBean key.
                        bundle.putSerializable("couponBean", coupon);
                        ActivityUtils.startActivity(bundle, AddCouponActivity.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 删除优惠券
     */
    public final void removeCoupon(String couponId, int position) {
        // Wraps the single coupon id in a one-item list inside DelFindBean, the body deleteCoupons
        // takes, together with the user and business ids.
        final DelFindBean delFindBean = new DelFindBean();
        final List<DelFindBean.ListsBean> listsBeans = new ArrayList<>();
        final DelFindBean.ListsBean listsBean = new DelFindBean.ListsBean();
        listsBean.setCouponId(couponId);
        listsBeans.add(listsBean);
        delFindBean.setLists(listsBeans);
        delFindBean.setUserId(AppPrefs.prefs.get("userId", ""));
        delFindBean.setBusinessId(AppPrefs.prefs.get("businessId", ""));
        // Gson serializes the bean's fields into the JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(delFindBean));
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteCoupons(requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.e(new Object[]{"message>>>>>>" + message});
                    if ("200".equals(code)) {
                        // On "200" the row at the long-pressed position is removed locally without
                        // reloading. Any other code shows the server's msg as a toast.
                        adapter.remove(position);
                        ToastUtils.showShort("删除成功");
                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed or offline delete shows nothing and leaves the row in place.
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onNoNetwork() {
            }
        });
    }

}
