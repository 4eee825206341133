/*
 * Shows a paged list of collected stores for the logged-in merchant, with pull-to-refresh and
 * load-more. initView wires the RecyclerView, adapter and refresh listeners and fires the first
 * request. loadCollects posts a JSON body built from pageIndex and stored ids, and its callback
 * either replaces or appends the adapter data and switches between the list and the empty note.
 * pageIndex is the shared state: refresh resets it to 1, load-more raises it before the request,
 * and a failed load-more is rolled back by one. Tapping a row's chat button calls openChat, which
 * asks the server for the chat with that user and opens ChatDetailsActivity.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.yx.merchant.R;
import com.yx.merchant.activity.ChatDetailsActivity;
import com.yx.merchant.adapter.StoreCollectAdapter;
import com.yx.merchant.bean.ChatContentBean;
import com.yx.merchant.bean.StoreCollectBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectFragment2 extends BaseFragment {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * One-based page number; page 1 means the adapter data is replaced, any higher page means the
     * parsed page is appended.
     */
    public int pageIndex = 1;
    /**
     * Holds only the page most recently parsed in onData, not the whole list; the full list is
     * adapter.getData().
     */
    public List<StoreCollectBean> collectBeans = new ArrayList<>();
    public StoreCollectAdapter adapter;
    public TextView emptyView;

    @Override
    public int getLayoutId() {
        return  R.layout.fragment_collect;
    }

    /**
     * The argument Bundle is empty and nothing in this class reads it.
     */
    public static CollectFragment2 newInstance() {
        Bundle bundle = new Bundle();
        CollectFragment2 p = new CollectFragment2();
        p.setArguments(bundle);
        return p;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.rv_store_collect);
        refreshLayout = rootView.findViewById(R.id.collect_refresh_layout);
        emptyView = rootView.findViewById(R.id.tv_no_info);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StoreCollectAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Refresh restarts at page 1 and turns load-more back on, since a short page may have
        // switched it off earlier.
        refreshLayout.setOnRefreshListener(layout -> {
            pageIndex=1;
            refreshLayout.setEnableLoadMore(true);
            loadCollects();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Raised before the request so loadCollects sends the next page number; the failure
            // callbacks undo this, e.g. a failed load of page 3 leaves pageIndex at 2, so the next
            // load-more asks for page 3 again.
            pageIndex++;
            loadCollects();
        });
        // First load of page 1 happens at view setup, without a pull gesture.
        loadCollects();
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_fans_chat:
                    // The adapter's data is cast to StoreCollectBean, and the row's user id
                    // becomes the placeUserId that openChat sends.
                    openChat(((StoreCollectBean)adapter.getData().get(position)).getUserId());
                    break;
            }
        });
    }

    /**
     * 获取收藏列表
     */
    public final void loadCollects() {
        // All fields go as strings, with a fixed page size of 10 that matches the short-page check
        // in onData.
        JSONObject list = new JSONObject();
        try {
            list.put("parameterId", AppPrefs.instance.getString("userId",""));
            list.put("page", pageIndex + "");
            list.put("row", "10");
            list.put("businessId", AppPrefs.instance.getString("businessId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =  RequestBody.create(MediaType.parse("application/json"), list.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getCollectList(requestBody), new ApiSubscriber<JsonObject>(null) {

            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only pages above 1 are rolled back, so pageIndex never drops below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onData(JsonObject data) {
                // finishRefresh runs on every response; finishLoadMore runs below only on the
                // paths that reach it.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.log("message>>>>>>" + jsonObject.optString("msg"));
                    // Responses with any other code leave the list as it was.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String goodsBeans = jsonObject.optString("data");

                        // For the first page the list scrolls back to the top and the previous
                        // page is cleared before the new one is parsed.
                        if (pageIndex == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            collectBeans.clear();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        // The "data" field is parsed as a JSON array of StoreCollectBean.
                        collectBeans=gson.fromJson(goodsBeans, new TypeToken< List<StoreCollectBean>>() {
                        }.getType());
                        if (pageIndex == 1) {//刷新
                            adapter.setNewData(collectBeans);
                        } else {//加载更多
                            // A page shorter than 10 is taken as the last one: it is appended and
                            // load-more is switched off, e.g. 4 items on page 3 means no request
                            // for page 4.
                            if(collectBeans.size() < 10){
                                adapter.addData(collectBeans);
                                refreshLayout.setEnableLoadMore(false);
                            }else if (collectBeans.size() > 0) {
                                adapter.addData(collectBeans);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        //如果无数据,显示无数据提示
                        if(adapter.getData().size()==0){
                            // The empty check above reads the adapter's full data, so the note
                            // replaces the list only when nothing at all is loaded, after a
                            // refresh or an append alike.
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
     * Sends the current user's id and the tapped user's id; on code "200" it opens the chat screen
     * with the first chat title id from the returned content, otherwise it toasts the server
     * message.
     */
    public final void openChat(String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", AppPrefs.instance.getString("userId", ""));
        map.put("placeUserId", userId);
        ApiClient.subscribe(ApiClient.getInstance().createApi().getChatContent(map), new ApiSubscriber<JsonObject>() {
            // Network and request failures are ignored here, so the tap gives no feedback in those
            // cases.
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.log("token>>>>>>" + jsonObject.optString("msg"));
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // The chat content is read from the "chatContentdao" field, not from
                        // "data" as in loadCollects.
                        ChatContentBean contentBean = gson.fromJson(jsonObject.optString("chatContentdao"),
                                new TypeToken<ChatContentBean>() {
                                }.getType());
                        Bundle bundle = new Bundle();
                        // Any exception thrown here, including one from an empty list, falls to
                        // the catch below and is only printed.
                        bundle.putString("chat_id", contentBean.getList().get(0).getChatTitleId());
                        ActivityNavigator.start(bundle, ChatDetailsActivity.class);
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
