/*
 * Shows the current user's drafts as a paged list of ten rows per page, and lets each draft be
 * edited or deleted. loadData posts the user id and the shared page field to the draft-list
 * endpoint. Pull-to-refresh and onResume reset page to 1 and replace the list, while load-more
 * raises page and appends the result. The edit button fetches the full draft and opens
 * FindReleaseActivity with it. The delete button stores the row in clickPosition and asks for
 * confirmation; it then calls the delete endpoint and removes that row locally on success.
 */
package com.yx.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.net.ApiClient;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.adapter.DraftsAdapter;
import com.yx.merchant.bean.DelFindBean;
import com.yx.merchant.bean.FindReleaseBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiSubscriber;

public class FindDraftsActivity extends BaseActivity {

    public TextView tv_no_info;
    public TextView tvHeadTitle;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public DraftsAdapter adp;
    /**
     * 1-based page number sent with every list request; onData uses it to decide whether the
     * response replaces the list (page 1) or is appended (any higher page).
     */
    public int page = 1;
    /**
     * Holds the last page parsed in onData. It is reassigned to each new response rather than
     * growing, so the full list lives only in the adapter's data.
     */
    public List<FindReleaseBean> beanList = new ArrayList<>();
    /**
     * Adapter position of the row whose delete button was tapped last; the success callback in
     * delCaoGaoDialog removes the row at this position.
     */
    public int clickPosition;

