/*
 * Lets a merchant edit an existing set meal or create a new one: name, price, deposit, stock,
 * image, and which deal types it offers with their terms. initData fills the form from an optional
 * "setmeals" extra, the two rent lists are refilled from ComboRentActivity results, and the
 * installment grid is fetched from the server when its box is ticked. A chosen or captured photo
 * goes through PhotoActivity, is rotated, re-saved and uploaded through OssUploader, whose token
 * callback builds the OSS client. Saving validates the form, rebuilds leaseTypes and returns the
 * bean with result code 5.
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
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.UploadCallback;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.shared.core.util.MoneyInputFilter;
import app.util.OssUploader;
import common.util.ActivityNavigator;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsDetailsBean;
import com.yx.merchant.dialog.Buffer_CircleDialog;
import com.yx.merchant.dialog.SelectPhotoDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//规格列表入口
public class GoodsSpecActivity extends BaseActivity implements View.OnClickListener, UploadCallback {

    public TextView tvHeadTitle;
    public EditText etComboId;
    public EditText etComboName;
    public EditText etComboPrice;
    public EditText etDeposit;
    public EditText etStock;
    public TextView tvHeadEnd;
    /**
     * Terms of lease type "101", shown in repayAdapter; set from the set meal in initData and
     * replaced by a ComboRentActivity result with result code 1.
     */
    public List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean> repayTerms;
    /**
     * Terms of lease type "102", shown in buyAdapter; set from the set meal and replaced by a
     * result with result code 2.
     */
    public List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean> buyTerms;
    public RecyclerView RepayList;
    public RecyclerView buyList;
    public RecyclerView InstallmentList;
    public RentAdapter repayAdapter;
    public LeaseAdapter leaseAdapter;
    public RentAdapter buyAdapter;
    /**
     * Installment ("2") terms the merchant has ticked; initData may point this field at the set
     * meal's own list, so edits here change that bean's list too.
     */
    public List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean> selectedTerms = new ArrayList<>();
    public ImageView imageView;
    public CheckBox buyCheck;
    public CheckBox installmentCheck;
    public CheckBox leaseCheck;
    public GoodsDetailsBean.CommoditySetmealsBean setmeal;
    /**
     * Deal types sent back on save; cleared and rebuilt on every save tap.
     */
    public List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean> leaseTypes = new ArrayList<>();
    public SelectPhotoDialog photoDialog;
    public OssUploader uploadHelper;
    /**
     * The credential provider, configuration, client and key fields below stay null or empty until
     * onTokenLoaded runs; a null ossClient means no upload can start yet.
     */
    public OSSCredentialProvider credentialProvider = null;
    public ClientConfiguration clientConfig = null;
    public OSS ossClient = null;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    public String bucketName = "";
    public String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    /**
     * Object key for the current image, built from the re-saved file path just before uploading.
     */
    public String objectKey = "";
    /**
     * Starts as the set meal's image and is replaced by the uploaded URL; whatever it holds at
     * save time is what the bean carries back.
     */
    public String imageUrl = "";
    public String imagePath = "";
    /**
     * Gallery and camera request codes; 7 is used both for the PhotoActivity step and for the
     * gallery permission request, and 6 for the camera permission request.
     */
    private static final int CODE_PICK_PHOTO_REQUEST = 17;
    private static final int CODE_TAKE_PHOTO_REQUEST = 23;
    /**
     * Holds the last re-saved image file under the key "head".
     */
    public Map<String, File> files = new HashMap<>();
    // 从相机获取的图片
    public File captureFile = null;
    /**
     * Set when an image is ready but no OSS client exists yet, so onTokenLoaded can start the
     * upload once the client is built.
     */
    public boolean pendingUpload = false;
    /**
     * Where the camera is told to write; saved and restored across recreation because
     * onActivityResult needs it.
     */
    public Uri photoUri;

    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180,
     * ROTATE_270 gives 270; any other tag value, and a file that cannot be read, gives 0.
     */
    public static int readImageRotation(String imagePath) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_goods_spec;
    }

    @Override
    public void init() {
        initViews();
        initData();
    }

    /**
     * Binds the form fields, lists and check boxes and routes the back, save, both rent rows, the
     * measure row and the image taps to onClick.
     */
    public final void initViews() {
        tvHeadTitle = findViewById(R.id.tv_head_title);
        tvHeadEnd = findViewById(R.id.tv_head_end);
        tvHeadTitle.setText("");
        tvHeadEnd.setText("");
        etComboId = findViewById(R.id.et_combo_id);
        etComboName = findViewById(R.id.et_combo_name);
        etComboPrice = findViewById(R.id.et_combo_price);
        etDeposit = findViewById(R.id.et_combo_deposit);
        etStock = findViewById(R.id.et_combo_stock);
        imageView = findViewById(R.id.iv_combo_image);
        buyCheck = findViewById(R.id.cb_deal_buy);
        installmentCheck = findViewById(R.id.cb_deal_fenqi);
        leaseCheck = findViewById(R.id.cb_deal_lease);
        InstallmentList = findViewById(R.id.rv_combo_fenqi);
        RepayList = findViewById(R.id.rv_combo_rent_repay);
        buyList = findViewById(R.id.rv_combo_rent_buy);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_head_end).setOnClickListener(this);
        findViewById(R.id.tv_combo_rent_repay).setOnClickListener(this);
        findViewById(R.id.tv_combo_rent_buy).setOnClickListener(this);
        findViewById(R.id.ll_measure_indemnity).setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    public final void initData() {
        Intent intent = getIntent();
        // Null means a new set meal is being created; this decides which branch the save step
        // takes.
        setmeal = (GoodsDetailsBean.CommoditySetmealsBean) intent.getSerializableExtra("setmeals");
        photoDialog = new SelectPhotoDialog(this);
        uploadHelper = new OssUploader(this);
        // Asks for an upload token up front so the OSS client may already exist by the time a
        // photo is chosen.
        uploadHelper.requestToken();
        leaseAdapter = new LeaseAdapter();
        // Installment terms are laid out five per row.
        InstallmentList.setLayoutManager(new GridLayoutManager(GoodsSpecActivity.this, 5));
        InstallmentList.setAdapter(leaseAdapter);
        // Keeps selectedTerms in step with the grid's ticks; the contains check stops a term from
        // being added twice, and matching uses the bean's equals.
        leaseAdapter.setItemCheckListener(new LeaseAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(boolean isChecked, int position) {
                if (isChecked) {
                    if (!selectedTerms.contains(leaseAdapter.getData().get(position))) {
                        selectedTerms.add(leaseAdapter.getData().get(position));
                    }
                } else {
                    selectedTerms.remove(leaseAdapter.getData().get(position));
                }
            }
        });
        // Every tick of the installment box refetches the grid, and unticking only hides it
        // without clearing selectedTerms.
        installmentCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                loadLeaseTerms();
                findViewById(R.id.ll_combo_fenqi).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_combo_fenqi).setVisibility(View.GONE);
            }
        });
        // Ticking lease shows the repay list and the deposit row while hiding the buy list and the
        // measure row; unticking hides all four.
        leaseCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                findViewById(R.id.ll_combo_rent_repay).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_combo_rent_buy).setVisibility(View.GONE);
                findViewById(R.id.ll_measure_indemnity).setVisibility(View.GONE);
                findViewById(R.id.ll_combo_deposit).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_combo_rent_repay).setVisibility(View.GONE);
                findViewById(R.id.ll_combo_rent_buy).setVisibility(View.GONE);
                findViewById(R.id.ll_measure_indemnity).setVisibility(View.GONE);
                findViewById(R.id.ll_combo_deposit).setVisibility(View.GONE);
            }
        });

        repayAdapter = new RentAdapter();
        buyAdapter = new RentAdapter();
        RepayList.setLayoutManager(new LinearLayoutManager(this));
        buyList.setLayoutManager(new LinearLayoutManager(this));
        RepayList.setAdapter(repayAdapter);
        buyList.setAdapter(buyAdapter);
        // Calling setChecked here fires the listeners set above, so the matching panels appear and
        // ticking installment starts loadLeaseTerms.
        if (setmeal != null) {
            if (setmeal.getLeaseTypes().size() > 0) {
                for (int i = 0; i < setmeal.getLeaseTypes().size(); i++) {
                    if ("3".equals(setmeal.getLeaseTypes().get(i).getLeasetypeId())) {
                        buyCheck.setChecked(true);
                    }
                    if ("2".equals(setmeal.getLeaseTypes().get(i).getLeasetypeId())) {
                        installmentCheck.setChecked(true);
                        selectedTerms = setmeal.getLeaseTypes().get(i).getLeaseterms();
                    }
                    // Both "101" and "102" tick the same lease box; each fills its own list and
                    // adapter.
                    if (("101").equals(setmeal.getLeaseTypes().get(i).getLeasetypeId())) {
                        leaseCheck.setChecked(true);
                        repayTerms = setmeal.getLeaseTypes().get(i).getLeaseterms();
                        repayAdapter.setNewData(setmeal.getLeaseTypes().get(i).getLeaseterms());
                    }
                    if (("102").equals(setmeal.getLeaseTypes().get(i).getLeasetypeId())) {
                        leaseCheck.setChecked(true);
                        buyTerms = setmeal.getLeaseTypes().get(i).getLeaseterms();
                        buyAdapter.setNewData(setmeal.getLeaseTypes().get(i).getLeaseterms());
                    }

                }
            }
            etComboName.setText(setmeal.getSetmealName());
            // Price, deposit and stock are shown exactly as the bean holds them.
            etComboPrice.setText(setmeal.getSetmealMoney());
            etDeposit.setText(setmeal.getSetmealYamoney());
            etStock.setText(setmeal.getStockNumber());
            imageUrl = setmeal.getSetmealImg();
            Glide.with(this).asBitmap().load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
        // A stored storeType of "1" removes the installment option from this screen entirely.
        if ("1".equals(AppPrefs.Prefs.getString("storeType", ""))) {

            installmentCheck.setVisibility(View.GONE);
            findViewById(R.id.ll_combo_fenqi).setVisibility(View.GONE);
        }
        // Deposit input is limited by MoneyInputFilter.
        etDeposit.setFilters(new InputFilter[]{new MoneyInputFilter()});
    }

    /**
     * Posts the user id with type "2" and, on code "200", parses "data" into the term list for the
     * grid. When editing, each selected term whose leaseCycleId matches a fetched one is swapped
     * for the fetched instance and its id is added to checkedIds so that box renders ticked.
     * Example: selected ["12"], fetched ["6","12"] gives checkedIds ["12"] and a grid of both with
     * "12" ticked. Failure and no-network responses change nothing.
     */
    public final void loadLeaseTerms() {
        HashMap<String, Object> params = new HashMap<>();
        String userId = AppPrefs.Prefs.getString("userId", "");
        params.put("userId", userId);
        params.put("type", "2");
        ApiClient.subscribe(ApiClient.getInstance().createApi().getLeaseCycles(params), new ApiSubscriber<JsonObject>() {
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject response) {
                try {
                    // Re-parses the Gson object with org.json so optString can read fields without
                    // throwing on missing keys.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.log("token>>>>>>" + jsonObject.optString("msg"));
                    if ("200".equals(code)) {
                        List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean> baseList = new Gson().fromJson(jsonObject.optString("data"),
                                new TypeToken<List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean>>() {
                                }.getType());
                        if (setmeal != null) {
                            for (int i = 0; i < selectedTerms.size(); i++) {
                                for (int j = 0; j < baseList.size(); j++) {
                                    if (selectedTerms.get(i).getLeaseCycleId().equals(baseList.get(j).getLeaseCycleId())) {
                                        // the row's own term stands for the set meal's copy, so its tick adds no second one
                                        selectedTerms.set(i, baseList.get(j));
                                        leaseAdapter.checkedIds.add(baseList.get(j).getLeaseCycleId());
                                    }
                                }
                            }
                        }
                        leaseAdapter.setNewData(baseList);
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Read-only rows showing each term's money and lease data; concatenating with an empty string
     * turns non-text values, and null, into text.
     */
    public static class RentAdapter extends BaseQuickAdapter<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean, BaseViewHolder> {

        public RentAdapter() {
            super(R.layout.item_goods_rent);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean item) {
            helper.setText(R.id.tv_rent_money, item.getDataMoney() + "");
            helper.setText(R.id.tv_rent_name, item.getLeaseData() + "");
        }
    }

    /**
     * A grid of check boxes, one per installment term, whose ticks are reported to
     * ItemCheckListener with the row position.
     */
    public static class LeaseAdapter extends BaseQuickAdapter<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean, BaseViewHolder> {

        public ItemCheckListener itemCheckListener;
        /**
         * When true, every bound row renders ticked regardless of checkedIds.
         */
        public boolean allChecked;
        /**
         * Lease cycle ids that render ticked when a row is bound; filled by loadLeaseTerms, while
         * user ticks go only to the listener.
         */
        public List<String> checkedIds = new ArrayList<>();

        public LeaseAdapter() {
            super(R.layout.item_colour_child);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean item) {
            CheckBox cbColourChild = (CheckBox) helper.getView(R.id.cb_colour_child);
            cbColourChild.setText(item.getLeaseData() + "");
            // The listener is replaced before setChecked, so a recycled box reports state changes
            // for this row and not the one it showed before; setChecked during binding also fires
            // it when the state changes.
            cbColourChild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (itemCheckListener != null) {
                        // The position is read when the change happens, not when the row was
                        // bound.
                        itemCheckListener.onItemChecked(isChecked, helper.getAdapterPosition());
                    }
                }
            });
            if (allChecked == true || checkedIds.contains(item.getLeaseCycleId())) {
                cbColourChild.setChecked(true);
            } else {
                cbColourChild.setChecked(false);
            }

        }

        public void setItemCheckListener(ItemCheckListener itemCheckListener) {
            this.itemCheckListener = itemCheckListener;
        }

        public void setAllChecked(boolean allChecked) {
            this.allChecked = allChecked;
        }

        public interface ItemCheckListener {
            void onItemChecked(boolean isChecked, int position);
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_combo_rent_repay:
                // Passes rent type "1" and the current repay terms; ComboRentActivity answers with
                // result code 1, which onActivityResult matches on.
                bundle.putString("rent_type", "1");
                if (repayTerms != null) {
                    bundle.putSerializable("leaseTypes", (Serializable) repayTerms);
                }
                ActivityNavigator.startForResult(bundle, this, ComboRentActivity.class, 1);
                break;
            case R.id.ll_measure_indemnity:
                ActivityNavigator.startForResult(bundle, this, MeasureIndemnityActivity.class, 3);
                break;
            case R.id.tv_combo_rent_buy:
                // Same as the repay row but with rent type "2", the buy terms and result code 2.
                bundle.putString("rent_type", "2");
                if (buyTerms != null) {
                    bundle.putSerializable("leaseTypes", (Serializable) buyTerms);
                }
                ActivityNavigator.startForResult(bundle, this, ComboRentActivity.class, 2);
                break;
            case R.id.iv_combo_image:
                photoDialog.show();
                // The dialog's buttons are pointed at this handler each time it opens, giving the
                // btn_pz, btn_xc and btn_qx cases below.
                photoDialog.cancelButton.setOnClickListener(this);
                photoDialog.pickPhotoButton.setOnClickListener(this);
                photoDialog.albumButton.setOnClickListener(this);
                break;
            case R.id.tv_head_end:
                // Name, price and stock are required; any empty one shows a toast and stops the
                // save before leaseTypes is touched.
                String name = etComboName.getText().toString();
                String Price = etComboPrice.getText().toString();
                String mDeposit = etDeposit.getText().toString();
                String stock = etStock.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("");
                    return;
                }
                if (TextUtils.isEmpty(Price)) {
                    ToastUtils.showShort("");
                    return;
                }
                if (TextUtils.isEmpty(stock)) {
                    ToastUtils.showShort("");
                    return;
                }
                // Deal types are rebuilt in the fixed order buy, installment, lease.
                leaseTypes.clear();
                if (buyCheck.isChecked() == true) {
                    GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean leaseTypesBean = new GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean();
                    leaseTypesBean.setLeasetypeId("3");
                    leaseTypesBean.setLeasetypeName("");
                    leaseTypes.add(leaseTypesBean);
                }

                if (installmentCheck.isChecked() == true) {
                    // With installment ticked but no term selected, a toast is shown and the type
                    // is left out, but the save continues.
                    if (selectedTerms.size() > 0) {
                        GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean leaseTypesBean = new GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean();
                        leaseTypesBean.setLeasetypeId("2");
                        leaseTypesBean.setLeasetypeName("");
                        leaseTypesBean.setLeaseterms(selectedTerms);
                        leaseTypes.add(leaseTypesBean);
                    } else {
                        ToastUtils.showShort("");
                    }
                }
                if (leaseCheck.isChecked() == true) {
                    // Deposit is required only when leasing is ticked; without leasing an empty
                    // deposit is saved as "0" below.
                    if (TextUtils.isEmpty(mDeposit)) {
                        ToastUtils.showShort("");
                        return;
                    }
                    // The repay type is added only when its list exists and is not empty;
                    // otherwise it is left out.
                    if (repayTerms != null) {
                        if (repayTerms.size() > 0) {
                            GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean leaseTypesBean = new GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean();
                            leaseTypesBean.setLeasetypeId("101");
                            leaseTypesBean.setLeasetypeName("");
                            leaseTypesBean.setLeaseterms(repayTerms);
                            leaseTypes.add(leaseTypesBean);
                        } else {
                            ToastUtils.showShort("");
                        }
                    }

                }

                // When editing, the bean passed in is updated in place and sent back; otherwise a
                // fresh bean is filled. Both return it under "setmealsBeans" with result code 5.
                if (setmeal != null) {
                    setmeal.setSetmealId(setmeal.getSetmealId());
                    setmeal.setLeaseTypes(leaseTypes);
                    setmeal.setSetmealImg(imageUrl);
                    setmeal.setStockNumber(stock);
                    if (TextUtils.isEmpty(mDeposit)) {
                        setmeal.setSetmealYamoney("0");
                    } else {
                        setmeal.setSetmealYamoney(mDeposit);
                    }
                    setmeal.setSetmealMoney(Price);
                    setmeal.setSetmealName(name);
                    Intent intent = new Intent();
                    intent.putExtra("setmealsBeans", setmeal);
                    setResult(5, intent);
                    finish();
                } else {
                    GoodsDetailsBean.CommoditySetmealsBean setmealsBean = new GoodsDetailsBean.CommoditySetmealsBean();
                    setmealsBean.setLeaseTypes(leaseTypes);
                    setmealsBean.setSetmealImg(imageUrl);
                    setmealsBean.setStockNumber(stock);
                    if (TextUtils.isEmpty(mDeposit)) {
                        setmealsBean.setSetmealYamoney("0");
                    } else {
                        setmealsBean.setSetmealYamoney(mDeposit);
                    }
                    setmealsBean.setSetmealMoney(Price);
                    setmealsBean.setSetmealName(name);
                    Intent intent = new Intent();
                    intent.putExtra("setmealsBeans", setmealsBean);
                    setResult(5, intent);
                    finish();
                }
                break;

            // Camera needs the camera permission and then storage; each missing one is asked
            // separately under code 6, and the result handler opens the camera once the one asked
            // for is granted.
            case R.id.btn_pz://拍照
                photoDialog.dismiss();
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 6);
                } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                } else {
                    openCamera();
                }

                break;
            // Gallery needs storage permission, asked under code 7.
            case R.id.btn_xc://相册
                photoDialog.dismiss();
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
                } else {
                    openGallery();
                }
                break;
            case R.id.btn_qx:
                photoDialog.dismiss();
                break;
        }

    }

    /**
     * The camera's photo address outlives this screen when the system rebuilds it meanwhile.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
        outState.putSerializable("captureFile", captureFile);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Without this, a camera result after the screen was rebuilt would find photoUri and
        // captureFile null.
        photoUri = savedInstanceState.getParcelable("photoUri");
        captureFile = (File) savedInstanceState.getSerializable("captureFile");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1) {
                repayTerms = (List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean>) data.getSerializableExtra("comboRentBean");
                repayAdapter.setNewData(repayTerms);
            }

            if (resultCode == 2) {
                buyTerms = (List<GoodsDetailsBean.CommoditySetmealsBean.LeaseTypesBean.LeasetermsBean>) data.getSerializableExtra("comboRentBean");
                buyAdapter.setNewData(buyTerms);
            }
            if (resultCode == 3) {
                List measureBean = (List) data.getSerializableExtra("measureBean");

            }
        }

        if (requestCode == CODE_PICK_PHOTO_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                // The picked content Uri is turned into a file path, which PhotoActivity receives
                // and returns under request 7.
                imagePath = ImageUtils.getPathFromUri(GoodsSpecActivity.this, data.getData());
                Intent intent = new Intent(GoodsSpecActivity.this, PhotoActivity.class);
                intent.putExtra("path", imagePath);
                ActivityNavigator.startForResult(GoodsSpecActivity.this, intent, 7);
            }


        } else if (requestCode == CODE_TAKE_PHOTO_REQUEST && resultCode == RESULT_OK) {
            Intent intent = new Intent(GoodsSpecActivity.this, PhotoActivity.class);
            // A content Uri, made by FileProvider from API 24, has no usable file path, so the
            // file the camera wrote into is used; a file Uri gives its path directly.
            if (photoUri.getScheme() != null && ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(photoUri.getScheme())) {
                //Android7.0之后获取图片的真实路径
                String path = captureFile.getAbsolutePath();
                intent.putExtra("path", path);
            } else {
                intent.putExtra("path", photoUri.getPath());
            }
            ActivityNavigator.startForResult(GoodsSpecActivity.this, intent, 7);
        } else if (requestCode == 7 && resultCode == RESULT_OK) {
            // Decodes the returned image with 800 and 400 as bounds, rotates it by the EXIF tag of
            // the returned file, since the re-saved copy is a new file, then saves, previews and
            // uploads the result.
            if (data != null) {
                String filepth = data.getStringExtra("path");
                LogUtils.log("filepth>>>>>" + filepth);
                Bitmap bitmap = ImageUtils.decodeBitmap(GoodsSpecActivity.this, filepth, 800, 400);
                int angle = readImageRotation(filepth);
                Bitmap rotateBitmap = rotateBitmap(angle, bitmap);
                String imgpath = ImageUtils.saveBitmap(GoodsSpecActivity.this, rotateBitmap);
                Log.e("TAG", "imgpath: " + imgpath);
                imagePath = imgpath;
                objectKey = uploadHelper.buildObjectKey(imgpath);
                Glide.with(this).asBitmap().load(rotateBitmap).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                File file = new File(imgpath);
                files.put("head", file);
                // A path of "0" or empty is treated as no image and nothing is uploaded.
                if (imagePath != null && !imagePath.equals("0") && !imagePath.equals("")) {
                    // With a client ready, the upload starts only when no progress dialog is
                    // already showing; without one, the upload is flagged and a new token is
                    // requested so onTokenLoaded can start it.
                    if (ossClient != null) {
                        if (!Buffer_CircleDialog.isProgressShowing()) {
                            Buffer_CircleDialog.showProgress(this, "", true, false, null);
                            uploadHelper.upload(ossClient, bucketName, objectKey, imagePath);
                        }
                    } else {
                        pendingUpload = true;
                        Buffer_CircleDialog.showProgress(this, "", true, false, null);
                        uploadHelper.requestToken();
                    }
                }
            }
        }
    }

    /**
     * Recreates an empty target file, gives the camera a Uri for it through EXTRA_OUTPUT, and
     * waits for CODE_TAKE_PHOTO_REQUEST. From API 24 the Uri must come from FileProvider, whose
     * authority has to match the provider declared for the app, with read permission granted on
     * the intent.
     */
    public final void openCamera() {
        captureFile = new File(FileUtils.getFilePath(this, true, "icon") + "");
        if (captureFile.exists()) {
            captureFile.delete();
        }
        try {
            captureFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = Uri.fromFile(captureFile);
            AppPrefs.Logger.log("" + photoUri.getPath());
        } else {
            //如果在Android7.0以上,使用FileProvider获取Uri
            photoUri = FileProvider.getUriForFile(this, "com.yx.merchant.fileprovider", captureFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        ActivityNavigator.startForResult(this, cameraIntent, CODE_TAKE_PHOTO_REQUEST);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, since each request asks for one permission.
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

    @Override
    public void onUploadSuccess(final String url) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        Log.e("TAG", "uploadImgSuccess: " + url);
        // Saving before this runs sends the previous imageUrl.
        imageUrl = url;
    }

    @Override
    public void onUploadFailed(final String msg) {
        if (Buffer_CircleDialog.isProgressShowing()) {
            Buffer_CircleDialog.dismissProgress();
        }
        // An empty message just closes the dialog without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onMessage(final String message) {
        if (!message.equals("")) {
            ToastUtils.showShort(message);
        }

    }

    public final void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // 17 is the same value as CODE_PICK_PHOTO_REQUEST, so the pick lands in the gallery
        // branch.
        ActivityNavigator.startForResult(this, intent, 17);
    }

    @Override
    public void onTokenLoaded(JSONObject json) {
        // Bucket and endpoint come from the token's "data" object and replace the defaults.
        bucketName = json.optJSONObject("data").optString("bucketName");
        endpoint = json.optJSONObject("data").optString("endpoint");
        // Each time the SDK asks for credentials, the provider builds a token from the same "data"
        // object and returns null if reading it throws.
        credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    JSONObject data = json.optJSONObject("data");
                    accessKeyId = data.optString("accessKeyId");
                    accessKeySecret = data.optString("accessKeySecret");
                    securityToken = data.optString("securityToken");
                    expiration = data.optString("expiration");
                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        if (credentialProvider == null) return;
        // Timeouts are in milliseconds, so 50000 is 50 seconds; at most 5 requests run at once and
        // a failed request is retried up to 3 times.
        clientConfig = new ClientConfiguration();
        clientConfig.setConnectionTimeout(50000); // 连接超时
        clientConfig.setSocketTimeout(50000); // socket超时
        clientConfig.setMaxConcurrentRequest(5); // 最大并发请求数
        clientConfig.setMaxErrorRetry(3); // 失败后最大重试次数
        OSSLog.enableLog();
        ossClient = new OSSClient(this.getApplicationContext(), endpoint, credentialProvider, clientConfig);
        // Starts the upload that onActivityResult deferred for lack of a client.
        if (pendingUpload == true) {
            Buffer_CircleDialog.showProgress(this, "", true, false, null);
            uploadHelper.upload(ossClient, bucketName, objectKey, imagePath);
        }
        pendingUpload = true;
    }

    /**
     * Rotates the whole bitmap about its origin with filtering; createBitmap sizes the result to
     * the rotated bounds, so 90 degrees on 800x400 gives 400x800.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Log.i("angle", angle + "");
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

}
