/*
 * Shows a store's review page: a score summary with counts on the tabs, a paged list of reviews
 * filtered by tab, and a reply bar for answering one review. init binds the views, then initList
 * starts loadScore and the first loadEvaluates call. Tab taps, pull-to-refresh and load-more all
 * go back through loadEvaluates using the shared currentType and pageIndex fields. Responses for a
 * tab that is no longer selected are dropped, and undoLoadMore rolls pageIndex back when a later
 * page fails. A row's reply button records afterCommodityId, which tv_send passes to submitFollow;
 * on success the reply is appended to that row locally.
 */
package com.yx.merchant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs.SpHelper;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.adapter.StoreEvaluateAdapter;
import com.yx.merchant.bean.ChatContentBean;
import com.yx.merchant.bean.EvaluateBean;
import com.yx.merchant.bean.ScoreBean;
import com.yx.merchant.wight.RatingBar;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view this screen touches is looked up in bindViews, so the other methods rely on init
 * having run first.
 */
public class StoreEvaluateActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TextView tvTabAll, tvTabGood, tvTabMiddle, tvTabBad, tvTabPending;
    public TextView tvTotalScore, tvDescribeScore, tvServiceScore, tvDeliverScore;
    public RatingBar ratingBar;
    public StoreEvaluateAdapter adapter;
    /**
     * Holds the rows parsed from the latest list response. Each successful response replaces this
     * reference rather than adding to it, so the adapter's data, not this list, is the full set
     * shown.
     */
    public List<EvaluateBean> evaluateList = new ArrayList<>();
    /**
     * Filter code sent as "type" in the list request. It is "0" for the first tab, and onClick
     * sets the other tabs to "2", "3", "4" and, for the fifth tab, "1". loadEvaluates also
     * compares against it to drop responses for a tab that is no longer selected.
     */
    public String currentType = "0";
    /**
     * One-based page number for loadEvaluates. Tab taps and refresh reset it to 1, load-more
     * raises it, and undoLoadMore lowers it again when that load fails.
     */
    public int pageIndex = 1;
    public TextView tvNoInfo;
    /**
     * Reply bar holding commentInput and the send button. A row's reply button toggles it, and a
     * successful submitFollow hides it.
     */
    public LinearLayout followLayout;
    public EditText commentInput;
    /**
     * Set by a row's reply button and read by submitFollow. It stays null until a row has been
     * tapped.
     */
    public String afterCommodityId;

    @Override
    public int getLayoutID() {
        return R.layout.activity_store_evaluate;
    }

    @Override
    public void init() {
        setStatusBar(Color.parseColor("#FF9D15"));
        // Views must be bound before initList, which uses recyclerView, refreshLayout and the
        // score views.
        bindViews();
        initList();
    }

    public final void bindViews() {
        tvTabAll = findViewById(R.id.tv_evaluate_1);
        tvTabGood = findViewById(R.id.tv_evaluate_2);
        tvTabMiddle = findViewById(R.id.tv_evaluate_3);
        tvTabBad = findViewById(R.id.tv_evaluate_4);
        tvTabPending = findViewById(R.id.tv_evaluate_5);
        tvTotalScore = findViewById(R.id.tv_score_total);
        tvDescribeScore = findViewById(R.id.tv_score_describe);
        tvServiceScore = findViewById(R.id.tv_score_service);
        tvDeliverScore = findViewById(R.id.tv_score_deliver);
        ratingBar = findViewById(R.id.rating_bar_score);
        recyclerView = findViewById(R.id.rv_store_score);
        refreshLayout = findViewById(R.id.srl_store_score);
        tvNoInfo = findViewById(R.id.tv_no_info);
        followLayout = findViewById(R.id.ll_follow);
        commentInput = findViewById(R.id.et_content);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        tvTabAll.setOnClickListener(this);
        tvTabGood.setOnClickListener(this);
        tvTabMiddle.setOnClickListener(this);
        tvTabBad.setOnClickListener(this);
        tvTabPending.setOnClickListener(this);
    }

    public final void initList() {
        adapter = new StoreEvaluateAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The score request and the first page of the "0" list run side by side, and their
        // callbacks fill separate views.
        loadScore();
        loadEvaluates(currentType);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page one of the current tab. The page-one branch of
                // loadEvaluates then clears the old rows and re-enables load-more.
                pageIndex = 1;
                loadEvaluates(currentType);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageIndex is raised before the request so that loadEvaluates sends the next
                // page. If that load fails, undoLoadMore lowers it again: 2 goes back to 1, so the
                // next pull asks for page 2 again.
                pageIndex++;
                loadEvaluates(currentType);
            }
        });

        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            switch (view.getId()) {
                // The bar is toggled, but afterCommodityId is taken from the tapped row either
                // way. Tapping a second row while the bar is open therefore hides the bar and
                // still retargets the reply.
                case R.id.tv_respond_customer:
                    if (followLayout.getVisibility() == View.VISIBLE) {
                        followLayout.setVisibility(View.GONE);
                    } else {
                        followLayout.setVisibility(View.VISIBLE);
                    }
                    afterCommodityId = adapter.getData().get(position).getAfterCommodityId();
                    break;
                case R.id.tv_customer_service:
                    // Opens a chat with the review's author through openChat.
                    openChat(adapter.getData().get(position).getEvaUserId());
                    break;
                case R.id.tv_complaint_comments:
                    // Opens HtmlTextActivity with the "enterUrl" and "title" extras it reads.
                    Intent intent = new Intent();
                    intent.setClass(StoreEvaluateActivity.this, HtmlTextActivity.class);
                    intent.putExtra("enterUrl", "https://cschat.antcloud.com.cn/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID");
                    intent.putExtra("title", "平台客服");
                    startActivity(intent);
                    break;
                // Each of the three thumbnails previews the picture at the matching index of the
                // row's picture list, and only when that picture string is not empty.
                case R.id.iv_score_image_1:
                    if (!TextUtils.isEmpty(adapter.getData().get(position).getPictureList().get(0).getPicture())) {
                        cc.shinichi.library.ImagePreview preview = cc.shinichi.library.ImagePreview.getInstance();
                        preview.setContext(StoreEvaluateActivity.this);
                        preview.setIndex(0);
                        preview.setImage(adapter.getData().get(position).getPictureList().get(0).getPicture());
                        preview.start();
                    }

                    break;
                case R.id.iv_score_image_2:
                    if (!TextUtils.isEmpty(adapter.getData().get(position).getPictureList().get(1).getPicture())) {
                        cc.shinichi.library.ImagePreview preview = cc.shinichi.library.ImagePreview.getInstance();
                        preview.setContext(StoreEvaluateActivity.this);
                        preview.setIndex(0);
                        preview.setImage(adapter.getData().get(position).getPictureList().get(1).getPicture());
                        preview.start();
                    }
                    break;
                case R.id.iv_score_image_3:
                    if (!TextUtils.isEmpty(adapter.getData().get(position).getPictureList().get(2).getPicture())) {
                        cc.shinichi.library.ImagePreview preview = cc.shinichi.library.ImagePreview.getInstance();
                        preview.setContext(StoreEvaluateActivity.this);
                        preview.setIndex(0);
                        preview.setImage(adapter.getData().get(position).getPictureList().get(2).getPicture());
                        preview.start();
                    }
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_evaluate_1:
                // Each tab sets its filter code and restarts at page one. The codes do not follow
                // tab order: the fifth tab sends "1".
                currentType = "0";
                pageIndex = 1;
                loadEvaluates(currentType);
                break;
            case R.id.tv_evaluate_2:
                currentType = "2";
                pageIndex = 1;
                loadEvaluates(currentType);
                break;
            case R.id.tv_evaluate_3:
                currentType = "3";
                pageIndex = 1;
                loadEvaluates(currentType);
                break;
            case R.id.tv_evaluate_4:
                currentType = "4";
                pageIndex = 1;
                loadEvaluates(currentType);
                break;
            case R.id.tv_evaluate_5:
                currentType = "1";
                pageIndex = 1;
                loadEvaluates(currentType);
                break;
            case R.id.tv_send:
                // Sends the typed reply for the row last chosen by its reply button. An empty
                // input only shows a toast and sends nothing.
                String content = commentInput.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入评论");
                    return;
                }
                submitFollow(content, afterCommodityId);
                break;
        }
    }

    /**
     * Fetches the store's score summary for the businessId and userId saved in SpHelper, with
     * empty strings when they are absent. On code "200" it writes the four scores, the counts on
     * four tab labels and the star bar. Other codes show the server message, and network failures
     * are ignored. The fifth tab's label is never updated here.
     */
    public final void loadScore() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("businessId", SpHelper.instance.getString("businessId", ""));
            jsonObject.put("userId", SpHelper.instance.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object is posted as the raw request body with an application/json media type;
        // loadEvaluates and submitFollow build their bodies the same way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().getStoreScore(requestBody),
                new ApiSubscriber<JsonObject>(null) {
                    @Override
                    public void onData(JsonObject data) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data.toString());
                            String code = jsonObject1.optString("code");
                            String message = jsonObject1.optString("msg");
                            LogUtils.e("message>>>>>>" + message);
                            if ("200".equals(code)) {
                                String dataStr = jsonObject1.optString("data");
                                Gson gson = new Gson();
                                ScoreBean scoreBean = gson.fromJson(dataStr, new TypeToken<ScoreBean>() {
                                }.getType());
                                tvTotalScore.setText(scoreBean.getCompScore() + "");
                                tvDescribeScore.setText(scoreBean.getCommodityScore() + "");
                                tvServiceScore.setText(scoreBean.getServiceScore() + "");
                                tvDeliverScore.setText(scoreBean.getLogistScore() + "");
                                tvTabAll.setText("综合(" + scoreBean.getCompNumber() + ")");
                                tvTabGood.setText("好评(" + scoreBean.getHighNumber() + ")");
                                tvTabMiddle.setText("中评(" + scoreBean.getMiddleNumber() + ")");
                                tvTabBad.setText("差评(" + scoreBean.getLowNumber() + ")");
                                // The star bar uses the same composite score as tvTotalScore, cast
                                // to float.
                                ratingBar.setStar(Float.valueOf((float) scoreBean.getCompScore()));
                            } else {
                                ToastUtils.showShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoNetwork() {

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Posts a request for one page of reviews, ten rows per page, for the given filter code and
     * the current pageIndex. requestedPage keeps the page this call asked for, because pageIndex
     * may change before the response arrives and undoLoadMore needs the original value.
     */
    public final void loadEvaluates(String type) {
        final int requestedPage = pageIndex;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SpHelper.instance.getString("userId", ""));
            jsonObject.put("page", pageIndex + "");
            jsonObject.put("row", "10");
            jsonObject.put("type", type);
            jsonObject.put("businessId", SpHelper.instance.getString("businessId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().getEvaluateList(requestBody),
                new ApiSubscriber<JsonObject>(null) {
                    @Override
                    public void onData(JsonObject data) {
                        // The refresh spinner is stopped first so that it ends even when the
                        // response is dropped below.
                        refreshLayout.finishRefresh();
                        // A response for a tab the user has left is discarded. For example, after
                        // tapping tab 2 and then tab 3 quickly, the late reply for "2" must not
                        // overwrite the "3" rows.
                        if (!type.equals(currentType)) {
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        try {
                            JSONObject jsonObject1 = new JSONObject(data.toString());
                            String code = jsonObject1.optString("code");
                            String message = jsonObject1.optString("msg");
                            LogUtils.e("message>>>>>>" + message);
                            if ("200".equals(code)) {
                                Gson gson = new Gson();
                                String dataStr = jsonObject1.optString("data");
                                // Page one scrolls to the top, clears the old rows and re-enables
                                // load-more, which an earlier short page may have turned off.
                                // Later pages only end the load-more spinner.
                                if (pageIndex == 1) {
                                    recyclerView.smoothScrollToPosition(0);
                                    evaluateList.clear();
                                    refreshLayout.setEnableLoadMore(true);
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                                evaluateList = gson.fromJson(dataStr, new TypeToken<List<EvaluateBean>>() {
                                }.getType());

                                // The first page always replaces the rows; the empty check below
                                // decides whether the no-info view appears.
                                if (pageIndex == 1) {
                                    adapter.setNewData(evaluateList);
                                    // A non-empty first page brings the list back if an earlier
                                    // empty result had hidden it.
                                    if (evaluateList.size() > 0) {
                                        refreshLayout.setVisibility(View.VISIBLE);
                                        tvNoInfo.setVisibility(View.GONE);
                                    }
                                } else {
                                    // a page shorter than the page size means there is nothing more to load
                                    if (evaluateList.size() < 10) {
                                        // For example, a second page of 7 rows is appended and
                                        // load-more is turned off, while a full page of 10 rows
                                        // leaves it on.
                                        adapter.addData(evaluateList);
                                        refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        if (evaluateList.size() > 0) {
                                            adapter.addData(evaluateList);
                                        } else {
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }
                                // When the adapter holds no rows at all, the list is hidden and
                                // tvNoInfo is shown instead; this follows an empty first page.
                                if (adapter.getData().size() == 0) {
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setVisibility(View.GONE);
                                    tvNoInfo.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            } else {
                                // A non-200 code is handled like a network failure: the spinner
                                // stops and the page advance is undone.
                                undoLoadMore(type, requestedPage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoNetwork() {
                        refreshLayout.finishRefresh();
                        undoLoadMore(type, requestedPage);
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh();
                        undoLoadMore(type, requestedPage);
                    }
                });
    }

    /**
     * Stops the load-more spinner and undoes the pageIndex++ of a failed load-more. It does so
     * only when that request was for a page above one, is still the latest page, and its tab is
     * still selected. For example, load-more moves pageIndex from 2 to 3 and fails, so it returns
     * to 2. If a refresh has already reset pageIndex to 1, requestedPage 3 no longer matches and
     * nothing changes.
     */
    private void undoLoadMore(String type, int requestedPage) {
        refreshLayout.finishLoadMore();
        if (requestedPage > 1 && requestedPage == pageIndex && type.equals(currentType)) {
            pageIndex--;
        }
    }

    /**
     * Asks the server for the chat between the saved user and userId, reading the result from
     * "chatContentdao" rather than "data". It opens ChatDetailsActivity with the first entry's
     * chatTitleId as "chat_id". Any exception while parsing, including an empty list, is caught
     * and only printed.
     */
    public final void openChat(String userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpHelper.instance.getString("userId", ""));
        map.put("placeUserId", userId);

        ApiClient.subscribe(ApiClient.getInstance().createApi().getChatContent(map),
                new ApiSubscriber<JsonObject>() {
                    @Override
                    public void onData(JsonObject data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("msg");
                            LogUtils.e("token>>>>>>" + message);
                            if ("200".equals(code)) {
                                String dataString = jsonObject.optString("chatContentdao");
                                Gson gson = new Gson();
                                ChatContentBean chatContentBean = gson.fromJson(dataString, new TypeToken<ChatContentBean>() {
                                }.getType());
                                Bundle chatData = new Bundle();
                                chatData.putString("chat_id", chatContentBean.getList().get(0).getChatTitleId());
                                com.blankj.utilcode.util.ActivityUtils.startActivity(chatData, ChatDetailsActivity.class);
                            } else {
                                ToastUtils.showShort(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoNetwork() {

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    /**
     * Posts the reply text with the reviewed item's afterCommodityId and the saved userId. On code
     * "200" the list is not reloaded. Instead, the text is added as a new follow entry to the
     * first shown row with the same afterCommodityId, the list is redrawn, the reply bar is hidden
     * and the input is cleared.
     */
    public final void submitFollow(String remarks, String afterCommodityId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("remarks", remarks);
            jsonObject.put("afterCommodityId", afterCommodityId);
            jsonObject.put("userId", SpHelper.instance.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().addEvaluateFollow(requestBody),
                new ApiSubscriber<JsonObject>(null) {
                    @Override
                    public void onData(JsonObject data) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(data.toString());
                            String code = jsonObject1.optString("code");
                            String message = jsonObject1.optString("msg");
                            LogUtils.e("message>>>>>>" + message);
                            if ("200".equals(code)) {
                                List<EvaluateBean> list = adapter.getData();
                                EvaluateBean.FollowListBean followListBean = new EvaluateBean.FollowListBean();
                                followListBean.setRemarks(remarks);
                                // The reply is added to the row whose afterCommodityId was
                                // replied to, if that row is still shown.
                                for (EvaluateBean bean : list) {
                                    // TextUtils.equals handles null and treats two nulls as equal.
                                    if (TextUtils.equals(bean.getAfterCommodityId(), afterCommodityId)) {
                                        bean.getFollowList().add(followListBean);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                followLayout.setVisibility(View.GONE);
                                commentInput.setText("");
                            } else {
                                ToastUtils.showShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoNetwork() {

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }
}
