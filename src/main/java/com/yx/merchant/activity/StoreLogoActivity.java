/*
 * Lets the merchant replace the store's avatar. The user picks from the gallery or camera, the
 * image is processed in PhotoActivity, its EXIF rotation is corrected, and it is uploaded to OSS
 * before the resulting URL is saved on the server. Tapping the image opens SelectPhotoDialog. Its
 * buttons come back to onClick, sometimes through a runtime permission request first.
 * onActivityResult chains gallery (17) and camera (23) results into PhotoActivity (7), whose
 * result is decoded, rotated, re-saved and uploaded. The OSS client is built in onTokenLoaded, and
 * uploadPending lets a photo chosen before the client exists upload once it is ready. A "200"
 * reply from updateBusinessPicture closes the screen.
 */
package com.yx.merchant.activity;

import android.Manifest;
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

import common.util.LogUtils;
import app.callback.UploadCallback;
import app.util.AppPrefs;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.OssUploader;

import app.net.ApiClient;
import app.net.ApiSubscriber;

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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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

public class StoreLogoActivity extends BaseActivity implements View.OnClickListener, UploadCallback {

    public TextView headTitle;
    public ImageView avatarView; //商家logo
    public SelectPhotoDialog photoDialog;
    /**
     * photoUri is the address handed to the camera, and photoFile is the file behind it. Both must
     * last until the request-23 result, which is why they are saved with the instance state.
     */
    public Uri photoUri;   //拍摄后的图片uri
    public File photoFile = null;
    /**
     * credentialProvider, clientConfiguration and ossClient stay null until onTokenLoaded runs. A
     * null ossClient tells onActivityResult to request a token and defer the upload.
     */
    public OSSCredentialProvider credentialProvider = null;
    public ClientConfiguration clientConfiguration = null;
    public OSS ossClient = null;

    /**
     * Overwritten from the token response in onTokenLoaded. The initial values apply only until
     * then.
     */
    public String bucketName = "";
    /**
     * The four credential fields are filled only when OSS asks the credential provider for a
     * token, all from the same response.
     */
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    public OssUploader uploader;
    /**
     * objectKey and imagePath describe the most recently processed photo. A deferred upload reads
     * them when the client becomes ready, so a newer photo chosen in the meantime replaces the
     * older one.
     */
    public String objectKey = "";
    public String imagePath = "";
    public Map<String, File> filesMap = new HashMap<>();
    public boolean uploadPending = false;//OSS客户端就绪后是否立即上传

