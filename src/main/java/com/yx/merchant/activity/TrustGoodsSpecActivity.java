/*
 * Collects a package's name, price, stock and one image, and hands them back to the calling screen
 * as a CommoditySetmealsBean with result code 5. An image comes from the gallery (request 17) or
 * the camera (request 23) and then passes through PhotoActivity (request 7). After that it is
 * decoded, rotated by its EXIF angle, saved, shown and uploaded to Alibaba Cloud OSS. An OSS token
 * is requested at startup, and onTokenLoaded builds the client from it. If an image is ready
 * before the client exists, pendingUpload holds the upload until the token arrives. The uploaded
 * URL lands in imageUrl, which the save button copies into the bean.
 */
package com.yx.merchant.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.callback.UploadCallback;
import app.util.AppPrefs;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.OssUploader;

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
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsDetailsBean.CommoditySetmealsBean;
import com.yx.merchant.dialog.Buffer_CircleDialog;
import com.yx.merchant.dialog.SelectPhotoDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 托管租商品规格
 */
public class TrustGoodsSpecActivity extends BaseActivity implements View.OnClickListener,UploadCallback{

    TextView headTitle,endButton;
    EditText nameEdit,priceEdit,stockEdit;
    ImageView comboImage;

    /**
     * Picker dialog whose three buttons are pointed at this activity's onClick each time it is
     * shown.
     */
    SelectPhotoDialog photoDialog;
    //photo
    private Uri photoUri;
    /**
     * Built in onTokenLoaded. ossClient stays null until then, and onActivityResult checks it to
     * choose between uploading now and requesting a token first.
     */
    private OSSCredentialProvider credentialProvider = null;
    private ClientConfiguration clientConfig = null;
    private OSS ossClient = null;
    private OssUploader ossUploader;
    /**
     * bucketName and endpoint are overwritten with the values from the token response before the
     * client is created.
     */
    private String bucketName = "";
    private String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * Object key built by OssUploader.buildObjectKey from the saved file's path, recomputed for
     * each new image.
     */
    private String imageKey = "";
    /**
     * Set only by onUploadSuccess. Until an upload succeeds it keeps its initial value, and that
     * value is what the save button puts in the bean.
     */
    private String imageUrl = "";
    /**
     * Holds the last processed image under the key "head"; a new image replaces the previous
     * entry.
     */
    public Map<String, File> files = new HashMap<>();
    /**
     * Marks an image that is waiting for the OSS client, so that onTokenLoaded uploads it once the
     * client is built.
     */
    private boolean pendingUpload = false;
    /**
     * These four are copied out of the token JSON each time the credential provider is asked for a
     * token.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    /**
     * First set to the picked gallery file's path, then replaced by the path of the rotated copy
     * that is actually uploaded.
     */
    private String imagePath = "";

    @Override
    public int getLayoutID() {
        return R.layout.activity_trust_goods_spec;
    }

    /**
     * Views are bound first, then the uploader starts its token request, which later calls back
     * into onTokenLoaded.
     */
    @Override
    public void init() {
        initViews();
        initUploader();
    }

