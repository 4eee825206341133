/*
 * Shows a paged list of fans for the id passed to newInstance as parameterId, with pull-to-refresh
 * and load-more driven by pageNum. Refresh and onResume reset pageNum to 1, load-more increments
 * it, and finishFailedLoad steps it back when a load fails or returns a non-200 code. Tapping a
 * row's tv_user_fans child sends a follow request for that row's user. A successful follow reloads
 * the list from page 1.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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
import com.yx.merchant.adapter.FansAdapter;
import com.yx.merchant.bean.FansBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FansFragment extends BaseFragment {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * 1-based page requested by the next loadFans call.
     */
    public int pageNum = 1;
    /**
     * Holds only the latest parsed page; the adapter's data carries the accumulated list.
     */
    public List<FansBean> fans = new ArrayList<>();
    public FansAdapter adapter;

    /**
     * Read from the arguments in initView. It is null when no arguments were set, and
     * JSONObject.put then drops the key from the request.
     */
    public String parameterId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            parameterId = bundle.getString("parameterId");
        }
        refreshLayout = rootView.findViewById(R.id.srl_fans);
        recyclerView = rootView.findViewById(R.id.rv_fans);
        emptyText = rootView.findViewById(R.id.tv_no_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansAdapter(getContext(), 0);
        recyclerView.setAdapter(adapter);

        // Refresh restarts at page 1 and re-enables load-more, which the last-page check may have
        // turned off.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                refreshLayout.setEnableLoadMore(true);
                loadFans();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNum++;
                loadFans();
            }
        });

        // Only clicks on the tv_user_fans child act; other child ids fall through to default.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_user_fans:
                        // FansFragment.this.adapter is needed because the listener's own adapter
                        // parameter shadows the field.
                        requestFollow(FansFragment.this.adapter.getData().get(position).getUserId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reloads from page 1 every time the fragment resumes, including the first time after
     * onCreateView has set refreshLayout.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        refreshLayout.setEnableLoadMore(true);
        loadFans();
    }

    /**
     * Shared by every unsuccessful path of loadFans. It ends both spinners and, for pages past 1,
     * steps pageNum back so the next load-more requests the same page again. For example, a failed
     * page 4 leaves pageNum at 3.
     */
    private void finishFailedLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (pageNum > 1) {
            pageNum--;
        }
    }

    /**
     * Stores parameterId in the arguments Bundle that initView reads back.
     */
    public static FansFragment newInstance(String parameterId) {
        Bundle bundle = new Bundle();
        bundle.putString("parameterId", parameterId);
        FansFragment fragment = new FansFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载粉丝数据
     */
    public final void loadFans() {
        // The query has only parameterId, a string page and a fixed row count of 10, which the
        // short-page check below depends on.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", parameterId);
            jsonObject.put("page", pageNum + "");
            jsonObject.put("row", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().getFansList(requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                // Ends the refresh spinner on any response, before its code is checked.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.e(new Object[]{"message>>>>>>" + jsonObject.optString("msg")});
                    if ("200".equals(code)) {
                        Gson gson = new Gson();

                        String fanStr = jsonObject.optString("data");
                        // On page 1 the view scrolls to the top and the old list is cleared. Later
                        // pages finish the load-more spinner here.
                        if (pageNum == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            fans.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // The parsed data array replaces fans rather than extending it.
                        fans = gson.fromJson(fanStr, new TypeToken<List<FansBean>>() {
                        }.getType());
                        if (pageNum == 1) {
                            // Page 1 replaces the adapter data. The list view is made visible
                            // again only when this page has rows.
                            adapter.setNewData(fans);
                            if (fans.size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                            }
                        } else {
                            // Fewer than 10 rows marks the last page. For example, 23 fans end at
                            // page 3 with 3 rows, and refreshLayout.setEnableLoadMore(false) is called.
                            if (fans.size() < 10) {
                                adapter.addData(fans);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                if (fans.size() > 0) {
                                    adapter.addData(fans);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                        // Counts the adapter's accumulated rows. If there are none, the list is
                        // hidden and the empty-state text is shown.
                        if (adapter.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 code is handled like a network failure, including the page
                        // rollback.
                        finishFailedLoad();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                finishFailedLoad();
            }

            @Override
            public void onNoNetwork() {
                finishFailedLoad();
            }
        });
    }

    /**
     * 关注
     */
    public final void requestFollow(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", AppPrefs.prefs.get("userId", ""));
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().followUser(requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("关注成功");
                        pageNum = 1;
                        refreshLayout.setEnableLoadMore(true);
                        loadFans();
                    } else {
                        // Any other code shows the server's msg as a toast and logs it.
                        ToastUtils.showShort(jsonObject.optString("msg"));
                        LogUtils.e(new Object[]{"token>>>>>>" + jsonObject.optString("msg")});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure and no-network leave the list untouched and show nothing.
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }
}
