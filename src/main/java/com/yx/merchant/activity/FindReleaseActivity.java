/*
 * Screen for composing a post and submitting it either as a draft (state 0) or for release (state
 * 2). A post holds text, a chosen goods item, an address with coordinates, a visibility code, a
 * type code and up to nine pictures. initData can pre-fill the form from a FindReleaseBean and
 * asks OssUploader for an upload token; onTokenLoaded then builds the OSS client from that token.
 * On submit, onClick validates the form and uploads the local pictures in beforUploadLists one at
 * a time through uploadImage, onUploadSuccess and onUploadFailed, collecting the returned URLs in
 * succsss. After the last upload it posts a JSON body to one of two endpoints, chosen by whether
 * wechatId is set. upLoadIndex, uploadRetries, compressPath, ossObjectKey and isInitData are
 * shared across these callbacks, so each upload starts only after the previous one has reported
 * back.
 */
package com.yx.merchant.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import core.widget.picker.dialog.PickerDialog;
import core.widget.picker.dialog.listener.OnPickItemListener;
import app.dialog.DialogUtils;
import app.callback.UploadCallback;
import app.util.AppPrefs;
import app.util.ImageUtils;
import app.util.OssUploader;
import core.shop.app.media.picker.ImageSelector;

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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.adapter.CouponGoodsAdapter;
import com.yx.merchant.adapter.NineGridAdapter;
import com.yx.merchant.bean.FindReleaseBean;
import com.yx.merchant.bean.GoodsBean;
import com.yx.merchant.bean.ProjectLocation;
import com.yx.merchant.dialog.Buffer_CircleDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The upload callback overrides further down are driven by the OssUploader that initData creates
 * with this activity, so results from the uploader arrive back here on this screen.
 */
public class FindReleaseActivity extends BaseActivity implements View.OnClickListener, UploadCallback {
    public TextView tvHeadTitle,tvFindGoodsName,tvFindVisible,tvFindType, tvFindAddress;
    public EditText etFindContext;
    public ImageView ivFindGoodsImg;
    public NineGridAdapter mAdapter;

    /**
     * Caps both the image picker's count and the grid adapter at nine pictures.
     */
    public int maxSelectCount = 9;

    /**
     * Passed to the address screen as its request code and as the "type" extra. onActivityResult
     * compares it against resultCode, not requestCode, so that screen must return 2000 as its
     * result code for the address to be applied.
     */
    private static final int REQUEST_SELECT_ADDRESS = 2000;
    private static final int REQUEST_OPEN_PICTURE = 2;

    public RecyclerView rvFindImages;

    /**
     * jingdu takes the longitude (getLng) and weidu the latitude (getLat) of the chosen location,
     * or the values from the bean being edited.
     */
    public double jingdu,weidu;
    /**
     * openSee is the visibility code 0 to 3 that gets submitted, diff is the type code (2, 5, 6 or
     * 7), and state is 0 for a draft and 2 for a release, as set by the two submit buttons.
     */
    public int openSee,diff,state;
    /**
     * commodityId comes from the goods dialog or from the bean. wechatId selects the submit
     * endpoint and decides whether at least one new picture is required.
     */
    public String commodityId,wechatId;

    public String address, content;

    /**
     * Backs the picture grid and is handed to the picker as the current selection. initData
     * appends an extra empty entry to it before the adapter receives it.
     */
    public List<String> dataList = new ArrayList<>();
    public List<String> beforUploadLists = new ArrayList<>();

    private Map<String, String> files = new HashMap<>();

    /**
     * Index of the visibility checkbox last chosen, or -1 when none is chosen yet.
     * showVisibleDialog reads it to pre-check a box.
     */
    public int isVisible = -1;
    /**
     * Position in beforUploadLists of the upload in flight. It is reset to 0 before each submit
     * chain and advanced only by onUploadSuccess.
     */
    public int upLoadIndex;
    //当前图片已重试的次数
    public int uploadRetries;
    public List<String> succsss = new ArrayList<>();