    @Override
    public int getLayoutID() {
        return R.layout.activity_store_logo;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        avatarView = findViewById(R.id.iv_person_img);
        String mImg = getIntent().getStringExtra("img");

        // RoundedCorners(100) rounds the corners with a 100-pixel radius. The placeholder shows
        // until the passed image loads.
        Glide.with(this).asBitmap().load(mImg)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(100)))
                .placeholder(R.mipmap.icon_general_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarView);
        headTitle = findViewById(R.id.tv_head_title);
        headTitle.setText("更换店铺头像");
        avatarView.setOnClickListener(this);
        photoDialog = new SelectPhotoDialog(this);
        uploader = new OssUploader(this);
        // Requesting the token at start lets the OSS client be built before a photo is picked, so
        // the upload can begin at once.
        uploader.requestToken();
    }

    /**
     * The camera's photo address outlives this screen when the system rebuilds it meanwhile.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring both values lets the request-23 branch still read the camera target after the
        // system recreates the activity.
        super.onRestoreInstanceState(savedInstanceState);
        photoUri = savedInstanceState.getParcelable("photoUri");
        photoFile = (File) savedInstanceState.getSerializable("photoFile");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 is the gallery picker. The chosen URI is turned into a file path and sent to
        // PhotoActivity under request 7.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            if (data != null) {
                //相册
                Uri uri = data.getData();
                imagePath = ImageUtils.getPathFromUri(this, uri);
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("path", imagePath);
                startActivityForResult(intent, 7);
            }
        } else if (requestCode == 23 && resultCode == RESULT_OK) {
            //拍照
            Intent intent = new Intent(this, PhotoActivity.class);
            if (photoUri.getScheme() != null && "content".equalsIgnoreCase(photoUri.getScheme())) {
                intent.putExtra("path", photoFile.getAbsolutePath());
            } else {
                intent.putExtra("path", photoUri.getPath());// 获取拍照返回的图片的地址
            }
            startActivityForResult(intent, 7);
        } else if (requestCode == 7 && resultCode == RESULT_OK && data != null) {
            // Request 7 returns the processed image's path from PhotoActivity.
            String currentPhotoPath = data.getStringExtra("path");
            Bitmap bitmap = ImageUtils.decodeBitmap(this, currentPhotoPath, 800f, 400f);
            //读取图片的旋转角度
            int degree = readExifRotation(currentPhotoPath);
            // The angle is read from the file before re-saving and then applied to the pixels. For
            // example, ORIENTATION_ROTATE_90 gives 90, and the bitmap is turned by 90 degrees.
            bitmap = rotateBitmap(degree, bitmap);
            //保存旋转后的图片到本地
            currentPhotoPath = ImageUtils.saveBitmap(this, bitmap);
            Log.e("TAG", "imgpath: " + currentPhotoPath);
            imagePath = currentPhotoPath;
            // The object key is built from the re-saved path, not the picked one.
            objectKey = uploader.buildObjectKey(imagePath);
            // The preview shows the rotated in-memory bitmap, so it appears before the upload
            // finishes.
            Glide.with(this).asBitmap().load(bitmap).apply(RequestOptions.bitmapTransform(new RoundedCorners(100))).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
            File head = new File(currentPhotoPath);
            filesMap.put("head", head);
            //上传服务器
            if (imagePath == null || imagePath.equals("0") || imagePath.equals("")) {
                return;
            }
            // While the progress dialog is showing, it counts as an upload in flight, so a second
            // result during that time starts no new upload.
            if (ossClient != null) {
                if (!Buffer_CircleDialog.isProgressShowing()) {
                    Buffer_CircleDialog.showProgress(this, "", true, false, null);
                    uploader.upload(ossClient, bucketName, objectKey, imagePath); //上传
                }
            } else {
                // With no client yet, the upload is deferred. uploadPending makes onTokenLoaded
                // start it with the current objectKey and imagePath once the client exists.
                uploadPending = true;
                Buffer_CircleDialog.showProgress(this, "", true, false, null);
                uploader.requestToken();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The camera path needs CAMERA, then WRITE_EXTERNAL_STORAGE. Each missing permission
            // is requested alone under code 6, and a grant under code 6 calls openCamera directly.
            case R.id.btn_pz:
                photoDialog.dismiss();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 6);
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                    } else {
                        //调用系统相机拍照
                        openCamera();
                    }
                }
                break;
            case R.id.btn_xc:
                photoDialog.dismiss();
                // The gallery needs only WRITE_EXTERNAL_STORAGE, requested under code 7.
                // Permission codes are separate from activity request codes, so this 7 does not
                // clash with the PhotoActivity request 7.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                } else {
                    openGallery();
                }
                break;
            case R.id.btn_qx:
                photoDialog.dismiss();
                break;
            case R.id.iv_person_img: //点击图片，选择头像来源
                // The listeners are set again on each show, pointing the dialog's three buttons
                // back to this onClick.
                photoDialog.show();
                photoDialog.cancelButton.setOnClickListener(this);
                photoDialog.pickPhotoButton.setOnClickListener(this);
                photoDialog.albumButton.setOnClickListener(this);
                break;
        }
    }

    /**
     * 打开相册
     **/
    public final void openGallery() {
        final Intent intentToPickPic = new Intent();
        /** 设置intent的Action属性 */
        intentToPickPic.setAction(Intent.ACTION_PICK);
        intentToPickPic.setType("image/*");
        // The result arrives under request 17, with the picked image's URI in the returned
        // intent's data.
        startActivityForResult(intentToPickPic, 17);
    }

    /**
     * 打开相机
     **/
    public final void openCamera() {
        // The path comes from FileUtils for "icon". Any existing file there is deleted and a new
        // empty one created for the camera to write into.
        photoFile = new File(FileUtils.getFilePath(this, true, "icon") + "");
        //如果文件已存在就先删除，再创建新的
        if (photoFile.exists()) {
            photoFile.delete();
        }
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //隐式 （系统相机）
        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        //判断版本号
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = Uri.fromFile(photoFile);
            AppPrefs.Logger.log(photoUri.getPath() + "");
        } else {
            photoUri = FileProvider.getUriForFile(this, "com.yx.merchant.fileprovider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予uri的读取权限
        }
        // With EXTRA_OUTPUT set, the camera writes the full photo to photoUri and reports back
        // under request 23.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 23);
    }


    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // Rotates through a matrix with filtering on. For 90 or 270 degrees the width and height
        // swap, so an 800x400 bitmap becomes 400x800.
        Matrix m = new Matrix();
        m.postRotate(degree);
        Log.i("angle", degree + "");
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);//创建新的bitmap
        return bitmap;
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readExifRotation(String strJpegfilePath) {
        // Starts at normal orientation, so an unreadable file yields 0. Only the three pure
        // rotations give 90, 180 or 270, and every other EXIF value, mirrored ones included, maps
        // to 0.
        int orientation = 1;
        try {
            ExifInterface exifInterface = new ExifInterface(strJpegfilePath);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
        }
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //权限回调
        if (requestCode == 7) {
            // Code 7 is the gallery's storage request. Only the first grant result is checked,
            // since a single permission is requested each time.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                openGallery();
            } else {
                // Permission Denied
                ToastUtils.showShort("");
            }
        } else if (requestCode == 6) {
            // Code 6 covers both camera-path requests, CAMERA or storage, and a grant of either
            // one opens the camera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                openCamera();
            } else {
                // Permission Denied
                ToastUtils.showShort("");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUploadFailed(String s) {
        // The progress dialog is static and shared, so it is dismissed only if showing. An empty
        // message shows no toast.
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.showShort(s);
        }
    }

    @Override
    public void onUploadSuccess(String url) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        Log.e("TAG", "uploadImgSuccess: " + url);
        // The uploaded URL is then stored against the saved businessId and userId.
        saveBusinessPicture(url);
    }

    public void saveBusinessPicture(String image) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
            jsonObject.put("businessPicture", image);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The three fields are sent as an application/json body.
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().updateBusinessPicture(mBody), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject object) {
                JSONObject jso = null;
                try {
                    jso = new JSONObject(object.toString());
                    String code = jso.optString("code");
                    String msg = jso.optString("msg");
                    LogUtils.log(new Object[]{"message>>>>>>" + msg});
                    // Code "200" finishes the screen. Any other code shows the server's msg and
                    // keeps the screen open for another attempt.
                    if ("200".equals(code)) {
                        //请求成功
                        ToastUtils.showShort("");
                        StoreLogoActivity.this.finish();
                    } else {
                        ToastUtils.showShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void onMessage(String message) {//非空时提示回调返回的信息
        // An empty message shows nothing.
        if (!message.equals("")) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onTokenLoaded(JSONObject json) {//用接口返回的token等数据初始化 OSS
        // bucketName and endpoint replace their initial values with ones from the response's data
        // object.
        bucketName = json.optJSONObject("data").optString("bucketName");//接口返回的真实存储的bucket
        endpoint = json.optJSONObject("data").optString("endpoint");//接口返回的服务器地址
        // Each time OSS asks for a token, the provider reads the credentials from the captured
        // response, storing them in the fields along the way. If that throws, it returns null.
        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    //STS方式，从接口返回的数据中读取临时凭证
                    JSONObject jso = json.optJSONObject("data");
                    accessKeyId = (jso.optString("accessKeyId"));
                    accessKeySecret = (jso.optString("accessKeySecret"));
                    securityToken = (jso.optString("securityToken"));
                    expiration = (jso.optString("expiration"));
                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);//需要的所有数据返回给OSS的客户端
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        if (credentialProvider != null) {
            clientConfiguration = new ClientConfiguration();
            // Connection and socket timeouts are 50,000 ms each, with at most 5 concurrent
            // requests and 3 retries after a failure.
            clientConfiguration.setConnectionTimeout(50 * 1000); // 连接超时
            clientConfiguration.setSocketTimeout(50 * 1000); // socket超时
            clientConfiguration.setMaxConcurrentRequest(5); // 最大并发请求数
            clientConfiguration.setMaxErrorRetry(3); // 失败后最大重试次数
            OSSLog.enableLog(); //开启OSS日志
            ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, clientConfiguration);
            // A photo chosen before the client existed is uploaded now, using the objectKey and
            // imagePath stored at that time.
            if (uploadPending) { //如果等待上传的话，则开始上传
                Buffer_CircleDialog.showProgress(this, "", true, false, null);
                uploader.upload(ossClient, bucketName, objectKey, imagePath);
            }
            uploadPending = true;
        }
    }
}
