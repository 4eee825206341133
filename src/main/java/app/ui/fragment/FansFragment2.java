/*
 * Shows a paged pull-to-refresh list of users fetched for the id passed to newInstance, and lets
 * the current user unfollow a listed user from a row button. initView only wires views and
 * listeners; the first request comes from onResume, which reloads page 1 every time the fragment
 * returns. loadFans posts the id with the page number, and its callback replaces or extends the
 * adapter rows. When no rows remain, the callback swaps the refresh layout for an empty note.
 * cancelFollow reloads page 1 after a successful unfollow, and it shares the page field with the
 * listeners.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.ApiSubscriber;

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
import com.yx.merchant.adapter.FansAdapter;
import com.yx.merchant.bean.FansBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 关注
 */
public class FansFragment2 extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public FansAdapter adapter;
    /**
     * 1-based page index sent with each request. It is reset to 1 on pull-to-refresh, on resume and
     * after a successful unfollow, and incremented once per load-more (undone if that load fails).
     */
    public int page = 1;
    /**
     * Id sent as parameterId in list requests; initView reads it from the arguments, and it stays
     * null when no arguments were set.
     */
    public String parameterId;
    /**
     * Holds only the most recently parsed page; each success replaces it, while the adapter keeps
     * all the rows.
     */
    public List<FansBean> fans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow;
    }

    public static FansFragment2 newInstance(String parameterId) {
        Bundle args = new Bundle();
        // The id travels in the arguments Bundle so initView can read it back.
        args.putString("parameterId", parameterId);
        FansFragment2 fragment = new FansFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (null != args) {
            parameterId = args.getString("parameterId");
        }
        refreshLayout = rootView.findViewById(R.id.srl_follow);
        recyclerView = rootView.findViewById(R.id.rv_follow);
        emptyView = rootView.findViewById(R.id.tv_no_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansAdapter(getContext(), 1);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Load-more is re-enabled because a short page or an empty result turns it off.
                refreshLayout.setEnableLoadMore(true);
                loadFans();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadFans();
            }
        });
        // The anonymous listener's adapter parameter shadows the field, so the outer instance is
        // named explicitly; the tapped row's userId is what cancelFollow removes.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_user_fans:
                        cancelFollow(FansFragment2.this.adapter.getData().get(position).getUserId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public final void loadFans() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the unfollow request, the list is requested for the id passed in, not for the
            // stored user id.
            jsonObject.put("parameterId", parameterId);
            jsonObject.put("page", page + "");
            // Page size is 10, which matches the size checks in onData.
            jsonObject.put("row", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getFollowersUser(requestBody), new ApiSubscriber<JsonObject>(null) {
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
                // Both indicators stop as soon as any response arrives, including non-"200" codes,
                // which leave the rows unchanged.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                try {
                    JSONObject o = new JSONObject(data.toString());
                    String code = o.optString("code");
                    String message = o.optString("msg");
                    LogUtils.log("message>>>>>>" + message);
                    if (("200").equals(code)) {
                        Gson gson = new Gson();
                        String fansListStr = o.optString("data");
                        if (page == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            fans.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        fans = gson.fromJson(fansListStr, new TypeToken<List<FansBean>>() {
                        }.getType());
                        // Page 1 replaces every row. The list is shown here only when it has rows,
                        // and an empty first page falls through to the empty-note check.
                        if (page == 1) {
                            adapter.setNewData(fans);
                            if (fans.size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            // Fewer than 10 rows marks the last page: 3 rows on page 4 are
                            // appended and load-more is disabled, while a full 10 keeps it on.
                            if (fans.size() < 10) {
                                adapter.addData(fans);
                                refreshLayout.setEnableLoadMore(false);//不再加载
                            } else if (fans.size() > 0) {
                                adapter.addData(fans);
                            } else {
                                refreshLayout.setEnableLoadMore(false);//不再加载
                            }
                        }
                        // The refresh layout itself is hidden, so it comes back only through a
                        // later page-1 response that has rows.
                        if (adapter.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, replacing the shown rows.
        page = 1;
        // Load-more is re-enabled so paging works again after an earlier short page.
        refreshLayout.setEnableLoadMore(true);
        loadFans();
    }

    /**
     * 取消关注
     */
    public final void cancelFollow(String followId) {
        // parameterId carries the stored current user id, and userId carries the user being
        // unfollowed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", AppPrefs.Prefs.getString("userId", ""));
            jsonObject.put("userId", followId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().cancelFollow(requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject o = new JSONObject(data.toString());
                    String code = o.optString("code");
                    // On success the list restarts from page 1 so the removed user disappears, and
                    // load-more is re-enabled for the fresh list.
                    if (("200").equals(code)) {
                        ToastUtils.showShort("取消成功");
                        page = 1;
                        refreshLayout.setEnableLoadMore(true);
                        loadFans();
                    } else {
                        // Other codes show and log the server's message.
                        String msg = o.optString("msg");
                        ToastUtils.showShort(msg);
                        LogUtils.log("token>>>>>>" + msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network and request failures leave the list as it is, with no message.
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onFailure(String msg) {
            }

        });
    }
}
