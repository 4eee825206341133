/*
 * Screen where a merchant builds a goods listing and sends it to the server, either as a new item
 * or as an edit of an item passed in through the "type" and "detailsBean" extras. The listing
 * holds up to five banner images, a main image, a category id, selected colour entries, selected
 * homeRotation entries, a newness label, spec rows, parameters and a description. Each picked
 * image goes from the camera or gallery through PhotoActivity, is rotated upright and saved, then
 * uploaded through OssUploader using an OSS client built from a token response. The returned URL
 * lands in the slot chosen by bannerIndex. Sub-screens report back through onActivityResult. On
 * release the fields are checked in a fixed order and packed into a GoodsDetailsBean for
 * submitGoods or updateGoods.
 */
package com.yx.merchant.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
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
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import core.widget.picker.dialog.PickerDialog;
import core.widget.picker.dialog.listener.OnPickItemListener;
import app.dialog.DialogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.adapter.GoodsArgumentsAdapter;
import com.yx.merchant.adapter.GoodsSpecAdapter;
import com.yx.merchant.bean.GoodsClassBean;
import com.yx.merchant.bean.GoodsColourBean;
import com.yx.merchant.bean.GoodsDetailsBean;
import com.yx.merchant.dialog.Buffer_CircleDialog;
import com.yx.merchant.dialog.SelectPhotoDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品发布
 */
public class GoodsReleaseActivity extends BaseActivity implements View.OnClickListener, UploadCallback {
    /**
     * Provider, configuration and client are all built in onTokenLoaded. ossClient stays null
     * until the first token response arrives, and onActivityResult checks it to decide between
     * uploading at once and asking for a token first.
     */
    public OSSCredentialProvider credentialProvider = null;
    public ClientConfiguration clientConfiguration = null;
    public OSS ossClient = null;
    /**
     * Bucket and endpoint are overwritten by onTokenLoaded with the values from the token
     * response's data object, and are then passed to every upload.
     */
    public String bucketName = "";
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * Object key for the next upload, built by presenter.buildObjectKey from the saved image path
     * just before the upload starts.
     */
    public String uploadKey = "";
    public OssUploader presenter;
    /**
     * Receives the most recently edited image file under the key "head"; each new image replaces
     * the previous entry.
     */
    public Map<String, File> map = new HashMap<>();
    /**
     * Set in onActivityResult when an image is waiting for a client, and set again after every
     * token load. While it is true, onTokenLoaded starts an upload of imagePath as soon as the
     * client exists.
     */
    public boolean ossReady = false;
    /**
     * Credential fields are refilled from the captured token response each time the SDK asks the
     * provider for a federation token.
     */
    public String accessKeySecret;
    public String accessKeyId;
    public String securityToken;
    public String expiration;
    public ImageView banner1View;
    public ImageView banner2View;
    public ImageView banner3View;
    public ImageView banner4View;
    public ImageView banner5View;
    public ImageView goodsImageView;
    public TextView categoryTextView;
    public TextView colourTextView;
    public TextView newnessTextView;
    public TextView describeTextView;
    public EditText nameEditText;
    public TextView argumentsTextView;
    public EditText partsEditText;
    public RecyclerView specRecyclerView;
    public CheckBox agreementCheckBox;
    public SelectPhotoDialog photoDialog;
    /**
     * Target of the current image pick: 1 to 5 are banner slots, 6 is the main goods image and 7
     * is the image inside the open colour dialog. Both the preview in onActivityResult and the URL
     * in onUploadSuccess are routed by this value.
     */
    public int bannerIndex;
    public TextView titleTextView;
    public TextView releaseTextView;
    public RecyclerView argumentsRecyclerView;
    public GoodsSpecAdapter specAdapter;
    public GoodsArgumentsAdapter argumentsAdapter;
    /**
     * Remote URL currently held by each banner slot. putBanner uses the old value to find the list
     * entry that a re-uploaded slot should replace.
     */
    public String banner1Url;
    public String banner2Url;
    public String banner3Url;
    public String banner4Url;
    public String banner5Url;
    /**
     * Local path of the last edited, rotated and re-saved image; this file is what gets uploaded.
     */
    public String imagePath = "";
    /**
     * Camera output file. It is kept, together with imageUri, in the saved instance state so the
     * camera result can still be found if the screen is rebuilt while the camera is open.
     */
    public File cameraFile = null;
    public Uri imageUri;
    /**
     * Banner URLs in the order they are joined for release. New slots are appended in upload
     * order, not slot order. Uploading slot 2 and then slot 1 on an empty form gives [url2, url1].
     */
    public List<String> uploadedImageUrls = new ArrayList<>();
    public List<GoodsColourBean> colourList = new ArrayList<>();
    /**
     * The same list object is handed to ColourChildAdapter.selected, so tick callbacks and row
     * rebinding read and write one shared selection. It is cleared whenever the colour row is
     * tapped.
     */
    public List<GoodsColourBean> selectedColours_list = new ArrayList<>();
    public List<GoodsDetailsBean.CommodityParametersBean> parametersList = new ArrayList<>();
    public List<GoodsClassBean> classList = new ArrayList<>();
    /**
     * Shared by reference with ClassChildAdapter.selected in the same way as the colour selection,
     * and cleared on each tap of the class row.
     */
    public List<GoodsClassBean> selectedClasses = new ArrayList<>();
    public TextView classTextView;
    /**
     * Id-only beans sent with the release. They are filled by fillDetails in edit mode and rebuilt
     * from scratch whenever the class dialog is confirmed.
     */
    public List<GoodsDetailsBean.HomeRotationIdsBean> homeRotationIds = new ArrayList<>();
    /**
     * "2" selects edit mode: the form is prefilled and release calls updateGoods with the original
     * commodity id.
     */
    public String editType;
    public String detailsText;
    /**
     * Comma-joined ids of the chosen colours, built in the same order as the names shown in
     * colourTextView.
     */
    public String colourIds;
    /**
     * Kept as text and parsed with Integer.parseInt on release, so it must hold a plain integer by
     * then.
     */
    public String categoryId;
    public GoodsDetailsBean goodsDetails;
    public ImageView colourImageView;
    public String colourImageUrl;
    /**
     * "1" means the spec screen was opened to add a row; "2" means it was opened to replace the
     * row at specPosition.
     */
    public String specAction;
    public String titleImageUrl;
    public int specPosition;

    @Override
    public int getLayoutID() {
        return R.layout.acivity_goods_release;
    }

    /**
     * Views must be bound before initViews runs, because initViews and fillDetails write into the
     * view fields.
     */
    @Override
    public void init() {
        bindViews();
        initViews();
    }

