/*
 * Shows one commodity loaded by the commodityId intent extra and lets the user choose a colour, a
 * set meal and a quantity in a bottom dialog. It then creates an order and hands the returned
 * trade number to the Alipay SDK. Control runs init, bindViews, loadData and loadDetail; the
 * network callback stores detail and fills the page through showDetail and renderDetail. The
 * chosen colourId and setmealId are activity fields shared by the dialog listeners,
 * onSetmealSelected and the confirm handler. Payment runs on a worker thread and reports back
 * through mHandler, which finishes the activity on success.
 */
package com.yx.merchant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BannerImageAdapter;
import app.dialog.DialogUtils;
import app.listener.TrustGoodsItemClickListener;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import shared.app.core.util.AlipayResult;
import app.util.AppPrefs;
import app.util.AppUtils;
import common.util.ActivityNavigator;
import common.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.yx.merchant.R;
import com.yx.merchant.bean.TrustDetailBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrustGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "type" intent extra in init, 0 when absent, and passed to showComboDialog on
     * each combo or confirm click.
     */
    public int type;
    public Banner banner;
    public TextView moneyText;
    public TextView saleText;
    public TextView nameText;
    public TextView contentText;
    public TextView addressText;
    public TextView argumentsText;
    public RecyclerView detailImageList;
    /**
     * Replaced each time showComboDialog builds a non-empty set-meal list; onSetmealSelected reads
     * it, so a set-meal selection needs such a dialog to have been built first.
     */
    public ComboComboAdapter comboAdapter;
    /**
     * Id of the last colour tapped in the combo dialog, null until a tap; as an activity field it
     * keeps its value when the dialog is closed and opened again.
     */
    public String colourId;
    /**
     * Written only by onSetmealSelected; the confirm handler refuses to submit while it is empty.
     */
    public String setmealId;

    /**
     * Null until loadDetail's success callback parses the response; onClick checks it before
     * opening either dialog, so taps before the data arrives do nothing.
     */
    public TrustDetailBean detail;
    /**
     * Created on the main thread, so handleMessage runs there; this lets the result from the
     * payment thread show toasts and call finish.
     */
    @SuppressLint("HandlerLeak") public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");
                        // On success the activity closes; on any other status it stays open so the
                        // user can try again.
                        finish();
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Static pass-through that the anonymous subscriber in loadDetail uses to reach renderDetail
     * on this activity.
     */
    public static void showDetail(TrustGoodsActivity activity, TrustDetailBean detail) {
        activity.renderDetail(detail);
    }

    /**
     * Posts a JSON body holding only commodityId; if the extra is absent, JSONObject.put with a
     * null value leaves the key out and the body is {}.
     */
    public final void loadDetail() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("commodityId", getIntent().getStringExtra("commodityId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonstr = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonstr);
        ApiSubscriber<JsonObject> subscriber = new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    // The Gson JsonObject is reparsed as an org.json JSONObject so optString can
                    // read fields, returning "" for missing ones instead of throwing.
                    JSONObject object = new JSONObject(data.toString());
                    String code = object.optString("code");
                    String message = object.optString("msg");

                    LogUtils.log("token>>>>>>" + message);
                    // Only code "200" counts as success; any other code, including a missing one
                    // read as "", shows the server's msg as a toast.
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // The data field is taken as a JSON string and parsed again by Gson; the
                        // result is kept in detail for the dialogs opened later.
                        detail = gson.fromJson(object.optString("data"), new TypeToken<TrustDetailBean>() {}.getType());
                        TrustGoodsActivity.showDetail(TrustGoodsActivity.this, detail);
                    } else {
                        ToastUtils.showShort(object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // No network and request failure show nothing; detail stays null, so the combo and
            // arguments clicks stay inert.
            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onFailure(String message) {

            }
        };

        ApiClient.subscribe(ApiClient.getInstance().createApi().trustGoodsDetail(requestBody), subscriber);
    }

    public final void loadData() {
        loadDetail();
    }

    /**
     * Must run before loadData, because renderDetail writes into these views; the four click
     * targets all route to onClick.
     */
    public final void bindViews() {
        banner = findViewById(R.id.banner_goods_details);
        moneyText = findViewById(R.id.tv_goods_money);
        saleText = findViewById(R.id.tv_goods_sale);
        nameText = findViewById(R.id.tv_goods_name);
        contentText = findViewById(R.id.tv_goods_context);
        addressText = findViewById(R.id.tv_goods_store_address);
        argumentsText = findViewById(R.id.tv_goods_arguments);
        detailImageList = findViewById(R.id.rv_goods_detail_image);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_goods_combo).setOnClickListener(this);
        findViewById(R.id.ll_goods_arguments).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * With ration fixed at 1 the banner becomes a square as wide as the screen, so a 1080 px wide
     * screen gives 1080 × 1080. The cast requires the banner's parent to be a LinearLayout.
     */
    public final void adjustBannerHeight() {
        int screenWidth = ScreenUtils.getScreenWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        float ration = 1;
        int height = (int) (screenWidth * ration);
        params.height = height;
        params.width = screenWidth;
        banner.setLayoutParams(params);//高度
    }

    /**
     * A null tradeNo does nothing. payV2 blocks until payment ends, so it runs on a new thread,
     * and its result map is posted to mHandler as message what 1.
     */
    public final void startAlipay(String tradeNo) {
        if (tradeNo != null) {
            try {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(TrustGoodsActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(tradeNo, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // The thread starts only when the payment app package is installed; otherwise a
                // toast reports it missing and no payment starts.
                if (AppUtils.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtils.showShort("没有安装支付宝");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters: the intent extra and the views are set up before loadData starts the request
     * whose callback fills those views.
     */
    @Override
    public void init() {
        //适配沉浸式状态栏
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        AppUtils.setupStatusBar(this);
        type = getIntent().getIntExtra("type", 0);
        bindViews();
        loadData();
    }


    @Override
    public void onClick(View v) {
        // ll_goods_combo and tv_confirm share one case, so both open the same combo dialog built
        // from the current detail.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_goods_arguments:
                if (detail != null) {
                    showArgumentsDialog(this, detail.getCommodityParameters());
                }
                break;
            case R.id.ll_goods_combo:
            case R.id.tv_confirm:
                if (detail != null) {
                    showComboDialog(this, detail, type);
                }
                break;
        }
    }

    /**
     * Static pass-through used by the combo dialog's confirm button to reach createOrder.
     */
    public static void submitOrder(TrustGoodsActivity activity, String commodityId, String colourId, String setmealId, String number) {
        activity.createOrder(commodityId, colourId, setmealId, number);
    }

    /**
     * Each list item is the full array of image URLs, and convert picks the entry at the holder's
     * adapter position. renderDetail supplies n copies of the same array, so for ["a","b","c"] row
     * 2 loads "c".
     */
    public class GoodsImageAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
        public Context context;

        public GoodsImageAdapter(Context context) {
            super(R.layout.item_goods_image);
            this.context = context;
        }

        @Override
        public void convert(BaseViewHolder helper, String[] item) {
            ImageView imageView = helper.getView(R.id.iv_goods_image);
            Glide.with(context)
                 .asBitmap()
                 .centerCrop()
                 .load(item[helper.getAdapterPosition()])
                 .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                     @Override
                     public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                         int w = resource.getWidth();
                         int h = resource.getHeight();
                         // Scales to screen width and keeps the aspect ratio: a 600 × 900 bitmap
                         // on a 1080-wide screen gives 1080 × 900 / 600 = 1620. Multiplying before
                         // dividing keeps the integer result exact enough.
                         int height = ScreenUtils.getScreenWidth() * h / w;
                         ViewGroup.LayoutParams params = imageView.getLayoutParams();
                         params.height = height;
                         params.width = ScreenUtils.getScreenWidth();
                         imageView.setImageBitmap(resource);
                     }
                 });
        }
    }


    /**
     * Binds one parameter name and its content per row of the arguments dialog.
     */
    public class AgrumentAdapter extends BaseQuickAdapter<TrustDetailBean.CommodityParametersBean, BaseViewHolder> {

        public AgrumentAdapter() {
            super(R.layout.item_agrument);
        }

        @Override
        public void convert(BaseViewHolder helper, TrustDetailBean.CommodityParametersBean item) {
            helper.setText(R.id.tv_arguments_name, item.getParameterName());
            helper.setText(R.id.tv_arguments_content, item.getParameterContent());
        }
    }

    /**
     * Builds a bottom dialog listing all parameters, then overrides its window height to 60% of
     * the display, so a 2400 px tall display gives 1440.
     */
    public final AlertDialog showArgumentsDialog(Activity activity, List<TrustDetailBean.CommodityParametersBean> list) {
        View contentView = View.inflate(activity, R.layout.dialog_agrument, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_goods_argument);
        AgrumentAdapter agrumentAdapter = new AgrumentAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(agrumentAdapter);
        agrumentAdapter.setNewData(list);
        AlertDialog alertDialog = DialogUtils.createDialog(activity, contentView, Gravity.BOTTOM, 1.0f);
        WindowManager manager = alertDialog.getWindow().getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.height = (int) (display.getHeight() * 0.6);
        alertDialog.getWindow().setAttributes(params);
        // Clearing these two flags lets the dialog window take focus and input-method interaction.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return alertDialog;
    }

    /**
     * Carousel images go to the banner only when at least one exists, content text is shown only
     * when non-empty, and the parameter row shows only the first parameter as name：content.
     */
    public final void renderDetail(TrustDetailBean detail) {
        if (detail.getLunboLists().size() > 0) {
            setupBanner(detail.getLunboLists());
        }
        nameText.setText(detail.getCommodityName());
        // The number is concatenated with "" so setText gets text; an int argument would be taken
        // as a resource id.
        moneyText.setText("" + detail.getBuyMin());
        saleText.setText("月售" + detail.getSaleNumber());
        // A new adapter is attached on every render, so earlier detail images are not kept.
        GoodsImageAdapter adapter = new GoodsImageAdapter(this);
        detailImageList.setAdapter(adapter);
        if (!TextUtils.isEmpty(detail.getCommodityDetailsimg())) {
            String detailImage = detail.getCommodityDetailsimg();
            // The image field is a comma-separated URL list, so "a.jpg,b.jpg" gives two rows.
            String[] detailImageArray = detailImage.split(",");
            if (detailImageArray.length > 0) {
                // nCopies makes one list entry per URL, each pointing to the same array, which
                // GoodsImageAdapter indexes by row position.
                adapter.setNewData(Collections.nCopies(detailImageArray.length, detailImageArray));
            }
        }
        if (!TextUtils.isEmpty(detail.getContent())) {
            contentText.setText(detail.getContent());
            contentText.setVisibility(View.VISIBLE);
        }
        if (detail.getCommodityParameters().size() > 0) {
            argumentsText.setText(detail.getCommodityParameters().get(0).getParameterName() + "：" + detail.getCommodityParameters().get(0).getParameterContent());
        }
    }

    /**
     * 设置轮播图
     */
    public final void setupBanner(List<String> list) {
        banner.setAdapter(new BannerImageAdapter(list));
        banner.setIndicator(new CircleIndicator(this));
        banner.setIndicatorSelectedColor(0xffffffff);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.start();
        // Height is set after the adapter and indicator, making the carousel a screen-wide square.
        adjustBannerHeight();
    }

    /**
     * The colour row is shown only when colours exist; the set-meal list is built only when set
     * meals exist and then becomes comboAdapter. Price, stock and image start with commodity-level
     * values until a selection replaces them.
     */
    public AlertDialog showComboDialog(Activity activity, TrustDetailBean detail, int type) {
        View contentView = View.inflate(activity, R.layout.dialog_lease_goods_combo, null);
        ImageView productImage = contentView.findViewById(R.id.iv_product_image);
        TextView productModel = contentView.findViewById(R.id.tv_product_model);
        TextView productMoney = contentView.findViewById(R.id.tv_product_money);
        TextView goodsContent = contentView.findViewById(R.id.tv_goods_content);
        TextView productStock = contentView.findViewById(R.id.tv_product_stock);
        LinearLayout colorLayout = contentView.findViewById(R.id.ll_combo_color);
        TextView confirmButton = contentView.findViewById(R.id.tv_confirm);
        TextView numText = contentView.findViewById(R.id.tv_num);
        TextView numDownText = contentView.findViewById(R.id.tv_num_down);
        TextView numAddText = contentView.findViewById(R.id.tv_num_add);
        RecyclerView colorRecycler = contentView.findViewById(R.id.rv_combo_color);
        RecyclerView comboRecycler = contentView.findViewById(R.id.rv_combo_combo);
        if (detail.getCommodityColours().size() > 0) {
            colorLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            ComboColorAdapter comboColorAdapter = new ComboColorAdapter();
            colorRecycler.setLayoutManager(manager);
            colorRecycler.setAdapter(comboColorAdapter);
            comboColorAdapter.setNewData(detail.getCommodityColours());
            // A colour tap marks the row, redraws the list so the old highlight clears, stores the
            // colour id and shows that colour's image.
            comboColorAdapter.setOnItemClickListener((adapter, view1, position) -> {
                comboColorAdapter.setSelectedPosition(position);
                comboColorAdapter.notifyDataSetChanged();
                colourId = comboColorAdapter.getData().get(position).getId();
                Glide.with(activity)
                     .load(comboColorAdapter.getData().get(position).getColourImg())
                     .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                     .into(productImage);
            });
        } else {
            colorLayout.setVisibility(View.GONE);
        }

        if (detail.getCommoditySetmeals().size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            ComboComboAdapter comboColorAdapter = new ComboComboAdapter();
            comboAdapter = comboColorAdapter;
            comboRecycler.setLayoutManager(manager);
            comboRecycler.setAdapter(comboColorAdapter);
            comboColorAdapter.setNewData(detail.getCommoditySetmeals());
            // Set-meal taps go to TrustGoodsItemClickListener, built with this activity, the
            // dialog activity and the image, money, stock and content views.
            comboColorAdapter.setOnItemClickListener(new TrustGoodsItemClickListener(this, activity, productImage, productMoney, productStock, goodsContent));
        }

        // A one-element array lets the anonymous listeners below change the count; it starts at 1
        // for every new dialog.
        final int[] num = {1};
        numDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1: from 3 a tap gives 2, from 1 it does nothing.
                if (num[0] == 1) {
                    return;
                }
                num[0]--;
                numText.setText("" + num[0]);
            }
        });

        numAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one and shows the new count; no limit is applied here.
                num[0]++;
                numText.setText("" + num[0]);
            }
        });
        // Commodity-level image, name, price and stock are the defaults shown before any colour or
        // set meal is picked.
        Glide.with(activity).load(detail.getCommodityTitleimg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(productImage);
        productModel.setText(detail.getCommodityName());
        productMoney.setText("" + detail.getBuyMin());
        productStock.setText("库存：" + detail.getStockNumber());
        AlertDialog alertDialog = DialogUtils.createDialog(activity, contentView, Gravity.BOTTOM, 1.0f);
        WindowManager manager = alertDialog.getWindow().getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // The dialog takes half the display height, so a 2400 px display gives 1200.
        params.height = (int) (display.getHeight() * 0.5);
        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        contentView.findViewById(R.id.iv_dialog_close).setOnClickListener(v -> alertDialog.dismiss());
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored userId the user is sent to the login screen and nothing is
                // submitted.
                if (TextUtils.isEmpty(AppPrefs.Prefs.getString("userId", ""))) {
                    ToastUtils.showShort("请先登录！");
                    ActivityNavigator.start(LoginCodeActivity.class);
                    return;
                }
                // A colour is required only when the commodity has colours; a set meal is required
                // in every case.
                if (detail.getCommodityColours().size() > 0 && TextUtils.isEmpty(colourId)) {
                    ToastUtils.showShort("请选择颜色");
                    return;
                }

                if (TextUtils.isEmpty(setmealId)) {
                    ToastUtils.showShort("请选择套餐");
                    return;
                }
                // The quantity sent is the text shown in numText, so it always matches the visible
                // count.
                TrustGoodsActivity.submitOrder(TrustGoodsActivity.this, detail.getCommodityId(), colourId, setmealId, numText.getText().toString());
                alertDialog.dismiss();
            }
        });

        return alertDialog;
    }

    /**
     * Marks the tapped set meal, redraws the list to move the highlight and stores its id for the
     * confirm check. tv gets the set-meal image, tv1 its money, tv2 its stock and tv3 is cleared.
     */
    public void onSetmealSelected(Activity activity, ImageView tv, TextView tv1, TextView tv2, TextView tv3, BaseQuickAdapter adapter, View view, int position) {
        comboAdapter.setSelectedPosition(position);
        comboAdapter.notifyDataSetChanged();
        setmealId = comboAdapter.getData().get(position).getSetmealId();
        Glide.with(activity).load(comboAdapter.getData().get(position).getSetmealImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(tv);
        tv1.setText(comboAdapter.getData().get(position).getSetmealMoney());
        tv2.setText("库存：" + comboAdapter.getData().get(position).getStockNumber());
        tv3.setText("");
    }

    /**
     * selectedPosition -1 matches no adapter position, so every colour row is drawn unselected
     * until the first tap.
     */
    public class ComboColorAdapter extends BaseQuickAdapter<TrustDetailBean.CommodityColoursBean, BaseViewHolder> {
        public int selectedPosition = -1;

        public ComboColorAdapter() {
            super(R.layout.item_product_combo);
        }

        @Override
        public void convert(BaseViewHolder helper, TrustDetailBean.CommodityColoursBean item) {
            TextView tv = helper.getView(R.id.tv_set_meal);
            tv.setText(item.getColourName());
            // Only the selected row gets the highlighted colour and background; the rest get the
            // plain ones, so a full redraw is needed after each change.
            if (selectedPosition == helper.getAdapterPosition()) {
                tv.setTextColor(Color.parseColor("#ff9d15"));
                tv.setBackgroundResource(R.drawable.bg_text_round_ff9d15_4);
            } else {
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setBackgroundResource(R.drawable.bg_text_round_dee4ea);
            }
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }
    }

    /**
     * Same highlighting scheme as the colour adapter, applied to set meals with the same item
     * layout.
     */
    public class ComboComboAdapter extends BaseQuickAdapter<TrustDetailBean.CommoditySetmealsBean, BaseViewHolder> {
        public int selectedPosition = -1;

        public ComboComboAdapter() {
            super(R.layout.item_product_combo);
        }

        @Override
        public void convert(BaseViewHolder helper, TrustDetailBean.CommoditySetmealsBean item) {
            TextView tv = helper.getView(R.id.tv_set_meal);
            tv.setText(item.getSetmealName());
            if (selectedPosition == helper.getAdapterPosition()) {
                tv.setTextColor(Color.parseColor("#ff9d15"));
                tv.setBackgroundResource(R.drawable.bg_text_round_ff9d15_4);
            } else {
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setBackgroundResource(R.drawable.bg_text_round_dee4ea);
            }
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }
    }

    /**
     * Static pass-through that createOrder's subscriber uses to start payment on this activity.
     */
    public static void startPayment(TrustGoodsActivity activity, String tradeNo) {
        activity.startAlipay(tradeNo);
    }

    /**
     * 下单接口
     */
    public final void createOrder(String commodityId, String commodityColourId, String commoditySetmealId, String commodityNumber) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("commodityColourId", commodityColourId);
            jsonObject.put("commodityId", commodityId);
            jsonObject.put("commodityNumber", commodityNumber);
            jsonObject.put("commoditySetmealId", commoditySetmealId);
            jsonObject.put("userId", AppPrefs.Prefs.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonstr = jsonObject.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonstr);
        ApiSubscriber<JsonObject> subscriber = new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject object = new JSONObject(data.toString());
                    String code = object.optString("code");
                    String message = object.optString("msg");
                    LogUtils.log("message>>>>>>" + message);
                    if ("200".equals(code)) {
                        // data is parsed as an object and getString throws when tradeNo is
                        // missing; that JSONException is caught below and payment does not start.
                        JSONObject jsonObject = new JSONObject(object.optString("data"));
                        String tradeNo = jsonObject.getString("tradeNo");
                        startPayment(TrustGoodsActivity.this, tradeNo);
                    } else {
                        // Non-200 codes show the server message, and no payment starts.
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
            public void onFailure(String message) {

            }
        };

        ApiClient.subscribe(ApiClient.getInstance().createApi().createTrustOrder(requestBody), subscriber);
    }


    /**
     * Layout that supplies every view id read in bindViews.
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_trust_goods;
    }
}