    @Override
    public int getLayoutID() {
        return R.layout.activity_find_drafts;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_no_info = findViewById(R.id.tv_no_info);
        tvHeadTitle = findViewById(R.id.tv_head_title);
        refreshLayout = findViewById(R.id.srl_find_drafts);
        recyclerView = findViewById(R.id.rv_find_drafts);
        tvHeadTitle.setText("草稿箱");
        recyclerView.setLayoutManager(new LinearLayoutManager(FindDraftsActivity.this));
        adp = new DraftsAdapter(FindDraftsActivity.this);
        recyclerView.setAdapter(adp);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // Going back to page 1 makes onData replace the adapter's data and turn load-more
                // back on.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // The page is raised before the request, and onFailure and onNoNetwork lower it
                // again.
                page++;
                loadData();
            }
        });
        adp.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_find_del:
                        clickPosition = position;
                        // The user id and the draft's wechatId are handed through the dialog, so
                        // the delete request is built only after the user confirms.
                        showDelDialog(AppPrefs.prefs.getString("userId", ""), adp.getData().get(position).getWechatId());
                        break;
                    case R.id.tv_find_edit:
                        // The draft's full details are fetched from the server before the editor
                        // opens, instead of passing the list row's bean.
                        openEdit(adp.getData().get(position).getWechatId());
                        break;
                }
            }
        });
    }

    /**
     * 获取草稿箱列表
     */
    public final void loadData(){
        // page and row are sent as strings and type as the string "0". A JSONException from put is
        // only printed, so the request still goes out with whatever keys were set.
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("parameterId", AppPrefs.prefs.getString("userId", ""));
            jsObj.put("page", page + "");
            jsObj.put("row", "10");
            jsObj.put("type", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonReq = RequestBody.create(MediaType.parse("application/json"), jsObj.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getDraftList(jsonReq), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                // Both indicators are stopped first, whatever the response code, so a non-200
                // reply does not leave a spinner running; apart from that, a non-200 code changes
                // nothing.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");
                    String message = jsonObject1.optString("msg");
                    LogUtils.e(new Object[]{"message>>>>>>" + message});
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String data = jsonObject1.optString("data");
                        // On the first page the list scrolls to the top and load-more is turned on
                        // again, since an earlier short page may have turned it off.
                        if (page == 1) {
                            recyclerView.smoothScrollToPosition(0);
                            beanList.clear();
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Replaces the field with the parsed page; on page 1 the adapter takes
                        // this very list as its data.
                        beanList = gson.fromJson(data, new TypeToken<List<FindReleaseBean>>() {
                        }.getType());
                        if (page == 1) {
                            adp.setNewData(beanList);
                        } else {
                            // A page shorter than the row size of 10 is treated as the last one.
                            // For example, page 3 returning 4 drafts appends them and turns
                            // load-more off, while a full page of 10 appends and leaves it on.
                            if (beanList.size() < 10) {
                                adp.addData(beanList);
                                refreshLayout.setEnableLoadMore(false);
                            } else if (beanList.size() > 0) {
                                adp.addData(beanList);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // When no rows remain, the list is hidden and the empty-state text is
                        // shown; any non-empty result brings the list back.
                        if (adp.getData().size() == 0) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setVisibility(View.GONE);
                            tv_no_info.setVisibility(View.VISIBLE);
                            adp.notifyDataSetChanged();
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            tv_no_info.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again: page 3 failing returns page to 2. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 打开编辑
     */
    public final void openEdit(String wechatId) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("parameterId", AppPrefs.prefs.getString("userId", ""));
            jsObj.put("wechatId", wechatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody jsonReq = RequestBody.create(MediaType.parse("application/json"), jsObj.toString());
        // Only a "200" code opens the editor; any other code shows the server's msg.
        ApiClient.subscribe(ApiClient.getInstance().createApi().getFindInfo(jsonReq), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        FindReleaseBean bean = gson.fromJson(jsonObject1.optString("data"),
                                new TypeToken<FindReleaseBean>() {
                                }.getType());
                        Bundle bundle = new Bundle();
                        // The editor receives the deserialized draft under the key "beans", so
                        // FindReleaseBean has to remain Serializable for this call to compile.
                        bundle.putSerializable("beans", bean);
                        ActivityUtils.startActivity(bundle, FindReleaseActivity.class);
                    } else {
                        String message = jsonObject1.optString("msg");
                        ToastUtils.showShort(message);
                        LogUtils.e(new Object[]{"token>>>>>>" + message});
                    }
                } catch (Exception e) {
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
     * 删除草稿箱
     */
    public final void delCaoGaoDialog(String userId, String wechatId) {
        DelFindBean delBean = new DelFindBean();
        // This local list shadows the beanList field, and the delete leaves that field untouched.
        List<DelFindBean.ListBean> beanList = new ArrayList<>();
        DelFindBean.ListBean listBean = new DelFindBean.ListBean();
        listBean.setWechatId(wechatId);
        beanList.add(listBean);
        // The request body is the Gson form of DelFindBean: the user id plus a one-element list
        // holding the draft's wechatId.
        delBean.setList(beanList);
        delBean.setParameterId(userId);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(delBean);
        RequestBody jsonReq = RequestBody.create(MediaType.parse("application/json"), jsonStr);

        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteFind(jsonReq), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("删除成功");
                        // The row is removed locally instead of reloading the list. The index used
                        // is the clickPosition stored when the delete button was tapped.
                        adp.getData().remove(clickPosition);
                        adp.notifyDataSetChanged();
                    } else {
                        String message = jsonObject1.optString("msg");
                        ToastUtils.showShort(message);
                        LogUtils.e(new Object[]{"token>>>>>>" + message});
                    }
                } catch (Exception e) {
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

    public final void showDelDialog(String userId, String wechat) {
        AlertDialog.Builder adb = new AlertDialog.Builder(FindDraftsActivity.this);
        adb.setTitle("提示");
        adb.setMessage("你确定要删除吗?");
        // A null listener makes Cancel only close the dialog.
        adb.setNegativeButton("取消", null);
        adb.setPositiveButton("确定", (dialog, which) -> {
            // Confirm sends the delete request and closes the dialog at once; the row disappears
            // later, and only when the server answers with code "200".
            delCaoGaoDialog(userId, wechat);
            dialog.dismiss();
        });
        adb.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first start, right after init, so the list is fetched every time the screen
        // returns, for example after editing. page is reset here, so the list is fetched again
        // from the first page.
        page = 1;
        loadData();
    }
}
