/*
 * Runs a two-step upload for the hosting activity: requestToken fetches STS credentials and hands
 * the answer to the activity. upload then needs an OSS client, which this class does not create,
 * plus a bucket and a key such as one from buildObjectKey. The activity, cast once in the
 * constructor, receives every result; upload results reach it through runOnUiThread.
 */
package app.util;

import android.app.Activity;

import app.callback.UploadCallback;
import app.net.ApiClient;
import app.net.ApiSubscriber;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * Uploads pictures to Aliyun OSS with STS credentials from /ali/getAliOss. Results go to the
 * activity's UploadCallback on the main thread.
 */
public class OssUploader {

    public final Activity activity;
    public final UploadCallback callback;

    /**
     * The activity must implement UploadCallback.
     */
    public OssUploader(Activity activity) {
        this.activity = activity;
        // An activity that does not implement UploadCallback makes this cast throw
        // ClassCastException at construction.
        this.callback = (UploadCallback) activity;
    }

    /**
     * Fetches credentials; the whole answer goes to onTokenLoaded, a refusal or error to onMessage.
     */
    public void requestToken() {
        ApiClient.subscribe(ApiClient.getInstance().createApi().getAliOss(new HashMap<>()), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject result) {
                try {
                    JSONObject json = new JSONObject(result.toString());
                    JSONObject data = json.optJSONObject("data");
                    // Success needs the code to be the string "200" and a "data" object; otherwise
                    // the server's msg, possibly empty, goes to onMessage.
                    if (!"200".equals(json.optString("code")) || data == null) {
                        callback.onMessage(json.optString("msg"));
                        return;
                    }
                    callback.onTokenLoaded(json);
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into "null" instead of passing
                    // null on.
                    callback.onMessage(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.onMessage(msg);
            }

            @Override
            public void onNoNetwork() {
                // No network yields an empty message, which UploadCallback allows.
                callback.onMessage("");
            }
        });
    }

    /**
     * Object name for a local picture: its file name behind a time stamp.
     */
    public String buildObjectKey(String localPath) {
        // For "/pics/photo.jpg" at time 123 this gives "images/123_photo.jpg"; a null path becomes
        // the file name "null".
        return "images/" + System.currentTimeMillis() + "_" + new File(String.valueOf(localPath)).getName();
    }

    /**
     * Uploads localPath with the activity's client into bucket and reports the object's public URL.
     */
    public void upload(final OSS client, final String bucket, final String objectKey, String localPath) {
        client.asyncPutObject(new PutObjectRequest(bucket, objectKey, localPath),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        final String url = client.presignPublicObjectURL(bucket, objectKey);
                        // The URL is built locally from the bucket and key, and delivery moves to
                        // the main thread, as UploadCallback promises.
                        activity.runOnUiThread(() -> callback.onUploadSuccess(url));
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        // Prefers the service's raw message, then the client exception's, else an
                        // empty string.
                        final String message = serviceException != null ? serviceException.getRawMessage()
                                : clientException != null ? clientException.getMessage() : "";
                        activity.runOnUiThread(() -> callback.onUploadFailed(message));
                    }
                });
    }
}