    public final void bindViews() {
        banner1View = findViewById(R.id.iv_banner_1);
        banner2View = findViewById(R.id.iv_banner_2);
        banner3View = findViewById(R.id.iv_banner_3);
        banner4View = findViewById(R.id.iv_banner_4);
        banner5View = findViewById(R.id.iv_banner_5);
        goodsImageView = findViewById(R.id.iv_goods_image);
        categoryTextView = findViewById(R.id.tv_goods_category);
        colourTextView = findViewById(R.id.tv_goods_colour);
        newnessTextView = findViewById(R.id.tv_goods_newness);
        describeTextView = findViewById(R.id.tv_goods_describe);
        nameEditText = findViewById(R.id.et_goods_name);
        argumentsTextView = findViewById(R.id.tv_goods_arguments);
        partsEditText = findViewById(R.id.et_goods_parts);
        specRecyclerView = findViewById(R.id.rv_goods_spec);
        agreementCheckBox = findViewById(R.id.cb_check_agreement);
        titleTextView = findViewById(R.id.tv_head_title);
        releaseTextView = findViewById(R.id.tv_goods_release);
        argumentsRecyclerView = findViewById(R.id.rv_goods_arguments);
        classTextView = findViewById(R.id.tv_goods_class);

        // Every tappable row and image is routed to onClick, which dispatches on the view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_banner_1).setOnClickListener(this);
        findViewById(R.id.iv_banner_2).setOnClickListener(this);
        findViewById(R.id.iv_banner_3).setOnClickListener(this);
        findViewById(R.id.iv_banner_4).setOnClickListener(this);
        findViewById(R.id.iv_banner_5).setOnClickListener(this);
        findViewById(R.id.iv_goods_image).setOnClickListener(this);
        findViewById(R.id.ll_goods_category).setOnClickListener(this);
        findViewById(R.id.ll_goods_colour).setOnClickListener(this);
        findViewById(R.id.ll_goods_newness).setOnClickListener(this);
        findViewById(R.id.ll_goods_spec).setOnClickListener(this);
        findViewById(R.id.ll_goods_describe).setOnClickListener(this);
        findViewById(R.id.tv_goods_protocol).setOnClickListener(this);
        findViewById(R.id.tv_goods_release).setOnClickListener(this);
        findViewById(R.id.ll_goods_arguments).setOnClickListener(this);
        findViewById(R.id.ll_goods_class).setOnClickListener(this);
    }

