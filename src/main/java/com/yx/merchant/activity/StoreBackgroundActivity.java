/*
 * Lets a merchant replace the store background image: it shows the current one from the
 * "background" extra, lets the user take a photo or pick one from the album, passes it through
 * PhotoActivity, then rotates, saves and uploads the result to OSS and reports its address to the
 * server. Control runs as a chain of activity results: album code 17 or camera code 23 both lead
 * to PhotoActivity under code 7, and that result starts the upload. Uploading needs an OSS client
 * built in onTokenLoaded from a token requested in init. If the image is ready before the token,
 * isUpLoadImage marks the upload as pending and onTokenLoaded starts it. OssUploader reports back
 * through the UploadCallback methods, and onUploadSuccess hands the result to saveBackground,
 * which closes the screen once the server answers code "200".
 */
package com.yx.merchant.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.callback.UploadCallback;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.OssUploader;

import common.util.LogUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.yx.merchant.R;
import com.yx.merchant.dialog.Buffer_CircleDialog;
import com.yx.merchant.dialog.SelectPhotoDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBackgroundActivity extends BaseActivity implements View.OnClickListener, UploadCallback {

    public ImageView backgroundView;
    public TextView titleView;
    /**
     * Holds the album path after result 17 and the saved, rotated copy after result 7; only the
     * second is uploaded.
     */
    public String imagePath = "";
    public SelectPhotoDialog photoDialog; //选择图片的弹窗
    /**
     * Where the camera writes its photo: a file Uri below Android N, a FileProvider content Uri
     * from N on. onSaveInstanceState keeps it across recreation.
     */
    public Uri photoUri;
    public File photoFile = null;
    public OssUploader ossUploader;
    public OSSCredentialProvider credentialProvider = null;
    public ClientConfiguration clientConfig = null;
    /**
     * Built in onTokenLoaded and null until a token arrives; onActivityResult uses that to choose
     * between uploading now and requesting a token first.
     */
    public OSS ossClient = null;
    public String bucketName = "";
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * Key of the upload in the bucket, built by OssUploader from the saved image path.
     */
    public String objectKey = "";
    public Map<String, File> upLoadFiles = new HashMap<>();
    /**
     * These four are filled from the token JSON each time the credential provider is asked for a
     * token.
     */
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    /**
     * Set when an image is ready before the OSS client exists, so onTokenLoaded starts the upload
     * when the token arrives.
     */
    public boolean isUpLoadImage = false;

    @Override
    public int getLayoutID() {
        return R.layout.activity_store_background;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        backgroundView = findViewById(R.id.iv_store_background);
        String background = getIntent().getStringExtra("background");
        // Shows the current background from the caller's "background" extra, with a placeholder
        // while loading; DiskCacheStrategy.ALL caches both the source and the transformed image.
        Glide.with(this)
                .asBitmap().load(background)
                .placeholder(R.mipmap.icon_general_head)//加載中的圖片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//緩存
                .into(backgroundView);
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("");
        backgroundView.setOnClickListener(this);
        //初始化选择图片dialog
        photoDialog = new SelectPhotoDialog(this);
        ossUploader = new OssUploader(this);
        // Asks for upload credentials at once so the client is usually ready before an image is
        // chosen; the answer arrives in onTokenLoaded.
        ossUploader.requestToken();
    }

    //图片剪切返回
    /**
     * The camera's photo address outlives this screen when the system rebuilds it meanwhile.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
        outState.putSerializable("photoFile", photoFile);
    }

    /**
     * Restores the camera Uri and file so the code-23 result can still find the photo if the
     * activity was recreated while the camera was open.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUri = savedInstanceState.getParcelable("photoUri");
        photoFile = (File) savedInstanceState.getSerializable("photoFile");
    }

    /**
     * Results that are not RESULT_OK are ignored at every step, so cancelling the album, the
     * camera or PhotoActivity leaves the current background unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            // 从相冊获取照片
            if (data != null) {
                // The album returns a Uri, but PhotoActivity takes a path, so ImageUtils turns the
                // Uri into one.
                imagePath = ImageUtils.getPathFromUri(this, data.getData());
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("path", imagePath);
                startActivityForResult(intent, 7);
            }
        }  else if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, PhotoActivity.class);
            // A content Uri's path is not a file path, so for FileProvider Uris the known
            // photoFile path is passed instead; for a file Uri, the Uri's path is the file path
            // itself.
            if (photoUri.getScheme() != null && "content".equalsIgnoreCase(photoUri.getScheme())) {
                intent.putExtra("path",photoFile.getAbsolutePath());
            } else {
                intent.putExtra("path",photoUri.getPath());
            }
            startActivityForResult(intent, 7);
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String path = data.getStringExtra("path");
                // Decodes the edited image, passing 400 and 800 to ImageUtils.decodeBitmap, then
                // rotates it by the EXIF angle read from the same path so it is stored upright.
                Bitmap bitmap = ImageUtils.decodeBitmap(StoreBackgroundActivity.this, path, 400, 800);
                int rotation = getExifRotation(path);
                Bitmap backgroundImage = rotateBitmap(rotation, bitmap);
                // The rotated bitmap goes to a new file; that path, not the one from
                // PhotoActivity, is used for the object key and the upload.
                imagePath = ImageUtils.saveBitmap(StoreBackgroundActivity.this, backgroundImage);
                Log.e("TAG", "imgpath: " + imagePath);
                objectKey = ossUploader.buildObjectKey(imagePath);
                Glide.with(StoreBackgroundActivity.this).asBitmap().load(backgroundImage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(backgroundView);
                //把背景图传到服务器
                File file = new File(imagePath);
                // Stored under the key "head", replacing any earlier entry.
                upLoadFiles.put("head", file);
                // Uploads only when saveBitmap produced a usable path, that is not null, "0" or
                // empty.
                if (imagePath != null && !imagePath.equals("0") && !imagePath.equals("")) {
                    if (ossClient != null) {
                        // While a progress dialog is already showing, no upload is started, so a
                        // second result cannot start another upload alongside one in flight.
                        if (!Buffer_CircleDialog.isProgressShowing()) {
                            Buffer_CircleDialog.showProgress(this, "", true, false, null);
                            ossUploader.upload(ossClient, bucketName, objectKey, imagePath);
                        }
                    } else {
                        // No client yet: mark the upload as pending and request a token.
                        // onTokenLoaded then uploads with the current bucketName, objectKey and
                        // imagePath.
                        isUpLoadImage = true;
                        Buffer_CircleDialog.showProgress(StoreBackgroundActivity.this, "",
                                true, false, null);
                        ossUploader.requestToken();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pz:
                photoDialog.dismiss();
                //检查相机权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 6);
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                    } else {
                        // 从相机获取
                        take_picture();
                    }
                }
                break;
            case R.id.btn_xc:
                photoDialog.dismiss();
                // The album needs only WRITE_EXTERNAL_STORAGE and uses permission code 7, which is
                // separate from the activity result code 7.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                } else {
                    // 從相冊獲取照片
                    selectFromAlbum();
                }
                break;
            case R.id.btn_qx:
                photoDialog.dismiss();
                break;
            case R.id.iv_store_background:
                photoDialog.show();
                photoDialog.cancelButton.setOnClickListener(this);
                photoDialog.pickPhotoButton.setOnClickListener(this);
                photoDialog.albumButton.setOnClickListener(StoreBackgroundActivity.this);
                break;
            default:
                break;

        }
    }
    /**
     * 像相機獲取照片
     */
    public final void take_picture() {
        // Starts from a fresh empty file at the FileUtils path, deleting any earlier photo there
        // so an old image is not picked up; a failure to create it is only logged.
        photoFile = new File(FileUtils.getFilePath(this, true, "icon") + "");
        if (photoFile.exists()) {
            photoFile.delete();
        }
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Below Android N a file Uri can be given to the camera. From N on, a file Uri in an
        // intent is rejected, so a FileProvider content Uri is used, with a read grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = Uri.fromFile(photoFile);
            AppPrefs.Logger.log("" + photoUri.getPath());
        } else {
            //设置7.0中共享文件
            photoUri = FileProvider.getUriForFile(this, "com.yx.merchant.fileprovider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The camera writes to EXTRA_OUTPUT, and its result comes back under code 23.
        startActivityForResult(intent, 23);
    }

    /**
     * 從相冊獲取照片
     */
    public final void selectFromAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // ACTION_PICK with an image type lets the user choose one image; its Uri comes back under
        // code 17.
        startActivityForResult(intent, 17);
    }

    /**
     * 讀取圖片旋轉的角度
     *
     * @param imagePath 圖片繪製路徑
     */
    public static int getExifRotation(String imagePath) {
        // Stays 0 for normal orientation, for flipped or transposed values, and when the file
        // cannot be read, so those images are not rotated.
        int d = 0;
        try {
            ExifInterface ei = new ExifInterface(imagePath);
            int result = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Maps the EXIF tag to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
            // ROTATE_270 gives 270.
            switch (result) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    d = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    d = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    d = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }
    /**
     * 權限同意回調
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission code 7 comes from the album button and code 6 from the camera button. A grant
        // resumes the action that asked for it; a denial only shows a toast.
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 从相册获取照片
                selectFromAlbum();
            } else {
                ToastUtils.showShort("");
            }
        } else if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 从相机获取
                take_picture();
            } else {
                ToastUtils.showShort("");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Rotates the whole bitmap with filtering, and createBitmap fits the result to the rotated
     * bounds; for example, 90 degrees turns an 800x600 bitmap into 600x800.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Log.i("angle", "" + degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Sends businessBackground as a JSON body, together with the businessId and userId stored in
     * AppPrefs. A response code of "200" closes the screen; any other code shows the server's msg.
     */
    public void saveBackground(String url) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
            obj.put("userId", AppPrefs.Prefs.getString("userId", ""));
            obj.put("businessBackground", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        // 准备开始请求
        ApiClient.subscribe(ApiClient.getInstance().createApi().updateBusinessBackground(requestBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.log(new Object[]{"message>>>>>>" + message});
                    if ("200".equals(code)) {
                        ToastUtils.showShort("");
                        finish();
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
     * Hides the progress shown when the upload started and passes data on to saveBackground as the
     * background url.
     */
    @Override
    public void onUploadSuccess(String data) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        Log.e("TAG", "uploadImgSuccess: " + data);
        saveBackground(data);
    }

    /**
     * Hides the progress and shows the message if there is one; the chosen image stays in the
     * preview.
     */
    @Override
    public void onUploadFailed(String message) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onTokenLoaded(JSONObject data) {
        bucketName = data.optJSONObject("data").optString("bucketName");
        setBucketName(StoreBackgroundActivity.this, bucketName);
        endpoint = data.optJSONObject("data").optString("endpoint");
        setEndpoint(StoreBackgroundActivity.this, endpoint);
        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    JSONObject result = data.optJSONObject("data");
                    accessKeyId = result.optString("accessKeyId");
                    setAccessKeyId(StoreBackgroundActivity.this, accessKeyId);
                    accessKeySecret = result.optString("accessKeySecret");
                    setAccessKeySecret(StoreBackgroundActivity.this, accessKeySecret);
                    securityToken = result.optString("securityToken");
                    setSecurityToken(StoreBackgroundActivity.this, securityToken);
                    expiration = result.optString("expiration");
                    setExpiration(StoreBackgroundActivity.this, expiration);

                    // Builds the token from the fields just set. If an exception occurs, the
                    // provider returns null instead.
                    return new OSSFederationToken(getAccessKeyId(StoreBackgroundActivity.this),
                            getAccessKeySecret(StoreBackgroundActivity.this),
                            getSecurityToken(StoreBackgroundActivity.this),
                            getExpiration(StoreBackgroundActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        if (credentialProvider != null) {
            clientConfig = new ClientConfiguration();
            // 50 * 1000 ms gives 50 seconds for both connecting and reading; at most 5 requests
            // run at once, and a failed one is retried up to 3 times.
            clientConfig.setConnectionTimeout(50 * 1000); // 连接超时
            clientConfig.setSocketTimeout(50 * 1000); // socket超时
            clientConfig.setMaxConcurrentRequest(5); // 最大并发请求数
            clientConfig.setMaxErrorRetry(3); // 失败后最大重试次数

            OSSLog.enableLog();
            ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, clientConfig);
            // Starts the upload that onActivityResult left pending because the client did not
            // exist yet.
            if (isUpLoadImage) {
                Buffer_CircleDialog.showProgress(StoreBackgroundActivity.this, "", true, false, null);
                ossUploader.upload(ossClient, bucketName, objectKey, imagePath);
            }
            isUpLoadImage = true;
        }
    }

    /**
     * These static accessors read or write the given activity's fields, and each setter returns
     * the value it stored; the credential provider builds its token through them.
     */
    public static String getAccessKeyId(StoreBackgroundActivity context) {
        return context.accessKeyId;
    }
    public static String setAccessKeyId(StoreBackgroundActivity context, String accessKeyId) {
        context.accessKeyId = accessKeyId;
        return accessKeyId;
    }
    public static String getAccessKeySecret(StoreBackgroundActivity context) {
        return context.accessKeySecret;
    }

    public static String setAccessKeySecret(StoreBackgroundActivity context, String accessKeySecret) {
        context.accessKeySecret = accessKeySecret;
        return accessKeySecret;
    }

    public static String getSecurityToken(StoreBackgroundActivity context) {
        return context.securityToken;
    }

    public static String setSecurityToken(StoreBackgroundActivity context, String securityToken) {
        context.securityToken = securityToken;
        return securityToken;
    }

    public static String getExpiration(StoreBackgroundActivity context) {
        return context.expiration;
    }

    public static String setExpiration(StoreBackgroundActivity context, String expiration) {
        context.expiration = expiration;
        return expiration;
    }

    public static String setBucketName(StoreBackgroundActivity context, String bucketName) {
        context.bucketName = bucketName;
        return bucketName;
    }

    public static String setEndpoint(StoreBackgroundActivity context, String endpoint) {
        context.endpoint = endpoint;
        return endpoint;
    }

    @Override
    public void onMessage(String msg) {
        // Shows the message as a toast unless it is empty.
        if (!msg.equals("")) {
            ToastUtils.showShort(msg);
        }
    }
}
