/*
 * Collects a merchant's store certification details, either a personal subject ("1") or a company
 * subject ("2"), and submits them as one JSON body. The screen is opened with the store name,
 * category ids, store type and an optional saved StoreInfoBean, which pre-fills the fields and
 * image URLs. Tapping one of four image slots records the slot in imageType and opens a photo
 * dialog. The chosen camera or gallery image goes through PhotoActivity, is rotated upright from
 * its EXIF tag and saved. It is then uploaded: the logo goes to Alibaba Cloud OSS with temporary
 * credentials from onTokenLoaded, and the other three go to the app's image API, whose returned
 * address is sent to a recognition call that fills text fields. Confirm checks that every required
 * URL and field is non-empty in a fixed order, then posts to the submit or upgrade endpoint.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.ImageInfoBean;
import com.yx.merchant.bean.StoreInfoBean;
import com.yx.merchant.dialog.Buffer_CircleDialog;
import com.yx.merchant.dialog.SelectPhotoDialog;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller and its own click and upload callback. onClick, onActivityResult,
 * onUploadSuccess and recognizeCertificate all read the shared imageType to decide which slot a
 * result belongs to.
 */
public class StoreCertificateActivity extends BaseActivity implements View.OnClickListener, UploadCallback {
    public SelectPhotoDialog photoDialog;
    /**
     * Remote addresses of the license, logo, ID front and ID back images. Confirm rejects the form
     * while a required one is empty, so these must be set by pre-fill or by a finished upload.
     */
    public String licensePicture,logoUrl,idFrontUrl,idBackUrl;
    public TextView titleText;
    public ImageView licenseImage,logoImage, idFrontImage, idBackImage;//营业执照图片
    public EditText companyNameInput;//公司名称
    public EditText companyAddressInput;//公司地址
    public EditText companyValidityInput;//公司有效期
    public EditText licenseNumberInput;//营业执照号
    public EditText legalPersonInput;
    public EditText personNameInput;
    public EditText personNumberInput;
    public EditText issueOfficeInput;
    public EditText personPhoneInput;
    public EditText personValidityInput;
    public EditText personAddressInput;
    /**
     * Built in loadStoreInfo with this activity as its UploadCallback. onUploadSuccess,
     * onUploadFailed, onTokenLoaded and onMessage are the methods of that interface implemented
     * here.
     */
    public OssUploader ossHelper;
    /**
     * The four credential fields are written inside getFederationToken from the token response and
     * read straight back to build the OSSFederationToken.
     */
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    public String storeType;
    public String storeName;
    public String categoryIds;
    /**
     * Provider, config and client stay null until onTokenLoaded runs. A null ossClient is how the
     * logo branch in onActivityResult knows it must wait for a token.
     */
    public OSSCredentialProvider credentialProvider = null;
    public ClientConfiguration clientConfig = null;
    public OSS ossClient = null;
    public String bucketName = "";
    /**
     * Default host only. onTokenLoaded overwrites it with the response's endpoint before the
     * OSSClient is created.
     */
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * OSS key for the latest processed image, rebuilt from the saved file path on each pick, so a
     * pending upload uses the newest image.
     */
    public String objectKey = "";
    /**
     * Only the "head" key is written, and each processed image replaces the previous file under
     * it.
     */
    public Map<String, File> fileMap = new HashMap<>();
    /**
     * Set when a logo was picked before any OSS client existed, so onTokenLoaded starts that
     * upload once the client is built.
     */
    public boolean uploadPending = false;

    /**
     * bindViews must run first, because loadStoreInfo writes saved values into the views that
     * bindViews looks up.
     */
    @Override
    public void init() {
        bindViews();

        loadStoreInfo();

    }

