package app.ui.fragment;

import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.yx.merchant.activity.ChatDetailsActivity;
import com.yx.merchant.activity.LoginCodeActivity;
import com.yx.merchant.adapter.ChatAdapter;
import com.yx.merchant.bean.ChatBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Chat list. It loads on every resume and again from the timer started in initView. Only onDestroy
 * disposes the timer.
 */
public class ChatFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ChatAdapter adapter;
    public Disposable timerDisposable;
    public SmartRefreshLayout refreshLayout;
    public ConfirmDialog dialog;
    public RelativeLayout emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.chat_refresh_layout);
        emptyView = rootView.findViewById(R.id.rl_no_news);
        recyclerView = rootView.findViewById(R.id.rv_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh reloads the whole list. This screen has no paging.
        refreshLayout.setOnRefreshListener(refreshlayout -> loadChats());
        refreshLayout.setEnableAutoLoadMore(false);
        // The tapped chat's id goes in the bundle under "chat_id", passed with
        // ChatDetailsActivity.class.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("chat_id", adapter.getData().get(position).getId());
            ActivityUtils.startActivity(bundle, ChatDetailsActivity.class);
        });
        // The server delete runs only when the dialog is confirmed. Returning true consumes the
        // long press, so no item click follows it.
        adapter.setOnItemLongClickListener(((adapter1, view, position) -> {
            dialog = new ConfirmDialog(getContext(), false, "确定要删除聊天数据吗？", "确定", "取消");
            dialog.cancelButton.setOnClickListener((v) -> dialog.dismissDialog());
            dialog.confirmButton.setOnClickListener(v -> {
                requestDeleteChat(this.adapter.getData().get(position).getId(), position);
                dialog.dismissDialog();
            });
            dialog.setButtonColors(Color.parseColor("#FF9d15"), Color.parseColor("#212121"));
            dialog.showDialog();
            return true;
        }));
        startTimer();
    }

    /**
     * The interval is 60000 ms, one minute. Each emission calls loadChats. Errors only print a
     * stack trace.
     */
    public final void startTimer() {
        timerDisposable = io.reactivex.Observable.interval(60000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> loadChats(), throwable -> throwable.printStackTrace());
    }

    /*停止定时器*/
    public void stopTimer() {
        // The null check lets stopTimer run more than once. Clearing the field marks the timer as
        // stopped.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadChats();
    }

    public final void loadChats() {
        // When not logged in, the user gets a prompt, LoginCodeActivity.class is handed to ActivityUtils.startActivity,
        // and no request is sent.
        boolean isLogin = AppPrefs.prefs.get("is_login", false);
        if (!isLogin) {
            ToastUtils.showShort("请登录");
            ActivityUtils.startActivity(LoginCodeActivity.class);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppPrefs.prefs.get("userId", ""));

        ApiClient.subscribe(ApiClient.getInstance().createApi().getChatList(params), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                // Every outcome (data, failure or no network) calls refreshLayout.finishRefresh() first.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.e(new Object[]{"token>>>>>>" + jsonObject.optString("msg")});
                    // Only code "200" counts as success. optString turns a numeric 200 into "200",
                    // so both forms match.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // The list is nested under "modelChattitle". optString returns that value
                        // as JSON text for Gson to parse.
                        ChatBean chatBean = gson.fromJson(jsonObject.optString("modelChattitle"), new TypeToken<ChatBean>() {
                        }.getType());
                        // A non-empty list replaces the adapter data wholesale. An empty one hides
                        // the list and shows rl_no_news.
                        if (chatBean.getData().size() > 0) {
                            adapter.setNewData(chatBean.getData());
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // The sound plays at most once per load, for the first chat with
                            // unread messages. Every timer tick and resume reloads, so it repeats
                            // while unread chats remain.
                            for (int i = 0; i < chatBean.getData().size(); i++) {
                                if (chatBean.getData().get(i).getNoRead() > 0) {
                                    Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.message);
                                    Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), uri);
                                    ringtone.play();
                                    break;
                                }
                            }
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any parse failure, including a null bean, only prints a stack trace. The
                    // views keep their current state.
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
     * The row at position is removed locally only after the server answers "200". Failure and
     * no-network do nothing, so the row stays.
     */
    public final void requestDeleteChat(String chatId, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppPrefs.prefs.get("userId", ""));
        params.put("chatTitleId", chatId);
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteChat(params), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.e(new Object[]{"token>>>>>>" + jsonObject.optString("msg")});
                    if ("200".equals(code)) {
                        adapter.remove(position);
                        ToastUtils.showShort("删除成功");
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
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