    public OssUploader uploader;
    /**
     * credentialProvider and ossClient stay null until onTokenLoaded runs; uploadImage checks
     * ossClient to decide whether it can upload now or must request a token first.
     */
    public OSSCredentialProvider credentialProvider = null;
    public OSS ossClient = null;
    public ClientConfiguration clientConfiguration = null;
    /**
     * bucket and endpoint are overwritten with the values from the token response before the
     * client is built.
     */
    public String bucket = "";
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * Path of the most recently compressed and rotated copy. onTokenLoaded reads it when an upload
     * was waiting for the client.
     */
    public String compressPath;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    /**
     * When true, the next onTokenLoaded immediately uploads compressPath under ossObjectKey.
     * uploadImage sets it when it has to wait for a token.
     */
    public boolean isInitData = false;


    @Override
    public int getLayoutID() {
        return R.layout.activity_find_release;
    }

    /**
     * Views must be bound before initData, because initData writes the bean's values into them.
     */
    @Override
    public void init() {
        initView();
        initData();
    }
    /**
     * Binds the form views and routes every tappable row and button to onClick.
     */
    public final void initView() {
        tvHeadTitle = findViewById(R.id.tv_head_title);
        tvFindType = findViewById(R.id.tv_find_type);
        tvFindGoodsName = findViewById(R.id.tv_find_goods_name);
        tvFindAddress = findViewById(R.id.tv_find_address);
        tvFindVisible = findViewById(R.id.tv_find_visible);
        ivFindGoodsImg = findViewById(R.id.iv_find_goods_img);
        etFindContext = findViewById(R.id.et_find_context);
        rvFindImages = findViewById(R.id.rv_find_images);

        tvHeadTitle.setText("");

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_find_goods).setOnClickListener(this);
        findViewById(R.id.ll_find_address).setOnClickListener(this);
        findViewById(R.id.ll_find_visible).setOnClickListener(this);
        findViewById(R.id.tv_find_drafts).setOnClickListener(this);
        findViewById(R.id.tv_find_release).setOnClickListener(this);
        findViewById(R.id.ll_find_type).setOnClickListener(this);
    }

    /**
     * Fills the form from the optional "beans" extra, sets up the three-column picture grid and
     * requests an upload token early, so that ossClient is usually ready before the first upload.
     */
    public final void initData() {
        Intent intent = getIntent();
        FindReleaseBean bean = (FindReleaseBean) intent.getSerializableExtra("beans");
        // No bean means a new post, and every field keeps its default, for example isVisible stays
        // -1.
        if (bean != null) {
            dataList = bean.getPicturesLists();
            succsss = bean.getPicturesLists();
            commodityId = bean.getCommodityId();
            jingdu = bean.getJingdu();
            weidu = bean.getWeidu();
            openSee = bean.getOpenSee();
            diff = bean.getDiff();
            wechatId = bean.getWechatId();
            // The fallback image is shown when the bean's image URL is null.
            Glide.with(this).load(bean.getCommodityIitleimg())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                    .fallback(R.mipmap.icon_general_head)
                    .into(ivFindGoodsImg);
            etFindContext.setText(bean.getContent());
            tvFindGoodsName.setText(bean.getCommodityName());
            tvFindAddress.setText(bean.getAddress());
            // Copies openSee into isVisible so that the visibility dialog opens with the matching
            // box checked.
            if (openSee == 0) {
                tvFindVisible.setText("");
                isVisible = 0;
            } else if (openSee == 1) {
                tvFindVisible.setText("");
                isVisible = 1;
            } else if (openSee == 2) {
                tvFindVisible.setText("");
                isVisible = 2;
            } else if (openSee == 3) {
                tvFindVisible.setText("");
                isVisible = 3;
            }
            if (diff == 2) {
                tvFindType.setText("");
            } else if (diff == 5) {
                tvFindType.setText("");
            } else if (diff == 6) {
                tvFindType.setText("");
            } else if (diff == 7) {
                tvFindType.setText("");
            }

        }

        rvFindImages.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new NineGridAdapter(this, rvFindImages);
        rvFindImages.setAdapter(mAdapter);
        // Appended after any pictures copied from the bean, so the grid always receives one more
        // item than there are pictures.
        dataList.add("");
        mAdapter.deletePhoto(maxSelectCount);
        mAdapter.setNewData(dataList);
        // The adapter's add action opens the multi-select picker, whose result comes back through
        // onActivityResult.
        mAdapter.setAddListener(() -> openImagePicker());
        uploader = new OssUploader(this);
        // A second token request is made from uploadImage if this one has not produced a client by
        // the time the first picture is sent.
        uploader.requestToken();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_find_goods:
                fetchGoods();
                break;
            case R.id.ll_find_address:
                bundle = new Bundle();
                bundle.putInt("type", REQUEST_SELECT_ADDRESS);
                ActivityNavigator.startForResult(bundle, this, AddressSelectActivity.class, REQUEST_SELECT_ADDRESS);
                break;
            case R.id.ll_find_visible:
                showVisibleDialog();
                break;
            case R.id.ll_find_type:
                showTypeDialog();
                break;
            case R.id.tv_find_drafts:
                // State 0 marks the submission as a draft; the submit response shows the
                // draft-saved toast for it.
                state = 0;
                if (TextUtils.isEmpty(tvFindVisible.getText().toString())) {
                    ToastUtils.showShort("请选择可见权限");
                } else {
                    // Maps the visibility label back into openSee. If no branch matches, openSee
                    // keeps the value it had from initData or from an earlier submit.
                    if ("".equals(tvFindVisible.getText().toString())){
                        openSee = 0;
                    }else if ("".equals(tvFindVisible.getText().toString())){
                        openSee = 1;
                    }else if ("".equals(tvFindVisible.getText().toString())){
                        openSee = 2;
                    }else if ("".equals(tvFindVisible.getText().toString())){
                        openSee = 3;
                    }

                    if (TextUtils.isEmpty(tvFindType.getText().toString())) {
                        ToastUtils.showShort("");
                    }else {
                        // Maps the type label back into diff the same way; an unmatched label
                        // leaves diff unchanged.
                        if ("".equals(tvFindType.getText().toString())){
                            diff = 2;
                        }else if ("".equals(tvFindType.getText().toString())){
                            diff = 5;
                        }else if ("".equals(tvFindType.getText().toString())){
                            diff = 6;
                        }else if ("".equals(tvFindType.getText().toString())){
                            diff = 7;
                        }

                        content = etFindContext.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort("");
                            return;
                        }
                        // The address label is filled either by onActivityResult after the address
                        // screen returns or by initData from the bean.
                        address = tvFindAddress.getText().toString();
                        if (TextUtils.isEmpty(address)) {
                            ToastUtils.showShort("");
                            return;
                        }

                        // Request code 7 is the one that onRequestPermissionsResult checks to
                        // report a denial.
                        if (ContextCompat.checkSelfPermission(FindReleaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(FindReleaseActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 7);
                        }else {
                            // Without a wechatId, at least one new local picture is required and
                            // the chain finishes in submloadReleaseNot. With a wechatId, a post
                            // with no new pictures goes straight to submloadRelease.
                            if (TextUtils.isEmpty(wechatId)){
                                if (beforUploadLists.size() > 0) {
                                    // Resetting the index makes the chain start at the first
                                    // picture even after an earlier, interrupted attempt.
                                    upLoadIndex = 0;
                                    this.uploadImage(beforUploadLists.get(0));
                                } else {
                                    ToastUtils.showShort("");
                                    return;
                                }
                            }else {
                                if (beforUploadLists.size() > 0) {
                                    upLoadIndex = 0;
                                    this.uploadImage(beforUploadLists.get(0));
                                } else {
                                    submloadRelease();
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_find_release:
                // State 2 marks a release; the rest of this branch repeats the draft checks step
                // for step.
                state = 2;
                if (TextUtils.isEmpty(tvFindVisible.getText().toString())) {
                    ToastUtils.showShort("请选择可见权限");
                } else {
                    if ("".equals(tvFindVisible.getText().toString())){
                        openSee = 0;
                    }else if ("".equals(tvFindVisible.getText().toString())){
                        openSee = 1;
                    }else if ("".equals(tvFindVisible.getText().toString())){
                        openSee = 2;
                    }else if ("".equals(tvFindVisible.getText().toString())){
                        openSee = 3;
                    }

                    if (TextUtils.isEmpty(tvFindType.getText().toString())) {
                        ToastUtils.showShort("");
                    }else {
                        if ("".equals(tvFindType.getText().toString())){
                            diff = 2;
                        }else if ("".equals(tvFindType.getText().toString())){
                            diff = 5;
                        }else if ("".equals(tvFindType.getText().toString())){
                            diff = 6;
                        }else if ("".equals(tvFindType.getText().toString())){
                            diff = 7;
                        }
                        content = etFindContext.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort("");
                            return;
                        }
                        address = tvFindAddress.getText().toString();
                        if (TextUtils.isEmpty(address)) {
                            ToastUtils.showShort("");
                            return;
                        }
                        if (ContextCompat.checkSelfPermission(FindReleaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(FindReleaseActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 7);
                        }else {
                            if (TextUtils.isEmpty(wechatId)){
                                if (beforUploadLists.size() > 0) {
                                    upLoadIndex = 0;
                                    this.uploadImage(beforUploadLists.get(0));
                                } else {
                                    ToastUtils.showShort("");
                                    return;
                                }
                            }else {
                                if (beforUploadLists.size() > 0) {
                                    upLoadIndex = 0;
                                    this.uploadImage(beforUploadLists.get(0));
                                } else {
                                    submloadRelease();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onMessage(String msg) {
        if (!msg.equals(""))
            ToastUtils.showShort(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request made by onClick (code 7) is reported, and only when its first
        // permission was refused.
        if (requestCode == 7 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShort("");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //添加图片返回
        if (requestCode == REQUEST_OPEN_PICTURE && resultCode == RESULT_OK) {
            // "select_result" holds the full new selection, so dataList is cleared and refilled
            // rather than appended to.
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            //处理拿到的结果，更新列表
            dataList.clear();
            dataList.addAll(result);
            mAdapter.notifyDataSetChanged();
            beforUploadLists.clear();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (!TextUtils.isEmpty(mAdapter.getData().get(i))&& (!mAdapter.getData().get(i).contains("https://"))) {
                    beforUploadLists.add(mAdapter.getData().get(i));
                }
            }
        }

        if (resultCode == REQUEST_SELECT_ADDRESS) {
            ProjectLocation projectLocation = (ProjectLocation) data.getSerializableExtra("select_location_key");
            // The label is province + city + area + street address joined with no separator, and
            // it is what gets submitted as address.
            tvFindAddress.setText(projectLocation.getProvince() + projectLocation.getCity() + projectLocation.getArea() + projectLocation.getAddress());
            jingdu = projectLocation.getLng();
            weidu = projectLocation.getLat();
        }
    }

    /**
     * Opens the picker with camera and multi-select, capped at maxSelectCount. Passing dataList as
     * origin pre-selects the current pictures, and the result returns under REQUEST_OPEN_PICTURE.
     */
    public final void openImagePicker() {
        ImageSelector mDialog = ImageSelector.create(this);
        mDialog.showCamera(true);
        mDialog.count(maxSelectCount);
        mDialog.multi();
        mDialog.origin(dataList);
        mDialog.start(this, REQUEST_OPEN_PICTURE);
    }

    //可见权限选择
    public final AlertDialog showVisibleDialog(){
        // Four checkboxes act as a single choice. Checking one unchecks the others, records its
        // index in isVisible, copies its text into tvFindVisible and closes the bottom dialog.
        View dialogView = View.inflate(this, R.layout.dialog_find_visible, null);
        CheckBox cbVisible1 = dialogView.findViewById(R.id.cb_visible_1);
        CheckBox cbVisible2 = dialogView.findViewById(R.id.cb_visible_2);
        CheckBox cbVisible3 = dialogView.findViewById(R.id.cb_visible_3);
        CheckBox cbVisible4 = dialogView.findViewById(R.id.cb_visible_4);
        if (isVisible == 0) {
            cbVisible1.setChecked(true);
        } else if (isVisible == 1) {
            cbVisible2.setChecked(true);
        } else if (isVisible == 2) {
            cbVisible3.setChecked(true);
        } else if (isVisible == 3) {
            cbVisible4.setChecked(true);
        }

        AlertDialog dialog = DialogUtils.createDialog(this, dialogView, Gravity.BOTTOM, 1f);
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Sets the dialog height to 60% of the display height, for example 1920 px gives 1152 px.
        lp.height = (int) (d.getHeight() * 0.6);
        dialog.getWindow().setAttributes(lp);
        // Clearing these window flags lets the dialog take focus and receive soft-keyboard input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                dialog.dismiss();
        });

        cbVisible1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other boxes re-enters their listeners with isChecked false, and
                // that path only dismisses the dialog.
                if (isChecked) {
                    cbVisible1.setChecked(true);
                    cbVisible2.setChecked(false);
                    cbVisible3.setChecked(false);
                    cbVisible4.setChecked(false);
                    isVisible = 0;
                    tvFindVisible.setText(cbVisible1.getText().toString());
                }
                // Runs on both checking and unchecking, so any tap on a box closes the dialog.
                dialog.dismiss();
            }
        });
        cbVisible2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbVisible2.setChecked(true);
                    cbVisible1.setChecked(false);
                    cbVisible3.setChecked(false);
                    cbVisible4.setChecked(false);
                    isVisible = 1;
                    tvFindVisible.setText(cbVisible2.getText().toString());
                }
                dialog.dismiss();
            }
        });
        cbVisible3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbVisible3.setChecked(true);
                    cbVisible2.setChecked(false);
                    cbVisible1.setChecked(false);
                    cbVisible4.setChecked(false);
                    isVisible = 2;
                    tvFindVisible.setText(cbVisible3.getText().toString());
                }
                dialog.dismiss();
            }
        });

        cbVisible4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbVisible4.setChecked(true);
                    cbVisible2.setChecked(false);
                    cbVisible3.setChecked(false);
                    cbVisible1.setChecked(false);
                    isVisible = 3;
                    tvFindVisible.setText(cbVisible4.getText().toString());
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    //发布类型选择
    public final void showTypeDialog() {
        // Offers three fixed labels in a picker, starting at index 0. The picked text goes into
        // tvFindType, and onClick later maps it to diff.
        List<String> data = new ArrayList<>();
        data.add("");
        data.add("");
        data.add("");
        PickerDialog dialog = new PickerDialog(this);
        dialog.setTitle("");
        dialog.setContentHeight(140);
        dialog.setItems(data);
        dialog.setSelectedIndex(0);
        dialog.setOnItemPickListener(new OnPickItemListener() {
            @Override
            public void onItemPicked(int index, Object item) {
                tvFindType.setText((String) item);
            }
        });
        dialog.show();
    }

    /**
     * 商品列表
     */
    public final void fetchGoods() {
        // Requests the user's goods list, page 1 with up to 1000 rows, and opens the selection
        // dialog when the list is not empty. Failures and missing network are ignored silently.
        String userId = AppPrefs.instance.getString("userId", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", 1);
        params.put("page", 1);
        params.put("row", "1000");
        ApiClient.subscribe(ApiClient.getInstance().createApi().getGoodsList(params), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onData(JsonObject response) {
                try {
                    // The Gson JsonObject is re-serialized and parsed with org.json so that code,
                    // data and msg can be read with optString defaults.
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.optString("code");
                    String data = object.optString("data");
                    String message = object.optString("msg");
                    LogUtils.print("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        Gson gson =new Gson();
                        List<GoodsBean> detailsBean = gson.fromJson(data, new TypeToken<List<GoodsBean>>(){}.getType());
                        // An empty list opens no dialog, so the tap appears to do nothing.
                        if (detailsBean.size() > 0) {
                            showGoodsDialog(detailsBean);
                        }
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

    //商品选择弹窗
    public final AlertDialog showGoodsDialog(List<GoodsBean> showList) {
        // Bottom dialog at 70% of the display height listing goods with a live search. Tapping a
        // row stores its id, name and image in the form and closes the dialog.
        View dialogView = View.inflate(this, R.layout.dialog_find_goods, null);

        EditText etSearchStore = dialogView.findViewById(R.id.et_store_search);
        RecyclerView goodsClassRecycler = dialogView.findViewById(R.id.rv_goods);
        CouponGoodsAdapter goodsAdapter = new CouponGoodsAdapter(this);
        goodsClassRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsClassRecycler.setAdapter(goodsAdapter);
        goodsAdapter.setNewData(showList);

        AlertDialog dialog = DialogUtils.createDialog(this, dialogView, Gravity.BOTTOM, 1f);
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = (int) (d.getHeight() * 0.7);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(v -> dialog.dismiss());

        etSearchStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters the full list on each keystroke with a case-sensitive contains. Names
                // [Tea, Green Tea, Coffee] with key "Tea" give [Tea, Green Tea], and an empty key
                // matches all of them.
                String key = etSearchStore.getText().toString();
                List<GoodsBean> goodsList = new ArrayList<>();
                for (int j = 0; j < showList.size(); j++) {
                    if (showList.get(j).getCommodityName().contains(key)) {
                        goodsList.add(showList.get(j));
                    }
                }
                goodsAdapter.setNewData(goodsList);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // i indexes the adapter's current, possibly filtered data, so the item is read from
        // goodsAdapter rather than from showList.
        goodsAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            commodityId = goodsAdapter.getData().get(i).getCommodityId();
            tvFindGoodsName.setText(goodsAdapter.getData().get(i).getCommodityName());
            Glide.with(this).load(goodsAdapter.getData().get(i).getCommodityTitleimg())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                    .into(ivFindGoodsImg);
            dialog.dismiss();
        });



        return dialog;
    }


    //压缩并上传图片
    public final void uploadImage(String filepth) {
        // Decodes the picture, rotates it upright from its EXIF orientation, saves a compressed
        // copy and uploads it under a key built from that copy's path. The result arrives in
        // onUploadSuccess or onUploadFailed.
        LogUtils.print("filepth>>>>>" + filepth);
        Bitmap bitmap = ImageUtils.decodeBitmap(this, filepth, 800, 400);
        //压缩旋转后的图的路径
        compressPath = ImageUtils.saveBitmap(this, rotateBitmap(getImageRotation(filepth), bitmap));
       //图片名
        ossObjectKey = uploader.buildObjectKey(compressPath);
        // A null, empty or "0" path from saveBitmap means nothing is uploaded and no callback
        // follows.
        if (compressPath != null&&!compressPath.equals("0")&&!compressPath.equals("")) {
            //OSS 未初始化时先获取凭证，初始化完成后再上传
            if (ossClient != null) {
                // The progress dialog is shown only once, so successive uploads in one chain reuse
                // it.
                if (!Buffer_CircleDialog.isProgressShowing()) {
                    Buffer_CircleDialog.showProgress(this, "", true, false, null);
                }
                uploader.upload(ossClient, bucket, ossObjectKey, compressPath);
            } else {
                // Defers the upload: the token response in onTokenLoaded sees this flag and
                // uploads the compressPath and ossObjectKey set above.
                isInitData = true;
                Buffer_CircleDialog.showProgress(this, "", true, false, null);
                uploader.requestToken();
            }
        }
    }
    //获取图片旋转角度
    public static int getImageRotation(String filePath) {
        // Converts the EXIF orientation tag to degrees. Orientations other than normal, 90, 180
        // and 270, and any read error, give 0; for example ORIENTATION_ROTATE_270 gives 270.
        ExifInterface exif;
        int rotation = 0;
        try {
            exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Returns a copy of bitmap rotated clockwise by angle, with filtering on. An 800x600 bitmap at
     * 90 degrees becomes 600x800.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {

        Matrix mat = new Matrix();
        mat.postRotate(angle);
        Log.i("angle", angle + "");
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
    }

    @Override
    public void onTokenLoaded(final JSONObject bean) {
        bucket = bean.optJSONObject("data").optString("bucketName");
        endpoint = bean.optJSONObject("data").optString("endpoint");
        this.credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // Any exception while building the token makes the provider return null.
                try {
                    Log.e("TAG", "bean: received");
                    JSONObject data = bean.optJSONObject("data");
                    accessKeyId = data.optString("accessKeyId");
                    accessKeySecret = data.optString("accessKeySecret");
                    securityToken = data.optString("securityToken");
                    expiration = data.optString("expiration");
                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (Exception data) {
                    data.printStackTrace();
                }
                return null;
            }
        };
        if (credentialProvider != null) {
            clientConfiguration = new ClientConfiguration();
            clientConfiguration.setConnectionTimeout(50000); // 连接超时
            clientConfiguration.setSocketTimeout(50000); // socket超时
            clientConfiguration.setMaxConcurrentRequest(5); // 最大并发请求数
            clientConfiguration.setMaxErrorRetry(3); // 失败后最大重试次数
            OSSLog.enableLog();
            ossClient = new OSSClient(getApplicationContext(), endpoint, credentialProvider, clientConfiguration);
            // The token requested in initData arrives with the flag still false, so nothing
            // uploads. A token requested by uploadImage arrives with it true and starts the
            // waiting upload.
            if (isInitData) {
                Buffer_CircleDialog.showProgress(this, "", true, false, null);
                uploader.upload(ossClient, bucket, ossObjectKey, compressPath);
            }
            // From here on the flag stays true, so any later token response also uploads the
            // current compressPath.
            isInitData = true;
        }
    }

    @Override
    public void onUploadSuccess(String fileURL) {
        uploadRetries = 0;
        succsss.add(fileURL);
        Log.e("TAG", "success.size: " + succsss.size());
        Log.e("TAG", "uploadImgSuccess: "+fileURL);
        if (upLoadIndex == (beforUploadLists.size() - 1)) {
            if (Buffer_CircleDialog.isProgressShowing()) {
                Buffer_CircleDialog.dismissProgress();
            }
            // An empty wechatId submits through the endpoint without the WeChat field; otherwise
            // the full body is sent.
            if (TextUtils.isEmpty(wechatId)){
                submloadReleaseNot();
            }else {
                submloadRelease();
            }
        } else {
            upLoadIndex += 1;
            uploadImage(beforUploadLists.get(upLoadIndex));
        }
    }

    //图片上传失败回调：重试至多三次
    @Override
    public void onUploadFailed(String fileURL) {
        // Retries the same picture while uploadRetries, checked before incrementing, is below 3.
        // Failures one to three retry (0, 1 and 2 pass), and the fourth stops the chain with
        // nothing submitted. Only a success resets the counter.
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        if (uploadRetries++ < 3) {
            uploadImage(beforUploadLists.get(upLoadIndex));
        }
    }

    //OSS 对象名
    public String ossObjectKey = "";

    //只提交已上传的(https)图片
    public final void keepUploadedPictures() {
        Iterator<String> iter = succsss.iterator();
        while(iter.hasNext()){
            String str = (String) iter.next();
            if(!str.contains("https://")){
                iter.remove();
            }
        }
    }

    /**
     * 讯文提交
     */
    public final void submloadRelease() {
        // Builds the post bean from the form fields and the uploaded URLs, including wechatId, and
        // posts it as JSON. A code of "200" shows the draft or release toast and closes the
        // screen; any other code shows the server's msg.
        keepUploadedPictures();

        FindReleaseBean bean = new FindReleaseBean();
        bean.setParameterId(AppPrefs.instance.getString("userId", ""));
        bean.setAddress(address);
        // classId and title are sent with fixed values, not taken from the form.
        bean.setClassId("");
        bean.setCommodityId(commodityId);
        bean.setContent(content);
        bean.setDiff(diff);
        bean.setJingdu(jingdu);
        bean.setOpenSee(openSee);
        bean.setPicturesLists(succsss);
        bean.setState(state);
        bean.setTitle("");
        bean.setWeidu(weidu);
        bean.setWechatId(wechatId);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.subscribe(ApiClient.getInstance().createApi().releaseFind(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onData(JsonObject response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.optString("code");
                    String message = object.optString("msg");
                    LogUtils.print("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        // state 0 came from the draft button; any other state gets the release
                        // toast.
                        if (state == 0) {
                            ToastUtils.showShort("添加草稿箱成功");
                        }else {
                            ToastUtils.showShort("");
                        }
                        finish();
                    } else {
                        ToastUtils.showShort(message);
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
    //不带微信号的讯文提交
    public final void submloadReleaseNot() {
        // Same body and response handling as submloadRelease but without wechatId, sent to
        // releaseFindWithoutWechat. It is reached only from onUploadSuccess, so it always follows
        // at least one upload.
        keepUploadedPictures();
        FindReleaseBean bean = new FindReleaseBean();
        bean.setParameterId(AppPrefs.instance.getString("userId", ""));
        bean.setAddress(address);
        bean.setClassId("");
        bean.setCommodityId(commodityId);
        bean.setContent(content);
        bean.setDiff(diff);
        bean.setJingdu(jingdu);
        bean.setOpenSee(openSee);
        bean.setPicturesLists(succsss);
        bean.setState(state);
        bean.setTitle("");
        bean.setWeidu(weidu);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ApiClient.subscribe(ApiClient.getInstance().createApi().releaseFindWithoutWechat(body), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onData(JsonObject response) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    String code = object.optString("code");
                    String message = object.optString("msg");
                    LogUtils.print("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        if (state == 0) {
                            ToastUtils.showShort("添加草稿箱成功");
                        }else {
                            ToastUtils.showShort("");
                        }
                        finish();
                    } else {
                        ToastUtils.showShort(message);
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



}
