/*
 * Runs one chat conversation screen: it shows the message list, polls the server for the history
 * every two seconds, and sends text or image messages. Text goes straight from the send button to
 * sendMessage. An image goes from the camera or gallery to PhotoActivity, then onActivityResult
 * decodes it, rotates it upright, saves it and uploads it with an OSS client that onTokenLoaded
 * builds from temporary credentials; onUploadSuccess then sends the uploaded URL as a message.
 * loadChatHistory and sendMessage share messages and lastMessageCount, and each rebuilds the list
 * only when the server's message count changes. If an image is ready before credentials arrive,
 * pendingUpload defers the upload until onTokenLoaded runs.
 */
package com.yx.merchant.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import app.adapter.ChatMessageAdapter;
import app.callback.UploadCallback;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import app.util.AppPrefs.SpHelper;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.OssUploader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yx.merchant.R;
import com.yx.merchant.bean.ChatContentBean;
import com.yx.merchant.bean.ChatMessage;
import com.yx.merchant.dialog.Buffer_CircleDialog;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDetailsActivity extends BaseActivity implements View.OnClickListener, UploadCallback {
    public ListView chatListView;
    public Button btnSend;
    public EditText etContent;
    public ChatMessageAdapter chatAdapter;
    public TextView tvTitle;
    /**
     * These three fields stay null until onTokenLoaded runs; onActivityResult checks oss against
     * null to choose between uploading now and asking for credentials first.
     */
    public OSSCredentialProvider credentialProvider = null;
    public ClientConfiguration clientConfig = null;
    public OSS oss = null;
    public ImageView btnMultimedia;
    public String bucketName = "";
    /**
     * Starting endpoint only; onTokenLoaded replaces it with the server's value before the client
     * is built.
     */
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * Object key for the next upload, derived by ossUploader.buildObjectKey from the processed
     * image path in onActivityResult.
     */
    public String objectKey = "";
    /**
     * Where the camera writes its photo; it is a file URI below Android N and a FileProvider
     * content URI from N on, and it is kept across activity recreation.
     */
    public Uri imageUri;
    /**
     * These four are refilled from the token JSON each time the SDK asks the provider built in
     * onTokenLoaded for credentials.
     */
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    /**
     * Polling subscription from startPolling; disposeTimer ends it and sets it back to null.
     */
    public Disposable pollTimer;
    /**
     * Size of the server list last applied to messages. Both response handlers skip the rebuild
     * when the new size equals it, so with a value of 12, a poll returning 12 entries changes
     * nothing and one returning 13 rebuilds the whole list.
     */
    public int lastMessageCount;

    /**
     * Conversation id taken from the launching intent and sent as chatTitleId in every request.
     */
    public String chatId;

    public LinearLayout multimediaPanel;
    public LinearLayout sendPicturesLayout;
    public LinearLayout sendPhotoLayout;
    public SmartRefreshLayout refreshLayout;

    /**
     * Only the key "head" is ever written, so each processed image replaces the previous entry.
     */
    public Map<String, File> uploadFiles = new HashMap();
    /**
     * Set when an image is ready but oss is still null; onTokenLoaded uploads imgpath and then
     * clears it.
     */
    public boolean pendingUpload = false;
    /**
     * Holds the gallery path first, then the path of the rotated and saved copy that is actually
     * uploaded.
     */
    public String imgpath = "";
    public OssUploader ossUploader;
    public File photoFile = null;

    /**
     * Backing list for the adapter; it is cleared and refilled in place rather than replaced.
     */
    public List<ChatMessage> messages = new ArrayList<>();

    @Override
    public void init() {
        // initViews must run first because initData uses tvTitle and refreshLayout, which it looks
        // up.
        initViews();
        initData();
    }

    public final void initViews() {
        this.chatListView = findViewById(R.id.chatmsg_listView);
        this.btnSend = findViewById(R.id.btn_send);
        this.etContent = findViewById(R.id.et_content);
        this.tvTitle = findViewById(R.id.tv_head_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        this.btnSend.setOnClickListener(this);
        this.btnMultimedia = findViewById(R.id.btn_multimedia);
        this.btnMultimedia.setOnClickListener(this);
        this.multimediaPanel = findViewById(R.id.ll_send_image);
        this.sendPicturesLayout = findViewById(R.id.ll_send_pictures);
        this.sendPhotoLayout = findViewById(R.id.ll_send_photo);
        this.refreshLayout = findViewById(R.id.smart_refresh_chat);
        this.sendPicturesLayout.setOnClickListener(this);
        this.sendPhotoLayout.setOnClickListener(this);
        // The send button is shown only while the input holds at least one character and is hidden
        // when it is emptied.
        this.etContent.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (ChatDetailsActivity.this.etContent.getText().toString().length() > 0) {
                    ChatDetailsActivity.this.btnSend.setVisibility(View.VISIBLE);
                } else {
                    ChatDetailsActivity.this.btnSend.setVisibility(View.GONE);
                }
            }
        });
        // Focusing the text input closes the image-choice panel if it is open.
        this.etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && ChatDetailsActivity.this.multimediaPanel.getVisibility() == View.VISIBLE) {
                    ChatDetailsActivity.this.multimediaPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A new adapter is built over messages on every rebuild, and the selection is moved to the end
     * of the list so the newest message is in view.
     */
    public final void refreshMessageList() {
        chatAdapter = new ChatMessageAdapter(this, messages);
        chatListView.setAdapter(chatAdapter);
        chatListView.setSelection(messages.size());
    }

    public final void initData() {

        getIntent().getStringExtra("store_name");
        chatId = getIntent().getStringExtra("chat_id");
        tvTitle.setText("");

        // Credentials are requested at start so oss is usually ready before the user picks an
        // image.
        ossUploader = new OssUploader(this);
        ossUploader.requestToken();
        // Loads the history right away, since the poll's first tick comes only after two seconds.
        loadChatHistory();


        // The refresh listener does nothing; the pull indicator is closed by finishRefresh, which
        // every history and send callback calls.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
            }
        });
        startPolling();
    }


    /**
     * Observable.interval emits first after 2000 ms and then every 2000 ms on the io scheduler.
     * Observing on the main thread means loadChatHistory and the list updates it triggers run on
     * the UI thread. If an error reaches the consumer, the stream ends and polling stops.
     */
    public final void startPolling() {
        pollTimer = io.reactivex.Observable.interval(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        loadChatHistory();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        throwable.printStackTrace();
                    }
                });
    }



    /**
     * Returns a new bitmap turned clockwise by the given number of degrees, with filtering on; for
     * example, 90 turns a 400×300 image into 300×400.
     */
    public static Bitmap rotateBitmap(int i, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) i);
        Log.i("angle", "" + i);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: ROTATE_180 (3) gives 180, ROTATE_90 (6)
     * gives 90, and ROTATE_270 (8) gives 270. NORMAL (1), a missing tag (defaulted to NORMAL), any
     * mirrored value and an unreadable file all give 0.
     */
    public static int readImageRotation(String str) {
        int i = 1;
        try {
            int attributeInt = new ExifInterface(str).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            if (attributeInt != i) {
                if (attributeInt == 3) {
                    return 180;
                }
                if (attributeInt == 6) {
                    return 90;
                }
                if (attributeInt != 8) {
                    return 0;
                }
                return 270;
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads bucket and endpoint from the "result" object, then builds a federation provider that
     * reads the key id, secret, token and expiration from the same object whenever the SDK asks
     * for them. The client uses 50-second connection and socket timeouts, at most 5 concurrent
     * requests and 3 retries. If an image was waiting, this method shows the progress dialog and
     * starts the upload it prepared.
     */
    @Override
    public void onTokenLoaded(JSONObject jSONObject) {
        bucketName = jSONObject.optJSONObject("result").optString("bucket");
        endpoint = jSONObject.optJSONObject("result").optString("endpoint");
        this.credentialProvider = new OSSFederationCredentialProvider() {
            public OSSFederationToken getFederationToken() {
                try {
                    JSONObject optJSONObject = jSONObject.optJSONObject("result");
                    accessKeyId = optJSONObject.optString("AccessKeyId");
                    accessKeySecret = optJSONObject.optString("AccessKeySecret");
                    securityToken = optJSONObject.optString("SecurityToken");
                    expiration = optJSONObject.optString("Expiration");
                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
        if (this.credentialProvider != null) {
            this.clientConfig = new ClientConfiguration();
            this.clientConfig.setConnectionTimeout(50000);
            this.clientConfig.setSocketTimeout(50000);
            this.clientConfig.setMaxConcurrentRequest(5);
            this.clientConfig.setMaxErrorRetry(3);
            OSSLog.enableLog();
            this.oss = new OSSClient(getApplicationContext(), this.endpoint, this.credentialProvider, this.clientConfig);
            if (this.pendingUpload) {
                Buffer_CircleDialog.showProgress(this,"",true,false,null);
                ossUploader.upload(oss,bucketName,objectKey,imgpath);
            }
            // Cleared after every credential load so a later token response does not upload the
            // same image again.
            this.pendingUpload = false;
        }
    }

    /**
     * Closes the progress dialog and sends the uploaded URL with flag 2, which sendMessage gives
     * to the history entries whose content matches the URL.
     */
    @Override
    public void onUploadSuccess(String url) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        Log.e("TAG", "uploadImgSuccess: " + url);
        sendMessage(url, 2);
    }

    @Override
    public void onUploadFailed(String error) {

        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showShort(error);
        }
    }

    @Override
    public void onMessage(String message) {
        // Shows only non-empty messages from the uploader.
        if (!message.equals("")) ToastUtils.showShort(message);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_chat_details;
    }

    /**
     * Routes clicks by view id. The media button toggles the panel. Send passes non-empty text to
     * sendMessage with flag 1. Gallery needs storage permission (request 7). Camera needs camera
     * and then storage permission, both under request 6. The panel is hidden only when the camera
     * or gallery opens directly, without a permission prompt.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_multimedia) {
            if (this.multimediaPanel.getVisibility() == View.VISIBLE) {
                this.multimediaPanel.setVisibility(View.GONE);
            } else {
                this.multimediaPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_send) {
            String obj = this.etContent.getText().toString();
            if (obj.length() > 0) {
                sendMessage(obj, 1);
            } else {
                ToastUtils.showShort("消息不能为空哟");
            }
        } else if (id == R.id.ll_send_photo) {
            // A non-zero result means not PERMISSION_GRANTED; onRequestPermissionsResult opens the
            // gallery if the user then grants it.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                return;
            }
            openGallery();
            this.multimediaPanel.setVisibility(View.GONE);
        } else if (id == R.id.ll_send_pictures) {
            // Only one missing permission is requested per tap, camera first; the result for
            // request 6 opens the camera once the first entry is granted.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != 0) {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 6);
            } else if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
            } else {
                openCamera();
                this.multimediaPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recreates an empty file at the path from FileUtils and asks the camera app to write its
     * photo there. From Android N on, a file URI cannot be handed to another app, so a
     * FileProvider URI with a read grant is used instead. The result arrives as request 23.
     */
    public final void openCamera() {

        photoFile = new File(FileUtils.getFilePath(this, true,"icon") + "");
        if (photoFile.exists()) {
            photoFile.delete();
        }
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            this.imageUri = Uri.fromFile(photoFile);
            AppPrefs.Logger.log("" + this.imageUri.getPath());
        } else {
            Uri uriForFile = FileProvider.getUriForFile(this, "com.yx.merchant.fileprovider", photoFile);
            this.imageUri = uriForFile;
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri);
        startActivityForResult(intent, 23);
    }

    /**
     * Opens an image picker; the chosen item's URI returns under request 17.
     */
    public final void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 17);
    }

    /**
     * The camera's photo address outlives this screen when the system rebuilds it meanwhile.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target so the request-23 branch of onActivityResult can still find
        // the photo after the system recreates the activity.
        imageUri = savedInstanceState.getParcelable("imageUri");
        photoFile = (File) savedInstanceState.getSerializable("photoFile");
    }

    /**
     * Images pass through three stages: request 17 (gallery) or 23 (camera) resolves a file path
     * and opens PhotoActivity, and that activity's result comes back as request 7, which processes
     * and uploads the image. Results other than RESULT_OK are ignored at every stage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 17 && resultCode == RESULT_OK) {
            if (intent != null) {
                String path = ImageUtils.getPathFromUri(this, intent.getData());
                imgpath = path;
                Intent photoIntent = new Intent(this, PhotoActivity.class);
                photoIntent.putExtra("path", path);
                startActivityForResult(photoIntent, 7);
            }
        } else if (requestCode == 23 && resultCode == RESULT_OK) {
            Intent photoIntent = new Intent(this, PhotoActivity.class);
            // A file-scheme URI's path is the real file path, but a content URI's path is not a
            // filesystem path, so the camera's photoFile path is passed instead.
            if (this.imageUri.getScheme() == null || !"content".equalsIgnoreCase(this.imageUri.getScheme())) {
                photoIntent.putExtra("path", this.imageUri.getPath());
            } else {
                photoIntent.putExtra("path", photoFile.getAbsolutePath());
            }
            startActivityForResult(photoIntent, 7);
        } else if (requestCode == 7 && resultCode == RESULT_OK && intent != null) {
            String path = intent.getStringExtra("path");
            // Decodes the returned image through ImageUtils and rotates it using the EXIF tag read
            // from the original path, because the decoded bitmap keeps no EXIF data. The rotated
            // copy is then saved as a new file, and that file is what gets uploaded.
            Bitmap bitmap = ImageUtils.decodeBitmap(this, path, 800.0f, 400.0f);
            String savedPath = ImageUtils.saveBitmap(this, rotateBitmap(readImageRotation(path), bitmap));
            Log.e("TAG", "imgpath: " + savedPath);
            this.imgpath = savedPath;
            this.objectKey = ossUploader.buildObjectKey(imgpath);
            File file = new File(savedPath);
            this.uploadFiles.put("head", file);
            // Uploads only for a non-null path that is neither "0" nor empty; when the progress
            // dialog is already showing, no second upload starts.
            if (this.imgpath != null && !this.imgpath.equals("0") && !this.imgpath.equals("")) {
                if (this.oss != null) {
                    if (!Buffer_CircleDialog.isProgressShowing()) {
                        Buffer_CircleDialog.showProgress(this,"",true,false,null);
                        ossUploader.upload(oss,bucketName,objectKey,imgpath);
                    }
                } else { // 如果oss为空，则先获取OSS凭证
                    // With no client yet, the upload is deferred: onTokenLoaded sees this flag
                    // after requestToken returns credentials and starts it.
                    this.pendingUpload = true;
                    Buffer_CircleDialog.showProgress(this,"",true,false,null);
                    ossUploader.requestToken();
                }
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ending the poll here stops interval ticks from starting requests for a destroyed screen.
        disposeTimer();
    }

    /**
     * Calling this more than once is harmless, because the field is set to null after the first
     * dispose.
     */
    public void disposeTimer(){
        if (pollTimer != null) {
            pollTimer.dispose();
            pollTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Request 7 reopens the gallery and request 6 the camera when the first permission in the
        // result is granted (0); a refusal shows an empty toast.
        if (i == 7) {
            if (iArr.length > 0 && iArr[0] == 0) {
                openGallery();
            } else {
                ToastUtils.showShort("");
            }
        } else if (i == 6) {
            if (iArr.length > 0 && iArr[0] == 0) {
                openCamera();
            } else {
                ToastUtils.showShort("");
            }
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    /**
     * Posts chatTitleId, content and the stored userId as JSON. On code "200", the response's
     * "chatContentdao" string is parsed into a ChatContentBean holding the whole conversation, and
     * messages is rebuilt as in loadChatHistory, after which the input is cleared. When the count
     * equals lastMessageCount, the method returns before clearing the input, so the text stays in
     * the box.
     */
    public final void sendMessage(String str, int flag) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("chatTitleId", chatId);
            jSONObject.put("content", str);
            jSONObject.put("userId", SpHelper.getString("userId", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody create = RequestBody.create(MediaType.parse("application/json"), jSONObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().sendChat(create), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject response) {
                refreshLayout.finishRefresh();
                try {
                    JSONObject jSONObject = new JSONObject(response.toString());
                    String optString = jSONObject.optString("code");
                    LogUtils.e("token>>>>>>" + jSONObject.optString("msg"));
                    // Any code other than "200" shows the server's msg text and leaves the list
                    // unchanged; parse errors are only printed.
                    if ("200".equals(optString)) {
                        ChatContentBean finventReportListBean = (ChatContentBean) new Gson().fromJson(jSONObject.optString("chatContentdao") , new TypeToken<ChatContentBean>() {
                        }.getType());


                        if (lastMessageCount==finventReportListBean.getList().size()){
                            return;
                        }

                        lastMessageCount = finventReportListBean.getList().size();
                        messages.clear();
                        for (int i=0;i<finventReportListBean.getList().size();i++){
                            ChatMessage chatMessage = new ChatMessage();
                            // Entries of type 0 fill the from fields with the entry's own name,
                            // image and id; every other type fills the to fields and takes its
                            // avatar from the stored store_img value.
                            if (finventReportListBean.getList().get(i).getType() == 0){
                                chatMessage.setFrom_name(finventReportListBean.getList().get(i).getName());
                                chatMessage.setFrom_avatar(finventReportListBean.getList().get(i).getImg());
                                chatMessage.setFrom_id(finventReportListBean.getList().get(i).getChatTitleId());
                            }else{
                                chatMessage.setTo_name(finventReportListBean.getList().get(i).getName());
                                chatMessage.setFrom_avatar( SpHelper.getString("store_img",""));
                                chatMessage.setTo_id(finventReportListBean.getList().get(i).getChatTitleId());
                            }
                            // Each entry whose content equals the text just sent gets the caller's
                            // flag, and every other entry gets 1. After an image upload, the entry
                            // holding that URL gets 2, and an earlier entry with the same content
                            // gets 2 as well.
                            chatMessage.setFlag(str.equals(finventReportListBean.getList().get(i).getContent()) ? flag : 1);
                            chatMessage.setType(finventReportListBean.getList().get(i).getType());
                            chatMessage.setCreate_time(finventReportListBean.getList().get(i).getTime());
                            chatMessage.setMessage(finventReportListBean.getList().get(i).getContent());
                            messages.add(chatMessage);
                        }
                        refreshMessageList();
                        etContent.setText("");
                    } else {
                        ToastUtils.showShort(jSONObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String throwable) {
                refreshLayout.finishRefresh();
            }

        });
    }


    /**
     * Fetches the whole conversation for chatId and the stored userId. Both the initial load and
     * every poll tick call it. Entries are mapped exactly as in sendMessage, except that each one
     * gets flag 1.
     */
    public final void loadChatHistory() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpHelper.getString("userId", ""));
        map.put("chatTitleId", chatId);
        ApiClient.subscribe(ApiClient.getInstance().createApi().chatHistory(map), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject response) {

                // Closes the pull indicator on every response, whether or not the list changes.
                refreshLayout.finishRefresh();

                try {
                    JSONObject jSONObject = new JSONObject(response.toString());
                    String optString = jSONObject.optString("code");
                    LogUtils.e("token>>>>>>" + jSONObject.optString("msg"));
                    if ("200".equals(optString)) {
                        ChatContentBean finventReportListBean = (ChatContentBean) new Gson().fromJson(jSONObject.optString("chatContentdao") , new TypeToken<ChatContentBean>() {
                        }.getType());

                        // Only the entry count is compared, so a response with the same number of
                        // entries leaves the displayed list as it is.
                        if (lastMessageCount==finventReportListBean.getList().size()){
                            return;
                        }

                        lastMessageCount = finventReportListBean.getList().size();

                        messages.clear();

                        for (int i=0;i<finventReportListBean.getList().size();i++){
                            ChatMessage chatMessage = new ChatMessage();
                            if (finventReportListBean.getList().get(i).getType() == 0){
                                chatMessage.setFrom_name(finventReportListBean.getList().get(i).getName());
                                chatMessage.setFrom_avatar(finventReportListBean.getList().get(i).getImg());
                                chatMessage.setFrom_id(finventReportListBean.getList().get(i).getChatTitleId());
                            }else{
                                chatMessage.setTo_name(finventReportListBean.getList().get(i).getName());
                                chatMessage.setFrom_avatar( SpHelper.getString("store_img",""));
                                chatMessage.setTo_id(finventReportListBean.getList().get(i).getChatTitleId());
                            }
                            chatMessage.setType(finventReportListBean.getList().get(i).getType());
                            chatMessage.setFlag(1);
                            chatMessage.setCreate_time(finventReportListBean.getList().get(i).getTime());
                            chatMessage.setMessage(finventReportListBean.getList().get(i).getContent());
                            messages.add(chatMessage);
                        }

                        refreshMessageList();


                    } else {
                        // A non-"200" code shows the server's msg text; because polling repeats
                        // every two seconds, a failing server can show this message again on each
                        // tick.
                        ToastUtils.showShort(jSONObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            @Override
            public void onNoNetwork() {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String throwable) {
                refreshLayout.finishRefresh();
            }

        });
    }

}
