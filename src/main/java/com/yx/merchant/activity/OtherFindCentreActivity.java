/*
 * Shows another user's profile header and their paged feed of posts, where the viewer can follow
 * or unfollow, like, comment, reply, delete posts and comments, and preview or save images. Each
 * request is a JSON POST whose parameterId is the logged-in user id read from AppPrefs, and the
 * profile user comes from the "otherUserId" intent extra. onResume loads the profile and page 1 of
 * the feed, and the pull-to-refresh and load-more listeners drive later pages through the shared
 * pageNumber. Taps on a feed item record selectedPosition, selectedWechatId and isWechatSpot; the
 * popup, the send button and the like, unlike and comment callbacks then read those fields. On
 * success, likes, comments and deletions are applied to the adapter's data in place rather than by
 * reloading the feed.
 */
package com.yx.merchant.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.tool.image.DownloadPictureUtil;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.base.core.listener.PopupClickListener;
import app.util.AppPrefs;
import app.util.AppUtils;
import app.base.core.util.ImageLoadTarget;
import app.util.KeyboardUtils;
import app.base.core.util.StatusBarUtils;
import app.base.core.widget.CommentPopup;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.adapter.CircleFindAdapter;
import com.yx.merchant.bean.DelFindBean;
import com.yx.merchant.bean.FindBean;
import com.yx.merchant.bean.UserBean;
import com.yx.merchant.wight.ScrollSpeedLinearLayoutManger;
import com.yx.merchant.wight.SpaceDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's reply and copy callbacks and ImageWatcher's loader and long-press
 * listener, so this activity is passed as each of them instead of separate listener objects.
 */
public class OtherFindCentreActivity extends BaseActivity implements View.OnClickListener, CircleFindAdapter.CommentReplyListener, CircleFindAdapter.CopyClickListener, ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {

    public RecyclerView recyclerView;
    public LinearLayout commentLayout;
    public ScrollSpeedLinearLayoutManger layoutManager;
    public RelativeLayout scrollLayout;

    public EditText commentEditText;
    public TextView sendCommentButton;
    /**
     * Last keyboard height measured by the layout listener in listenKeyboard. It starts at 0 and
     * changes only when a new measurement differs.
     */
    public int keyboardHeight;
    public SmartRefreshLayout refreshLayout;
    /**
     * Handed to the adapter at creation. After each successful load it is reassigned to the page
     * just parsed, so after the first load it may hold only the latest page and not everything the
     * adapter shows.
     */
    public List<FindBean> findList = new ArrayList<>();
    public CircleFindAdapter findAdapter;
    /**
     * commentContent mirrors the comment box on every text change and is what addComment sends.
     * selectedWechatId is the post id that comments, likes and unlikes target.
     */
    public String commentContent, selectedWechatId;
    /**
     * selectedPosition is the adapter index paired with selectedWechatId. followStatus holds the
     * profile's isFollow value. isWechatSpot 0 makes the popup like the post and any other value
     * unlike it. parentIndex and commentIndex carry a comment's location from onCopy to the delete
     * callback.
     */
    public int selectedPosition, followStatus, isWechatSpot, parentIndex, commentIndex;
    public CommentPopup popupWindow;
    /**
     * One-based page index for the feed. Each page asks for 10 rows.
     */
    public int pageNumber = 1;
    /**
     * Reply target for the next comment. onComment fills it from a tapped comment, and the popup's
     * comment action clears it to null so the comment is top-level.
     */
    public String toUserName;
    public String toUserId;
    /**
     * Current user's name and id, re-read from AppPrefs on every item child tap and used to build
     * the local like and comment entries. They stay null until the first such tap.
     */
    public String ownerUserName;
    public String ownerUserId;
    /**
     * Stays null until loadUserInfo succeeds, so tapping the avatar before then does nothing.
     */
    public String avatarUrl;
    /**
     * Ensures the global layout listener in listenKeyboard is registered at most once for this
     * activity.
     */
    private boolean keyboardListening;

    public TextView followButton;//关注
    public ImageView avatarImage;//头像
    public TextView userNameText;//用户名
    public TextView followCountText;//关注数量
    public TextView fansCountText;//粉丝数量