    private void initViews(){
        headTitle = findViewById(R.id.tv_head_title);
        endButton = findViewById(R.id.tv_head_end);
        headTitle.setText("");
        endButton.setText("");

        nameEdit = findViewById(R.id.et_combo_name);
        priceEdit = findViewById(R.id.et_combo_price);
        stockEdit = findViewById(R.id.et_combo_stock);
        comboImage = findViewById(R.id.iv_combo_image);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_head_end).setOnClickListener(this);
        comboImage.setOnClickListener(this);
    }

    /**
     * Requests the OSS token as soon as the screen opens, so the client is usually ready by the
     * time an image is picked.
     */
    private void initUploader(){
        Intent intent = getIntent();
        CommoditySetmealsBean setmealsBean = (CommoditySetmealsBean) intent.getSerializableExtra("setmeals");
        photoDialog = new SelectPhotoDialog(this);
        ossUploader = new OssUploader(this);
        ossUploader.requestToken();
    }

    /**
     * One listener serves the header buttons, the image view and the picker dialog's buttons.
     */
    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        CommoditySetmealsBean bean;
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_combo_image:
                photoDialog.show();
                photoDialog.cancelButton.setOnClickListener(this);
                photoDialog.pickPhotoButton.setOnClickListener(this);
                photoDialog.albumButton.setOnClickListener(this);
                break;
            case R.id.tv_head_end:
                String name = nameEdit.getText().toString();
                String price = priceEdit.getText().toString();
                String stock = stockEdit.getText().toString();
                // Name, price and stock must each be non-empty. The first empty one shows a toast
                // and stops the save. Price and stock are passed on as typed, without numeric
                // parsing.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showShort("");
                    return;
                }
                if(TextUtils.isEmpty(price)){
                    ToastUtils.showShort("");
                    return;
                }
                if(TextUtils.isEmpty(stock)){
                    ToastUtils.showShort("");
                    return;
                }

                bean = new CommoditySetmealsBean();
                bean.setSetmealImg(imageUrl);
                bean.setStockNumber(stock);
                bean.setSetmealMoney(price);
                bean.setSetmealName(name);
                Intent intent = new Intent();
                intent.putExtra("setmealsBeans",bean);
                // The caller receives the bean under the key setmealsBeans with result code 5
                // rather than RESULT_OK.
                setResult(5, intent);
                finish();
                break;
            case R.id.btn_qx:
                photoDialog.dismiss();
                break;
            // btn_xc opens the gallery, which needs write-storage permission. Request code 7
            // routes a later grant back to openGallery through onRequestPermissionsResult.
            case R.id.btn_xc:
                photoDialog.dismiss();
                if(androidx.core.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    androidx.core.app.ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},7);
                } else {
                    openGallery();
                }
                break;
            // btn_pz needs both camera and write-storage permission, checked one at a time.
            // Whichever is missing is requested under code 6, and a grant under code 6 goes
            // straight to openCamera.
            case R.id.btn_pz:
                photoDialog.dismiss();
                if(androidx.core.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    androidx.core.app.ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},6);
                } else {
                    if(androidx.core.content.ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        androidx.core.app.ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},6);
                    } else {
                        openCamera();
                    }
                }
                break;
        }
    }

    /**
     * Only grantResults[0] is checked because each request here asks for a single permission. An
     * empty result array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 7 here is a permission request code; it does not clash with the PhotoActivity
        // result code 7, which arrives in onActivityResult instead.
        if (requestCode == 7) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ToastUtils.showShort("");

            }
        } else if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtils.showShort("");

            }
        }
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * The camera's photo address outlives this screen when the system rebuilds it meanwhile.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
        // captureFile is saved alongside photoUri because a FileProvider content URI cannot be
        // turned back into a file path.
        outState.putSerializable("captureFile", captureFile);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These values are restored before onActivityResult delivers the camera result, so the
        // request-23 branch finds them set.
        photoUri = savedInstanceState.getParcelable("photoUri");
        captureFile = (File) savedInstanceState.getSerializable("captureFile");
    }

    /**
     * Drives the image pipeline. A gallery result (17) or camera result (23) is forwarded to
     * PhotoActivity under code 7, and the code-7 result is processed and uploaded. Any result
     * other than RESULT_OK, such as a cancelled pick, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode == 17 && resultCode == RESULT_OK) {


            if(data != null){
                // The picked URI is resolved to a file path because PhotoActivity is given a path,
                // not a URI.
                Uri uri = data.getData();
                String path = ImageUtils.getPathFromUri(TrustGoodsSpecActivity.this,uri);
                imagePath = path;
                Intent intent1 = new Intent(this,PhotoActivity.class);
                intent1.putExtra("path",path);
                ActivityNavigator.startForResult(this,intent1,7);
            }
        }else if(requestCode == 23 && resultCode == RESULT_OK){

            Intent intent1 = new Intent(this,PhotoActivity.class);
            // For a FileProvider content URI the path comes from captureFile. For a file URI, as
            // used below Android N, the URI's own path is the file path.
            if(photoUri.getScheme()!=null && ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(photoUri.getScheme())){
                intent1.putExtra("path",captureFile.getAbsolutePath());
            }else {
                intent1.putExtra("path",photoUri.getPath());
            }

            ActivityNavigator.startForResult(this,intent1,7);
        }else if(requestCode == 7 && resultCode == RESULT_OK){
            if(data != null){

                String filepth = data.getStringExtra("path");
                LogUtils.log("filepth>>>>>"+filepth);
                // Decodes the file PhotoActivity returned and rotates it by that file's EXIF
                // angle. It then saves the result as a new file, and that new path is what gets
                // keyed and uploaded.
                Bitmap bitmap = ImageUtils.decodeBitmap(TrustGoodsSpecActivity.this,filepth, 800, 400);
                int orientation = getImageOrientation(filepth);
                Bitmap bitmap2=rotateBitmap(orientation,bitmap);
                String path = ImageUtils.saveBitmap(TrustGoodsSpecActivity.this,bitmap2);
                Log.e("TAG", "imgpath: "+path);
                imagePath = path;
                imageKey = ossUploader.buildObjectKey(path);
                // The rotated in-memory bitmap is displayed directly, so the preview appears
                // before the upload finishes.
                Glide.with(this)
                        .asBitmap()
                        .load(bitmap2)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(comboImage);
                File file = new File(path);
                files.put("head",file);
                //获取oss临时token
                if(imagePath != null && !imagePath.equals("0") && !imagePath.equals("")){
                    if(ossClient != null){
                        // The progress dialog doubles as a busy marker: while it shows, no second
                        // upload starts and the new image is only displayed.
                        if(!Buffer_CircleDialog.isProgressShowing()){
                            Buffer_CircleDialog.showProgress(this, "", true, false, null);
                            ossUploader.upload(ossClient,bucketName,imageKey,imagePath);
                        }
                    } else {
                        // Without a client the upload is deferred. This flag tells onTokenLoaded
                        // to upload with the imageKey and imagePath set above once the token
                        // arrives.
                        pendingUpload = true;
                        Buffer_CircleDialog.showProgress(this, "", true, false, null);
                        ossUploader.requestToken();
                    }

                }
            }
        }
    }

    private File captureFile = null;
    /**
     * Prepares an empty output file and asks the camera app to write the photo into it; the result
     * returns under code 23. If creating the file throws, the error is only printed and the camera
     * is still launched.
     */
    private void openCamera(){

        captureFile = new File(FileUtils.getFilePath(this,true, "icon") +"");
        // An existing file at that path is removed first, so each capture starts from a fresh
        // file.
        if (captureFile.exists()) {
            captureFile.delete();
        }
        try {
            captureFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Below Android N the file URI is passed as is, and its path is logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = Uri.fromFile(captureFile);
            AppPrefs.logger.log(""+photoUri.getPath());
        } else {
            /**
             * 7.0 调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
             */
            photoUri = FileProvider.getUriForFile(this, "com.yx.merchant.fileprovider", captureFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        ActivityNavigator.startForResult(this,intent,23);

    }

    /**
     * Returns a new filtered bitmap rotated by angle degrees. Width and height swap for 90 and
     * 270, so an 800×400 bitmap rotated by 90 becomes 400×800. The bitmap argument must not be
     * null.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Log.i("angle", "" + angle);
        // 创建新的图片

        Bitmap resizedBitmap = bitmap;
        resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Maps the EXIF orientation tag to an angle: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180
     * and 270. Every other value, a missing tag or an unreadable file gives 0, which rotateBitmap
     * then applies.
     */
    public static int getImageOrientation(String imagePath) {
        int result = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotate = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
            result = rotate;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Opens a picker limited to images; the chosen item's URI comes back under request code 17.
     */
    private void openGallery(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        ActivityNavigator.startForResult(this,intent,17);
    }

    /**
     * Called by OssUploader with the token response. bucketName and endpoint come from its data
     * object, and the client built from them replaces any earlier one.
     */
    @Override
    public void onTokenLoaded(final JSONObject tokenJson) {
        bucketName = tokenJson.optJSONObject("data").optString("bucketName");
        endpoint = tokenJson.optJSONObject("data").optString("endpoint");
        // The provider keeps a reference to tokenJson and rebuilds the federation token from its
        // data object whenever the SDK asks, copying the four values into fields on the way. Any
        // exception makes it return null.
        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken()  {
                try {
                    JSONObject data = tokenJson.optJSONObject("data");
                    accessKeyId = data.optString("accessKeyId");
                    accessKeySecret = data.optString("accessKeySecret");
                    securityToken = data.optString("securityToken");
                    expiration = data.optString("expiration");
                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }
        };
        if(credentialProvider != null){
            clientConfig = new ClientConfiguration();
            clientConfig.setConnectionTimeout(50 * 1000); // 连接超时
            clientConfig.setSocketTimeout(50 * 1000); // socket超时
            clientConfig.setMaxConcurrentRequest(5); // 最大并发请求数
            clientConfig.setMaxErrorRetry(3); // 失败后最大重试次数

            OSSLog.enableLog();
            ossClient = new OSSClient(getApplicationContext(), endpoint,
                    credentialProvider,clientConfig);
            // A deferred upload from onActivityResult starts here, now that the client exists.
            if(pendingUpload){
                Buffer_CircleDialog.showProgress(this, "", true, false, null);
                ossUploader.upload(ossClient,bucketName,imageKey,imagePath);;
            }
            pendingUpload = true;
        }
    }

    /**
     * Closes the progress dialog, which also lets the next picked image start an upload, and shows
     * the error text when there is one.
     */
    @Override
    public void onUploadFailed(String errorMessage) {
        if(Buffer_CircleDialog.isProgressShowing())
            Buffer_CircleDialog.dismissProgress();
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showShort(errorMessage);
        }
    }

    /**
     * Closes the progress dialog and keeps the returned URL, so a later save puts it into the
     * bean.
     */
    @Override
    public void onUploadSuccess(String url) {
        if(Buffer_CircleDialog.isProgressShowing())
            Buffer_CircleDialog.dismissProgress();

        Log.e("TAG", "uploadImgSuccess: "+url);
        imageUrl = url;
    }


    /**
     * Shows any non-empty message from the uploader as a toast.
     */
    @Override
    public void onMessage(String message) {
        if(!message.equals(""))
            ToastUtils.showShort(message);
    }
}
