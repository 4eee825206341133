/*
 * Hosts a rich-text editor. It loads HTML from the launching intent into a RichEditText, sends
 * FontStylePanel toggles to the editor, and returns the edited content as HTML with result code 4.
 * Picked gallery images are uploaded to Alibaba Cloud OSS through OssUploader, and the path
 * reported on success is inserted into the text. Credentials arrive later through onTokenLoaded,
 * which builds the shared ossClient. Until then, uploadFile keeps the pick in filePath, objectKey
 * and pendingUpload so the upload can resume once the client exists.
 */
package com.yx.merchant.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.callback.UploadCallback;
import app.richtext.HtmlUtils;
import app.util.ImageUtils;
import app.richtext.RichEditImageGetter;
import app.util.OssUploader;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.blankj.utilcode.util.ToastUtils;
import com.yx.merchant.R;
import com.yx.merchant.bean.FontStyle;
import com.yx.merchant.dialog.Buffer_CircleDialog;
import com.yx.merchant.wight.FontStylePanel;
import com.yx.merchant.wight.RichEditText;

import org.json.JSONObject;

public class RichEditActivity extends BaseActivity implements FontStylePanel.FontStylePanelListener, RichEditText.OnSelectChangeListener, UploadCallback {

    public RichEditText editText;
    public FontStylePanel fontStylePanel;
    public TextView endButton;
    public TextView titleView;
    /**
     * Filled inside getFederationToken from the token response's data object, just before they are
     * wrapped in an OSSFederationToken.
     */
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    public OssUploader uploader;
    public OSSCredentialProvider credentialProvider = null;
    public ClientConfiguration clientConfiguration = null;
    public OSS ossClient = null;
    /**
     * Defaults that onTokenLoaded overwrites with the response's bucketName and endpoint before
     * the client is built. optString gives an empty string when a key is absent.
     */
    public String bucketName = "demo-bucket";
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * objectKey and filePath describe the latest pick. pendingUpload is set when a pick arrives
     * before ossClient exists, and onTokenLoaded clears it after building the client.
     */
    public String objectKey = "";
    public boolean pendingUpload = false;
    public String filePath = "";
    //存储权限
    public static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * If the OSS client exists, the upload starts only when no progress dialog is showing, so a
     * pick made during an upload is dropped. Without a client, the path and key are kept and
     * credentials are requested. onTokenLoaded then starts the upload once the client is
     * built.
     */
    public final void uploadFile(String realPath) {
        filePath = realPath;
        // The key is computed before the branch, so the direct upload and the deferred one in
        // onTokenLoaded use the same key.
        objectKey = uploader.buildObjectKey(realPath);
        if (ossClient != null) {
            if (!Buffer_CircleDialog.isProgressShowing()) {
                Buffer_CircleDialog.showProgress(this, "请耐心等待...", true, false, null);
                uploader.upload(ossClient, bucketName, objectKey, filePath);
            }
        } else {
            pendingUpload = true;
            Buffer_CircleDialog.showProgress(this, "请耐心等待...", true, false, null);
            uploader.requestToken();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_rich_edit;
    }

    @Override
    public void init() {
        editText = findViewById(R.id.richEditText);
        fontStylePanel = findViewById(R.id.fontStylePanel);
        endButton = findViewById(R.id.tv_head_end);
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("商品描述");
        endButton.setText("完成");
        fontStylePanel.setOnFontPanelListener(this);
        editText.setOnSelectChangeListener(this);
        loadHtmlContent();
        // Serialises the editable content back to HTML with flag 0, matching the flag
        // loadHtmlContent passes to fromHtml. The caller receives it under "describe" with result
        // code 4.
        endButton.setOnClickListener(v -> {
            //SpannableStringBuilder转html
            String editorHtml = HtmlUtils.toHtml(editText.getEditableText(), 0);
            Log.d("richText", "span转html:" + editorHtml);
            Intent intent = new Intent();
            intent.putExtra("describe", editorHtml);
            setResult(4, intent);
            finish();
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        // The uploader is created last and asked for a token at once, so a client is usually ready
        // before the first pick. uploadFile requests a token again if it is not.
        uploader = new OssUploader(this);
        uploader.requestToken();
    }

    public final void loadHtmlContent() {
        String htmlContent = getIntent().getStringExtra("html_content");
        if (!TextUtils.isEmpty(htmlContent)) {
            Log.d("richText", "html转span:" + htmlContent);
            // Images in the HTML are resolved through RichEditImageGetter, which gets both the
            // activity and the editor. An empty or missing extra leaves the editor blank.
            Spanned spanned = HtmlUtils.fromHtml(htmlContent, 0, new RichEditImageGetter(this, editText), null);
            editText.setText(spanned);
        }
    }

    @Override
    public void onBoldChanged(boolean value) {
        editText.setBold(value);
    }

    @Override
    public void onItalicChanged(boolean value) {
        editText.setItalic(value);
    }

    @Override
    public void onUnderlineChanged(boolean value) {
        editText.setUnderline(value);
    }

    @Override
    public void onStrikeChanged(boolean value) {
        editText.setStreak(value);
    }

    @Override
    public void onFontSizeChanged(int sizeResId) {
        editText.setFontSize(sizeResId);
    }

    @Override
    public void onColorChanged(int colorResId) {
        editText.setFontColor(colorResId);
    }

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {
    }

    /**
     * Passes the FontStyle reported by the editor to the panel, so the panel's controls reflect
     * it.
     */
    @Override
    public void applyFontStyle(FontStyle fontStyle) {
        fontStylePanel.applyFontStyle(fontStyle);
    }

    @Override
    public void onImagePick() {
        // Below API 23 the picker opens directly. From 23 on, -1 is
        // PackageManager.PERMISSION_DENIED, and denial of either permission sends a request with
        // code 1 instead of opening the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
                ActivityCompat.requestPermissions(this, storagePermissions, 1);
            } else {
                openImagePicker();
            }
        } else {
            openImagePicker();
        }
    }

    public final void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 0 is the one onActivityResult matches.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // A cancelled pick delivers null data, and this returns before
                // super.onActivityResult runs.
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                // The content Uri is turned into a file path because uploadFile and the uploader
                // work with a path.
                String realPath = ImageUtils.getPathFromUri(this, selectedImage);
                uploadFile(realPath);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTokenLoaded(JSONObject json) {
        // The SDK calls getFederationToken when it needs credentials, so the credential fields are
        // filled from json at that point; the bucket and endpoint are read here, for the client.
        bucketName = json.optJSONObject("data").optString("bucketName");
        endpoint = json.optJSONObject("data").optString("endpoint");
        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    Log.e("TAG", "bean received");
                    JSONObject useData = json.optJSONObject("data");
                    accessKeyId = useData.optString("accessKeyId");
                    accessKeySecret = useData.optString("accessKeySecret");
                    securityToken = useData.optString("securityToken");
                    expiration = useData.optString("expiration");
                    OSSFederationToken token = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                    return token;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        if (credentialProvider != null) {
            clientConfiguration = new ClientConfiguration();
            clientConfiguration.setConnectionTimeout(50*1000); // 连接超时
            clientConfiguration.setSocketTimeout(50*1000); // socket超时
            clientConfiguration.setMaxConcurrentRequest(5); // 最大并发请求数
            clientConfiguration.setMaxErrorRetry(3); // 失败后最大重试次数
            OSSLog.enableLog();
            // Replaces any earlier client, since both init and uploadFile request a token.
            ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, clientConfiguration);
            // Resumes the upload parked by uploadFile with its stored filePath and objectKey. The
            // flag is cleared either way, so a later token delivery does not upload the same file
            // again.
            if (pendingUpload) {
                Buffer_CircleDialog.showProgress(this, "请耐心等待...", true, false, null);
                uploader.upload(ossClient, bucketName, objectKey,
                        filePath);
            }
            pendingUpload = false;
        }
    }

    @Override
    public void onMessage(String content) {
        // An empty message is skipped so no blank toast appears.
        if (!content.equals("")) {
            ToastUtils.showShort(content);
        }
    }

    @Override
    public void onUploadSuccess(String imgPath) {
        // Dismissing on both outcomes is what lets uploadFile start the next upload, because it
        // checks whether the dialog is showing.
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        Log.e("TAG", "uploadImgSuccess: " + imgPath);
        // setImg inserts the path that the uploader reports on success into the editor.
        editText.setImg(imgPath);
    }

    @Override
    public void onUploadFailed(String message) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        Log.e("TAG", "uploadImgSuccess: " + message);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
