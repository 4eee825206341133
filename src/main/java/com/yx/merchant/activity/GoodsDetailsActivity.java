/*
 * Shows one commodity to its merchant: it posts the commodityId from the launching intent, parses
 * the "data" object of a code-"200" reply into goodsBean, and fills the banner, price rows, first
 * parameter line and rich-text detail images from it. The bottom buttons act on that loaded bean
 * (delete, unshelve, submit for shelving, each finishing the screen on success) or fetch edit
 * details and open GoodsReleaseActivity. A bottom combo dialog walks through lease type, rent
 * sub-type, colour, set meal and tenancy term. Its adapters and the selectedLeaseType string live
 * in fields so setTradingClick and the two asynchronous loaders can update whichever dialog is
 * open. Every request expects a JSON reply with code, msg and data; any code other than "200"
 * shows msg in a toast.
 */
package com.yx.merchant.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.tool.image.DownloadPictureUtil;
import common.util.ActivityNavigator;
import common.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import app.dialog.DialogUtils;
import app.util.AppPrefs;
import app.base.core.util.ImageLoadTarget;
import com.shop.core.widget.richtext.ImageActionListener;
import com.shop.core.widget.richtext.ImageLoader;
import com.shop.core.widget.richtext.ImagePreview;
import com.shop.core.widget.richtext.image.ImageHolder;