    /**
     * Reads the launch extras. With no saved bean, the company section is shown only for type "2".
     * With a bean, type "1" fills the ID images and personal fields, and type "2" fills those plus
     * the company fields, license and logo. Any other type with a bean leaves the section's
     * visibility unchanged and fills nothing. Either way it then builds the photo dialog and asks
     * for an OSS token.
     */
    public final void loadStoreInfo() {

        storeName=getIntent().getStringExtra("store_name");
        categoryIds=getIntent().getStringExtra("category_id");
        storeType=getIntent().getStringExtra("store_type");
        // Cast of a Serializable extra. A missing extra gives null, which selects the empty-form
        // branch.
        StoreInfoBean storeInfoBean= (StoreInfoBean) getIntent().getSerializableExtra("storeInfoBean");
        if(storeInfoBean==null){
            // String compare keeps a missing store_type safe: null matches neither "1" nor "2", so
            // the company section is hidden.
            if("2".equals(storeType)){
                findViewById(R.id.ll_store_company).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.ll_store_company).setVisibility(View.GONE);
            }

        }else {
            if("1".equals(storeType)){
                findViewById(R.id.ll_store_company).setVisibility(View.GONE);
                //个人
                Glide.with(this)
                        .asBitmap()
                        .load(storeInfoBean.getNumberJust())//图片地址
                        .fallback(R.mipmap.img_identity_card_front) //图片为空时显示
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                        .into(idFrontImage);
                //身份证反面
                Glide.with(this)
                        .asBitmap()
                        .load(storeInfoBean.getNumberBack())//图片地址
                        .fallback(R.mipmap.img_identity_card_reverse) //图片为空时显示
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                        .into(idBackImage);
                //姓名
                personNameInput.setText(storeInfoBean.getSubjectName());
                //证件号
                personNumberInput.setText(storeInfoBean.getSubjectCode());
                //签发机构
                issueOfficeInput.setText(storeInfoBean.getSubjectOffice());
                //电话
                personPhoneInput.setText(storeInfoBean.getSubjectPhone());
                //地址
                personAddressInput.setText(storeInfoBean.getSubjectAddress());
                //有效期
                personValidityInput.setText(storeInfoBean.getSubjectTime());
                //图片地址
                idFrontUrl=storeInfoBean.getNumberJust();
                // Copying the saved addresses lets confirm pass without uploading the ID photos
                // again.
                idBackUrl=storeInfoBean.getNumberBack();
            }else if("2".equals(storeType)){

                findViewById(R.id.ll_store_company).setVisibility(View.VISIBLE);
                //公司名称
                companyNameInput.setText(storeInfoBean.getAuthName());
                //公司地址
                companyAddressInput.setText(storeInfoBean.getAuthAddress());
                //有效期
                companyValidityInput.setText(storeInfoBean.getAuthTime());
                //法人
                legalPersonInput.setText(storeInfoBean.getAuthPerson());
                //营业执照编码
                licenseNumberInput.setText(storeInfoBean.getAuthCode());

                //营业执照图片
                Glide.with(this)
                        .asBitmap()
                        .load(storeInfoBean.getAuthPicture())//图片地址
                        .fallback(R.mipmap.img_business_license) //图片为空时显示
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                        .into(licenseImage);
                //店标
                Glide.with(this)
                        .asBitmap()
                        .load(storeInfoBean.getAuthLogo())//图片地址
                        .fallback(R.mipmap.icon_general_head) //图片为空时显示
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                        .into(logoImage);
                //身份证正面
                Glide.with(this)
                        .asBitmap()
                        .load(storeInfoBean.getNumberJust())//图片地址
                        .fallback(R.mipmap.img_identity_card_front) //图片为空时显示
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                        .into(idFrontImage);
                //身份证反面
                Glide.with(this)
                        .asBitmap()
                        .load(storeInfoBean.getNumberBack())//图片地址
                        .fallback(R.mipmap.img_identity_card_reverse) //图片为空时显示
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                        .into(idBackImage);
                //姓名
                personNameInput.setText(storeInfoBean.getSubjectName());
                //证件号
                personNumberInput.setText(storeInfoBean.getSubjectCode());
                //签发机构
                issueOfficeInput.setText(storeInfoBean.getSubjectOffice());
                //电话
                personPhoneInput.setText(storeInfoBean.getSubjectPhone());
                //有效期
                personValidityInput.setText(storeInfoBean.getSubjectTime());
                //地址
                personAddressInput.setText(storeInfoBean.getSubjectAddress());
                //营业执照图片
                licensePicture=storeInfoBean.getAuthPicture();
                //店标图片
                logoUrl=storeInfoBean.getAuthLogo();
                //图片地址
                idFrontUrl=storeInfoBean.getNumberJust();
                // Company pre-fill also copies the license and logo addresses, so all four
                // required URLs are already set.
                idBackUrl=storeInfoBean.getNumberBack();
            }
        }
        // Created here rather than per click, so every image slot shares one dialog instance.
        photoDialog = new SelectPhotoDialog(StoreCertificateActivity.this);

