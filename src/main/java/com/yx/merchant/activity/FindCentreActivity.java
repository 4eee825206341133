/*
 * Runs the signed-in user's feed screen. A header shows the portrait, name, fan and follow counts,
 * and a background image. Below it is a paged list of posts with pull-to-refresh, load-more,
 * likes, comments, deleting posts and comments, and a full-screen image viewer. onResume calls
 * loadUserInfo for the header and loadFeeds from page 1; loadFeeds posts the page number and
 * either replaces or appends the adapter data. A tap on an item, or on a comment, copies that
 * post's index, id and like flag into shared fields. The like, comment and delete callbacks read
 * those fields when the server replies and edit the adapter's data in place before redrawing it.
 */
package com.yx.merchant.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.listener.PopupClickListener;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.base.core.util.ImageLoadTarget;
import app.util.KeyboardUtils;
import app.util.AppPrefs;
import app.util.AppUtils;
import app.base.core.util.StatusBarUtils;
import app.base.core.widget.CommentPopup;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.adapter.CircleAdapter;
import com.yx.merchant.bean.DelFindBean;
import com.yx.merchant.bean.FindBean;
import com.yx.merchant.bean.UserBean;
import com.yx.merchant.wight.ScrollSpeedLinearLayoutManger;
import com.yx.merchant.wight.SpaceDecoration;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现
 */
