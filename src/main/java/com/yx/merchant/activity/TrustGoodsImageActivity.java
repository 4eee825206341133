package com.yx.merchant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.callback.UploadCallback;
import app.util.ImageUtils;
import app.util.OssUploader;
import core.shop.app.media.picker.ImageSelector;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.blankj.utilcode.util.ToastUtils;
import com.yx.merchant.R;
import com.yx.merchant.adapter.NineGridAdapter;
import com.yx.merchant.dialog.Buffer_CircleDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TrustGoodsImageActivity extends BaseActivity implements UploadCallback {
    public RecyclerView imageRecycler;
    public NineGridAdapter gridAdapter;
    /**
     * Caps the number of images the picker allows and is also passed to the adapter.
     */
    public int maxCount = 9;

    /**
     * Backs the grid adapter; initGrid appends an empty string to it, and empty entries are
     * skipped when pendingList is built.
     */
    public List<String> selectedList = new ArrayList<>(); // 已选图片
    /**
     * Holds only local paths, rebuilt from scratch on each picker result; currentIndex points into
     * it.
     */
    public List<String> pendingList = new ArrayList<>(); // 待上传图片
    public List<String> uploadedList = new ArrayList<>(); // 已上传图片

    public TextView headTitle, headEnd;
    /**
     * Shared with onTokenLoaded so that an upload deferred for lack of a client can use the path
     * and key computed during compression.
     */
    public String compressedPath; // 压缩后图片地址
    public OssUploader uploader; // oss上传辅助类
    public String objectDir = ""; // 对象地址
    public String lastUrl;
    /**
     * Index into pendingList of the image being processed; only onUploadSuccess moves it forward
     * and only a new picker result resets it to 0.
     */
    public int currentIndex; // 当前处理图片索引

    public OSSCredentialProvider credentialProvider = null;
    public ClientConfiguration clientConfig = null;
    /**
     * Stays null until the first onTokenLoaded; startCompress checks it to choose between
     * uploading now and deferring.
     */
    public OSS ossClient = null;
    public String accessKeyId; // 临时账户的AccessKeyId
    public String accessKeySecret; // 临时账户的AccessKeySecret
    public String securityToken; // 临时账户的SecurityToken
    public String expiration; // 临时账户的失效截止时间
    public String bucketName = "zubijin";
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";

    /**
     * Set when a compressed image is waiting for a client; onTokenLoaded uploads it and clears the
     * flag.
     */
    public boolean pendingUpload = false;

    @Override
    public int getLayoutID() {
        return R.layout.activity_trust_goods_image;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        headTitle = findViewById(R.id.tv_head_title);
        headEnd = findViewById(R.id.tv_head_end);
        headTitle.setText("商品图片");
        headEnd.setText("完成");
        imageRecycler = findViewById(R.id.rv_trust_goods_images);
        // Done resumes compression from currentIndex when local images are pending; otherwise it
        // submits uploadedList straight away.
        headEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingList.size() > 0) {
                    startCompress(pendingList.get(currentIndex));
                } else {
                    submitResult();
                }
            }
        });
        initGrid();
    }

    public final void initGrid() {
        // When the extra is absent, uploadedList becomes a new empty list and selectedList keeps
        // its initial empty list.
        uploadedList = (List<String>) getIntent().getSerializableExtra("successList");
        if (null == uploadedList) {
            uploadedList = new ArrayList<>();
        } else {
            selectedList = (List<String>) getIntent().getSerializableExtra("successList");
        }
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        gridAdapter = new NineGridAdapter(this, imageRecycler);
        imageRecycler.setAdapter(gridAdapter);
        // The appended empty entry is never treated as an image, because onActivityResult skips
        // empty strings.
        selectedList.add("");
        gridAdapter.deletePhoto(maxCount);
        gridAdapter.setNewData(selectedList);
        gridAdapter.setAddListener(new NineGridAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                openImagePicker();
            }
        });
        // The uploader reports back to this activity through the UploadCallback methods.
        // Requesting a token here lets onTokenLoaded build the client before the first upload,
        // often avoiding the deferred path.
        uploader = new OssUploader(this);
        uploader.requestToken();
    }

    public final void openImagePicker() {
        ImageSelector photoPicker = ImageSelector.create(this);
        photoPicker.showCamera(true);
        photoPicker.count(maxCount);
        photoPicker.multi();
        photoPicker.origin(selectedList);
        // Request code 2 is the one onActivityResult checks; selectedList is passed so that
        // current picks appear preselected.
        photoPicker.start(this, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves all lists and currentIndex unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            // Replaces the selection with exactly what the picker returned; the empty entry added
            // in initGrid is not added again here.
            selectedList.clear();
            selectedList.addAll(result);
            gridAdapter.notifyDataSetChanged();
            pendingList.clear();
            currentIndex = 0;
            for (int k = 0; k < gridAdapter.getData().size(); k++) {
                if (TextUtils.isEmpty(gridAdapter.getData().get(k))) {
                } else if (!gridAdapter.getData().get(k).contains("https://")) {
                    pendingList.add(gridAdapter.getData().get(k));
                }
            }
        }
    }

    /**
     * Handles one image: Luban compresses it on its own schedule, and the result flows through
     * decode, rotate, save and upload inside onSuccess.
     */
    public final void startCompress(String filePath) {
        LogUtils.log("filepth>>>>>" + filePath);
        // Luban passes through unchanged any file under 100 KB, and any path the filter rejects.
        Luban.with(this)
                .load(new File(filePath)) // 传入要压缩的图片
                .ignoreBy(100) // 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    // 设置压缩规则
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs return false, so they skip compression and keep
                        // their original bytes.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { // 设置回调
                    @Override
                    public void onStart() {
                        // The check avoids stacking a second dialog when the chain calls this
                        // method again while one is already open.
                        if (!Buffer_CircleDialog.isProgressShowing()) {
                            Buffer_CircleDialog.showProgress(ActivityNavigator.getTopActivity(), "请耐心等待...", true, false, null);
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        //降低图片分辨率
                        Bitmap bmp = ImageUtils.decodeBitmap(TrustGoodsImageActivity.this, file.getPath(), 800.0F, 400.0F);
                        //判断图片方向
                        int imageDegree = getImageRotation(file.getPath());
                        //图片旋转
                        Bitmap bmp1 = rotateImage(imageDegree, bmp);
                        compressedPath = ImageUtils.saveBitmap(TrustGoodsImageActivity.this, bmp1);
                        objectDir = uploader.buildObjectKey(compressedPath);
                        // A null, "0" or empty result from saveBitmap counts as a failed save.
                        if (compressedPath != null
                                && !compressedPath.equals("0")
                                && !compressedPath.equals("")) {
                            // Without a client the upload is deferred: pendingUpload tells
                            // onTokenLoaded to upload the compressedPath and objectDir just
                            // stored here once a token arrives.
                            if (ossClient != null) {
                                if (!Buffer_CircleDialog.isProgressShowing()) {
                                    Buffer_CircleDialog.showProgress(TrustGoodsImageActivity.this, "请耐心等待...", true, false, null);
                                }
                                // The outcome arrives later in onUploadSuccess or onUploadFailed,
                                // which drive the next step.
                                uploader.upload(ossClient, bucketName, objectDir, compressedPath);
                            } else {
                                pendingUpload = true;
                                Buffer_CircleDialog.showProgress(TrustGoodsImageActivity.this, "请耐心等待...", true, false, null);
                                uploader.requestToken();
                            }
                        } else {
                            // A failed save stops the chain with currentIndex unchanged, so
                            // pressing done retries the same image.
                            lastUrl = "0";
                            if (Buffer_CircleDialog.isProgressShowing()) {
                                Buffer_CircleDialog.dismissProgress();
                            }
                            ToastUtils.showShort("图片保存失败");
                        }
                        LogUtils.log("ccccc>>>>" + file.length());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error only closes the dialog. No message is shown, and the
                        // chain stops at currentIndex.
                        if (Buffer_CircleDialog.isProgressShowing()) {
                            Buffer_CircleDialog.dismissProgress();
                        }
                    }
                }).launch();
    }


    public Map<String, Long> tempMap = new HashMap<>();

    @Override
    public void onTokenLoaded(JSONObject json) {
        // The token callback reads the credentials from json each time the SDK asks for them. The
        // bucket and endpoint are read here, so the OSSClient below is built with the endpoint.
        bucketName = json.optJSONObject("data").optString("bucketName");
        endpoint = json.optJSONObject("data").optString("endpoint");
        // The provider captures this json, so every time the SDK asks for a token it gets the
        // credentials from this response. A later onTokenLoaded replaces both the provider and the
        // client.
        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    // 不输出临时凭证内容
                    Log.e("TAG", "bean: " + (json != null));
                    JSONObject getData = json.optJSONObject("data");
                    accessKeyId = getData.optString("accessKeyId"); // 临时账户的AccessKeyId
                    accessKeySecret = getData.optString("accessKeySecret"); // 临时账户的AccessKeySecret
                    securityToken = getData.optString("securityToken"); // 临时账户的SecurityToken
                    expiration = getData.optString("expiration"); // 临时账户的失效截止时间
                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception while reading the fields yields a null token instead of
                // propagating.
                return null;
            }
        };

        if (credentialProvider != null) {
            clientConfig = new ClientConfiguration();
            // Connection and socket timeouts are 50 000 ms each, with up to 5 requests in parallel
            // and 3 retries after a failure.
            clientConfig.setConnectionTimeout(50 * 1000); // 连接超时
            clientConfig.setSocketTimeout(50 * 1000); // socket超时
            clientConfig.setMaxConcurrentRequest(5); // 最大并发请求数
            clientConfig.setMaxErrorRetry(3); // 失败后最大重试次数
            OSSLog.enableLog(); // 开启OSS日志
            ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, clientConfig);
            // Performs the upload startCompress deferred, using the compressedPath and objectDir
            // it stored.
            if (pendingUpload) {
                Buffer_CircleDialog.showProgress(this, "请耐心等待...", true, false, null);
                uploader.upload(ossClient, bucketName, objectDir, compressedPath);
            }
            // The deferred upload is consumed here, so a later token load does not upload it
            // again.
            pendingUpload = false;
        }
    }

    @Override
    public void onMessage(String msg) {
        // Empty messages are ignored so that no blank toast appears.
        if (!msg.equals("")) ToastUtils.showShort(msg);
    }

    @Override
    public void onUploadFailed(String msg) {
        // A failed upload stops the chain at currentIndex; pressing done again resumes from that
        // image.
        if (Buffer_CircleDialog.isProgressShowing()) Buffer_CircleDialog.dismissProgress();
        // A failed upload stops the chain at currentIndex; pressing done again resumes from that
        // image. The chain only moves forward through onUploadSuccess.
        if (!TextUtils.isEmpty(msg)) ToastUtils.showShort(msg);
    }

    @Override
    public void onUploadSuccess(String url) {
        // Appended after any URLs that came in through the intent, in the order uploads succeed.
        uploadedList.add(url);
        Log.e("TAG", "success.size: " + uploadedList.size());
        Log.e("TAG", "uploadImgSuccess: " + url);
        // Example with two pending images: the first success at index 0 compresses index 1, and
        // the success at index 1 equals size − 1 and submits.
        if (currentIndex == pendingList.size() - 1) {
            if (Buffer_CircleDialog.isProgressShowing())
                Buffer_CircleDialog.dismissProgress();
            submitResult();
        } else {
            startCompress(pendingList.get(++currentIndex));
        }
    }

    public final void submitResult() {
        Iterator<String> iterator = uploadedList.iterator();

        while (iterator.hasNext()) {
                String userId = iterator.next();
                if (!userId.contains("https://")) {
                    iterator.remove();
                }
        }
        Intent intent = new Intent();
        intent.putExtra("successList", (Serializable) uploadedList);
        setResult(4, intent);
        finish();
    }

    /**
     * 判断图片方向，返回图片旋转角度
     *
     * @param path 图片文件路径
     * @return 返回图片旋转角度
     */
    public static int getImageRotation(String path) {
        // Delegates to readExifDegree.
        return readExifDegree(path);
    }

    /**
     * 读取EXIF信息，拿到图片的方向值并返回和Orientation数值对应的角度值
     *
     * @param path 图片文件路径
     * @return 返回图片旋转角度
     */
    public static int readExifDegree(String path) {
        // Only the three pure-rotation orientations map to an angle. Flipped or transposed values,
        // a missing tag and a read failure all give 0, which leaves the image unrotated.
        int degree = 0;

        try {
            // 读取EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


//     * Orientation value:
//     * 1        2       3      4         5            6           7          8
//     *
//     * 888888  888888      88  88      8888888888  88                  88  8888888888
//     * 88          88      88  88      88  88      88  88          88  88      88  88
//     * 8888      8888    8888  8888    88          8888888888  8888888888          88
//     * 88          88      88  88
//     * 88          88  888888  888888
//     *
//     * 对应矫正后相机取得的数据，即：
//     * 1 : 没有处理
//     * 6 : 顺时针旋转90度
//     * 3 : 顺时针旋转180度
//     * 8 : 顺时针旋转270度
//     */
        return degree;
    }

    /*
     * 按角度旋转图片
     */
    public static Bitmap rotateImage(int angle, Bitmap bitmap) {
        // Delegates to rotateBitmap.
        return rotateBitmap(angle, bitmap);
    }

    /*
     * 旋转图片
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // postRotate turns the bitmap about its origin, and createBitmap with the matrix sizes the
        // output to the rotated bounds. For example, 90 degrees turns an 800×400 bitmap into
        // 400×800, and filtering smooths the result.
        matrix.postRotate(angle);
        Log.i("angle", "" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(),bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
}