        ossHelper = new OssUploader(this);
        // Starts fetching OSS credentials on entry, so a logo picked later usually finds ossClient
        // already built.
        ossHelper.requestToken();
    }

    /**
     * Static setters store the value on the given activity and return it unchanged, so callers can
     * assign and use it in one expression.
     */
    public static String setAccessKeyId(StoreCertificateActivity activity,String accessKeyId){
        activity.accessKeyId=accessKeyId;
        return accessKeyId;
    }

    public static String setAccessKeySecret(StoreCertificateActivity activity,String accessKeySecret){
        activity.accessKeySecret=accessKeySecret;
        return accessKeySecret;
    }

    public static String setSecurityToken(StoreCertificateActivity activity,String securityToken){
        activity.securityToken=securityToken;
        return securityToken;
    }

    public static String setExpiration(StoreCertificateActivity activity,String expiration){
        activity.expiration=expiration;
        return expiration;
    }

    public static String setBucketName(StoreCertificateActivity activity,String bucketName){
        activity.bucketName=bucketName;
        return bucketName;
    }

    public static String setEndpoint(StoreCertificateActivity activity,String endpoint){
        activity.endpoint=endpoint;
        return endpoint;
    }


    /**
     * Static getters paired with the setters above. getFederationToken reads the credential fields
     * back through them.
     */
    public static String getAccessKeyId(StoreCertificateActivity activity){
        return activity.accessKeyId;
    }

    public static String getAccessKeySecret(StoreCertificateActivity activity){
        return activity.accessKeySecret;
    }

    public static String getSecurityToken(StoreCertificateActivity activity){
        return activity.securityToken;
    }

    public static String getExpiration(StoreCertificateActivity activity){
        return activity.expiration;
    }

    /**
     * Static entry to recognizeCertificate for callers that hold only an activity reference.
     */
    public static void requestRecognition(StoreCertificateActivity activity, String url, int type){
        activity.recognizeCertificate(url, type);
    }

    /**
     * Looks up every input and image view, clears the title, and routes the four image slots,
     * back, confirm and cancel to onClick.
     */
    public final void bindViews() {
        licenseImage = findViewById(R.id.iv_company_license);
        logoImage=findViewById(R.id.iv_company_logo);
        idFrontImage=findViewById(R.id.iv_person_certificate_positive);
        idBackImage=findViewById(R.id.iv_person_certificate_reverse);
        titleText = findViewById(R.id.tv_head_title);
        titleText.setText("");
        companyNameInput = findViewById(R.id.et_company_name);
        companyAddressInput = findViewById(R.id.et_company_address);
        companyValidityInput = findViewById(R.id.et_company_validity);
        licenseNumberInput = findViewById(R.id.et_company_license_number);
        legalPersonInput = findViewById(R.id.et_company_legal_person);
        personPhoneInput = findViewById(R.id.et_person_phone);
        personValidityInput = findViewById(R.id.et_person_validity);
        personNameInput = findViewById(R.id.et_person_name);
        personNumberInput = findViewById(R.id.et_person_number);
        issueOfficeInput = findViewById(R.id.et_person_public);
        personAddressInput =findViewById(R.id.et_person_address);

        licenseImage.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        idFrontImage.setOnClickListener(this);
        idBackImage.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * One handler for the screen's buttons and the photo dialog's buttons. The dialog's buttons
     * are bound to this listener each time it is shown, so their clicks come back here as btn_pz,
     * btn_xc or btn_qx.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_company_license) {
            // Slot codes: 1 license, 2 logo, 3 ID front, 4 ID back. The code is kept until the
            // processed image comes back in onActivityResult.
            imageType = 1;

            photoDialog.show();
            photoDialog.cancelButton.setOnClickListener(StoreCertificateActivity.this);
            photoDialog.pickPhotoButton.setOnClickListener(StoreCertificateActivity.this);
            photoDialog.albumButton.setOnClickListener(StoreCertificateActivity.this);
        } else if (id == R.id.iv_company_logo) {
            imageType = 2;
            photoDialog.show();
            photoDialog.cancelButton.setOnClickListener(StoreCertificateActivity.this);
            photoDialog.pickPhotoButton.setOnClickListener(StoreCertificateActivity.this);
            photoDialog.albumButton.setOnClickListener(StoreCertificateActivity.this);
        } else if (id == R.id.iv_person_certificate_positive) {
            imageType = 3;
            photoDialog.show();
            photoDialog.cancelButton.setOnClickListener(StoreCertificateActivity.this);
            photoDialog.pickPhotoButton.setOnClickListener(StoreCertificateActivity.this);
            photoDialog.albumButton.setOnClickListener(StoreCertificateActivity.this);
        } else if (id == R.id.iv_person_certificate_reverse) {
            imageType = 4;
            photoDialog.show();
            photoDialog.cancelButton.setOnClickListener(StoreCertificateActivity.this);
            photoDialog.pickPhotoButton.setOnClickListener(StoreCertificateActivity.this);
            photoDialog.albumButton.setOnClickListener(StoreCertificateActivity.this);
        } else if (id == R.id.tv_confirm) {
            // Personal check order: ID front URL, ID back URL, name, number, address, issuing
            // office, phone, validity. The first empty one shows its toast and stops. Text is
            // taken as typed without trimming, so a field holding only spaces passes.
            if("1".equals(storeType)){
                if (TextUtils.isEmpty(idFrontUrl)) {
                    ToastUtils.showShort("请上传身份证正面");
                    return;
                } else if (TextUtils.isEmpty(idBackUrl)) {
                    ToastUtils.showShort("请上传身份证反面");
                    return;
                }
                String name = personNameInput.getText().toString();
                String idNumber = personNumberInput.getText().toString();
                String phone = personPhoneInput.getText().toString();
                String period = personValidityInput.getText().toString();
                String office = issueOfficeInput.getText().toString();
                String address = personAddressInput.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请上填写份证姓名");
                    return;
                } else if (TextUtils.isEmpty(idNumber)) {
                    ToastUtils.showShort("");
                    return;
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtils.showShort("请填写身份证地址");
                    return;
                }else if (TextUtils.isEmpty(office)) {
                    ToastUtils.showShort("");
                    return;
                }  else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请填写责任人手机号");
                    return;
                }
                else if (TextUtils.isEmpty(period)) {
                    ToastUtils.showShort("请填写证件有效期");
                    return;
                }
                // A JSONException is only printed, and the body is still built and sent from
                // whatever keys were added.
                JSONObject jsonObject = new JSONObject();
                try {
                    // Missing preference values become "", so the request still goes out with
                    // empty ids.
                    jsonObject.put("userId", AppPrefs.Prefs.get("userId", ""));
                    jsonObject.put("numberJust", idFrontUrl);
                    jsonObject.put("numberBack", idBackUrl);
                    jsonObject.put("subjectName", name);
                    jsonObject.put("subjectCode", idNumber);
                    jsonObject.put("subjectOffice", office);
                    jsonObject.put("type", storeType);
                    jsonObject.put("commodityClassids", categoryIds);
                    jsonObject.put("businessName", storeName);
                    jsonObject.put("businessId", AppPrefs.Prefs.get("businessId", ""));
                    jsonObject.put("subjectPhone", phone);
                    jsonObject.put("subjectTime", period);
                    jsonObject.put("subjectAddress", address);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                submitCertificate(body);
            }else  if("2".equals(storeType)){
                String companyName = companyNameInput.getText().toString();
                String companyAddress = companyAddressInput.getText().toString();
                String legalPerson = legalPersonInput.getText().toString();
                String creditCode = licenseNumberInput.getText().toString();
                String validity = companyValidityInput.getText().toString();
                //营业执照图片的地址
                if (TextUtils.isEmpty(licensePicture)) {
                    ToastUtils.showShort("请上传公司营业执照");
                    return;
                } else if (TextUtils.isEmpty(logoUrl)) {//店标的地址
                    ToastUtils.showShort("");
                    return;
                } else if (TextUtils.isEmpty(companyName)) {
                    ToastUtils.showShort("请填写公司名称");
                    return;
                } else if (TextUtils.isEmpty(companyAddress)) {
                    ToastUtils.showShort("请填写公司地址");
                    return;
                } else if (TextUtils.isEmpty(legalPerson)) {
                    ToastUtils.showShort("请填写公司法人");
                    return;
                } else if (TextUtils.isEmpty(creditCode)) {
                    ToastUtils.showShort("请填写信用号");
                    return;
                } else if (TextUtils.isEmpty(validity)) {
                    ToastUtils.showShort("");
                    return;
                }
                String name = personNameInput.getText().toString();
                String idNumber = personNumberInput.getText().toString();
                String office = issueOfficeInput.getText().toString();
                String phone = personPhoneInput.getText().toString();
                String period = personValidityInput.getText().toString();
                String address = personAddressInput.getText().toString();
                if (TextUtils.isEmpty(idFrontUrl)) {
                    ToastUtils.showShort("请上传身份证正面");
                    return;
                } else if (TextUtils.isEmpty(idBackUrl)) {
                    ToastUtils.showShort("请上传身份证反面");
                    return;
                } else if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("");
                    return;
                } else if (TextUtils.isEmpty(idNumber)) {
                    ToastUtils.showShort("请上填写正确的身份证号码");
                    return;
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtils.showShort("请填写身份证地址");
                    return;
                } else if (TextUtils.isEmpty(office)) {
                    ToastUtils.showShort("");
                    return;
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请填写责任人手机号");
                    return;
                }
                else if (TextUtils.isEmpty(period)) {
                    ToastUtils.showShort("请上填写证件有效期");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", AppPrefs.Prefs.get("userId", ""));
                    jsonObject.put("businessId", AppPrefs.Prefs.get("businessId", ""));
                    jsonObject.put("authPicture", licensePicture);
                    jsonObject.put("authLogo", logoUrl);
                    jsonObject.put("authName", companyName);
                    jsonObject.put("authAddress", companyAddress);
                    jsonObject.put("numberJust",idFrontUrl);
                    jsonObject.put("numberBack", idBackUrl);
                    jsonObject.put("subjectName", name);
                    jsonObject.put("subjectCode", idNumber);
                    jsonObject.put("subjectOffice", office);
                    jsonObject.put("type", storeType);
                    jsonObject.put("commodityClassids", categoryIds);
                    jsonObject.put("businessName", storeName);
                    jsonObject.put("authTime", validity);
                    jsonObject.put("authCode", creditCode);
                    jsonObject.put("authPerson", legalPerson);
                    jsonObject.put("subjectPhone", phone);
                    jsonObject.put("subjectTime", period);
                    jsonObject.put("subjectAddress", address);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                // The "upgrade" extra chooses the upgrade endpoint. It is read only on the company
                // path, so personal submits always use submitCertificate.
                if(getIntent().getBooleanExtra("upgrade",false)){
                    submitUpgrade(body);
                }else{
                    submitCertificate(body);
                }

            }
        } else if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.btn_pz) {
            photoDialog.dismiss();
            // Camera permission is asked first and storage second. Both requests use code 6, and
            // onRequestPermissionsResult opens the camera as soon as the first result of a code-6
            // request is a grant, without checking storage again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 6);
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                } else {
                    openCamera();
                }
            }
        } else if (id == R.id.btn_xc) {
            photoDialog.dismiss();
            // Gallery needs only storage permission, under code 7, which
            // onRequestPermissionsResult maps back to openGallery.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
            } else {
                openGallery();
            }
        } else if (id == R.id.btn_qx) {
            photoDialog.dismiss();
        }
    }

    /****
     * 提交认证信息
     */
    public final void submitCertificate(RequestBody body) {
        ApiClient.subscribe(ApiClient.getInstance().createApi().submitStoreAuth(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {

                try {
                    // Gson's JsonObject is re-parsed as org.json so optString can be used. Any
                    // parse error is caught and printed, and the screen stays open.
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("");
                        finish();
                    } else {
                        ToastUtils.showShort(jsonObject1.optString("msg"));
                        LogUtils.log("token>>>>>>" + jsonObject1.optString("msg"));
                    }
                } catch (Exception e) {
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

    /****
     * 提交升级认证信息
     */
    public final void submitUpgrade(RequestBody body) {
        ApiClient.subscribe(ApiClient.getInstance().createApi().upgradeStoreAuth(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {

                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("");
                        finish();
                    } else {
                        ToastUtils.showShort(jsonObject1.optString("msg"));
                        LogUtils.log("token>>>>>>" + jsonObject1.optString("msg"));
                    }
                } catch (Exception e) {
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
     * Only the first grant result is checked, because each request here asks for one permission.
     * An empty result array, as after a dismissed prompt, counts as a denial and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The pick result returns under request code 17 and is handled in onActivityResult.
     */
    public final void openGallery() {
        Intent wrapperIntent = new Intent();
        wrapperIntent.setAction(Intent.ACTION_PICK);
        wrapperIntent.setType("image/*");
        ActivityNavigator.startForResult(this, wrapperIntent, 17);
    }

    /**
     * Where the camera writes the photo. onSaveInstanceState keeps it and the file, so the camera
     * result can still find them if the screen is rebuilt.
     */
    public Uri photoUri;
    public File file = null;

    /**
     * Deletes and re-creates the target file so the camera writes into an empty file. A failed
     * create is only printed, and the camera is launched anyway.
     */
    public final void openCamera() {
        //创建拍照存储的图片文件
        file = new File(FileUtils.getFilePath(this, true, "icon") + "");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//如果在Android7.0以下,使用原来的方法调用
            photoUri = Uri.fromFile(file);
            AppPrefs.Logger.log("" + photoUri.getPath());
        } else {   //如果在Android7.0或7.0以上,使用provider的方式调用
            photoUri = FileProvider.getUriForFile(this, "com.yx.merchant.fileprovider",
                    file);

            // Grants the camera app read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The photo comes back under request code 23.
        ActivityNavigator.startForResult(this, intent, 23);
    }

    /**
     * 0 means no slot has been chosen, and none of the upload or fill branches match it.
     */
    public int imageType = 0;

    /**
     * Path of the latest saved, rotated image. The logo branch and a pending OSS upload both read
     * it.
     */
    public String imagePath = "";

    /**
     * The camera's photo address outlives this screen when the system rebuilds it meanwhile.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys here must match those read in onRestoreInstanceState.
        outState.putParcelable("photoUri", photoUri);
        outState.putSerializable("file", file);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUri = savedInstanceState.getParcelable("photoUri");
        file = (File) savedInstanceState.getSerializable("file");
    }

    /**
     * Three steps share this method: 17 (gallery) and 23 (camera) both forward a local path to
     * PhotoActivity under code 7, and the code-7 result is decoded, rotated, saved and uploaded.
     * Code 7 here is separate from the permission request code 7.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            //相册拿到数据
            if (data != null) {
                // Turns the picked content URI into a file path for PhotoActivity. A null data
                // intent skips the whole step.
                imagePath = ImageUtils.getPathFromUri(StoreCertificateActivity.this, data.getData());
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("path", imagePath);
                startActivityForResult(intent, 7);
            }
        } else if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            //相机拿到数据
            Intent intent = new Intent(this, PhotoActivity.class);
            // A content URI from FileProvider has no usable file path, so the file's absolute path
            // is sent. On older versions the file URI's own path is used.
            if (photoUri.getScheme() != null && "content".equalsIgnoreCase(photoUri.getScheme())) {
                intent.putExtra("path", file.getAbsolutePath());
            } else {
                intent.putExtra("path", photoUri.getPath());
            }
            startActivityForResult(intent, 7);
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("path");

            // Passes 800 and 400 as the size arguments when decoding the path returned by
            // PhotoActivity.
            Bitmap bitmap = ImageUtils.decodeBitmap(this, path,
                    800.0F, 400.0F);
            // The decoded pixels are rotated by the EXIF angle before saving. For example, a 90
            // tag turns an 800×400 bitmap into 400×800, so the saved copy is upright.
            int degree = getExifRotation(path);
            Bitmap rotate = rotateBitmap(degree, bitmap);

            String imgPath = ImageUtils.saveBitmap(this, rotate);
            Log.e("TAG", "imgpath: " + imgPath);

            imagePath=imgPath;

            // The key is built from the new file's path, so each pick gets its own object name.
            objectKey = ossHelper.buildObjectKey(imgPath);

            File file = new File(imgPath);

            fileMap.put("head", file);
            // Slots 1, 3 and 4 go through the app's image API and recognition. Slot 2 (logo) is
            // shown at once from the local bitmap and sent to OSS.
            if (imageType == 1) {
                uploadIdImage(file);
            } else if (imageType == 2) {
                //店标
                Glide.with(this)
                        .asBitmap()
                        .load(rotate)//图片地址
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                        .into(logoImage);
                // Skips the OSS upload when the saved path is null, "0" or empty.
                if (imagePath != null && !imagePath.equals("0") && !imagePath.equals("")) {
                    if (ossClient != null) {
                        //提示框
                        if (!Buffer_CircleDialog.isProgressShowing()) {
                            Buffer_CircleDialog.showProgress(this, "", true, false, null);
                            ossHelper.upload(ossClient, bucketName, objectKey, imagePath);
                        }
                    } else {
                        // No client yet: the upload is marked pending and a token is requested
                        // again, and onTokenLoaded sends objectKey and imagePath once the client
                        // exists.
                        uploadPending = true;
                        //提示框
                        Buffer_CircleDialog.showProgress(this, "", true, false, null);
                        ossHelper.requestToken();
                    }
                }
            } else if (imageType == 3) {
                //身份证正面
                uploadIdImage(file);
            } else if (imageType == 4) {
                //身份证反面
                uploadIdImage(file);
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. An unreadable file, a missing tag
     * or any other orientation, such as a mirrored one, returns 0.
     */
    public static int getExifRotation(String filepath) {
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        }
        return degree;
    }

    /**
     * Builds a new bitmap through a rotation matrix with filtering on. The width and height swap
     * for 90 and 270.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Log.i("angle", degrees + "");
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        return bitmap;
    }

    /**
     * Sends the file as multipart field "file" with an image/png type whatever the real format. On
     * code "200" the response's data string holds "normal" and "encryption" addresses. The slot
     * chosen by imageType at response time gets the "normal" address shown and stored, and the
     * "encryption" address is sent for recognition.
     */
    public void uploadIdImage(File file) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        ApiClient.subscribe(ApiClient.getInstance().createApi().uploadImage(part), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");

                    String message = jsonObject1.optString("msg");
                    LogUtils.log("message>>>>>>" + message);
                    if ("200".equals(code)) {


                        // data is read as a string and parsed again, so a missing data key makes
                        // this parse throw, and the catch leaves the slot unchanged.
                        JSONObject jsonObject2 = new JSONObject(jsonObject1.optString("data"));

                        String normal = jsonObject2.optString("normal");
                        String encryption = jsonObject2.optString("encryption");
                        if (imageType == 1) {

                            Glide.with(StoreCertificateActivity.this)
                                    .asBitmap()
                                    .load(normal)//图片地址
                                    .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                                    .into(licenseImage);
                            // Recognition type codes differ from slot codes: license 3, ID front
                            // 1, ID back 4.
                            recognizeCertificate(encryption, 3);
                            licensePicture=normal;
                        } else if (imageType == 3) {

                            Glide.with(StoreCertificateActivity.this)
                                    .asBitmap()
                                    .load(normal)//图片地址
                                    .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                                    .into(idFrontImage);
                            recognizeCertificate(encryption, 1);
                            idFrontUrl=normal;
                        } else if (imageType == 4) {

                            Glide.with(StoreCertificateActivity.this)
                                    .asBitmap()
                                    .load(normal)//图片地址
                                    .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                                    .into(idBackImage);
                            recognizeCertificate(encryption, 4);
                            idBackUrl=normal;
                        }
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

    @Override
    public void onUploadSuccess(String url) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }

        Log.e("TAG", "uploadImgSuccess: " + url);
        if(imageType==1){
            //营业执照图片
            licensePicture=url;
        }else if(imageType==2){
            logoUrl=url;
        }else if(imageType==3){
            idFrontUrl=url;
        }else if(imageType==4){
            idBackUrl=url;
        }

    }

    @Override
    public void onUploadFailed(String err) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        if (!TextUtils.isEmpty(err)) {
            ToastUtils.showShort(err);
        }
    }

    /*阿里云OSS回调*/
    @Override
    public void onTokenLoaded(final JSONObject credentials) {
        setBucketName(StoreCertificateActivity.this,credentials.optJSONObject("data").optString("bucketName"));
        setEndpoint(StoreCertificateActivity.this,credentials.optJSONObject("data").optString("endpoint"));
        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    Log.e("TAG", "bean received");
                    // Any exception while reading the credentials is printed, and the provider
                    // returns null instead of a token.
                    JSONObject jsonObjext = credentials.optJSONObject("data");

                    setAccessKeyId(StoreCertificateActivity.this,jsonObjext.optString("accessKeyId"));
                    setAccessKeySecret(StoreCertificateActivity.this,jsonObjext.optString("accessKeySecret"));
                    setSecurityToken(StoreCertificateActivity.this,jsonObjext.optString("securityToken"));
                    setExpiration(StoreCertificateActivity.this,jsonObjext.optString("expiration"));

                    return new OSSFederationToken(getAccessKeyId(StoreCertificateActivity.this),
                            getAccessKeySecret(StoreCertificateActivity.this),
                            getSecurityToken(StoreCertificateActivity.this),
                            getExpiration(StoreCertificateActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        if (credentialProvider != null) {
            // 50-second connection and socket timeouts, up to 5 concurrent requests, and up to 3
            // retries after a failure.
            clientConfig = new ClientConfiguration();
            clientConfig.setConnectionTimeout(50 * 1000);      // 连接超时
            clientConfig.setSocketTimeout(50 * 1000);          // 套接字超时
            clientConfig.setMaxConcurrentRequest(5);            // 最大并发请求数
            clientConfig.setMaxErrorRetry(3);                   // 失败后最大重试次数
            OSSLog.enableLog();

            // Uses the endpoint set above, so the client targets the host from the token response
            // rather than the default.
            ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, clientConfig);
            // Starts the logo upload deferred in onActivityResult, using the key and path saved
            // then.
            if (uploadPending) {
                //提示框
                Buffer_CircleDialog.showProgress(this, "", true, false, null);
                ossHelper.upload(ossClient, bucketName, objectKey, imagePath);
            }
            uploadPending = true;
        }
    }

    @Override
    public void onMessage(String str) {
        if (!str.equals("")) {
            ToastUtils.showShort(str);
        }
    }

    /**
     * 证件识别
     */
    public final void recognizeCertificate(String url, int type) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AppPrefs.Prefs.get("userId", ""));
            jsonObject.put("type", type);
            jsonObject.put("imgUrl", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().recognizeImage(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");

                    if ("200".equals(code)) {
                        // Strips every backslash in the string, including any inside the values.
                        String decode = jsonObject1.optString("data").replace("\\", "");
                        Gson gson = new Gson();
                        LogUtils.log("data>>>>>>" + decode);
                        ImageInfoBean imageInfoBean = gson.fromJson(decode, new TypeToken<ImageInfoBean>() {
                        }.getType());
                        if (imageType == 3) {
                            //身份证正面
                            personNameInput.setText(imageInfoBean.name);
                            personNumberInput.setText(imageInfoBean.getIdNumber());
                            personAddressInput.setText(imageInfoBean.getAddress());
                        } else if (imageType == 4) {
                            //身份证反面
                            personValidityInput.setText(imageInfoBean.getValidPeriod());
                            issueOfficeInput.setText(imageInfoBean.getIssueAuthority());
                        } else if (imageType == 1) {
                            companyNameInput.setText(imageInfoBean.getCompanyName());
                            companyAddressInput.setText(imageInfoBean.getBusinessAddress());
                            legalPersonInput.setText(imageInfoBean.getLegalPerson());
                            licenseNumberInput.setText(imageInfoBean.getCreditCode());
                            companyValidityInput.setText(imageInfoBean.getValidPeriod());
                        }
                    } else {
                        ToastUtils.showShort(jsonObject1.optString("msg"));
                    }
                } catch (Exception e) {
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

    @Override
    public int getLayoutID() {
        return R.layout.activity_store_certificate;
    }
}
