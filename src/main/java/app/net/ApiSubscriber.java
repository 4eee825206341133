/*
 * Base callback for API calls: it shows a loading dialog while a request runs and turns results
 * and errors into three app callbacks, onData, onFailure with a message, and onNoNetwork. The
 * no-argument constructor shows the dialog on the top activity. onNext, onError and onCompleted
 * each dismiss the dialog if it is showing.
 */
package app.net;

import app.util.NetworkUtils;

import common.util.ActivityNavigator;
import common.util.LogUtils;

import com.amap.api.navi.view.LoadingView;
import com.google.gson.JsonSyntaxException;
import com.yx.merchant.application.App;
import com.yx.merchant.dialog.Buffer_CircleDialog;

import rx.Subscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();

        }

    }

    public abstract void onData(T results);

    public abstract void onFailure(String httpCode);

    public abstract void onNoNetwork();


    @Override
    public void onError(Throwable e) {
        LogUtils.log(new Object[]{"e.getCause()=" + e.getCause() + ",e=" + e.getMessage() + "，，"});
        e.printStackTrace();
        // Checked in order, so an HTTP error status is reported as a failure with its code even
        // when the device is offline. Only other errors reach the connectivity check, then
        // timeouts, then JSON errors, then a fallback split on whether a cause is present.
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            int code = exception.code();
            onFailure("网络错误" + exception.code() + "," + exception.getCause());
            LogUtils.log(new Object[]{"e=" + e.getMessage() + ",网络错误" + exception.code() + "," + exception.getCause()});
        } else if (!NetworkUtils.isNetworkConnected(App.getContext())) {
            onNoNetwork();
        } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
            onFailure("连接超时");
        } else if (e instanceof JsonSyntaxException) {
            // 解析错误
            onFailure("数据解析错误:" + e.getMessage());
        } else if (e.getCause() == null) {
            onFailure("e.getCause() == null:" + e.getMessage());
        } else {
            onFailure("未知错误:" + e.getMessage());
        }
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
    }

    /**
     * Shows no dialog, for callers that manage their own loading indicator; the parameter is not
     * used.
     */
    public ApiSubscriber(LoadingView loadingView) {
    }

    public ApiSubscriber() {
        if (!Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.showProgress(ActivityNavigator.getTopActivity(), "加载中...", true, false, null);
        }
    }


    @Override
    public void onNext(T t) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        if (t == null) {
            return;
        }
        // A response whose text contains either fixed network message is routed to onNoNetwork
        // instead of onData. The match runs on the JsonObject's whole string form, so the message
        // may appear anywhere in the body.
        if (t.toString().contains("网络异常,请检查网络")) {
            onNoNetwork();
        } else if (t.toString().contains("网络访问超时")) {
            onNoNetwork();
        } else if (t != null) {
            onData(t);
        }
    }
}