    //初始化控件
    public final void findViews() {
        //标题栏
        findViewById(R.id.iv_back).setOnClickListener(this);
        // setListeners registers the same listener on this view again, and the second call
        // replaces this one.
        findViewById(R.id.tv_send_comment).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        commentLayout = findViewById(R.id.ll_comment);
        scrollLayout = findViewById(R.id.ll_scroll);
        commentEditText = findViewById(R.id.et_comment);
        sendCommentButton = findViewById(R.id.tv_send_comment);
        refreshLayout = findViewById(R.id.srl_find);

        followButton = findViewById(R.id.tv_find_follow);
        avatarImage = findViewById(R.id.iv_find_img);
        followCountText = findViewById(R.id.tv_user_follow);
        userNameText = findViewById(R.id.tv_user_name);
        fansCountText = findViewById(R.id.tv_user_fans);

        // Must be bound here, before initViews runs, because initAdapter passes imageWatcher into
        // the adapter's constructor.
        imageWatcher = findViewById(R.id.imageWatcher);
        followButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        findViewById(R.id.ll_user_follow).setOnClickListener(this);
        findViewById(R.id.ll_user_fans).setOnClickListener(this);
        //图片预览框
        /**
         * 沉浸状态栏
         */
        imageWatcher.setTranslucentStatus(10);
        /**
         * 配置错误图标
         */
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        /**
         * 长按图片的时候
         */
        imageWatcher.setOnPictureLongPressListener(this);
        /**
         * Glide加载：
         */
        imageWatcher.setLoader(this);
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_other_find_centre;
    }

    @Override
    public void init() {
        // Colour 0 is fully transparent in ARGB, so content can draw behind the status bar.
        getWindow().setStatusBarColor(0);
        AppUtils.setupStatusBar(this);//沉浸状态栏//沉浸式
        // findViews must run first: initAdapter and setListeners dereference the views it binds
        // and would throw on null fields otherwise.
        findViews();
        initViews();
    }

