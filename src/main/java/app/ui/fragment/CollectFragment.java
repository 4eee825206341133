/*
 * Shows the signed-in merchant's collected goods as a paged pull-to-refresh list, and can open a
 * chat with the user behind an entry. initView wires the views, adapter and listeners and then
 * starts the first load. loadCollects posts the stored user and business ids with the current
 * page, and its callbacks replace or extend the adapter rows. The page field is shared by the
 * refresh and load-more listeners and the callbacks: the listeners set or advance it before a
 * load, and failures roll a load-more back. openChat requests a chat session and starts the chat
 * screen with the first chat id returned.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.activity.ChatDetailsActivity;
import com.yx.merchant.adapter.GoodsCollectAdapter;
import com.yx.merchant.bean.ChatContentBean;
import com.yx.merchant.bean.GoodsCollectBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 商品收藏
 */
public class CollectFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public SmartRefreshLayout refreshLayout;
    public GoodsCollectAdapter adapter;
    /**
     * 1-based page number sent with each request; refresh resets it to 1, and load-more adds one
     * before loading.
     */
    public int page = 1;
    /**
     * Holds only the most recently parsed page, because each successful response replaces it; the
     * adapter keeps the accumulated rows.
     */
    public List<GoodsCollectBean> collects = new ArrayList<>();

    public static CollectFragment newInstance() {
        Bundle args = new Bundle();
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.rv_store_collect);
        refreshLayout = rootView.findViewById(R.id.collect_refresh_layout);
        emptyView = rootView.findViewById(R.id.tv_no_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GoodsCollectAdapter(getContext());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Load-more is turned back on here because a short page switches it off.
            refreshLayout.setEnableLoadMore(true);
            loadCollects();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadCollects();
        });
        loadCollects();
        // The lambda's adapter parameter shadows the field, so the handler reads this.adapter;
        // position indexes the adapter's current rows.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_fans_chat) {//聊天
                openChat(this.adapter.getData().get(position).getScUserId());
            }
        });
    }

    public final void loadCollects() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", AppPrefs.Prefs.getString("userId", ""));
            jsonObject.put("page", page + "");
            // Page size is 10 and is sent as text, like the page number; the size checks on the
            // response rely on the same 10.
            jsonObject.put("row", "10");
            jsonObject.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getGoodsCollectList(requestBody), new ApiSubscriber<JsonObject>() {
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
                // Only the refresh indicator is stopped up front; the load-more indicator is
                // stopped in the branches below.
                refreshLayout.finishRefresh();
                try {
                    JSONObject o = new JSONObject(data.toString());
                    String code = o.optString("code");
                    String message = o.optString("msg");
                    LogUtils.log("message>>>>>>" + message);
                    // Any code other than "200" leaves the rows as they were.
                    if (("200").equals(code)) {
                        Gson gson = new Gson();
                        String collectsStr = o.optString("data");
                        // A first page scrolls the list to the top and empties the backing list
                        // before the new rows arrive.
                        if (page == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            collects.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        collects = gson.fromJson(collectsStr, new TypeToken<List<GoodsCollectBean>>() {
                        }.getType());
                        if (page == 1) {
                            adapter.setNewData(collects);
                        } else {
                            // A short page ends paging: if page 2 returns 4 rows, the 4 are
                            // appended and load-more is switched off, while a full page of 10 is
                            // appended with load-more left on.
                            if (collects.size() < 10) {
                                adapter.addData(collects);
                                refreshLayout.setEnableLoadMore(false);//不再加载
                            } else if (collects.size() > 0) {
                                adapter.addData(collects);
                            } else {
                                refreshLayout.setEnableLoadMore(false);//不再加载
                            }
                        }
                        // Checks the adapter's total rather than the last page, so the note
                        // appears only when no rows remain at all.
                        if (adapter.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            // the list gives way to the note, and the refresh layout stays for a pull
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 聊天
     */
    public final void openChat(String placeUserId) {
        // Sends the current user id and the chosen entry's user id as a map rather than as a JSON
        // body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppPrefs.Prefs.getString("userId", ""));
        params.put("placeUserId", placeUserId);
        ApiClient.subscribe(ApiClient.getInstance().createApi().startChat(params), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject o = new JSONObject(data.toString());
                    String code = o.optString("code");
                    String message = o.optString("msg");
                    LogUtils.log("token>>>>>>" + message);
                    if (("200").equals(code)) {
                        // On success the session comes from the chatContentdao field, and the
                        // first entry's chat title id becomes the chat_id extra for
                        // ChatDetailsActivity.
                        ChatContentBean chatContentBeans = new Gson().fromJson(o.optString("chatContentdao"), new TypeToken<ChatContentBean>() {
                        }.getType());
                        Bundle bundle = new Bundle();
                        bundle.putString("chat_id", chatContentBeans.getList().get(0).getChatTitleId());
                        ActivityNavigator.startActivity(bundle, ChatDetailsActivity.class);
                    } else {
                        // Any other code shows the server's message as a toast.
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    // The catch takes any Exception, so a parse failure or an empty session list
                    // is printed instead of thrown.
                    e.printStackTrace();
                }
            }

            // Network and request failures are ignored here: no toast and no navigation.
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onFailure(String msg) {
            }

        });
    }
}
