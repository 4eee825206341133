package app.callback;

import org.json.JSONObject;

/**
 * Results of an OssUploader, delivered on the main thread to the activity that implements this.
 */
public interface UploadCallback {

    /**
     * The whole /ali/getAliOss answer; the STS credentials, bucketName and endpoint are under "data".
     */
    void onTokenLoaded(JSONObject json);

    void onUploadSuccess(String url);

    void onUploadFailed(String message);

    /**
     * A message for the user; it may be empty.
     */
    void onMessage(String message);
}