    /**
     * 控件初始化
     */
    public final void initViews() {
        initAdapter();
        setListeners();

        // Pull-to-refresh restarts at page 1 and re-enables load-more, which an earlier short page
        // may have switched off.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            refreshLayout.setEnableLoadMore(true);
            loadFindList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is advanced before the request. Each failure path in loadFindList
            // undoes it, so a failed load of page 3 leaves pageNumber at 2 and the next load-more
            // asks for page 3 again.
            pageNumber++;
            loadFindList();
        });
    }

    /**
     * 初始化适配器
     */
    public final void initAdapter() {
        // The adapter gets the list, the image viewer, the comment bar and its edit text, plus
        // this activity as both the reply listener and the copy listener.
        findAdapter = new CircleFindAdapter(findList, imageWatcher, commentLayout, commentEditText, this, this);

        layoutManager = new ScrollSpeedLinearLayoutManger(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.initScrollSpeed();
        recyclerView.addItemDecoration(new SpaceDecoration(this));
        recyclerView.setAdapter(findAdapter);
    }

    public final void setListeners() {
        sendCommentButton.setOnClickListener(this);
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept in step with the box on every change; clearing the box after a send resets
                // it to an empty string.
                commentContent = commentEditText.getText().toString();
                // Fires only when the length is exactly 100, so the toast appears once as the text
                // reaches that length and not on every longer edit.
                if (commentEditText.getText().length() == 100) {
                    ToastUtils.showShort("\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7100\u5b57...");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //触摸事件
        recyclerView.setOnTouchListener((v, event) -> {
            if (commentLayout.getVisibility() == View.VISIBLE) {
                setCommentVisible(View.GONE);
                return true;
            }
            return false;
        });

        //弹出popupWindow
        findAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            // Re-read on every tap so the local like and comment entries built in the network
            // callbacks carry the current account.
            ownerUserId = AppPrefs.INSTANCE.getString("userId", "");
            ownerUserName = AppPrefs.INSTANCE.getString("userName", "");
            // These fields capture the tapped post's like state, id and index. The popup and the
            // like, unlike and addComment callbacks rely on them, so they must be set before
            // showPopup runs.
            isWechatSpot = findAdapter.getData().get(position).getIsWechatSpot();
            selectedWechatId = findAdapter.getData().get(position).getWechatId();
            List<FindBean.WechatSpotListBean> wechatSpotListBeans = new ArrayList<>(0);
            wechatSpotListBeans = findAdapter.getData().get(position).getWechatSpotList();
            selectedPosition = position;
            switch (view.getId()) {
                case R.id.iv_edit://编辑/点赞/评论
                    showPopup(view, position);
                    break;
                case R.id.tv_delete:
                    // Deletion is sent only after the user confirms in the dialog, and it targets
                    // this post's id.
                    showDeleteDialog(AppPrefs.INSTANCE.getString("userId", ""), findAdapter.getData().get(position).getWechatId());
                    break;
                case R.id.tv_goods:
                    Bundle bundle = new Bundle();
                    // Opens the goods detail screen with the post's commodityId in the bundle.
                    bundle.putString("commodityId", findAdapter.getData().get(position).getCommodityId());
                    bundle.putString("type", "1");
                    ActivityNavigator.start(bundle, GoodsDetailsActivity.class);
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_find_img:
                // A null or empty URL skips the preview, which is the case until loadUserInfo has
                // succeeded.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    //预览头像大图
                    ImagePreview build = ImagePreview.getInstance();
                    build.setContext(this);
                    build.setIndex(0);
                    build.setImage(avatarUrl);
                    build.start();
                }
                break;
            case R.id.tv_send_comment://发送评论
                // The empty check reads the box directly. commentContent holds the same text
                // because the watcher updates it on every change.
                if (TextUtils.isEmpty(commentEditText.getText().toString())) {
                    ToastUtils.showShort("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
                    return;
                }
                // Sends to selectedWechatId, which is the post chosen last, either through an item
                // tap or through onComment on one of its comments.
                addComment(AppPrefs.INSTANCE.getString("userId", ""), selectedWechatId, commentContent);
                // Called on every send, but the keyboardListening guard means the layout listener
                // is installed only once.
                listenKeyboard();
                break;
            case R.id.tv_find_follow:
                // Only a stored 0 triggers follow. Any other value, including 1 from the server,
                // triggers unfollow.
                if (followStatus == 0) {
                    followUser();
                } else {
                    unfollowUser();
                }
                break;
        }
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Only request code 7 is handled here, and only the first permission's result is checked.
        // An empty results array, which Android gives when the request is cancelled, is reported
        // as failure.
        if(requestCode == 7){
            if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                ToastUtils.showShort("\u83b7\u53d6\u6743\u9650\u6210\u529f");
            }else {
                ToastUtils.showShort("\u83b7\u53d6\u6743\u9650\u5931\u8d25");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start and on every return to this screen. The feed is reloaded from page 1.
        loadUserInfo();
        // Same reset as pull-to-refresh, so returning to the screen always rebuilds the feed from
        // the first page.
        pageNumber = 1;
        refreshLayout.setEnableLoadMore(true);
        loadFindList();
    }

    /**
     * 加载动态列表
     */
    public final void loadFindList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The logged-in user's id, or an empty string if none is stored.
            jsonObject.put("parameterId", AppPrefs.INSTANCE.getString("userId", ""));
            // Page and row are sent as strings. The row count of 10 matches the fewer-than-10 test
            // that marks the last page.
            jsonObject.put("page", pageNumber + "");
            jsonObject.put("row", "10");
            // Coordinates come from the intent and default to 0.0 when absent.
            jsonObject.put("jingdu", getIntent().getDoubleExtra("jingdu", 0.0));
            jsonObject.put("weidu", getIntent().getDoubleExtra("weidu", 0.0));
            // If the extra is missing, putting null removes the key, so the request is sent
            // without otherUserId.
            jsonObject.put("otherUserId", getIntent().getStringExtra("otherUserId"));
        } catch (JSONException e) {
            // A JSONException is only logged; the request still goes out with whatever fields were
            // put before it.
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(type, jsonObject.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().otherFindList(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                // refreshLayout.finishRefresh() is called on every outcome (data, no network, failure) before
                // anything else.
                refreshLayout.finishRefresh();
                try {
                    // The Gson object is turned into org.json so optString can be used; a missing
                    // code reads as an empty string and falls into the error branch.
                    JSONObject jsonObj = new JSONObject(jsonObject.toString());
                    String code = jsonObj.optString("code");
                    String message = jsonObj.optString("msg");
                    LogUtils.print("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        String data = jsonObj.optString("data");
                        // A first page replaces the list, so the old entries are cleared. Later
                        // pages only stop the load-more spinner here.
                        if (pageNumber == 1) {
                            findList.clear();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Parses the "data" array into a new list and reassigns findList to it.
                        findList = gson.fromJson(data, new TypeToken<List<FindBean>>() {
                        }.getType());
                        // An empty first page does not call setNewData.
                        if (pageNumber == 1) {
                            if (findList.size() > 0) {
                                findAdapter.setNewData(findList);
                            }
                        } else {
                            // A page with fewer than 10 items is treated as the last one: it is
                            // appended and load-more is switched off. For example, 7 items are
                            // added and the footer stops, while exactly 10 items are appended with
                            // load-more left on.
                            if (findList.size() < 10) {
                                findAdapter.addData(findList);
                                refreshLayout.setEnableLoadMore(false);
                            } else if (findList.size() > 0) {
                                findAdapter.addData(findList);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                        // When the adapter has no items, the load-more state is closed and the
                        // list is redrawn.
                        if (findAdapter.getData().size() == 0) {//列表为空时
                            refreshLayout.finishLoadMore();
                            findAdapter.notifyDataSetChanged();
                        }
                    } else if (pageNumber > 1) {
                        refreshLayout.finishLoadMore();
                        pageNumber--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
                // Same rollback as a non-200 response: the refresh spinner stops, and on later
                // pages the page number is restored.
                refreshLayout.finishRefresh();
                if (pageNumber > 1) {
                    refreshLayout.finishLoadMore();
                    pageNumber--;
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                if (pageNumber > 1) {
                    refreshLayout.finishLoadMore();
                    pageNumber--;
                }
            }
        });
    }

    public final void followUser() {
        JSONObject jsonObject = new JSONObject();
        try {
            // parameterId is the viewer and userId is the profile being followed.
            jsonObject.put("parameterId", AppPrefs.INSTANCE.getString("userId", ""));
            jsonObject.put("userId", getIntent().getStringExtra("otherUserId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(type, jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().follow(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonObject.toString());
                    String code = jsonObj.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("\u5173\u6ce8\u6210\u529f");
                        // On success the button and followStatus are updated locally. The follower
                        // counts keep the values last loaded until loadUserInfo runs again on
                        // resume.
                        followButton.setText("\u5df2\u5173\u6ce8");
                        followStatus = 1;
                    } else {
                        ToastUtils.showShort(jsonObj.optString("msg"));
                        String message = jsonObj.optString("msg");
                        LogUtils.print("token>>>>>>" + message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network and server failures are ignored, so the button and followStatus keep their
            // previous state.
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    public final void loadUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", AppPrefs.INSTANCE.getString("userId", ""));
            jsonObject.put("otherUserId", getIntent().getStringExtra("otherUserId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(type, jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().otherUserInfo(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonObject.toString());
                    String code = jsonObj.optString("code");
                    if ("200".equals(code)) {
                        // The "data" field holds an object, which is read as a string and parsed
                        // again.
                        JSONObject dataJSON = new JSONObject(jsonObj.optString("data"));
                        // The avatar is drawn with Glide using a 10-pixel corner radius.
                        Glide.with(OtherFindCentreActivity.this).load(dataJSON.optString("parameterPortrait"))//图片路径
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(avatarImage);
                        // Saved for the full-size preview opened from the avatar tap.
                        avatarUrl = dataJSON.optString("parameterPortrait");
                        userNameText.setText(dataJSON.optString("parameterName"));
                        // optInt returns 0 when a count is missing, so the labels show 0 instead
                        // of failing.
                        fansCountText.setText(dataJSON.optInt("fansNumber") + "");
                        followCountText.setText(dataJSON.optInt("followNumber") + "");
                        // Because this runs on every onResume, followStatus and the button text
                        // are refreshed from the server each time the screen returns.
                        followStatus = dataJSON.optInt("isFollow");
                        if (dataJSON.optInt("isFollow") == 0) {//0未关注，1已关注
                            followButton.setText("+  \u5173\u6ce8");
                        } else {
                            followButton.setText("\u5df2\u5173\u6ce8");
                        }

                    } else {
                        ToastUtils.showShort(jsonObj.optString("msg"));
                        String message = jsonObj.optString("msg");
                        LogUtils.print("token>>>>>>" + message);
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
     * 取消关注
     */
    public final void unfollowUser() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same body as followUser: the viewer as parameterId and the profile user as userId.
            jsonObject.put("parameterId", AppPrefs.INSTANCE.getString("userId", ""));
            jsonObject.put("userId", getIntent().getStringExtra("otherUserId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(type, jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().unfollow(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonObject.toString());
                    String code = jsonObj.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("\u53d6\u6d88\u6210\u529f");
                        // Mirrors followUser: the button text and followStatus go back to the
                        // not-followed state (0), so the next tap follows again.
                        followButton.setText("+  \u5173\u6ce8");
                        followStatus = 0;
                    } else {
                        ToastUtils.showShort(jsonObj.optString("msg"));
                        String message = jsonObj.optString("msg");
                        LogUtils.print("token>>>>>>" + message);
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
     * 监听键盘是否消失
     */
    public final void listenKeyboard() {
        // 记录初始高度值，再次遍历时与其它的高度值进行比较
        if (keyboardListening) {
            return;
        }
        keyboardListening = true;
        // The listener runs on every global layout pass of the view tree, including the passes
        // caused by the keyboard opening and closing.
        scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            /**
             * Rect是一个矩形，通过getWindowVisibleDisplayFrame(r)可以得到当前界面可视部分位于整个屏幕的位置。矩形的顶部left和top是一个相对坐标，
             * 而bottom和right是一个绝对坐标。
             */
            scrollLayout.getWindowVisibleDisplayFrame(r);
            int statusBarH = StatusBarUtils.getStatusBarHeight();
            int screenH = scrollLayout.getRootView().getHeight();
            // The top is forced to the status bar height so the visible height is measured from
            // below the status bar. For example, with screenH 2340, top 80 and r.bottom 1500, the
            // visible height is 1420 and keyboardH is 920.
            if (r.top != statusBarH) {
                r.top = statusBarH;
            }
            int keyboardH = screenH - (r.bottom - r.top);
            Log.d("TAG", "screenH\uff1d " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
            // Unchanged heights are skipped, so keyboardHeight only changes when the keyboard's
            // size actually changes.
            if (keyboardH == keyboardHeight) {
                return;
            }
            keyboardHeight = keyboardH;
            commentLayout.getHeight();
        });
    }

    /**
     * 设置评论框显示状态，不清空评论框的文字
     */
    public void setCommentVisible(int visable) {
        // Any value other than VISIBLE or GONE, such as INVISIBLE, only changes visibility and
        // leaves the keyboard as it is.
        commentLayout.setVisibility(visable);
        if (View.VISIBLE == visable) {
            //获取焦点
            commentLayout.requestFocus();
            KeyboardUtils.showSoftInput(commentEditText.getContext(), commentEditText);
        } else if (View.GONE == visable) {
            KeyboardUtils.hideSoftInput(commentEditText.getContext(), commentEditText);
        }
    }

    /**
     * 添加评论
     */
    public final void addComment(String parameterId, String wechatId, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", parameterId);//用户
            jsonObject.put("wechatId", wechatId);
            // content is the commentContent captured when send was tapped.
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(type, jsonObject.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().addComment(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonObject.toString());
                    String code = jsonObj.optString("code");
                    if ("200".equals(code)) {
                        // The server returns the new comment's id. It is stored on the local entry
                        // so the comment can later be deleted through onCopy and cancelComment
                        // without reloading.
                        JSONObject jsonObjectData = new JSONObject(jsonObj.optString("data"));
                        String wechatCommentId = jsonObjectData.optString("wechatCommentId");
                        List<FindBean> data = findAdapter.getData();
                        FindBean.WechatCommentListBean wechatCommentListBean = new FindBean.WechatCommentListBean();
                        // The commenter is taken from the owner fields set on the last item tap.
                        wechatCommentListBean.setUserId(ownerUserId);
                        wechatCommentListBean.setUserName(ownerUserName);
                        // Empty reply fields, rather than null, mark a top-level comment.
                        wechatCommentListBean.setTo_user_name(TextUtils.isEmpty(toUserName) ? "" : toUserName);
                        wechatCommentListBean.setTo_user_id(TextUtils.isEmpty(toUserId) ? "" : toUserId);
                        wechatCommentListBean.setWechatCommentId(wechatCommentId);
                        wechatCommentListBean.setContent(content);
                        // as a reloaded comment has it: the adapter reads its commenter on a tap
                        UserBean commentsUser = new UserBean();
                        commentsUser.userId = ownerUserId;
                        wechatCommentListBean.setCommentsUser(commentsUser);
                        ToastUtils.showShort("\u8bc4\u8bba\u6210\u529f");
                        // The comment is appended to the post at selectedPosition in the adapter's
                        // data, and the list is redrawn without a reload.
                        data.get(selectedPosition).getWechatCommentList().add(wechatCommentListBean);
                        findAdapter.notifyDataSetChanged();
                        // After success the keyboard is closed, the bar is hidden and the box is
                        // cleared. Clearing the box also resets commentContent through the
                        // watcher.
                        KeyboardUtils.closeKeyboard(OtherFindCentreActivity.this);
                        commentLayout.setVisibility(View.GONE);
                        commentEditText.setText("");
                    } else {
                        ToastUtils.showShort(jsonObj.optString("msg"));
                        String message = jsonObj.optString("msg");
                        LogUtils.print("token>>>>>>" + message);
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

    public final void showPopup(View view, int weChatPosition) {
        // The bottom edge of the tapped view in screen coordinates, used later to scroll the item
        // just above the comment bar.
        int itemViewMarginScreen = getLocationScreenY(view) + view.getHeight(); // getLocationScreenY(view)是传入的view相对于整个屏幕的位置

        if (popupWindow == null) {

            // Created once, with the isWechatSpot of the first tap. Later taps pass the current
            // value through setWechatSpot below.
            popupWindow = new CommentPopup(this, isWechatSpot);
        }
        // The listener is replaced on every tap so its callbacks capture this tap's view and
        // itemViewMarginScreen.
        popupWindow.setOnPopupClickListener(new PopupClickListener() {
            @Override
            public void onLikeClick(int position) {
                // isWechatSpot is read when the button is clicked, so it reflects the most
                // recently tapped post.
                if (isWechatSpot == 0) {
                    likeFind(AppPrefs.INSTANCE.getString("userId", ""), selectedWechatId);
                } else {
                    unlikeFind(AppPrefs.INSTANCE.getString("userId", ""), selectedWechatId);
                }
                popupWindow.dismiss();
            }

            @Override
            public void onCommentClick(int position) {
                commentLayout.setVisibility(View.VISIBLE);
                commentEditText.requestFocus();
                commentEditText.setHint("\u8bf4\u70b9\u4ec0\u4e48");
                // Clearing toUserId and toUserName makes the new comment a top-level one rather than a reply.
                toUserId = null;
                toUserName = null;
                KeyboardUtils.openKeyboard(OtherFindCentreActivity.this);
                popupWindow.dismiss();
                commentEditText.setText("");
                // The 300 ms delay lets the keyboard open and the layout shift before the bar's
                // position is measured. The list then scrolls by the difference: an item bottom at
                // 1600 and a bar top at 900 give 1600 - 880 = 720, leaving the item 20 px above
                // the bar.
                view.postDelayed(() -> {
                    int scrollHeight = getLocationScreenY(commentLayout) - 20;
                    recyclerView.smoothScrollBy(0, itemViewMarginScreen - scrollHeight);
                }, 300);
            }

        });
        popupWindow.setWechatSpot(isWechatSpot);
        popupWindow.setPosition(weChatPosition);
        // Tapping while the popup is open closes it, so repeated taps toggle the popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showPopup(view);
        }
    }

    public final int getLocationScreenY(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);//获取在屏幕上的位置
        // getLocationOnScreen fills x at index 0 and y at index 1, so only the vertical screen
        // position is returned.
        return location[1];
    }

    @Override
    public void onCopy(int findPosition, FindBean.WechatCommentListBean wechatCommentListBean, int weChatPosition) {
        // This callback deletes the given comment. It stores the post and comment indices for the
        // success callback, then sends the post's id and the comment's id.
        parentIndex = findPosition;
        commentIndex = weChatPosition;
        cancelComment(AppPrefs.INSTANCE.getString("userId", ""), findAdapter.getData().get(findPosition).getWechatId(), wechatCommentListBean.getWechatCommentId());
    }

    /**
     * 删除朋友圈评论
     */
    public final void cancelComment(String parameterId, String wechatId, String wechatCommentId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", parameterId);
            jsonObject.put("wechatId", wechatId);
            jsonObject.put("wechatCommentId", wechatCommentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(type, jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteComment(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonObject.toString());
                    String code = jsonObj.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("\u53d6\u6d88\u6210\u529f");
                        // The comment is removed by the indices stored in onCopy, so they must
                        // still point at the same comment when the response arrives.
                        findAdapter.getData().get(parentIndex).getWechatCommentList().remove(commentIndex);
                        findAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(jsonObj.optString("msg"));
                        String message = jsonObj.optString("msg");
                        LogUtils.print("token>>>>>>" + message);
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
     * 删除动态
     */
    public final void deleteFind(String parameterId, String wechatId) {
        DelFindBean bean = new DelFindBean();

        // The request body is the bean serialized by Gson, with a list holding this single post
        // id.
        List<DelFindBean.ListBean> list = new ArrayList<>();
        DelFindBean.ListBean listBean = new DelFindBean.ListBean();
        listBean.setWechatId(wechatId);
        list.add(listBean);
        bean.setList(list);
        bean.setParameterId(parameterId);

        MediaType type = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(type, new Gson().toJson(bean));
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteFind(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonObject.toString());
                    String code = jsonObj.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("\u5220\u9664\u6210\u529f");
                        // Removes the item looked up by the wechatId that was sent.
                        for (int i = 0; i < findAdapter.getData().size(); i++) {
                            // The loop stops at the first match. If no post matches, nothing is
                            // removed but the list is still redrawn.
                            if (TextUtils.equals(wechatId, findAdapter.getData().get(i).getWechatId())) {
                                findAdapter.getData().remove(i);
                                break;
                            }
                        }
                        findAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(jsonObj.optString("msg"));
                        String message = jsonObj.optString("msg");
                        LogUtils.print("token>>>>>>" + message);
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
     * 取消点赞
     */
    public final void unlikeFind(String parameterId, String wechatId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", parameterId);//用户
            jsonObject.put("wechatId", wechatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(type, jsonObject.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().cancelLike(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonObject.toString());
                    String code = jsonObj.optString("code");
                    if ("200".equals(code)) {
                        // Walks the selected post's like list, removing the current user's entries
                        // from it and copying every other entry into a new list. For example,
                        // likers [A, me, B] become [A, B].
                        Iterator<FindBean.WechatSpotListBean> iterator = findAdapter.getData().get(selectedPosition).getWechatSpotList().iterator();
                        List<FindBean.WechatSpotListBean> newWechatSpotList = new ArrayList<>();
                        while (iterator.hasNext()) {
                            FindBean.WechatSpotListBean wechatSpotListBean = iterator.next();
                            if (wechatSpotListBean.getUserId().equals(String.valueOf(ownerUserId))) {
                                iterator.remove();
                            } else {
                                newWechatSpotList.add(wechatSpotListBean);
                            }
                        }
                        FindBean.WechatSpotListBean WechatSpotListBean = new FindBean.WechatSpotListBean();
                        WechatSpotListBean.setUserId(ownerUserId + "");
                        WechatSpotListBean.setUserName(ownerUserName);

                        // The like flag is reset to 0 so the next popup action on this post likes
                        // it again, and the filtered list replaces the post's like list.
                        findAdapter.getData().get(selectedPosition).setIsWechatSpot(0);
                        findAdapter.getData().get(selectedPosition).setWechatSpotList(newWechatSpotList);
                        ToastUtils.showShort("\u53d6\u6d88\u70b9\u8d5e");
                        findAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(jsonObj.optString("msg"));
                        String message = jsonObj.optString("msg");
                        LogUtils.print("token>>>>>>" + message);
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
     * 点赞
     */
    public final void likeFind(String parameterId, String wechatId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", parameterId);//用户
            jsonObject.put("wechatId", wechatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType type = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(type, jsonObject.toString());

        ApiClient.subscribe(ApiClient.getInstance().createApi().like(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonObject.toString());
                    String code = jsonObj.optString("code");
                    if ("200".equals(code)) {
                        List<FindBean> data = findAdapter.getData();
                        // A local like entry for the current user is appended, and the flag is set
                        // to 1 so the next popup action on this post unlikes it.
                        FindBean.WechatSpotListBean WechatSpotListBean = new FindBean.WechatSpotListBean();
                        WechatSpotListBean.setUserId(ownerUserId + "");
                        WechatSpotListBean.setUserName(ownerUserName);
                        data.get(selectedPosition).getWechatSpotList().add(WechatSpotListBean);
                        data.get(selectedPosition).setIsWechatSpot(1);
                        ToastUtils.showShort("\u70b9\u8d5e\u6210\u529f");
                        findAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(jsonObj.optString("msg"));
                        String message = jsonObj.optString("msg");
                        LogUtils.print("token>>>>>>" + message);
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
     * Assigned in findViews and passed to the adapter in initAdapter.
     */
    public ImageWatcher imageWatcher;

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback k) {
        // Loader used by ImageWatcher: Glide decodes the URI as a bitmap and ImageLoadTarget
        // passes the result to the viewer's callback.
        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new ImageLoadTarget(k));
    }

    @Override
    public void onPictureLongPress(ImageView imageView, Uri originUri, int position) {
        // A long press asks for confirmation before downloading the image's original URI. The
        // cancel button has no listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u4fdd\u5b58\u56fe\u7247");
        builder.setMessage("\u4f60\u786e\u5b9a\u8981\u4fdd\u5b58\u56fe\u7247\u5417?");
        builder.setNegativeButton("\u53d6\u6d88", null);
        builder.setPositiveButton("\u786e\u5b9a", (dialog, which) -> {
            DownloadPictureUtil.downloadPicture(OtherFindCentreActivity.this, originUri.toString());
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * 删除朋友圈动态弹窗
     */
    public final void showDeleteDialog(String parameterId, String wechatId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage("\u4f60\u786e\u5b9a\u8981\u5220\u9664\u5417?");
        builder.setNegativeButton("\u53d6\u6d88", null);
        // The post is deleted only from the confirm button, using the id captured when the dialog
        // was opened.
        builder.setPositiveButton("\u786e\u5b9a", (dialog, which) -> {
            deleteFind(parameterId, wechatId);
            dialog.dismiss();
        });
        builder.show();
    }

    @Override
    public void onComment(int findPosition, FindBean.WechatCommentListBean wechatCommentListBean) {
        wechatCommentListBean.getWechatCommentId();
        // Sets the post and reply target from the tapped comment's author. The comment
        // bar is not opened here.
        selectedWechatId = findAdapter.getData().get(findPosition).getWechatId();
        // selectedPosition must match selectedWechatId, because addComment sends the comment to
        // that id but appends the local entry at this index.
        selectedPosition = findPosition;
        // The reply target stays set until the popup's comment action clears it, so every send
        // until then is a reply to this author.
        toUserName = wechatCommentListBean.getUserName();
        toUserId = wechatCommentListBean.getUserId();
    }
}