    public final void initViews() {
        // The token is requested straight away, so the OSS client is usually built before the
        // first edited image comes back.
        photoDialog = new SelectPhotoDialog(this);
        presenter = new OssUploader(this);
        presenter.requestToken();

        specRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        specAdapter = new GoodsSpecAdapter();
        specRecyclerView.setAdapter(specAdapter);

        argumentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        argumentsAdapter = new GoodsArgumentsAdapter();
        argumentsRecyclerView.setAdapter(argumentsAdapter);


        // Only the exact string "2" selects edit mode; any other value, or a missing extra, is
        // treated as a new listing.
        editType = getIntent().getStringExtra("type");
        if ("2".equals(editType)) {
            // In edit mode the passed bean prefills the form. Its commodity id is also reused
            // later by the release branch.
            goodsDetails = (GoodsDetailsBean) getIntent().getSerializableExtra("detailsBean");
            fillDetails(goodsDetails);

            titleTextView.setText("");
            releaseTextView.setText("");
        } else {
            titleTextView.setText("");
            releaseTextView.setText("");
        }

        specAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The close icon refuses to remove the last remaining spec row. Otherwise the row
                // is deleted on the server, and it is removed from the list only when the response
                // code is 200.
                if (view.getId() == R.id.iv_goods_spec_close) {
                    if (specAdapter.getData().size() == 1) {
                        ToastUtils.showShort("至少保留一条");
                        return;
                    }
                    deleteSetmeal(specAdapter.getData().get(position).getCommodityId(), specAdapter.getData().get(position).getSetmealId(), position);
                }
            }
        });

        // Tapping a row opens the spec editor with that row's data. The edited row comes back with
        // result code 5 and replaces this position in onActivityResult.
        specAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                specAction = "2";
                specPosition = position;
                Intent intent = new Intent();
                intent.setClass(GoodsReleaseActivity.this, GoodsSpecActivity.class);
                intent.putExtra("setmeals", specAdapter.getData().get(position));
                ActivityNavigator.startForResult(GoodsReleaseActivity.this, intent, 5);
            }
        });
    }

    /**
     * Prefills the form from a goods bean. Banner URLs come from one comma-separated string; the
     * first n slots are filled and the slot after them is made visible so another image can be
     * added.
     */
    public final void fillDetails(GoodsDetailsBean bean) {
        //轮播图
        if (bean.getCommodityRotationimg() != null) {
            // Example: "a,b" sets banner1Url=a and banner2Url=b, appends both to
            // uploadedImageUrls, loads them into views 1 and 2, and shows view 3 as the next empty
            // slot. With five parts, all five slots are shown.
            String[] banners = bean.getCommodityRotationimg().split(",");
            if (banners.length == 5) {
                banner1Url = banners[0];
                banner2Url = banners[1];
                banner3Url = banners[2];
                banner4Url = banners[3];
                banner5Url = banners[4];
                uploadedImageUrls.add(banner1Url);
                uploadedImageUrls.add(banner2Url);
                uploadedImageUrls.add(banner3Url);
                uploadedImageUrls.add(banner4Url);
                uploadedImageUrls.add(banner5Url);
                Glide.with(this).asBitmap().load(banner1Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner1View);
                Glide.with(this).asBitmap().load(banner2Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner2View);
                Glide.with(this).asBitmap().load(banner3Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner3View);
                Glide.with(this).asBitmap().load(banner4Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner4View);
                Glide.with(this).asBitmap().load(banner5Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner5View);

                banner2View.setVisibility(View.VISIBLE);
                banner3View.setVisibility(View.VISIBLE);
                banner4View.setVisibility(View.VISIBLE);
                banner5View.setVisibility(View.VISIBLE);
            } else if (banners.length == 4) {
                banner1Url = banners[0];
                banner2Url = banners[1];
                banner3Url = banners[2];
                banner4Url = banners[3];
                uploadedImageUrls.add(banner1Url);
                uploadedImageUrls.add(banner2Url);
                uploadedImageUrls.add(banner3Url);
                uploadedImageUrls.add(banner4Url);
                Glide.with(this).asBitmap().load(banner1Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner1View);
                Glide.with(this).asBitmap().load(banner2Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner2View);
                Glide.with(this).asBitmap().load(banner3Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner3View);
                Glide.with(this).asBitmap().load(banner4Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner4View);

                banner2View.setVisibility(View.VISIBLE);
                banner3View.setVisibility(View.VISIBLE);
                banner4View.setVisibility(View.VISIBLE);
                banner5View.setVisibility(View.VISIBLE);
            } else if (banners.length == 3) {
                banner1Url = banners[0];
                banner2Url = banners[1];
                banner3Url = banners[2];
                uploadedImageUrls.add(banner1Url);
                uploadedImageUrls.add(banner2Url);
                uploadedImageUrls.add(banner3Url);
                Glide.with(this).asBitmap().load(banner1Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner1View);
                Glide.with(this).asBitmap().load(banner2Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner2View);
                Glide.with(this).asBitmap().load(banner3Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner3View);

                banner2View.setVisibility(View.VISIBLE);
                banner3View.setVisibility(View.VISIBLE);
                banner4View.setVisibility(View.VISIBLE);
            } else if (banners.length == 2) {
                banner1Url = banners[0];
                banner2Url = banners[1];
                uploadedImageUrls.add(banner1Url);
                uploadedImageUrls.add(banner2Url);
                Glide.with(this).asBitmap().load(banner1Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner1View);
                Glide.with(this).asBitmap().load(banner2Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner2View);

                banner2View.setVisibility(View.VISIBLE);
                banner3View.setVisibility(View.VISIBLE);
            } else if (banners.length == 1) {
                banner1Url = banners[0];
                uploadedImageUrls.add(banner1Url);
                Glide.with(this).asBitmap().load(banner1Url).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner1View);

                banner2View.setVisibility(View.VISIBLE);
            }
        }
        //商品图
        titleImageUrl = bean.getCommodityTitleimg();
        // The main image URL is kept in titleImageUrl so that release passes its empty check
        // without a new upload.
        Glide.with(this).asBitmap().load(titleImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(goodsImageView);

        //分类
        categoryId = bean.getClassThreeid() + "";
        // The label shows the numeric class id itself, because the bean supplies no category name
        // here.
        categoryTextView.setText(bean.getClassThreeid() + "");
        //颜色
        if (bean.getCommodityColours().size() > 0) {
            // Names and ids are joined in the same order. Colours named Red (id 3) and Blue (id 8)
            // give the label "Red,Blue" and colourIds "3,8".
            String colours = "";
            colourIds = "";
            for (int i = 0; i < bean.getCommodityColours().size(); i++) {
                colours = colours + bean.getCommodityColours().get(i).getColourName();
                colourIds = colourIds + bean.getCommodityColours().get(i).getId();
                if (i != bean.getCommodityColours().size() - 1) {
                    colours = colours + ",";
                    colourIds = colourIds + ",";
                }
            }
            colourTextView.setText(colours);
        }
        //分类
        if (bean.getHomeRotationIds().size() > 0) {
            String classStr = "";
            for (int i = 0; i < bean.getHomeRotationIds().size(); i++) {
                classStr = classStr + bean.getHomeRotationIds().get(i).getHomeRotationName();
                if (i != bean.getHomeRotationIds().size() - 1) {
                    classStr = classStr + ",";
                }

                // Only the id is copied into a fresh bean. These id-only beans are what release
                // sends as homeRotationIds.
                GoodsDetailsBean.HomeRotationIdsBean temp = new GoodsDetailsBean.HomeRotationIdsBean();
                temp.setHomeRotationId(bean.getHomeRotationIds().get(i).getHomeRotationId());
                homeRotationIds.add(temp);
            }
            classTextView.setText(classStr);
        }

        //新旧度
        if (bean.getChengXin().equals("100")) {
            newnessTextView.setText("");
        } else if (bean.getChengXin().equals("50")) {
            newnessTextView.setText("");
        }
        //品名
        nameEditText.setText(bean.getCommodityName());
        //规格
        if (bean.getCommoditySetmeals().size() > 0) {
            List<GoodsDetailsBean.CommoditySetmealsBean> specList = bean.getCommoditySetmeals();
            // Spec rows come straight from the bean, so release sends back the same rows the
            // adapter shows, including any edited in this session.
            specAdapter.setNewData(bean.getCommoditySetmeals());
        }
        //产品参数
        if (bean.getCommodityParameters().size() > 0) {
            parametersList = bean.getCommodityParameters();
            argumentsAdapter.setNewData(bean.getCommodityParameters());
        }
        //商品描述
        if (!TextUtils.isEmpty(bean.getCommodityDetailsimg())) {
            // Keeping the text lets the description editor open with the existing content and lets
            // the release check pass.
            detailsText = bean.getCommodityDetailsimg();
            describeTextView.setText(bean.getCommodityDetailsimg());
        }
    }

    /**
     * Central click handler for the form rows and for the photo dialog's three buttons. The photo
     * dialog buttons are reattached to this handler every time an image slot is tapped, because
     * the colour dialog replaces them with its own listeners.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_banner_1: //轮播图1
                // bannerIndex is set before the dialog opens, so the later camera or gallery
                // result is routed to slot 1.
                bannerIndex = 1;
                photoDialog.show();
                // Reattaching these listeners undoes the lambdas installed by the colour dialog's
                // image tap, so cancel, camera and album again reach this onClick.
                photoDialog.cancelButton.setOnClickListener(this);
                photoDialog.pickPhotoButton.setOnClickListener(this);
                photoDialog.albumButton.setOnClickListener(this);
                break;
            case R.id.iv_banner_2: //轮播图2
                bannerIndex = 2;
                photoDialog.show();
                photoDialog.cancelButton.setOnClickListener(this);
                photoDialog.pickPhotoButton.setOnClickListener(this);
                photoDialog.albumButton.setOnClickListener(this);
                break;
            case R.id.iv_banner_3: //轮播图3
                bannerIndex = 3;
                photoDialog.show();
                photoDialog.cancelButton.setOnClickListener(this);
                photoDialog.pickPhotoButton.setOnClickListener(this);
                photoDialog.albumButton.setOnClickListener(this);
                break;
            case R.id.iv_banner_4: //轮播图4
                bannerIndex = 4;
                photoDialog.show();
                photoDialog.cancelButton.setOnClickListener(this);
                photoDialog.pickPhotoButton.setOnClickListener(this);
                photoDialog.albumButton.setOnClickListener(this);
                break;
            case R.id.iv_banner_5: //轮播图5
                bannerIndex = 5;
                photoDialog.show();
                photoDialog.cancelButton.setOnClickListener(this);
                photoDialog.pickPhotoButton.setOnClickListener(this);
                photoDialog.albumButton.setOnClickListener(this);
                break;
            case R.id.iv_goods_image: //商品主图
                // Index 6 sends the preview to goodsImageView and the uploaded URL to
                // titleImageUrl.
                bannerIndex = 6;
                photoDialog.show();
                photoDialog.cancelButton.setOnClickListener(this);
                photoDialog.pickPhotoButton.setOnClickListener(this);
                photoDialog.albumButton.setOnClickListener(this);
                break;
            case R.id.ll_goods_category:    //商品分类
                intent.setClass(this, GoodsCategoryActivity.class);
                intent.putExtra("", true);
                // The category screen answers with result code 2, which onActivityResult reads
                // together with the categoryId and categoryName extras.
                ActivityNavigator.startForResult(this, intent, 2);
                break;
            case R.id.ll_goods_colour:  //颜色
                // Clearing the shared selection before the dialog opens means every visit starts
                // with no ticks, and confirming rebuilds colourIds only from what is ticked in
                // this visit.
                selectedColours_list.clear();
                // The list fetched earlier is reused; only the first visit, or a visit after an
                // empty response, goes to the server through loadColourList, which then opens the
                // dialog itself.
                if (colourList.size() > 0) {
                    createColourDialog(colourList);
                } else {
                    loadColourList();
                }
                break;
            case R.id.ll_goods_newness:    //新旧度
                showNewnessDialog();
                break;
            case R.id.ll_goods_spec:    //规格
                specAction = "1";
                intent.setClass(this, GoodsSpecActivity.class);
                // The spec screen returns result code 5; with specAction "1" the returned row is
                // appended.
                ActivityNavigator.startForResult(this, intent, 5);
                break;
            case R.id.ll_goods_describe:    //商品描述
                intent.setClass(this, RichEditActivity.class);
                // Existing description text is passed only when present, so the editor starts
                // blank for a new listing.
                if (!TextUtils.isEmpty(detailsText)) {
                    intent.putExtra("html_content", detailsText);
                }
                ActivityNavigator.startForResult(this, intent, 4);
                break;
            case R.id.tv_goods_release: //发布/添加
                // Checks run in a fixed order, and the first failure shows a toast and returns
                // without sending anything.
                if (uploadedImageUrls.size() == 0) {
                    ToastUtils.showShort("上传至少一张轮播图");
                    return;
                }

                // Joins banner URLs in list order: ["u1","u2","u3"] becomes "u1,u2,u3" with no
                // trailing comma.
                String rotationImages = "";
                for (int i = 0; i < uploadedImageUrls.size(); i++) {
                    rotationImages = rotationImages + uploadedImageUrls.get(i);
                    if (i != uploadedImageUrls.size() - 1) {
                        rotationImages = rotationImages + ",";
                    }
                }

                if (TextUtils.isEmpty(titleImageUrl)) {
                    ToastUtils.showShort("");
                    return;
                }
                if (TextUtils.isEmpty(categoryId)) {
                    ToastUtils.showShort("");
                    return;
                }
                String name = nameEditText.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("");
                    return;
                }
                if (TextUtils.isEmpty(colourIds)) {
                    ToastUtils.showShort("");
                    return;
                }
                if (homeRotationIds.size() == 0) {
                    ToastUtils.showShort("");
                    return;
                }
                String newness = newnessTextView.getText().toString();
                if (TextUtils.isEmpty(newness)) {
                    ToastUtils.showShort("请选择成新度");
                    return;
                }
                if (specAdapter.getData().size() == 0) {
                    ToastUtils.showShort("");
                    return;
                }
                if (parametersList.size() == 0) {
                    ToastUtils.showShort("");
                    return;
                }
                if (TextUtils.isEmpty(detailsText)) {
                    ToastUtils.showShort("");
                    return;
                }
                if (!agreementCheckBox.isChecked()) {
                    ToastUtils.showShort("");
                    return;
                }

                // A fresh bean is filled from the form fields. The spec list is the adapter's live
                // data list, not a copy.
                GoodsDetailsBean bean = new GoodsDetailsBean();
                if ("".equals(newness)) {
                    bean.setChengXin("100");
                } else if ("".equals(newness)) {
                    bean.setChengXin("50");
                }

                bean.setColourids(colourIds);
                bean.setCommodityDetailsimg(detailsText);
                bean.setCommodityTitleimg(titleImageUrl);
                bean.setCommoditySetmeals(specAdapter.getData());
                bean.setCommodityParameters(parametersList);
                bean.setCommodityName(name);
                bean.setCommodityRotationimg(rotationImages);
                // Integer.parseInt throws NumberFormatException if categoryId is not a plain
                // integer. In edit mode it always is, because fillDetails builds it from an int.
                bean.setClassThreeid(Integer.parseInt(categoryId));
                // Both ids come from the stored preferences and default to an empty string when
                // absent.
                bean.setBusinessId(AppPrefs.Prefs.getString("businessId", ""));
                bean.setUserId(AppPrefs.Prefs.getString("userId", ""));
                bean.setHomeRotationIds(homeRotationIds);   //分类

                // Carrying the original commodity id is what makes this request update the
                // existing goods instead of creating a new one.
                if ("2".equals(editType)) {  //修改
                    bean.setCommodityId(goodsDetails.getCommodityId());
                    updateGoods(bean);
                } else {
                    submitGoods(bean);
                }
                break;

            case R.id.tv_goods_protocol: //《商家入驻协议》
                intent.setClass(this, HtmlTextActivity.class);
                intent.putExtra("enterUrl", "");
                intent.putExtra("title", "商家入驻协议");
                startActivity(intent);
                break;
            case R.id.ll_goods_arguments:   //商品参数
                intent.setClass(this, GoodsArgumentsActivity.class);
                // Existing parameters are handed to the editor so it opens with them; the edited
                // list comes back with result code 3.
                if (parametersList != null && parametersList.size() > 0) {
                    intent.putExtra("parametersBeans", (Serializable) parametersList);
                }
                ActivityNavigator.startForResult(this, intent, 3);
                break;
            case R.id.ll_goods_class: //分类选择
                // Same flow as the colour row: clear the shared selection, then reuse the cached
                // list or fetch it.
                selectedClasses.clear();
                if (classList.size() > 0) {
                    createClassDialog(classList);
                } else {
                    loadClassList();
                }
                break;
            case R.id.btn_qx: //取消
                // The photo dialog buttons arrive here only after an image slot tap has attached
                // this handler to them.
                photoDialog.dismiss();
                break;
            case R.id.btn_pz: //拍照
                photoDialog.dismiss();
                // Camera permission is checked first, then storage, and both requests use code 6.
                // onRequestPermissionsResult checks only the first grant result, so granting
                // whichever permission was asked opens the camera.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 6);
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                    } else {
                        openCamera();
                    }
                }
                break;
            case R.id.btn_xc: //相册
                photoDialog.dismiss();
                // Gallery access uses permission request code 7. Permission codes and activity
                // request codes are separate, so this does not clash with PhotoActivity's request
                // code 7.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                } else {
                    openGallery();
                }
                break;
        }
    }

    /**
     * Offers a two-item picker. The picked item's text becomes newnessTextView's label, which the
     * release check reads and maps to the bean's newness value.
     */
    public final void showNewnessDialog() {
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");

        PickerDialog pickerDialog = new PickerDialog(this);
        pickerDialog.setTitle("");
        // The content height of 140 and the visible offset of 2 control how the picker lays out
        // its items.
        pickerDialog.setContentHeight(140);
        pickerDialog.setItems(list);
        pickerDialog.setVisibleOffset(2);
        pickerDialog.setOnItemPickListener(new OnPickItemListener() {
            @Override
            public void onItemPicked(int position, Object item) {
                newnessTextView.setText((String) item);
            }
        });
        pickerDialog.show();
    }

    /**
     * 商品规格删除
     */
    public final void deleteSetmeal(String commodityId, String setmealId, int index) {
        // Deletes one spec row on the server by commodity id and set-meal id. The adapter row at
        // index, captured when the close icon was tapped, is removed only after a 200 response.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityId", commodityId);
            jsonObject.put("setmealId", setmealId);
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is sent as application/json. If building it throws, the partly filled
        // object is still sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteSetmeal(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.log("message>>>>>>" + message);
                    // Only the string code "200" counts as success; any other code shows the
                    // server's msg text.
                    if ("200".equals(code)) {
                        ToastUtils.showShort("");
                        specAdapter.remove(index);
                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // No-network and failure callbacks do nothing, so the row stays and no message is
            // shown.
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Continues the camera or gallery flow once the user answers a permission request raised from
     * onClick or from the colour dialog's image.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 权限允许则拍照，否则提示
            case 6:
                // Only the first entry is checked, because each request asks for a single
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ToastUtils.showShort("");
                }
                break;
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    ToastUtils.showShort("");
                }
                break;
            default:
                break;
        }
        // The super call still runs after the local handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 相册
     */
    public final void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        ActivityNavigator.startForResult(this, intent, 17);
    }

    /**
     * 拍照
     */
    public final void openCamera() {
        // An existing file at this path is deleted and recreated empty, so the camera always
        // writes into a fresh file. A createNewFile failure is only logged.
        cameraFile = new File(FileUtils.getFilePath(this, true, "icon") + "");
        if (cameraFile.exists()) {
            cameraFile.delete();
        }
        try {
            cameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(cameraFile);
            AppPrefs.Logger.log("" + imageUri.getPath());
        } else {
            imageUri = FileProvider.getUriForFile(this, "com.yx.merchant.fileprovider", cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The camera writes the full-size photo to imageUri and returns under request code 23, so
        // the result intent carries no image data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ActivityNavigator.startForResult(this, intent, 23);
    }

    /**
     * The camera's photo address outlives this screen when the system rebuilds it meanwhile.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The camera app may take long enough for the system to destroy this screen, so the target
        // Uri and file are saved with the state.
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target before onActivityResult runs, so the request-23 branch can
        // still find the photo.
        imageUri = savedInstanceState.getParcelable("imageUri");
        cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
    }

    /**
     * The first chain dispatches on request code: 17 is the gallery, 23 is the camera and 7 is
     * PhotoActivity's edited image. The second chain dispatches on result code alone, which the
     * sub-screens use to say what they return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 17 && resultCode == RESULT_OK) { //相册
            if (data != null) {
                Intent intent = new Intent(this, PhotoActivity.class);
                // The gallery Uri is turned into a file path, because PhotoActivity takes a "path"
                // extra.
                imagePath = ImageUtils.getPathFromUri(this, data.getData());
                intent.putExtra("path", imagePath);
                ActivityNavigator.startForResult(this, intent, 7);
            }
        } else if (requestCode == 23 && resultCode == RESULT_OK) { //拍照
            Intent intent = new Intent(this, PhotoActivity.class);
            // A content Uri's getPath is not a filesystem path, so the cameraFile path is used for
            // it. A file Uri's getPath already names the file.
            if (imageUri.getScheme() != null && ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(imageUri.getScheme())) {
                intent.putExtra("path", cameraFile.getAbsolutePath());
            } else {
                intent.putExtra("path", imageUri.getPath());
            }
            ActivityNavigator.startForResult(this, intent, 7);
        } else if (requestCode == 7 && resultCode == RESULT_OK) { //编辑完成
            if (data != null) {
                String imgPath = data.getStringExtra("path");
                // The edited file is decoded with 800 and 800 passed as size arguments, rotated by
                // its EXIF angle and saved again, so the uploaded file holds upright pixels.
                Bitmap bitmap = ImageUtils.decodeBitmap(this, imgPath, 800, 800);
                int degree = readImageOrientation(imgPath);
                bitmap = rotateBitmap(degree, bitmap);
                String newImg = ImageUtils.saveBitmap(GoodsReleaseActivity.this, bitmap);
                Log.e("TAG", "imgpath: " + newImg);
                imagePath = newImg;
                // The object key is taken from the re-saved file's path before any upload starts.
                uploadKey = presenter.buildObjectKey(imagePath);
                // The local bitmap is shown at once, before the upload finishes. Filling slot n
                // reveals slot n+1, so slots open one at a time up to five.
                if (bannerIndex == 1) {
                    Glide.with(this).asBitmap().load(bitmap).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner1View);
                    banner2View.setVisibility(View.VISIBLE);
                } else if (bannerIndex == 2) {
                    Glide.with(this).asBitmap().load(bitmap).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner2View);
                    banner3View.setVisibility(View.VISIBLE);
                } else if (bannerIndex == 3) {
                    Glide.with(this).asBitmap().load(bitmap).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner3View);
                    banner4View.setVisibility(View.VISIBLE);
                } else if (bannerIndex == 4) {
                    Glide.with(this).asBitmap().load(bitmap).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner4View);
                    banner5View.setVisibility(View.VISIBLE);
                } else if (bannerIndex == 5) {
                    Glide.with(this).asBitmap().load(bitmap).diskCacheStrategy(DiskCacheStrategy.ALL).into(banner5View);
                } else if (bannerIndex == 6) {
                    Glide.with(this).asBitmap().load(bitmap).diskCacheStrategy(DiskCacheStrategy.ALL).into(goodsImageView);
                } else if (bannerIndex == 7) {
                    // colourImageView is the image inside the most recently built colour dialog,
                    // which createColourDialog assigns.
                    Glide.with(this).asBitmap().load(bitmap).diskCacheStrategy(DiskCacheStrategy.ALL).into(colourImageView);
                }

                File scanner = new File(imagePath);
                map.put("head", scanner);
                if (imagePath != null && !imagePath.equals("0") && !imagePath.equals("")) {
                    // With a client ready, the upload starts only if no progress dialog is
                    // showing; a showing dialog marks an upload still running, so this image is
                    // not uploaded. Without a client, ossReady is raised and a token is requested,
                    // and onTokenLoaded builds the client and uploads imagePath.
                    if (null != ossClient) {
                        if (!Buffer_CircleDialog.isProgressShowing()) {
                            Buffer_CircleDialog.showProgress(this, "", true, false, null);
                            presenter.upload(ossClient, bucketName, uploadKey, imagePath);
                        }
                    } else {
                        ossReady = true;
                        Buffer_CircleDialog.showProgress(this, "", true, false, null);
                        presenter.requestToken();
                    }
                }
            }
        }

        // Result codes 2 to 5 are positive, while RESULT_OK is -1 and RESULT_CANCELED is 0, so
        // these branches never catch the OK results handled above. Code 4 carries the description,
        // 2 the category, 5 a spec row and 3 the parameter list.
        if (resultCode == 4 && data != null) {  //商品描述
            detailsText = data.getStringExtra("describe");
            describeTextView.setText(detailsText);
        } else if (resultCode == 2) {   //分类
            categoryId = data.getStringExtra("categoryId");
            categoryTextView.setText(data.getStringExtra("categoryName"));
        } else if (resultCode == 5) {
            GoodsDetailsBean.CommoditySetmealsBean setmealsBeans = (GoodsDetailsBean.CommoditySetmealsBean) data.getSerializableExtra("setmealsBeans");
            // Mode "1" appends the returned row. Mode "2" removes the edited row and appends its
            // replacement, so it moves to the end: rows [A,B,C] with B edited become [A,C,B'].
            if ("1".equals(specAction)) {
                specAdapter.setShowClose(false);
                specAdapter.addData(setmealsBeans);
            } else if ("2".equals(specAction)) {
                specAdapter.remove(specPosition);
                specAdapter.addData(setmealsBeans);
            }
        } else if (resultCode == 3) {   //商品参数
            // The parameter list is replaced as a whole and rebound, and this new list is what
            // release sends.
            parametersList = (List<GoodsDetailsBean.CommodityParametersBean>) data.getSerializableExtra("parametersBeans");
            argumentsAdapter.setNewData(parametersList);
        }
    }

    /**
     * Routes the uploaded URL by bannerIndex as it stands when the callback arrives. The progress
     * dialog is dismissed first, which lets the next image start its upload.
     */
    @Override
    public void onUploadSuccess(String uploadImgUrl) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }

        Log.e("TAG", "uploadImgSuccess: " + uploadImgUrl);
        if (bannerIndex == 1) {
            // putBanner must run before the slot's URL is reassigned, because it searches the list
            // for the slot's old URL.
            putBanner(banner1Url, uploadImgUrl);
            banner1Url = uploadImgUrl;
        } else if (bannerIndex == 2) {
            putBanner(banner2Url, uploadImgUrl);
            banner2Url = uploadImgUrl;
        } else if (bannerIndex == 3) {
            putBanner(banner3Url, uploadImgUrl);
            banner3Url = uploadImgUrl;
        } else if (bannerIndex == 4) {
            putBanner(banner4Url, uploadImgUrl);
            banner4Url = uploadImgUrl;
        } else if (bannerIndex == 5) {
            putBanner(banner5Url, uploadImgUrl);
            banner5Url = uploadImgUrl;
        } else if (bannerIndex == 6) {
            // The main image and colour image keep a single URL each, so the old value is simply
            // overwritten.
            titleImageUrl = uploadImgUrl;
        } else if (bannerIndex == 7) {
            colourImageUrl = uploadImgUrl;
        }
    }

    /**
     * A new banner's address goes to the end of the list; a replaced one takes its old address's place.
     */
    public final void putBanner(String oldUrl, String url) {
        // Collections.replaceAll swaps every element equal to oldUrl and returns true if it
        // changed any. With [a,b], re-uploading slot 2 (old b, new c) gives [a,c]. A first upload
        // to slot 3 (old null) finds no match and appends, giving [a,b,c].
        if (!Collections.replaceAll(uploadedImageUrls, oldUrl, url)) {
            uploadedImageUrls.add(url);
        }
    }

    /**
     * Only the progress dialog and a message are handled here. The slot keeps showing the local
     * preview, while its URL and uploadedImageUrls keep their previous values.
     */
    @Override
    public void onUploadFailed(String msg) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 获取aksecr
     *
     * @param object
     */
    @Override
    public void onTokenLoaded(JSONObject object) {
        // Bucket and endpoint are read from the response's data object. The credential provider
        // below keeps this same response and reads its four credential fields each time the SDK
        // asks for a token, so fresh credentials need a new requestToken call.
        bucketName = object.optJSONObject("data").optString("bucketName");
        endpoint = object.optJSONObject("data").optString("endpoint");
        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    JSONObject jsonObject = object.optJSONObject("data");
                    accessKeyId = jsonObject.optString("accessKeyId");
                    accessKeySecret = jsonObject.optString("accessKeySecret");
                    securityToken = jsonObject.optString("securityToken");
                    expiration = jsonObject.optString("expiration");
                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        if (credentialProvider != null) {
            //轮播图上传
            clientConfiguration = new ClientConfiguration();
            // 50 * 1000 gives 50000 ms for both the connection and socket timeouts, with at most 5
            // concurrent requests and 3 retries after an error.
            clientConfiguration.setConnectionTimeout(50 * 1000);
            clientConfiguration.setSocketTimeout(50 * 1000);
            clientConfiguration.setMaxConcurrentRequest(5);
            clientConfiguration.setMaxErrorRetry(3);

            OSSLog.enableLog();
            // A new client replaces any earlier one, and later uploads use it.
            ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, clientConfiguration);
            // The token requested in initViews arrives while ossReady is still false, so nothing
            // is uploaded then. When onActivityResult raised the flag while waiting for a client,
            // the pending image is uploaded here.
            if (ossReady) {
                Buffer_CircleDialog.showProgress(this, "", true, false, null);
                presenter.upload(ossClient, bucketName, uploadKey, imagePath);
            }
            ossReady = true;
        }
    }

    /**
     * Tips
     *
     * @param msg 提示信息
     */
    @Override
    public void onMessage(String msg) {
        // Empty messages are skipped, so only text with content is shown as a toast.
        if (!msg.equals("")) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 添加分类
     */
    public final void addClassItem(String text, ClassChildAdapter childAdapter, EditText editText) {
        // Creates a homeRotation entry on the server with sort "0" and state "1". On code 200 the
        // single returned bean is appended to classList, the dialog's adapter is rebound to it and
        // the input is cleared.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
            jsonObject.put("homeRotationName", text);
            jsonObject.put("homeRotationSort", "0");
            jsonObject.put("state", "1");
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().addHomeRotation(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.log("message>>>>>>" + message);

                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        GoodsClassBean data = gson.fromJson(jsonObject.optString("data"), new TypeToken<GoodsClassBean>() {
                        }.getType());
                        classList.add(data);
                        // classList is rebound as a whole, so the new entry appears at the end of
                        // the grid.
                        childAdapter.setNewData(classList);

                        editText.setText("");   //清空文本框
                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * 查询属性
     */
    public final void loadColourList() {
        // Fetches the colour entries for the stored user. On code 200 the list replaces the cache
        // and the dialog opens; later taps reuse this cache until addColourItem replaces it again.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", AppPrefs.Prefs.getString("userId", ""));
        ApiClient.subscribe(ApiClient.getInstance().createApi().queryColours(map), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.log("token>>>>>>" + jsonObject.optString("msg"));

                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // The data field is parsed as a JSON array into GoodsColourBean objects
                        // through a TypeToken, because the generic list type would otherwise be
                        // erased.
                        colourList = gson.fromJson(jsonObject.optString("data"), new TypeToken<List<GoodsColourBean>>() {

                        }.getType());
                        createColourDialog(colourList);
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * 查询分类
     */
    public final void loadClassList() {
        // Fetches homeRotation entries with type "1" for the stored business and user. On code 200
        // it replaces classList and opens the class dialog.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
            jsonObject.put("type", "1");
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().queryHomeRotations(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.log("token>>>>>>" + jsonObject.optString("msg"));

                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        classList = gson.fromJson(jsonObject.optString("data"), new TypeToken<List<GoodsClassBean>>() {
                        }.getType());
                        createClassDialog(classList);
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * 属性展示框
     */
    public final AlertDialog createColourDialog(List<GoodsColourBean> colourBeanList) {
        // Builds the bottom dialog for colour entries. The activity's colourImageView is pointed
        // at this dialog's image, so an image picked with bannerIndex 7 previews inside the dialog
        // that is open.
        View view = View.inflate(this, R.layout.dialog_goods_colour, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_sku_colour);
        colourImageView = view.findViewById(R.id.iv_colour_image);
        EditText editText = view.findViewById(R.id.et_sku_colour_add);
        TextView addTextView = view.findViewById(R.id.tv_sku_colour_add);
        TextView deleteTextView = view.findViewById(R.id.tv_sku_colour_delete);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ColourChildAdapter childAdapter = new ColourChildAdapter(this);
        // The adapter receives the activity's selection list itself, so ticks made here change
        // selectedColours_list directly.
        childAdapter.selected = selectedColours_list;
        recyclerView.setAdapter(childAdapter);
        childAdapter.setNewData(colourBeanList);

        // Tapping the dialog's image sets bannerIndex 7 and installs its own photo dialog
        // listeners. They follow the same permission flow as onClick; a later banner tap puts the
        // onClick listeners back.
        colourImageView.setOnClickListener(v -> {
            bannerIndex = 7;
            photoDialog.show();
            photoDialog.cancelButton.setOnClickListener(v1 -> photoDialog.dismiss());
            photoDialog.pickPhotoButton.setOnClickListener(v12 -> {
                photoDialog.dismiss();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 6);
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                    } else {
                        openCamera();
                    }
                }
            });
            photoDialog.albumButton.setOnClickListener(v13 -> {
                photoDialog.dismiss();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                } else {
                    openGallery();
                }
            });
        });
        //添加
        addTextView.setOnClickListener(v -> {
            // An empty name is refused before any request is made. Otherwise the name, and
            // colourImageUrl if it is set, are posted through addColourItem.
            String sss = editText.getText().toString();
            if (TextUtils.isEmpty(sss)) {
                ToastUtils.showShort("属性不能为空");
                return;
            }

            addColourItem(sss, childAdapter, editText);
        });
        //删除
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            // Each tap flips the adapter's editable flag, and a full notify rebinds every row to
            // show or hide its close icon.
            @Override
            public void onClick(View v) {
                if ("".equals(deleteTextView.getText().toString())) {
                    childAdapter.setEditable(true);
                    deleteTextView.setText("");
                    childAdapter.notifyDataSetChanged();
                } else {
                    childAdapter.setEditable(false);
                    deleteTextView.setText("");
                    childAdapter.notifyDataSetChanged();
                }
            }
        });
        // Adds or removes the tapped row's bean from the shared selection. Removal matches by the
        // bean's equals, and positions come from the adapter at tap time.
        childAdapter.setCheckListener(new ColourChildAdapter.OnColourCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int position) {
                if (isChecked) {
                    selectedColours_list.add(childAdapter.getData().get(position));
                } else {
                    selectedColours_list.remove(childAdapter.getData().get(position));
                }
            }
        });

        AlertDialog dialog = DialogUtils.createDialog(this, view, Gravity.BOTTOM, 1.0f);
        // The dialog height is 60 % of the display height, cast to int; a 2000 px display gives
        // 1200 px.
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * 0.6);
        dialog.getWindow().setAttributes(lp);
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the EditText in the dialog
        // take focus and bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView confirmTextView = view.findViewById(R.id.tv_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names and ids are joined in tick order. Ticking Red (id 4) and then Blue (id 9)
                // shows "Red,Blue" and sets colourIds to "4,9". Confirming with nothing ticked
                // leaves both empty.
                String selectedColours = "";
                colourIds = "";
                for (int i = 0; i < selectedColours_list.size(); i++) {
                    selectedColours = selectedColours + selectedColours_list.get(i).getColourName();
                    colourIds = colourIds + selectedColours_list.get(i).getId();
                    if (i != selectedColours_list.size() - 1) {
                        selectedColours = selectedColours + ",";
                        colourIds = colourIds + ",";
                    }
                }
                colourTextView.setText(selectedColours);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 分类选择
     */
    public final AlertDialog createClassDialog(List<GoodsClassBean> colourBeanList) {
        // Same layout and behaviour as the colour dialog but for homeRotation entries, and without
        // an image. Confirming replaces homeRotationIds.
        View view = View.inflate(this, R.layout.dialog_goods_class, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_sku_class);
        EditText editText = view.findViewById(R.id.et_sku_class_add);
        TextView addTextView = view.findViewById(R.id.tv_sku_class_add);
        TextView deleteTextView = view.findViewById(R.id.tv_sku_class_delete);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ClassChildAdapter childAdapter = new ClassChildAdapter(this);
        // Shares selectedClasses with the adapter in the same way as the colour selection.
        childAdapter.selected = selectedClasses;
        recyclerView.setAdapter(childAdapter);
        childAdapter.setNewData(colourBeanList);

        //添加
        addTextView.setOnClickListener(v -> {
            // An empty name is refused; otherwise addClassItem posts it and appends the result to
            // this dialog's grid.
            String sss = editText.getText().toString();
            if (TextUtils.isEmpty(sss)) {
                ToastUtils.showShort("分类不能为空");
                return;
            }

            addClassItem(sss, childAdapter, editText);
        });
        //删除
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            // Each tap flips the adapter's editable flag, which shows or hides every row's close
            // icon on the full rebind.
            @Override
            public void onClick(View v) {
                if ("".equals(deleteTextView.getText().toString())) {
                    childAdapter.setEditable(true);
                    deleteTextView.setText("");
                    childAdapter.notifyDataSetChanged();
                } else {
                    childAdapter.setEditable(false);
                    deleteTextView.setText("");
                    childAdapter.notifyDataSetChanged();
                }
            }
        });
        // The tapped row's bean is added to or removed from selectedClasses by equals, using the
        // adapter position at tap time.
        childAdapter.setCheckListener(new ClassChildAdapter.OnClassCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked, int position) {
                if (isChecked) {
                    selectedClasses.add(childAdapter.getData().get(position));
                } else {
                    selectedClasses.remove(childAdapter.getData().get(position));
                }
            }
        });

        AlertDialog dialog = DialogUtils.createDialog(this, view, Gravity.BOTTOM, 1.0f);
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The class dialog is also sized to 60 % of the display height.
        lp.height = (int) (display.getHeight() * 0.6);
        dialog.getWindow().setAttributes(lp);
        // Clearing these flags lets the class name field take focus and bring up the keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView confirmTextView = view.findViewById(R.id.tv_confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // homeRotationIds is cleared first and rebuilt in tick order with ids only. Ticks
                // for entries with ids 2 and 7 give two beans, in that order, plus a comma-joined
                // name label.
                String cc = "";
                homeRotationIds.clear();
                for (int i = 0; i < selectedClasses.size(); i++) {
                    GoodsDetailsBean.HomeRotationIdsBean bean = new GoodsDetailsBean.HomeRotationIdsBean();
                    cc = cc + selectedClasses.get(i).getHomeRotationName();
                    bean.setHomeRotationId(selectedClasses.get(i).getHomeRotationId());
                    if (i != selectedClasses.size() - 1) {
                        cc = cc + ",";
                    }
                    homeRotationIds.add(bean);
                }
                classTextView.setText(cc);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 添加商品属性
     */
    public final void addColourItem(String text, ColourChildAdapter childAdapter, EditText editText) {
        // Posts a new colour entry. colourImg is included only after an image upload has set
        // colourImageUrl.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
            jsonObject.put("colourName", text);
            if (!TextUtils.isEmpty(colourImageUrl)) {
                jsonObject.put("colourImg", colourImageUrl);
            }
            jsonObject.put("state", "1");
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().addColour(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.log("message>>>>>>" + message);

                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // Unlike addClassItem, the response data is parsed as a full list that
                        // replaces colourList, and the grid is rebound to it.
                        colourList = gson.fromJson(jsonObject.optString("data"), new TypeToken<List<GoodsColourBean>>() {
                        }.getType());
                        childAdapter.setNewData(colourList);

                        editText.setText("");   //清空文本框
                        // The uploaded image URL is cleared and the dialog image is reset to the
                        // add icon, so the next entry starts without an image.
                        colourImageUrl = "";
                        Glide.with(GoodsReleaseActivity.this).asBitmap().load(R.mipmap.add_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(colourImageView);
                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 商品属性适配器
     */
    public static class ColourChildAdapter extends BaseQuickAdapter<GoodsColourBean, BaseViewHolder> {
        /**
         * Grid adapter for colour entries in the colour dialog. A row's tick comes from the shared
         * selected list, and its close icon appears only while editable is true.
         */
        public boolean editable;
        public OnColourCheckListener checkListener;
        /**
         * Replaced by createColourDialog with the activity's selection list; the list created here
         * is used only if that assignment is skipped.
         */
        public List<GoodsColourBean> selected = new ArrayList<>();
        public Context context;

        public ColourChildAdapter(Context context) {
            super(R.layout.item_colour_image_child);
            this.context = context;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public void setCheckListener(OnColourCheckListener listener) {
            checkListener = listener;
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsColourBean item) {
            CheckBox checkBox = helper.getView(R.id.cb_colour_child);
            ImageView imageView = helper.getView(R.id.iv_colour_close);
            ImageView colourImage = helper.getView(R.id.iv_colour_image);

            // Glide shows the fallback drawable when the entry has no image URL, that is, when the
            // model is null.
            Glide.with(context).asBitmap().load(item.getColourImg()).diskCacheStrategy(DiskCacheStrategy.ALL).
                    fallback(R.mipmap.icon_general_head).into(colourImage);

            checkBox.setText(item.getColourName());

            // a recycled row shows its own item's tick, not the one it showed before
            checkBox.setOnCheckedChangeListener(null);
            // contains uses the bean's equals, so a tick survives rebinding only while the same
            // bean objects are in both lists.
            checkBox.setChecked(selected.contains(item));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkListener != null) {
                        // The position is read when the box changes, not when the row was bound,
                        // so it follows rows that have shifted after removals.
                        checkListener.onCheckChanged(isChecked, helper.getAdapterPosition());
                    }
                }
            });

            if (editable) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            //删除子项
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed locally before the server delete is sent, and a failed
                    // delete does not put it back.
                    remove(helper.getAdapterPosition());
                    deleteColour(item.getColourName(), item.getId() + "");
                }
            });
        }

        /**
         * Sends the entry's name and id with the stored business and user ids. The response only
         * decides which toast is shown.
         */
        public final void deleteColour(String colourName, String colourId) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
                jsonObject.put("colourName", colourName);
                jsonObject.put("colourId", colourId);
                jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiClient.subscribe(ApiClient.getInstance().createApi().deleteColour(body), new ApiSubscriber<JsonObject>() {
                @Override
                public void onData(JsonObject o) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("msg");
                        LogUtils.log("message>>>>>>" + message);
                        if ("200".equals(code)) {
                            ToastUtils.showShort("");
                        } else {
                            ToastUtils.showShort(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNoNetwork() {
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }

        public interface OnColourCheckListener {
            void onCheckChanged(boolean isChecked, int position);
        }
    }

    /**
     * 商品分类适配器
     */
    public static class ClassChildAdapter extends BaseQuickAdapter<GoodsClassBean, BaseViewHolder> {
        /**
         * Grid adapter for homeRotation entries. It reuses the colour row layout and hides its
         * image; the context argument is not kept.
         */
        public boolean editable;
        public OnClassCheckListener checkListener;
        public List<GoodsClassBean> selected = new ArrayList<>();

        public ClassChildAdapter(Context context) {
            super(R.layout.item_colour_image_child);
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public void setCheckListener(OnClassCheckListener listener) {
            checkListener = listener;
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsClassBean item) {
            CheckBox checkBox = helper.getView(R.id.cb_colour_child);
            ImageView imageView = helper.getView(R.id.iv_colour_close);
            ImageView colourImage = helper.getView(R.id.iv_colour_image);
            // The image view is hidden because homeRotation entries carry no image.
            colourImage.setVisibility(View.GONE);

            checkBox.setText(item.getHomeRotationName());

            // a recycled row shows its own item's tick, not the one it showed before
            checkBox.setOnCheckedChangeListener(null);
            // The tick is restored from the shared selection by bean equality, just as in the
            // colour adapter.
            checkBox.setChecked(selected.contains(item));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkListener != null) {
                        // The listener receives the position the row holds at the moment its box
                        // changes.
                        checkListener.onCheckChanged(isChecked, helper.getAdapterPosition());
                    }
                }
            });

            if (editable) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }

            //删除子项
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed at once, and the server delete for its homeRotation id
                    // follows; the row stays removed whatever the response.
                    remove(helper.getAdapterPosition());
                    deleteClass(item.getHomeRotationId() + "");
                }
            });
        }

        /**
         * Deletes one homeRotation entry by id. The response only chooses the toast.
         */
        public final void deleteClass(String homeRotationId) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("businessId", AppPrefs.Prefs.getString("businessId", ""));
                jsonObject.put("homeRotationId", homeRotationId);
                jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiClient.subscribe(ApiClient.getInstance().createApi().deleteHomeRotation(body), new ApiSubscriber<JsonObject>() {
                @Override
                public void onData(JsonObject o) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("msg");
                        LogUtils.log("message>>>>>>" + message);
                        if ("200".equals(code)) {
                            ToastUtils.showShort("");
                        } else {
                            ToastUtils.showShort(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNoNetwork() {
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }

        public interface OnClassCheckListener {
            void onCheckChanged(boolean isChecked, int position);
        }
    }

    /**
     * 添加商品
     */
    public final void submitGoods(GoodsDetailsBean bean) {
        // The whole bean is serialised with Gson into the request body. On code 200 the screen
        // closes; on other codes the server's msg is shown and the form stays.
        LogUtils.log("AddGoodsBean>>>" + new Gson().toJson(bean));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bean));
        ApiClient.subscribe(ApiClient.getInstance().createApi().addGoods(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.log("message>>>>>>" + message);

                    if ("200".equals(code)) {
                        ToastUtils.showShort("");
                        finish();
                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * 修改商品
     */
    public final void updateGoods(GoodsDetailsBean bean) {
        // Same request shape as submitGoods but sent to the update endpoint. The bean carries the
        // original commodity id set by the release branch.
        LogUtils.log("AddGoodsBean>>>" + new Gson().toJson(bean));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bean));
        ApiClient.subscribe(ApiClient.getInstance().createApi().updateGoods(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject o) {
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("msg");
                    LogUtils.log("message>>>>>>" + message);

                    if ("200".equals(code)) {
                        ToastUtils.showShort("");
                        finish();
                    } else {
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle: ROTATE_90 gives 90, ROTATE_180 gives 180
     * and ROTATE_270 gives 270. Other values, including mirrored or transposed tags and a missing
     * tag, give 0, and an unreadable file also yields 0.
     */
    public static int readImageOrientation(String imgPath) {
        int digree = 0;
        ExifInterface exif = null;
        try {
            //得到一个存储exif信息的图片文件的ExifInterface对象
            exif = new ExifInterface(imgPath);
            //得到image的拍摄方向
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; any other tag value leaves the angle at 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return digree;
    }

    /**
     * Rotates the bitmap by angle degrees about its origin into a new bitmap of the same source
     * area, with filtering on. A 90-degree turn of an 800x600 bitmap yields 600x800.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // postRotate turns the identity matrix, so the matrix holds only this rotation; an angle
        // of 0 leaves it unchanged.
        matrix.postRotate(angle);
        Log.i("angle", angle + "");
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
}