import app.adapter.BannerImageAdapter;
import app.listener.GoodsDetailsItemClickListener;
import app.net.ApiClient;
import app.net.ApiSubscriber;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsDetailsBean;
import com.yx.merchant.bean.SetMealBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener,
        ImageWatcher.OnPictureLongPressListener, ImageWatcher.Loader {

    public TextView titleText;
    public Banner banner;
    public TextView moneyText;
    public TextView fenqiText;
    public TextView leaseText;
    public TextView nameText;
    public TextView cashPledgeText;
    public TextView startDayText;
    public TextView buyMoneyText;
    public TextView storeAddressText;
    public TextView argumentsText;
    public TextView measureText;
    public TextView mountingsText;
    public TextView describeText;
    public TextView buyButton;
    public LinearLayout comboLayout;
    public TextView comboText;
    public TextView maxMoneyText;
    /**
     * Copied from the intent extra "type"; only the value "1" changes the button bar in initViews,
     * any other value leaves the layout's defaults.
     */
    public String detailType;

    /**
     * Null until the details request succeeds, so each click handler that reads it checks for null
     * first; it is also what the combo and parameter dialogs are built from.
     */
    public GoodsDetailsBean goodsBean;

    /**
     * Full-screen image viewer in the layout; this activity is both its loader and its long-press
     * listener.
     */
    public ImageWatcher imageWatcher;

    @Override
    public int getLayoutID() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void init() {
        // Views are looked up before the request is sent, because the asynchronous reply writes
        // straight into these fields.
        initViews();
        refreshDetails();
    }

    public final void initViews() {
        titleText = findViewById(R.id.tv_head_title);
        titleText.setText("商品详情");
        banner = findViewById(R.id.banner_goods_details);
        moneyText = findViewById(R.id.tv_goods_money);
        fenqiText = findViewById(R.id.tv_goods_fenqi);
        leaseText = findViewById(R.id.tv_goods_lease);
        nameText = findViewById(R.id.tv_goods_name);
        cashPledgeText = findViewById(R.id.tv_goods_cash_pledge);
        startDayText = findViewById(R.id.tv_goods_start_day);
        buyMoneyText = findViewById(R.id.tv_goods_buy_money);
        storeAddressText = findViewById(R.id.tv_goods_store_address);
        argumentsText = findViewById(R.id.tv_goods_arguments);
        measureText = findViewById(R.id.tv_goods_measure);
        mountingsText = findViewById(R.id.tv_goods_mountings);

        describeText = findViewById(R.id.tv_goods_describe);
        buyButton = findViewById(R.id.tv_goods_buy);
        comboLayout = findViewById(R.id.ll_goods_combo);
        comboText = findViewById(R.id.tv_goods_combo);
        maxMoneyText = findViewById(R.id.tv_goods_max_money);

        imageWatcher = findViewById(R.id.imageWatcher);
        imageWatcher.setTranslucentStatus(10);
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(this);
        imageWatcher.setLoader(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_goods_add_delete).setOnClickListener(this);
        findViewById(R.id.tv_goods_edit).setOnClickListener(this);
        findViewById(R.id.tv_goods_unshelve).setOnClickListener(this);
        findViewById(R.id.tv_goods_putaway).setOnClickListener(this);
        findViewById(R.id.ll_goods_arguments).setOnClickListener(this);

        comboLayout.setOnClickListener(this);

        // Type "1" hides delete, edit and put-away and forces unshelve visible, leaving unshelving
        // as the only action on the item.
        detailType = getIntent().getStringExtra("type");
        if ("1".equals(detailType)) {
            findViewById(R.id.tv_goods_add_delete).setVisibility(View.GONE);
            findViewById(R.id.tv_goods_edit).setVisibility(View.GONE);
            findViewById(R.id.tv_goods_putaway).setVisibility(View.GONE);
            findViewById(R.id.tv_goods_unshelve).setVisibility(View.VISIBLE);
        }
    }

    public final void refreshDetails() {
        loadGoodsDetails();
    }

    /**
     * Sends {"commodityId": <intent extra>} as a JSON body; a missing extra is put as null, and
     * org.json drops a key whose value is null, so the body would then be an empty object.
     */
    public final void loadGoodsDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityId", getIntent().getStringExtra("commodityId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getGoodsDetails(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    // The Gson tree is re-read as org.json so optString can return "" for absent
                    // keys instead of throwing; any exception in parsing or binding is caught
                    // below, which leaves the views partly filled.
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    LogUtils.print("token>>>>>>" + msg);
                    if ("200".equals(code)) {

                        Gson gson = new Gson();
                        String myData = jsonObject.optString("data");
                        // The "data" member is taken as a JSON string and deserialized again with
                        // Gson; the result replaces goodsBean before binding, so the click
                        // handlers see the newest reply.
                        goodsBean = gson.fromJson(myData, new TypeToken<GoodsDetailsBean>() {
                        }.getType());

                        bindGoodsDetails(goodsBean);
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }

    /**
     * Fills the header views from one bean; every optional row that has an empty value is set to
     * GONE and is never made visible again, which holds only while each bean is bound once per
     * screen.
     */
    public final void bindGoodsDetails(GoodsDetailsBean goodsBean) {
        // Rotation images are a comma-joined string, e.g. "a.jpg,b.jpg" gives two banner pages; an
        // empty string still splits into one empty path, and a null string throws, which the
        // caller's catch absorbs.
        String[] paths = goodsBean.getCommodityRotationimg().split(",");
        if (paths.length > 0) {
            //设置图片集合
            setupBanner(paths);
        }
        nameText.setText(goodsBean.getCommodityName());
        if (!TextUtils.isEmpty(goodsBean.getLeaseMin()) && !TextUtils.isEmpty(goodsBean.getBuyMax())) {
            moneyText.setText(goodsBean.getLeaseMin() + "--" + goodsBean.getBuyMax());
        } else if (TextUtils.isEmpty(goodsBean.getLeaseMin())) {
            moneyText.setText(goodsBean.getBuyMax());
        } else if (TextUtils.isEmpty(goodsBean.getBuyMax())) {
            moneyText.setText(goodsBean.getLeaseMin());
        }
        // The start of the price range prefers the lease minimum, then the fenqi minimum, then the
        // buy minimum, each followed by a dash, e.g. leaseMin "99" shows "99—".
        if (!TextUtils.isEmpty(goodsBean.getLeaseMin())) {
            moneyText.setText(goodsBean.getLeaseMin() + "—");
        } else if (!TextUtils.isEmpty(goodsBean.getFenqiMin())) {
            moneyText.setText(goodsBean.getFenqiMin() + "—");
        } else
            moneyText.setText(goodsBean.getBuyMin() + "—");
        if (!TextUtils.isEmpty(goodsBean.getBuyMax())) {
            maxMoneyText.setText(goodsBean.getBuyMax());
        } else if (!TextUtils.isEmpty(goodsBean.getFenqiMin())) {
            maxMoneyText.setText(goodsBean.getFenqiMax());
        } else {
            maxMoneyText.setText(goodsBean.getLeaseMax());
        }

        // With no buy minimum the direct-purchase button is hidden; otherwise it carries the
        // price, e.g. buyMin "3999" reads "直购：¥3999".
        if (TextUtils.isEmpty(goodsBean.getBuyMin())) {
            buyButton.setVisibility(View.GONE);
        } else {
            buyButton.setText("直购：¥" + goodsBean.getBuyMin());
        }
        if (TextUtils.isEmpty(goodsBean.getFenqiMin())) {
            fenqiText.setVisibility(View.GONE);
        } else {
            fenqiText.setText("租完即送：¥" + goodsBean.getFenqiMin());
        }
        if (TextUtils.isEmpty(goodsBean.getLeaseMin())) {
            leaseText.setVisibility(View.GONE);
        } else {
            leaseText.setText("租赁：¥" + goodsBean.getLeaseMin());
        }
        if (TextUtils.isEmpty(goodsBean.getCommodityYamoney())) {
            cashPledgeText.setVisibility(View.GONE);
        } else {
            cashPledgeText.setText("商品押金：¥" + goodsBean.getCommodityYamoney());
        }
        if (TextUtils.isEmpty(goodsBean.getLeaseNumber())) {
            startDayText.setVisibility(View.GONE);
        } else {
            // Lease count is shown as a starting day count, e.g. "7" becomes "7天起租".
            startDayText.setText(goodsBean.getLeaseNumber() + "天起租");
        }
        buyMoneyText.setText("买断最低 " + "1" + " 元起");
        if(!TextUtils.isEmpty(goodsBean.getCommodityDetailsimg())){
            // LinkMovementMethod is set before the rich text is applied so that link and image
            // spans in the description receive touch events.
            describeText.setMovementMethod(LinkMovementMethod.getInstance());

            loadDetailImages(goodsBean.getCommodityDetailsimg());
        }
        // Only the first parameter is shown inline as "name：content"; the whole list is shown by
        // the dialog opened from ll_goods_arguments.
        if (goodsBean.getParameterLists().size() > 0) {
            argumentsText.setText(goodsBean.getParameterLists().get(0).getParameterName() + "："
                    + goodsBean.getParameterLists().get(0).getParameterContent());
        }
    }

    /**
     * Renders the detail-image string into describeText; the loader below fetches each image with
     * Glide and hands the bitmap back, and tapping an image opens a second, swipeable previewer.
     */
    public final void loadDetailImages(String substring) {
        // Two unrelated classes are named ImagePreview here: this one is imported, the full-screen
        // one in the click listener is written with its full package name.
        ImagePreview imagePreview = ImagePreview.from(substring);
        imagePreview.setImageLoader(new ImageLoader() {
            @Override
            public void load(String url, final Callback callback) {
                // SimpleTarget only overrides onResourceReady, so a failed download never calls
                // the callback and the placeholder stays in place.
                Glide.with(GoodsDetailsActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callback.onLoaded(resource);
                    }
                });
            }

            @Override
            public Drawable getPlaceholder() {
                return ContextCompat.getDrawable(GoodsDetailsActivity.this, R.drawable.push_small);
            }

            @Override
            public int getMaxWidth() {
                // Images are capped at the text's usable width so that auto-scaling fits them
                // inside the description column.
                return getDescribeWidth();
            }

            @Override
            public boolean isAutoScale() {
                return true;
            }
        });
        imagePreview.setImageActionListener(new ImageActionListener() {
            @Override
            public void onImageClick(ImageHolder imageHolder, Context context, List<String> imageUrls, int index) {
                // The previewer starts at the tapped index inside the full URL list; an empty list
                // opens nothing.
                if (imageUrls.size() > 0) {
                    cc.shinichi.library.ImagePreview preview = cc.shinichi.library.ImagePreview.getInstance();
                    preview.setContext(context);
                    preview.setIndex(index);
                    preview.setImageList(imageUrls);
                    preview.start();
                }
            }

            @Override
            public void onUrlClick(Context context, String key) {

            }
        });
        imagePreview.into(describeText);
    }

    /**
     * Usable width equals the screen width less describeText's horizontal padding, e.g. 1080 px
     * with 30 px on each side gives 1020 px.
     */
    public final int getDescribeWidth() {
        DisplayMetrics display = getResources().getDisplayMetrics();
        int screenWidth = display.widthPixels;
        int screenPadding = describeText.getPaddingLeft() + describeText.getPaddingRight();
        //图片宽度为屏幕宽度减去描述文字的左右内边距
        int imageWidth = screenWidth - screenPadding;
        return imageWidth;
    }

    /**
     * Dispatches by view id; the actions that need a commodity id read it from goodsBean and do
     * nothing before the details load, while edit reads the id from the intent and can run at
     * once.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_goods_combo:
                if (goodsBean != null) {
                    showComboDialog(this, goodsBean, 0);
                }
                break;
            case R.id.ll_goods_arguments:
                if (goodsBean != null) {
                    showArgumentsDialog(this, goodsBean.getParameterLists());
                }
                break;
            case R.id.tv_goods_add_delete:
                if (goodsBean != null) {
                    requestDelete(goodsBean.getCommodityId());
                }
                break;
            case R.id.tv_goods_unshelve:
                if (goodsBean != null) {
                    requestUnshelve(goodsBean.getCommodityId());
                }
                break;
            case R.id.tv_goods_putaway:
                if (goodsBean != null) {
                    requestPutaway(goodsBean.getCommodityId());
                }
                break;
            case R.id.tv_goods_edit:
                openEditPage();
                break;
        }
    }

    /**
     * Posts the commodity id with the userId stored in AppPrefs ("" when none); on code "200" it
     * toasts and closes the screen, otherwise it toasts the server's msg.
     */
    public final void requestDelete(String commodityId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityId", commodityId);
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().deleteGoods(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    LogUtils.print("message>>>>>>" + msg);
                    if ("200".equals(code)) {
                        ToastUtils.showShort("删除成功");
                        finish();
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }

    /**
     * Same body and reply handling as requestDelete, sent to the unshelve endpoint, with a
     * different success toast.
     */
    public final void requestUnshelve(String commodityId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityId", commodityId);
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().unshelveGoods(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    LogUtils.print("message>>>>>>" + msg);
                    if ("200".equals(code)) {
                        ToastUtils.showShort("下架成功");
                        finish();
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }


    /**
     * Same body and reply handling as requestDelete, sent to the put-away endpoint; success means
     * the shelving request was submitted.
     */
    public final void requestPutaway(String commodityId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityId", commodityId);
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().putawayGoods(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    LogUtils.print("message>>>>>>" + msg);
                    if ("200".equals(code)) {
                        ToastUtils.showShort("提交上架申请成功");
                        finish();
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }

    /**
     * Unlike the other calls, this one sends userId and commodityId as a map instead of a JSON
     * body, then opens GoodsReleaseActivity with the freshly fetched bean rather than the
     * displayed goodsBean.
     */
    public final void openEditPage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", AppPrefs.Prefs.getString("userId", ""));
        map.put("commodityId", getIntent().getStringExtra("commodityId"));

        ApiClient.subscribe(ApiClient.getInstance().createApi().getEditDetails(map), new ApiSubscriber<JsonObject>() {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    LogUtils.print("token>>>>>>" + msg);
                    if ("200".equals(code)) {

                        Gson gson = new Gson();
                        String myData = jsonObject.optString("data");
                        GoodsDetailsBean detailsBean = gson.fromJson(myData, new TypeToken<GoodsDetailsBean>() {
                        }.getType());
                        Bundle bundle = new Bundle();
                        // putSerializable requires GoodsDetailsBean to be Serializable; type "2"
                        // is the value the release screen is given together with an existing bean.
                        bundle.putSerializable("detailsBean", detailsBean);
                        bundle.putString("type", "2");
                        ActivityNavigator.startActivity(bundle, GoodsReleaseActivity.class);
                    } else {
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }

    /**
     * Builds a bottom dialog listing every parameter as name and content rows; an empty list
     * leaves the RecyclerView blank.
     */
    public final AlertDialog showArgumentsDialog(Activity activity, List<GoodsDetailsBean.parameterListsBean> parameterLists) {
        View inflate = View.inflate(activity, R.layout.dialog_agrument, null);
        RecyclerView argumentView = inflate.findViewById(R.id.rv_goods_argument);
        AgrumentAdapter argumentAdapter = new AgrumentAdapter();
        LinearLayoutManager tradLinearLayoutManager = new LinearLayoutManager(activity);
        argumentView.setLayoutManager(tradLinearLayoutManager);
        argumentView.setAdapter(argumentAdapter);
        argumentAdapter.setNewData(parameterLists);

        AlertDialog alertDialog = DialogUtils.createDialog(activity, inflate, Gravity.BOTTOM, 1f);
        //获取屏幕高度
        Display defaultDisplay = alertDialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // Dialog height is 60 percent of the display height, e.g. 1920 px gives (int) 1152.0 =
        // 1152 px.
        layoutParams.height = (int) (defaultDisplay.getHeight() * 0.6);
        alertDialog.getWindow().setAttributes(layoutParams);
        //取消添加虚拟键盘
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return alertDialog;
    }

    /**
     * Builds the selection dialog for one bean: the buy-type row holds all leaseLists entries, the
     * rent row holds the sub-list of the entry with id "1", and the set-meal and tenancy rows
     * start empty and are filled by network calls. The adapters for those last two rows are stored
     * in comboAdapter and tenancyAdapter, which every later dialog replaces.
     */
    public AlertDialog showComboDialog(Activity activity, GoodsDetailsBean bean, int i) {

        View inflate = View.inflate(activity, R.layout.dialog_product_combo, null);
        ImageView imageView = inflate.findViewById(R.id.iv_product_image);
        TextView modelText = inflate.findViewById(R.id.tv_product_model);
        TextView moneyText = inflate.findViewById(R.id.tv_product_money);
        TextView contentText = inflate.findViewById(R.id.tv_goods_content);
        LinearLayout rentLayout = inflate.findViewById(R.id.ll_combo_rent);
        LinearLayout colorLayout = inflate.findViewById(R.id.ll_combo_color);
        LinearLayout comboLayout = inflate.findViewById(R.id.ll_combo_tenancy_term);
        TextView confirmText = inflate.findViewById(R.id.tv_confirm);
        TextView agreementText = inflate.findViewById(R.id.tv_tenancy_term_name);
        RecyclerView buyRecyclerView = inflate.findViewById(R.id.rv_combo_trading);
        RecyclerView rentRecyclerView = inflate.findViewById(R.id.rv_combo_rent);
        RecyclerView colorRecyclerView = inflate.findViewById(R.id.rv_combo_color);
        RecyclerView comboRecyclerView = inflate.findViewById(R.id.rv_combo_combo);
        RecyclerView tenancyRecyclerView = inflate.findViewById(R.id.rv_combo_tenancy_term);

        ComboRentAdapter comboRentAdapter = new ComboRentAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rentRecyclerView.setLayoutManager(linearLayoutManager);
        rentRecyclerView.setAdapter(comboRentAdapter);

        // Every lease entry is checked, so if more than one has id "1" the last one's list wins;
        // with none, the rent row stays empty.
        for (int j = 0; j < bean.getLeaseLists().size(); j++) {
            if (bean.getLeaseLists().get(j).getLeasetypeId().equals("1")) {

                comboRentAdapter.setNewData(bean.getLeaseLists().get(j).getList());
            }
        }

        // Picking a rent sub-type records its own lease type id as the current selection and
        // reloads the set meals for that id into comboAdapter.
        comboRentAdapter.setOnItemClickListener((adapter, view, position) -> {
            comboRentAdapter.setSelectedPosition(position);
            comboRentAdapter.notifyDataSetChanged();
            selectedLeaseType = comboRentAdapter.getData().get(position).getLeasetypeId();
            loadComboSetMeals(comboRentAdapter.getData().get(position).getLeasetypeId());
        });

        //设置租赁购买
        ComboTradingAdapter comboBuyAdapter = new ComboTradingAdapter();
        LinearLayoutManager tradLinearLayoutManager = new LinearLayoutManager(activity);
        tradLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        buyRecyclerView.setLayoutManager(tradLinearLayoutManager);
        buyRecyclerView.setAdapter(comboBuyAdapter);
        comboBuyAdapter.setNewData(bean.getLeaseLists());
        // The listener is handed this activity and the dialog's views; setTradingClick below takes
        // the same values plus the click arguments.
        comboBuyAdapter.setOnItemClickListener(
                new GoodsDetailsItemClickListener(GoodsDetailsActivity.this,
                        comboBuyAdapter, agreementText, comboLayout, comboRentAdapter, rentLayout, moneyText, bean));


        //颜色
        if (bean.getCommodityColour().size() > 0) {
            colorLayout.setVisibility(View.VISIBLE);

            ComboColorAdapter comboColorAdapter = new ComboColorAdapter();
            LinearLayoutManager LMTrading = new LinearLayoutManager(activity);
            LMTrading.setOrientation(LinearLayoutManager.HORIZONTAL);

            colorRecyclerView.setLayoutManager(LMTrading);
            colorRecyclerView.setAdapter(comboColorAdapter);
            comboColorAdapter.setNewData(bean.getCommodityColour());
            // A colour tap highlights it and swaps the dialog image to that colour's picture with
            // 5 px rounded corners; it does not change price or selection state.
            comboColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    comboColorAdapter.setSelectedPosition(position);
                    comboColorAdapter.notifyDataSetChanged();
                    Glide.with(activity).load(comboColorAdapter.getData().get(position).getColourImg()).apply(bitmapTransform(new RoundedCorners(5)))
                            .into(imageView);

                }
            });
        } else {
            colorLayout.setVisibility(View.GONE);
        }
        //套餐

        LinearLayoutManager LMCombo = new LinearLayoutManager(activity);
        LMCombo.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Must exist before loadComboSetMeals answers, since that callback writes into this field;
        // the rent and buy-type clicks that trigger the load can only happen after this line runs.
        comboAdapter = new ComboComboAdapter();
        comboRecyclerView.setLayoutManager(LMCombo);
        comboRecyclerView.setAdapter(comboAdapter);
        comboAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                comboAdapter.setSelectedPosition(position);
                comboAdapter.notifyDataSetChanged();
                Glide.with(activity).load(comboAdapter.getData().get(position).getSetmealImg()).apply(bitmapTransform(new RoundedCorners(5)))
                        .into(imageView);

                // Lease type "3" stops after the image change, so its price stays as set on the
                // buy-type tap; type "2" shows a per-period price and any other a per-day price,
                // e.g. type "2" with setmealMoney "300" shows "300" and "/期", and then the terms
                // for that type and set meal are loaded.
                if ("3".equals(selectedLeaseType)) {
                    return;
                } else if ("2".equals(selectedLeaseType)) {
                    moneyText.setText(comboAdapter.getData().get(position).getSetmealMoney());
                    contentText.setText("/期");
                } else {
                    moneyText.setText(comboAdapter.getData().get(position).getSetmealMoney());
                    contentText.setText("/天");
                }
                loadTenancyTerms(selectedLeaseType, comboAdapter.getData().get(position).getId());
            }
        });

        //租期
        LinearLayoutManager LMTenancyTerm = new LinearLayoutManager(activity);
        LMTenancyTerm.setOrientation(LinearLayoutManager.HORIZONTAL);
        tenancyAdapter = new ComboTenancyAdapter();
        tenancyRecyclerView.setLayoutManager(LMTenancyTerm);
        tenancyRecyclerView.setAdapter(tenancyAdapter);
        tenancyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tenancyAdapter.setSelectedPosition(position);
                tenancyAdapter.notifyDataSetChanged();
                // Tenancy prices follow the same type rule; e.g. type "1" with dataMoney "25"
                // shows "25/天" beside "/天".
                if ("3".equals(selectedLeaseType)) {
                    return;
                } else if ("2".equals(selectedLeaseType)) {

                    moneyText.setText(tenancyAdapter.getData().get(position).getDataMoney() + "/" + "期");
                    contentText.setText("/期");
                } else {
                    moneyText.setText(tenancyAdapter.getData().get(position).getDataMoney() + "/天");
                    contentText.setText("/天");
                }
            }
        });

        // Starts the dialog on the title image and the bean's lease-min to buy-max range, e.g.
        // "99-3999", until a row is tapped.
        Glide.with(activity).load(bean.getCommodityTitleimg()).apply(bitmapTransform(new RoundedCorners(5)))
                .into(imageView);
        moneyText.setText(bean.getLeaseMin() + "-" + bean.getBuyMax());
        modelText.setText(bean.getCommodityName());

        AlertDialog bottomDialog = DialogUtils.createDialog(activity, inflate, Gravity.BOTTOM, 1f);
        bottomDialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams2 = bottomDialog.getWindow().getAttributes();
        bottomDialog.getWindow().setAttributes(layoutParams2);
        //取消添加虚拟键盘
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Both close and confirm only dismiss; the chosen rows are not read or sent anywhere.
        inflate.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> bottomDialog.dismiss());
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        return bottomDialog;
    }

    /**
     * Holds the lease type id of the active combo choice: "2" and "3" come from setTradingClick,
     * other ids from a rent sub-type, and "" after a non-"租完即送" tap; it is shared by the set-meal
     * and tenancy click handlers.
     */
    public String selectedLeaseType;//选中的租赁类型
    public ComboTenancyAdapter tenancyAdapter;

    /**
     * Lists tenancy terms by their lease data; selectedPosition -1 means nothing chosen yet, and
     * setSelectedPosition does not redraw, so callers call notifyDataSetChanged themselves.
     */
    public class ComboTenancyAdapter extends BaseQuickAdapter<SetMealBean.CommodityLeasetermsBean, BaseViewHolder> {
        public int selectedPosition = -1;

        public ComboTenancyAdapter() {
            super(R.layout.item_product_combo);
        }

        @Override
        public void convert(BaseViewHolder helper, SetMealBean.CommodityLeasetermsBean item) {
            TextView textView = helper.getView(R.id.tv_set_meal);
            textView.setText(item.getLeaseData());
            // The row whose adapter position equals selectedPosition gets the orange text and
            // border, every other row the grey style; the other four combo adapters repeat this
            // rule.
            if (selectedPosition == helper.getAdapterPosition()) {
                textView.setTextColor(Color.parseColor("#ff9d15"));
                textView.setBackgroundResource(R.drawable.bg_text_round_ff9d15_4);
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundResource(R.drawable.bg_text_round_dee4ea);
            }
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    }

    public ComboComboAdapter comboAdapter;

    /**
     * Lists set meals by name; setTradingClick sets selectedPosition to -2, which matches no row,
     * so the next data refresh shows nothing highlighted.
     */
    public class ComboComboAdapter extends BaseQuickAdapter<SetMealBean.CommoditySetmealsBean, BaseViewHolder> {
        public int selectedPosition = -1;

        public ComboComboAdapter() {
            super(R.layout.item_product_combo);
        }

        @Override
        public void convert(BaseViewHolder helper, SetMealBean.CommoditySetmealsBean item) {
            TextView textView = helper.getView(R.id.tv_set_meal);
            textView.setText(item.getSetmealName());
            if (selectedPosition == helper.getAdapterPosition()) {
                textView.setTextColor(Color.parseColor("#ff9d15"));
                textView.setBackgroundResource(R.drawable.bg_text_round_ff9d15_4);
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundResource(R.drawable.bg_text_round_dee4ea);
            }
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    }

    /**
     * Lists the bean's colours by name, using the same one-highlighted-row rule.
     */
    public class ComboColorAdapter extends BaseQuickAdapter<GoodsDetailsBean.CommodityColourBean, BaseViewHolder> {
        public int selectedPosition = -1;

        public ComboColorAdapter() {
            super(R.layout.item_product_combo);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsDetailsBean.CommodityColourBean item) {
            TextView textView = helper.getView(R.id.tv_set_meal);
            textView.setText(item.getColourName());
            if (selectedPosition == helper.getAdapterPosition()) {
                textView.setTextColor(Color.parseColor("#ff9d15"));
                textView.setBackgroundResource(R.drawable.bg_text_round_ff9d15_4);
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundResource(R.drawable.bg_text_round_dee4ea);
            }
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    }

    /**
     * Lists the bean's lease-type entries by name; these names are what setTradingClick compares
     * against.
     */
    public class ComboTradingAdapter extends BaseQuickAdapter<GoodsDetailsBean.LeaseListsBean, BaseViewHolder> {
        public int selectedPosition = -1;

        public ComboTradingAdapter() {
            super(R.layout.item_product_combo);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsDetailsBean.LeaseListsBean item) {
            TextView textView = helper.getView(R.id.tv_set_meal);
            textView.setText(item.getLeasetypeName());
            if (selectedPosition == helper.getAdapterPosition()) {
                textView.setTextColor(Color.parseColor("#ff9d15"));
                textView.setBackgroundResource(R.drawable.bg_text_round_ff9d15_4);
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundResource(R.drawable.bg_text_round_dee4ea);
            }
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    }

    /**
     * Lists the sub-entries of the lease type with id "1"; each sub-entry has its own lease type
     * id, which a click makes the current selection.
     */
    public class ComboRentAdapter extends BaseQuickAdapter<GoodsDetailsBean.LeaseListsBean.ListBean, BaseViewHolder> {
        public int selectedPosition = -1;

        public ComboRentAdapter() {
            super(R.layout.item_product_combo);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsDetailsBean.LeaseListsBean.ListBean item) {
            TextView textView = helper.getView(R.id.tv_set_meal);
            textView.setText(item.getLeasetypeName());
            if (selectedPosition == helper.getAdapterPosition()) {
                textView.setTextColor(Color.parseColor("#ff9d15"));
                textView.setBackgroundResource(R.drawable.bg_text_round_ff9d15_4);
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundResource(R.drawable.bg_text_round_dee4ea);
            }
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    }


    //设置租赁购买列表点击事件
    public void setTradingClick(ComboTradingAdapter comboBuyAdapter, TextView agreementtext,
                                LinearLayout comboLayout, ComboRentAdapter comboRentAdapter, LinearLayout rentLayout, TextView moneyText,
                                GoodsDetailsBean bean, BaseQuickAdapter adapter, View view, int position) {

        // The three name checks below are independent ifs: "租完即送" selects type "2", loads its set
        // meals, shows the set-meal row and hides the rent row; "租赁" clears the type, resets the
        // rent highlight, and shows the rent and set-meal rows without loading; "直购" clears then
        // selects type "3", loads its set meals, sets the price to buyMin and hides the set-meal
        // row.
        comboBuyAdapter.setSelectedPosition(position);
        comboBuyAdapter.notifyDataSetChanged();

        //租完即送
        if (comboBuyAdapter.getData().get(position).getLeasetypeName().equals("租完即送")) {
            agreementtext.setText("租完即送");
            comboAdapter.setSelectedPosition(-2);
            selectedLeaseType = "2";
            loadComboSetMeals("2");
            comboLayout.setVisibility(View.VISIBLE);
        } else {
            selectedLeaseType = "";
            comboRentAdapter.setSelectedPosition(-2);
            comboRentAdapter.notifyDataSetChanged();
            agreementtext.setText("租期");

        }
        //租赁
        if (comboBuyAdapter.getData().get(position).getLeasetypeName().equals("租赁")) {
            rentLayout.setVisibility(View.VISIBLE);
            comboAdapter.setSelectedPosition(-2);
            comboLayout.setVisibility(View.VISIBLE);
        } else {
            rentLayout.setVisibility(View.GONE);
        }
        //直购
        if (comboBuyAdapter.getData().get(position).getLeasetypeName().equals("直购")) {

            loadComboSetMeals("3");
            selectedLeaseType = "3";
            moneyText.setText(bean.getBuyMin());
            comboAdapter.setSelectedPosition(-2);
            comboLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the lease type id and intent commodityId as a query map; a "200" reply replaces
     * comboAdapter's rows with the returned set meals, and setNewData also redraws them.
     */
    public final void loadComboSetMeals(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commodityLeasetypeId", id);
        map.put("commodityId", getIntent().getStringExtra("commodityId"));

        ApiClient.subscribe(ApiClient.getInstance().createApi().getSetMeals(map), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    LogUtils.print("token>>>>>>" + msg);
                    if ("200".equals(code)) {

                        Gson gson = new Gson();
                        String myData = jsonObject.optString("data");
                        SetMealBean setMealsBean = gson.fromJson(myData, new TypeToken<SetMealBean>() {
                        }.getType());
                        comboAdapter.setNewData(setMealsBean.getCommoditySetmeals());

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
            public void onFailure(String errorMessage) {

            }
        });

    }


    /**
     * Posts commodity id, lease type id (customerId) and set meal id (productId) as JSON; a "200"
     * reply replaces the tenancy rows of the open dialog.
     */
    public final void loadTenancyTerms(String customerId, String productId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityId", getIntent().getStringExtra("commodityId"));
            jsonObject.put("commodityLeasetypeId", customerId);
            jsonObject.put("commoditySetmealId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getLatestCommodityTerms(body), new ApiSubscriber<JsonObject>() {
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject data = new JSONObject(jsonObject.toString());
                    String code = data.optString("code");
                    String msg = data.optString("msg");
                    LogUtils.print("token>>>>>>" + msg);
                    if ("200".equals(code)) {

                        Gson gson = new Gson();
                        String myData = data.optString("data");
                        SetMealBean setMealBean = gson.fromJson(myData, new TypeToken<SetMealBean>() {
                        }.getType());
                        tenancyAdapter.setNewData(setMealBean.getCommodityLeaseterms());

                    } else {
                        ToastUtils.showShort(data.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });

    }





    /**
     * Copies the paths into a list, attaches the image adapter with a centred white circle
     * indicator, starts paging, then sizes the banner.
     */
    public final void setupBanner(String[] paths) {

        List list = new ArrayList<>();
        List<String> articleImage = Arrays.asList(paths);
        list.addAll(articleImage);

        //适配器
        banner.setAdapter(new BannerImageAdapter(list));
        //设置指示器 (CircleIndicator )圆形
        banner.setIndicator(new CircleIndicator(this));
        banner.setIndicatorSelectedColor(Color.WHITE);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.start();

        adjustBannerSize();
    }


    /**
     * Makes the banner a square as wide as the screen, e.g. 1080 px wide gives 1080 by 1080; the
     * cast needs the banner's parent to be a LinearLayout.
     */
    public final void adjustBannerSize() {
        //设置图片宽高
        int screenWidth = ScreenUtils.getScreenWidth();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.height = (int) (screenWidth * (1));
        layoutParams.width = screenWidth;

        banner.setLayoutParams(layoutParams);
    }

    /**
     * Loads each viewer image as a bitmap with Glide and reports it to the viewer through
     * ImageLoadTarget.
     */
    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback loadCallback) {
        Glide.with(context)
                .asBitmap()
                .load(uri.toString())
                .into(new ImageLoadTarget(loadCallback));
    }

    /**
     * Asks for confirmation before saving; only the positive button downloads the pressed image's
     * URI, and the negative button just closes the dialog.
     */
    @Override
    public void onPictureLongPress(ImageView view, Uri uri, int position) {
        //长按大图时弹出保存弹出框
        AlertDialog.Builder builder = new AlertDialog.Builder(GoodsDetailsActivity.this);
        builder.setTitle("保存图片");
        builder.setMessage("你确定要保存图片吗?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", (dialog, which) -> {
            DownloadPictureUtil.downloadPicture(GoodsDetailsActivity.this, uri.toString());
            dialog.dismiss();
        });
        builder.show();
    }


    /**
     * Binds one parameter per row, showing its name and content in two text views.
     */
    public class AgrumentAdapter extends BaseQuickAdapter<GoodsDetailsBean.parameterListsBean, BaseViewHolder> {

        public AgrumentAdapter() {
            super(R.layout.item_agrument);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsDetailsBean.parameterListsBean item) {
            helper.setText(R.id.tv_arguments_name, item.getParameterName());
            helper.setText(R.id.tv_arguments_content, item.getParameterContent());
        }
    }
}