public class FindCentreActivity extends BaseActivity implements CircleAdapter.CopyMenuListener, View.OnClickListener, CircleAdapter.CommentListener,
        ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {
    /**
     * Handed to the adapter at construction. loadFeeds then reassigns it to each freshly parsed
     * page, so it holds only the latest page; every other method reads the shown list through
     * adapter.getData().
     */
    public List<FindBean> feedList = new ArrayList<>();
    public CircleAdapter adapter;
    public RecyclerView recyclerView;
    public ScrollSpeedLinearLayoutManger layoutManager;
    public EditText commentEditText;
    public RelativeLayout rootLayout;
    public LinearLayout commentLayout;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout backLayout;
    public ImageWatcher imageWatcher;
    public CommentPopup menuPopup;
    /**
     * Last keyboard height computed by the global-layout listener; it lets the listener skip
     * layout passes that change nothing.
     */
    public int keyboardHeight;
    /**
     * Set once the global-layout listener is registered, so repeated sends never add a second
     * listener.
     */
    private boolean keyboardListenerAdded;
    /**
     * One-based page index sent to the server. Load-more raises it before the request, refresh
     * sets it to 1, and a failed or non-200 load lowers it again when it is above 1.
     */
    public int page = 1;
    public TextView emptyView, sendButton;
    /**
     * Index of the comment inside its post and index of the post, both stored by onCopyMenuClick;
     * removeComment's callback uses them to drop the comment locally.
     */
    public int commentPosition, parentPosition;
    /**
     * Copy of the comment box text, updated on every edit by the text watcher; this copy, not the
     * box, is what gets sent.
     */
    public String commentContent;
    /**
     * Like flag of the post last tapped: 0 sends addLike from the popup, any other value sends
     * removeLike. It is re-read from the adapter data on every item child click.
     */
    public int isWechatSpot;
    /**
     * wechatId names the post targeted by the next like or comment. userId and userName are the
     * current user, copied from preferences on each item click. toUserName and toUserId are the
     * reply target, filled by onCommentClick and cleared to null by the popup's comment action.
     */
    public String wechatId, userId, userName, toUserName, toUserId;
    /**
     * Adapter index of the targeted post. The like and comment callbacks read it when the response
     * arrives, not when the request was made.
     */
    public int position;
    public ImageView portraitView;
    public TextView followCountView, nameView, fansCountView;
    /**
     * Holds parameterPortrait from the last user-info response; the header image itself is loaded
     * from the store_img preference.
     */
    public String portrait;
    // 开通标志
    public int openAuth = -1;

    @Override
    public int getLayoutID() {
        return R.layout.activity_find_centre;
    }

    @Override
    public void init() {
        // 设置透明状态栏
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Applied after the status bar is made transparent so the header layout extends under it.
        AppUtils.setupStatusBar(this);
        // findViews must run first: initAdapter hands imageWatcher, commentLayout and
        // commentEditText to the adapter, and setListeners attaches to sendButton, commentEditText
        // and recyclerView.
        findViews();
        initListeners();
    }

    public final void findViews() {
        // These header and toolbar views all route their clicks through onClick on this activity.
        findViewById(R.id.iv_find_release).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send_comment).setOnClickListener(this);
        findViewById(R.id.ll_user_follow).setOnClickListener(this);
        findViewById(R.id.ll_user_fans).setOnClickListener(this);
        findViewById(R.id.iv_find_drafts).setOnClickListener(this);
        findViewById(R.id.iv_find_set).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        commentLayout = findViewById(R.id.ll_comment);
        rootLayout = findViewById(R.id.ll_scroll);
        commentEditText = findViewById(R.id.et_comment);
        // Same view as tv_send_comment registered above; setListeners assigns this activity as its
        // listener again.
        sendButton = findViewById(R.id.tv_send_comment);
        refreshLayout = findViewById(R.id.srl_find);
        backLayout = findViewById(R.id.ll_find_back);
        emptyView = findViewById(R.id.tv_no_info);
        portraitView = findViewById(R.id.iv_find_img);
        followCountView = findViewById(R.id.tv_user_follow);
        nameView = findViewById(R.id.tv_user_name);
        fansCountView = findViewById(R.id.tv_user_fans);
        imageWatcher = findViewById(R.id.imageWatcher);
        imageWatcher.setTranslucentStatus(10);
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(this);
        // The activity is the image loader, so the viewer fetches each picture through load()
        // below.
        imageWatcher.setLoader(this);
        // A portrait tap opens a full-screen preview of the stored store_img URL.
        portraitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One bundle is created per click; only the branches that start a screen with extras fill
        // it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_find_set:
                // The settings screen gets openAuth from the last user-info response, or -1 if
                // none has arrived yet.
                bundle.putInt("openAuth", openAuth);
                com.blankj.utilcode.util.ActivityUtils.startActivity(bundle, FindSetActivity.class);
                break;
            case R.id.iv_find_img:
                // The preview opens only when the store_img preference is non-empty; otherwise the
                // tap does nothing.
                if (!TextUtils.isEmpty(AppPrefs.INSTANCE.getString("store_img", ""))) {
                    cc.shinichi.library.ImagePreview smallPhoto = cc.shinichi.library.ImagePreview.getInstance();
                    smallPhoto.setContext(this);
                    smallPhoto.setIndex(0);
                    smallPhoto.setImage(AppPrefs.INSTANCE.getString("store_img", ""));
                    smallPhoto.start();
                }


                break;
            case R.id.iv_find_drafts:
                com.blankj.utilcode.util.ActivityUtils.startActivity(FindDraftsActivity.class);
                break;
            case R.id.iv_find_release:
                com.blankj.utilcode.util.ActivityUtils.startActivity(FindReleaseActivity.class);
                break;
            case R.id.tv_send_comment:
                // The empty check reads the box's current text, while the request below sends
                // commentContent, the copy kept by the text watcher.
                if (TextUtils.isEmpty(commentEditText.getText().toString())) {
                    ToastUtils.showShort("请输入评论内容");
                    return;
                }
                // parameterId is the current user. wechatId is the post chosen by the last item
                // click or comment tap.
                addComment(AppPrefs.INSTANCE.getString("userId", ""), wechatId, commentContent);

                // The keyboard listener is installed lazily on the first send; later calls return
                // at once.
                setKeyboardListener();

                break;
            case R.id.ll_user_follow:
                // Same screen for both lists: type 1 here for follows, type 0 below for fans, each
                // with the current user's id.
                bundle.putInt("type", 1);
                bundle.putString("parameterId", AppPrefs.INSTANCE.getString("userId", ""));
                com.blankj.utilcode.util.ActivityUtils.startActivity(bundle, FollowActivity.class);

                break;
            case R.id.ll_user_fans:
                bundle.putInt("type", 0);
                bundle.putString("parameterId", AppPrefs.INSTANCE.getString("userId", ""));
                com.blankj.utilcode.util.ActivityUtils.startActivity(bundle, FollowActivity.class);
                break;
        }
    }

    public final void initListeners() {
        initAdapter();
        setListeners();

        // Refresh resets to page 1 so loadFeeds replaces the list instead of appending.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            loadFeeds();
        });
        // Page is raised before loading; loadFeeds lowers it again if the request fails or the
        // reply is not "200".
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            page++;
            loadFeeds();
        });
    }

    /**
     * 设置监听
     */
    public final void setListeners() {
        sendButton.setOnClickListener(this);

        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The text is copied on every change, so clearing the box also clears
                // commentContent.
                commentContent = commentEditText.getText().toString();
                // Only warns when the length is exactly 100; nothing here cuts the text.
                if (commentEditText.getText().length() == 100) {
                    ToastUtils.showShort("评论内容不能超过100字...");
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }

        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the comment bar is open, a touch on the list closes bar and keyboard and
                // returns true. That consumes the touch, so the gesture neither scrolls nor
                // clicks; otherwise false lets the list handle it.
                if (commentLayout.getVisibility() == View.VISIBLE) {
                    setCommentVisible(View.GONE);
                    return true;
                }
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Every child click first loads the current user and the tapped post's like flag
                // and id into fields. The popup and the like or comment callbacks then work on
                // this item.
                userId = AppPrefs.INSTANCE.getString("userId", "");
                userName = AppPrefs.INSTANCE.getString("userName", "");
                isWechatSpot = FindCentreActivity.this.adapter.getData().get(position).getIsWechatSpot();
                wechatId = FindCentreActivity.this.adapter.getData().get(position).getWechatId();
                List<FindBean.WechatSpotListBean> used = new ArrayList<>(0);
                used = FindCentreActivity.this.adapter.getData().get(position).getWechatSpotList();
                // Stored for the network callbacks, which edit adapter data at this index.
                FindCentreActivity.this.position = position;
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // Asks for confirmation before deleting the tapped post as the current
                        // user.
                        showDeleteDialog(AppPrefs.INSTANCE.getString("userId", ""), FindCentreActivity.this.adapter.getData().get(position).getWechatId());
                        break;
                    case R.id.tv_goods:
                        Bundle bundle = new Bundle();
                        bundle.putString("commodityId", FindCentreActivity.this.adapter.getData().get(position).getCommodityId());
                        // The goods screen receives the post's commodityId and type "1" as a
                        // string.
                        bundle.putString("type", "1");
                        com.blankj.utilcode.util.ActivityUtils.startActivity(bundle, GoodsDetailsActivity.class);
                        break;
                    case R.id.iv_edit:
                        // Opens the like/comment popup anchored below the tapped edit icon.
                        showMenu(view, position);
                        break;
                }
            }
        });
    }

    /**
     * 设置键盘监听
     */
    public final void setKeyboardListener() {
        if (keyboardListenerAdded) {
            return;
        }
        keyboardListenerAdded = true;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the screen height minus the visible frame height. With
                // screenH 2340, status bar 80 and r.bottom 1500, that is 2340 − (1500 − 80) = 920.
                // With no keyboard and r.bottom 2340, it is 80.
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = StatusBarUtils.getStatusBarHeight();//状态栏高度
                int screenH = rootLayout.getRootView().getHeight();
                // The frame top is forced to the status bar height, so a transparent status bar
                // (frame top 0) gives the same result as a normal one.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d("TAG", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                // Global layout fires on every layout pass; an unchanged height returns early.
                if (keyboardH == keyboardHeight) {
                    return;
                }
                keyboardHeight = keyboardH;
                commentLayout.getHeight();
            }
        });
    }

    /**
     * 显示删除弹窗
     */
    public final void showDeleteDialog(final String parameterId, final String wechatId) {
        // The negative button only closes the dialog; the positive one sends deleteFeed with the
        // ids captured when the dialog was built.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("你确定要删除吗?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteFeed(parameterId, wechatId);
                dialog.dismiss();
            }
        });
        builder.show();
    }


    public void setCommentVisible(int visible) {
        commentLayout.setVisibility(visible);
        // Shows or hides the bar and the soft keyboard together.
        if (visible == View.VISIBLE) {
            commentLayout.requestFocus();//let commentLayout get focus,so the focus on the editText will clear
            KeyboardUtils.showSoftInput(commentEditText.getContext(), commentEditText);
        } else if (View.GONE == visible) {
            KeyboardUtils.hideSoftInput(commentEditText.getContext(), commentEditText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from the release, drafts, follow or
        // settings screens reloads the header and the feed from the first page.
        loadUserInfo();
        page = 1;
        loadFeeds();
    }

    public final void loadUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is {"parameterId": current user id}.
            jsonObject.put("parameterId", AppPrefs.INSTANCE.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getFindUserInfo(
                requestBody), new ApiSubscriber<JsonObject>(null) {

            @Override
            public void onData(JsonObject t) {
                try {
                    JSONObject response;
                    response = new JSONObject(t.toString());
                    // The code is compared as a string; optString also turns a numeric 200 into
                    // "200".
                    if ("200".equals(response.optString("code"))) {
                        // data is read as text and parsed again into its own object.
                        JSONObject data = new JSONObject(response.optString("data"));
                        portrait = data.optString("parameterPortrait");
                        // 头像设置
                        Glide.with(FindCentreActivity.this).load(AppPrefs.INSTANCE.getString("store_img", "")).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(portraitView);
                        nameView.setText(data.optString("parameterName"));
                        // Missing counts become 0 via optInt. The + "" turns the number into text,
                        // because setText(int) would treat it as a string resource id.
                        fansCountView.setText(data.optInt("fansNumber") + "");
                        followCountView.setText(data.optInt("followNumber") + "");
                        // Replaces the initial -1; a missing field gives 0.
                        openAuth = data.optInt("openAuth");
                        // The background is loaded as a bitmap and set on the header layout. Glide
                        // shows the fallback image when the loaded model is null.
                        Glide.with(FindCentreActivity.this)
                                .asBitmap()
                                .load(data.optString("background"))
                                .fallback(R.mipmap.img_store_type)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        BitmapDrawable drawable = new BitmapDrawable(resource);
                                        backLayout.setBackground(drawable);
                                    }
                                });


                    } else {
                        // A non-200 reply shows the server's msg; the header keeps its previous
                        // values.
                        ToastUtils.showShort(response.optString("msg"));
                        LogUtils.e("token>>>>>>" + response.optString("msg"));
                    }
                } catch (Exception e1) {
                    // A parse error is only printed, and the header keeps its previous values.
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 设置适配器
     */
    public final void initAdapter() {
        // The adapter gets the image viewer, comment bar and box so its items can drive them. The
        // activity is passed for both listener interfaces it implements.
        adapter = new CircleAdapter(feedList, imageWatcher, commentLayout, commentEditText, this, this);
        layoutManager = new ScrollSpeedLinearLayoutManger(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.applyScrollSpeed();
        recyclerView.addItemDecoration(new SpaceDecoration(this));
        // The adapter is set only after the manager and decoration, so the first layout already
        // uses them.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载动态
     */
    public final void loadFeeds() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Body is parameterId, page as a string, and row "10". That page size of 10 is what
            // the size check below compares against.
            jsonObject.put("parameterId", AppPrefs.INSTANCE.getString("userId", ""));
            jsonObject.put("page", page + "");
            jsonObject.put("row", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getFindList(
                requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                // Both spinners stop first, so they stop on every reply, including non-200 ones.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                JSONObject response;
                try {
                    response = new JSONObject(jsonObject.toString());
                    String code = response.optString("code");
                    LogUtils.e("message>>>>>>" + response.optString("msg"));

                    // Any code other than "200" returns early, after the callbacks at the top of
                    // onData have already run.
                    if (!"200".equals(code)) {
                        // Example: load-more raises page from 2 to 3, and a non-200 reply sets it
                        // back to 2 so the next load-more asks for page 3 again; page 1 stays 1.
                        if (page > 1) page--;
                        return;
                    }
                    Gson gson = new Gson();
                    String data = response.optString("data");
                    // A first page clears the list and re-enables load-more, which a previous
                    // short page may have turned off.
                    if (page == 1) {
                        feedList.clear();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // The parsed page replaces feedList; the adapter's own list is what is shown.
                    feedList = gson.fromJson(data, new TypeToken<List<FindBean>>() {
                    }.getType());
                    if (page == 1) {
                        // The first page always replaces the adapter's data, also when empty.
                        adapter.setNewData(feedList);
                    } else {
                        // A short page is the last one. Seven items, for example, are appended and
                        // load-more is switched off.
                        if (feedList.size() < 10) {
                            adapter.addData(feedList);
                            refreshLayout.setEnableLoadMore(false);
                        } else if (feedList.size() > 0) {
                            adapter.addData(feedList);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // When the adapter holds no posts after this reply, the list area is hidden
                    // and the empty-state text is shown.
                    if (adapter.getData().size() == 0) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    // Any reply that leaves posts in the adapter shows the list again and hides
                    // the empty text.
                    refreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } catch (JSONException e) {

                    // A JSON parse error is only printed; the spinners were already stopped above.
                    e.printStackTrace();
                }

            }

            @Override
            public void onNoNetwork() {
                // With no network, the spinners stop and page returns to the value of the last
                // successful load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) page--;
            }

            @Override
            public void onFailure(String msg) {
                // Same rollback as for no network, so the next load-more retries that page.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (page > 1) page--;
            }
        });
    }

    /**
     * 取消点赞
     */
    public final void removeLike(String parameterId, String wechatId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", parameterId);
            // Body is the current user as parameterId plus the post's wechatId.
            jsonObject.put("wechatId", wechatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().cancelWechatSpot(
                requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject t) {
                try {
                    JSONObject response;
                    response = new JSONObject(t.toString());
                    if ("200".equals(response.optString("code"))) {
                        // The like list of the post at the stored position is rebuilt without the
                        // current user. For likes [A, me, C], the iterator removes "me" from the
                        // original list and copies A and C into used2. used2 then becomes the
                        // post's list.
                        List<FindBean.WechatSpotListBean> used = FindCentreActivity.this.adapter.getData().get(FindCentreActivity.this.position).getWechatSpotList();
                        Iterator<FindBean.WechatSpotListBean> percolation = used.iterator();
                        List<FindBean.WechatSpotListBean> used2 = new ArrayList<>();
                        FindBean.WechatSpotListBean personNegotiationId;
                        while (percolation.hasNext()) {
                            personNegotiationId = percolation.next();
                            if (personNegotiationId.getUserId().equals(String.valueOf(userId))) {
                                percolation.remove();
                                continue;
                            }
                            used2.add(personNegotiationId);
                        }
                        personNegotiationId = new FindBean.WechatSpotListBean();
                        personNegotiationId.setUserId(userId + "");
                        personNegotiationId.setUserName(userName);
                        // The post is marked not liked, so the next item click reads 0 and the
                        // popup sends addLike.
                        FindCentreActivity.this.adapter.getData().get(FindCentreActivity.this.position).setIsWechatSpot(0);
                        FindCentreActivity.this.adapter.getData().get(FindCentreActivity.this.position).setWechatSpotList(used2);
                        ToastUtils.showShort("取消点赞");
                        // A full redraw shows the changed like list and flag.
                        FindCentreActivity.this.adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(response.optString("msg"));
                        LogUtils.e("token>>>>>>" + response.optString("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 添加点赞
     */
    public final void addLike(String parameterId, String wechatId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", parameterId);
            jsonObject.put("wechatId", wechatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().addWechatSpot(
                requestBody), new ApiSubscriber<JsonObject>(null) {

            @Override
            public void onData(JsonObject t) {
                try {
                    JSONObject response;
                    response = new JSONObject(t.toString());
                    if ("200".equals(response.optString("code"))) {

                        // After a successful like, an entry for the current user is appended to
                        // the post at the stored position, and its flag is set to 1. The
                        // isWechatSpot field itself is refreshed on the next item click.
                        List<FindBean> list = FindCentreActivity.this.adapter.getData();

                        FindBean.WechatSpotListBean personNegotiationId = new FindBean.WechatSpotListBean();
                        personNegotiationId.setUserId(userId + "");
                        personNegotiationId.setUserName(userName);
                        list.get(FindCentreActivity.this.position).getWechatSpotList().add(personNegotiationId);
                        list.get(FindCentreActivity.this.position).setIsWechatSpot(1);
                        ToastUtils.showShort("点赞成功");
                        // A full redraw shows the new like entry and flag.
                        FindCentreActivity.this.adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(response.optString("msg"));
                        LogUtils.e("token>>>>>>" + response.optString("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 添加评论
     */
    public final void addComment(String parameterId, String wechatId, final String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", parameterId);
            jsonObject.put("wechatId", wechatId);
            // content is the commentContent captured when send was pressed.
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().addWechatComment(
                requestBody), new ApiSubscriber<JsonObject>(null) {

            @Override
            public void onData(JsonObject t) {
                try {
                    JSONObject response;
                    response = new JSONObject(t.toString());
                    if ("200".equals(response.optString("code"))) {
                        // The server returns the new comment's id. The comment is built locally
                        // from it, so the list updates without reloading.
                        JSONObject tt = new JSONObject(response.optString("data"));
                        String wechatCommentId = tt.optString("wechatCommentId");
                        List<FindBean> list = FindCentreActivity.this.adapter.getData();
                        FindBean.WechatCommentListBean comment = new FindBean.WechatCommentListBean();
                        comment.setUserId(userId);
                        comment.setUserName(userName);
                        // An empty reply target is stored as "". The popup's comment action leaves
                        // these null; a tap on an existing comment fills them with that commenter.
                        comment.setTo_user_name(TextUtils.isEmpty(toUserName) ? "" : toUserName);
                        comment.setTo_user_id(TextUtils.isEmpty(toUserId) ? "" : toUserId);
                        comment.setWechatCommentId(wechatCommentId);
                        comment.setContent(content);
                        // as a reloaded comment has it: the adapter reads its commenter on a tap
                        UserBean commentsUser = new UserBean();
                        commentsUser.userId = userId;
                        comment.setCommentsUser(commentsUser);
                        ToastUtils.showShort("评论成功");
                        // The new comment is appended at the end of the comments of the post at
                        // the stored position.
                        List<FindBean.WechatCommentListBean> wechatCommentListBean = list.get(FindCentreActivity.this.position).getWechatCommentList();
                        wechatCommentListBean.add(comment);
                        FindCentreActivity.this.adapter.notifyDataSetChanged();
                        // The keyboard closes, the bar hides and the box clears. Clearing the box
                        // also empties commentContent through the text watcher.
                        KeyboardUtils.closeKeyboard(FindCentreActivity.this);
                        commentLayout.setVisibility(View.GONE);
                        commentEditText.setText("");
                    } else {
                        ToastUtils.showShort(response.optString("msg"));
                        LogUtils.e("token>>>>>>" + response.optString("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 显示点赞评论弹窗
     */
    public final void showMenu(View view, int position) {
        // y is the tapped view's bottom edge in screen coordinates, used later to scroll it clear
        // of the comment bar.
        final int viewHeight = view.getHeight();
        final int y = getScreenY(view) + viewHeight;
        // The popup is created once with the first like flag; later calls update it through
        // setWechatSpot below.
        if (menuPopup == null) {
            menuPopup = new CommentPopup(this, isWechatSpot);
        }
        // The listener is replaced on every call, so its closures use this call's view and y.
        menuPopup.setOnPopupClickListener(new PopupClickListener() {
            @Override
            public void onLikeClick(int position) {
                // Reads the field at tap time, which the item click has just set for this post.
                if (isWechatSpot == 0) {
                    addLike(AppPrefs.INSTANCE.getString("userId", ""), wechatId);
                } else {
                    removeLike(AppPrefs.INSTANCE.getString("userId", ""), wechatId);

                }
                menuPopup.dismiss();
            }

            @Override
            public void onCommentClick(int position) {
                // Opens the bar for a top-level comment: the reply target is cleared and the box
                // is emptied.
                commentLayout.setVisibility(View.VISIBLE);
                commentEditText.requestFocus();
                commentEditText.setHint("说点什么");
                toUserId = null;
                toUserName = null;
                KeyboardUtils.openKeyboard(FindCentreActivity.this);
                menuPopup.dismiss();
                commentEditText.setText("");
                // The 300 ms delay lets the keyboard open and the layout settle before the bar's
                // screen position is measured.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The item bottom is scrolled to 20 px above the bar's top. Example: y
                        // 1400 and bar top 1200 give a distance of 1180, so the list scrolls by
                        // 220.
                        int keyboardTop = getScreenY(commentLayout);
                        int distance = keyboardTop - 20;
                        recyclerView.smoothScrollBy(0, y - distance);
                    }
                }, 300);

            }
        });

        menuPopup.setWechatSpot(isWechatSpot);
        menuPopup.setPosition(position);
        // Tapping the icon while the popup is showing closes it instead of reopening it.
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        } else {
            menuPopup.showPopup(view);
        }
    }

    /**
     * 返回当前屏幕中该view的y（高）坐标
     */
    public final int getScreenY(View view) {
        int[] location = new int[2];
        // location[1] is the top edge in screen coordinates, so it includes the status bar.
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * 删除评论
     */
    public final void removeComment(String parameterId, String wechatId, String wechatCommentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parameterId", parameterId);
            jsonObject.put("wechatId", wechatId);
            // Body adds the comment id to the user and post ids.
            jsonObject.put("wechatCommentId", wechatCommentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteWechatComment(
                requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject t) {
                try {
                    JSONObject response;
                    response = new JSONObject(t.toString());
                    if ("200".equals(response.optString("code"))) {
                        ToastUtils.showShort("取消成功");
                        // Removes the comment by index, using the positions stored by
                        // onCopyMenuClick before the request.
                        List<FindBean.WechatCommentListBean> list = FindCentreActivity.this.adapter.getData().get(FindCentreActivity.this.parentPosition).getWechatCommentList();
                        list.remove(FindCentreActivity.this.commentPosition);
                        FindCentreActivity.this.adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(response.optString("msg"));
                        LogUtils.e("token>>>>>>" + response.optString("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    /**
     * 删除动态
     */
    public final void deleteFeed(String parameterId, String wechatId) {
        // The delete body is a list of posts plus the user id; here the list always holds exactly
        // the one post being removed.
        DelFindBean delFindBean = new DelFindBean();
        List<DelFindBean.ListBean> list = new ArrayList<>();
        DelFindBean.ListBean listBean = new DelFindBean.ListBean();
        listBean.setWechatId(wechatId);
        list.add(listBean);
        delFindBean.setList(list);
        delFindBean.setParameterId(parameterId);
        // Serialised with Gson, so the JSON field names follow the bean's fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(delFindBean));
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteFind(
                requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject t) {
                try {
                    JSONObject response;
                    response = new JSONObject(t.toString());
                    if ("200".equals(response.optString("code"))) {
                        ToastUtils.showShort("删除成功");
                        // Removes the feed looked up by the wechatId that was sent.
                        for (int i = 0; i < FindCentreActivity.this.adapter.getData().size(); i++) {
                            // The first post whose id matches is removed. TextUtils.equals also
                            // treats two nulls as equal.
                            if (TextUtils.equals(wechatId, FindCentreActivity.this.adapter.getData().get(i).getWechatId())) {
                                FindCentreActivity.this.adapter.getData().remove(i);
                                break;
                            }
                        }
                        // Redrawn after the removal so the deleted post disappears.
                        FindCentreActivity.this.adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(response.optString("msg"));
                        LogUtils.e("token>>>>>>" + response.optString("msg"));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onNoNetwork() {

            }
        });
    }

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback loaderCallback) {
        // Glide loads the URI as a bitmap into an ImageLoadTarget, which passes the result to the
        // viewer's callback.
        Glide.with(context).asBitmap().load(uri.toString()).into(new ImageLoadTarget(loaderCallback));
    }

    @Override
    public void onPictureLongPress(ImageView view, Uri url, int position) {
        // A long press on a viewed picture asks for confirmation; only the positive button saves
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("保存图片");
        builder.setMessage("你确定要保存图片吗?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picture is downloaded from the pressed image's URI as a string.
                cc.shinichi.library.tool.image.DownloadPictureUtil.downloadPicture(FindCentreActivity.this, url.toString());
                dialog.dismiss();
            }
        });
        builder.show();

    }

    @Override
    public void onCommentClick(int position, FindBean.WechatCommentListBean comment) {
        String commentId = comment.getWechatCommentId();
        // Tapping a comment prepares a reply: post id, position and reply target come from the
        // tapped comment. Nothing is sent here; the next send uses these fields.
        wechatId = FindCentreActivity.this.adapter.getData().get(position).getWechatId();
        this.position = position;
        toUserName = comment.getUserName();
        toUserId = comment.getUserId();

    }

    @Override
    public void onCopyMenuClick(int parentPosition, FindBean.WechatCommentListBean comment, int commentPosition) {
        // The positions are stored before the request because removeComment's callback reads them
        // when the reply arrives.
        this.parentPosition = parentPosition;
        this.commentPosition = commentPosition;
        // The request names the current user, the post at parentPosition and the comment's id.
        removeComment(AppPrefs.INSTANCE.getString("userId", ""), FindCentreActivity.this.adapter.getData().get(parentPosition).getWechatId(), comment.getWechatCommentId());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0x07 is handled, and only its first grant result decides which toast
        // is shown.
        if (requestCode == 0x07) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort("获取权限成功");
            } else {
                ToastUtils.showShort("获取权限失败");
            }
        }

        // super runs for every request code, after the check above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
