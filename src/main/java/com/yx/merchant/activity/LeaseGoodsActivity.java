/*
 * Shows a rental product's detail screen for the commodity id passed in the launching intent. init
 * finds the views and calls loadData, which posts that id as JSON to getTrustDetail; on response
 * code "200" the "data" object is parsed into a TrustDetailBean, kept in trustDetail, and drawn by
 * bindDetail into the banner, text fields and detail image list. Taps on the combo and arguments
 * rows open bottom dialogs built from trustDetail, so both do nothing until a detail response has
 * been parsed. The combo dialog stores its setmeal adapter in comboAdapter, and onComboSelected
 * reads that field, so it depends on showComboDialog having run first.
 */
package com.yx.merchant.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import app.adapter.BannerImageAdapter;
import app.dialog.DialogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import app.util.AppUtils;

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

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back icon and the combo and arguments rows registered in
 * init.
 */
public class LeaseGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced each time showComboDialog runs with a non-empty setmeal list; otherwise it keeps
     * its earlier value, or null if no such dialog was built yet.
     */
    public ComboComboAdapter comboAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.activity_lease_goods;
    }

    /**
     * The view fields below are assigned in init and written by bindDetail, so they must be found
     * before any response is bound.
     */
    public RecyclerView imageList;
    public TextView moneyText, saleText, storeAddressText, nameText, argumentsText;
    public TextView contentText;
    public Banner goodsBanner;

    @Override
    public void init() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        AppUtils.setupStatusBar(this);

        goodsBanner = findViewById(R.id.banner_goods_details);

         // Defaults to 0 when the extra is absent; the value is only handed on to showComboDialog.
         type = getIntent().getIntExtra("type", 0);

        moneyText = findViewById(R.id.tv_goods_money);
        saleText = findViewById(R.id.tv_goods_sale);
        nameText = findViewById(R.id.tv_goods_name);
        contentText = findViewById(R.id.tv_goods_context);
        storeAddressText = findViewById(R.id.tv_goods_store_address);
        argumentsText = findViewById(R.id.tv_goods_arguments);
        imageList = findViewById(R.id.rv_goods_detail_image);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_goods_combo).setOnClickListener(this);
        findViewById(R.id.ll_goods_arguments).setOnClickListener(this);

        // Called last because the response callback writes into the views found above.
        loadData();
    }

    public final void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If the extra is missing, getStringExtra gives null and org.json's put removes the
            // key, so the request body becomes "{}".
            jsonObject.put("commodityId", getIntent().getStringExtra("commodityId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is sent as an application/json request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.subscribe(ApiClient.getInstance().createApi().getTrustDetail(requestBody), new ApiSubscriber<JsonObject>() {
            @Override
            public void onData(JsonObject jsonObject) {

                try {
                    // Re-parses the Gson JsonObject as an org.json JSONObject so optString can be
                    // used; optString returns "" for missing keys instead of throwing.
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");
                    String str = jsonObject1.optString("msg");
                    LogUtils.e(new Object[]{"token>>>>>>" + str});
                    // The code is compared as text; a numeric 200 in the response also matches,
                    // because optString turns it into "200".
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // Kept in the field that the click handlers check. If "data" is absent,
                        // optString gives "", Gson returns null, and bindDetail then throws inside
                        // this try, so nothing is drawn.
                        trustDetail = gson.fromJson(jsonObject1.optString("data"), new TypeToken<TrustDetailBean>() {
                        }.getType());

                        bindDetail(trustDetail);
                    } else {
                        // On any other code the server's msg is toasted and trustDetail is left
                        // unchanged.
                        ToastUtils.showShort(jsonObject1.optString("msg"));

                    }

                } catch (Exception e) {

                    // Parse and binding errors are only printed, so the views may be partly filled
                    // when binding fails midway.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.ll_goods_combo: {
                // The null checks make the combo and arguments rows inert until a detail response
                // has been parsed.
                if (trustDetail != null) {
                    showComboDialog(LeaseGoodsActivity.this, trustDetail, type);
                }
                break;
            }
            case R.id.ll_goods_arguments: {
                if (trustDetail != null) {
                    showArgumentsDialog(LeaseGoodsActivity.this, trustDetail.getCommodityParameters());
                }
                break;
            }
        }
    }

    /**
     * Lists every parameter as a name/content row in a bottom dialog and returns the dialog that
     * DialogUtils.showDialog produced, after resizing it.
     */
    public final AlertDialog showArgumentsDialog(Activity activity, List<TrustDetailBean.CommodityParametersBean> commodityParametersBeans) {
        View view = View.inflate(activity, R.layout.dialog_agrument, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_goods_argument);
        AgrumentAdapter agrumentAdapter = new AgrumentAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(agrumentAdapter);
        agrumentAdapter.setNewData(commodityParametersBeans);

        AlertDialog alertDialog = DialogUtils.showDialog(activity, view, Gravity.BOTTOM, 1f);

        Display defaultDisplay = alertDialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        // The dialog height is 60% of the display height, truncated; for example, a 2340 px
        // display gives 1404 px.
        attributes.height = (int) (defaultDisplay.getHeight() * 0.6);
        alertDialog.getWindow().setAttributes(attributes);
        // Clearing these two window flags lets the dialog window take focus and interact with the
        // soft keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        return alertDialog;
    }

    /**
     * Binds one parameter per row, showing its name and its content.
     */
    public class AgrumentAdapter extends BaseQuickAdapter<TrustDetailBean.CommodityParametersBean, BaseViewHolder> {

        public AgrumentAdapter() {
            super(R.layout.item_agrument);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, TrustDetailBean.CommodityParametersBean item) {

            helper.setText(R.id.tv_arguments_name, item.getParameterName());
            helper.setText(R.id.tv_arguments_content, item.getParameterContent());
        }
    }

    /**
     * Builds the bottom package picker: optional colour and setmeal chip lists, a header with
     * image, name, price and stock, and a quantity counter. The counter row and confirm button are
     * hidden on entry.
     */
    public AlertDialog showComboDialog(Activity activity, TrustDetailBean trustDetailBean, int type) {
        View view = View.inflate(activity, R.layout.dialog_lease_goods_combo, null);

        ImageView ivProductImage = view.findViewById(R.id.iv_product_image);
        TextView tvProductModel = view.findViewById(R.id.tv_product_model);
        TextView tvProductMoney = view.findViewById(R.id.tv_product_money);
        TextView tvGoodsContent = view.findViewById(R.id.tv_goods_content);
        TextView tvProductStock = view.findViewById(R.id.tv_product_stock);
        LinearLayout llComboColor = view.findViewById(R.id.ll_combo_color);
        TextView ivConfirm = view.findViewById(R.id.tv_confirm);
        TextView ivNum = view.findViewById(R.id.tv_num);
        TextView ivNumDown = view.findViewById(R.id.tv_num_down);
        TextView ivNumAdd = view.findViewById(R.id.tv_num_add);
        RecyclerView rvColor = view.findViewById(R.id.rv_combo_color);
        RecyclerView rvCombo = view.findViewById(R.id.rv_combo_combo);

        View llNumRoot = view.findViewById(R.id.rl_goods_num);
        llNumRoot.setVisibility(View.GONE);
        // This looks up the same id as ivConfirm, so hiding it hides the view that later gets the
        // confirm listener.
        View tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setVisibility(View.GONE);


        // The colour row is shown only when the bean has at least one colour; with none it is
        // hidden.
        if (trustDetailBean.getCommodityColours().size() > 0) {
            llComboColor.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            ComboColorAdapter adapter = new ComboColorAdapter();
            rvColor.setLayoutManager(linearLayoutManager);
            rvColor.setAdapter(adapter);
            adapter.setNewData(trustDetailBean.getCommodityColours());


            // A colour tap stores the position and redraws every row so only that chip is
            // highlighted, then swaps the header image for the colour's image; price and stock are
            // left as they are.
            adapter.setOnItemClickListener((adapter1, view12, position) -> {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                Glide.with(activity).load(adapter.getData().get(position).getColourImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(ivProductImage);
            });
        } else {
            llComboColor.setVisibility(View.GONE);
        }


        // There is no else branch, so with no setmeals the list is left as inflated and
        // comboAdapter is not replaced.
        if (trustDetailBean.getCommoditySetmeals().size() > 0) {
            LinearLayoutManager llmCombo = new LinearLayoutManager(activity);
            llmCombo.setOrientation(LinearLayoutManager.HORIZONTAL);

            comboAdapter = new ComboComboAdapter();
            rvCombo.setLayoutManager(llmCombo);
            rvCombo.setAdapter(comboAdapter);
            comboAdapter.setNewData(trustDetailBean.getCommoditySetmeals());
            // Passes the header views captured here, so a setmeal tap updates this dialog's
            // header.
            comboAdapter.setOnItemClickListener((adapter2, itemView, position) ->
                    onComboSelected(activity, ivProductImage, tvProductMoney, tvProductStock, tvGoodsContent, adapter2, itemView, position));
        }


        // A one-element array lets the anonymous listeners change the count, since captured locals
        // must be effectively final.
        final int[] number = {1};
        ivNumDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count never drops below 1: from 1 a tap on minus is ignored, while two taps
                // on plus from 1 give 3. There is no upper bound.
                if (number[0] == 1) {
                    return;
                }
                number[0]--;
                ivNum.setText(number[0] + "");
            }
        });
        ivNumAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                number[0]++;
                ivNum.setText(number[0] + "");
            }
        });


        // The header starts from the product's title image, name, stock and minimum price until a
        // colour or setmeal is tapped.
        Glide.with(activity).load(trustDetailBean.getCommodityTitleimg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(ivProductImage);
        tvProductModel.setText(trustDetailBean.getCommodityName());

        tvProductStock.setText("库存：" + trustDetailBean.getStockNumber());
        // Appending "" passes a String, so setText takes its CharSequence overload and does not
        // read the value as a resource id.
        tvProductMoney.setText(trustDetailBean.getBuyMin() + "");

        AlertDialog alertDialog = DialogUtils.showDialog(activity, view, Gravity.BOTTOM, 1f);

        // The same 60%-of-display sizing and focus flags as the arguments dialog are applied here.
        Display defaultDisplay = alertDialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.height = (int) (defaultDisplay.getHeight() * 0.6);
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        // The close icon only dismisses; the chosen colour, setmeal and count are not stored
        // anywhere.
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(view1 -> alertDialog.dismiss());


        ivConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Confirming requires a non-empty stored userId. Without one, a toast is shown,
                // LoginCodeActivity is passed to ActivityUtils.startActivity, and the dialog stays open.
                String userId = AppPrefs.instance.getString("userId", "");
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showShort("请先登录！");
                    com.blankj.utilcode.util.ActivityUtils.startActivity(LoginCodeActivity.class);
                    return;
                }
                alertDialog.dismiss();
            }
        });


        return alertDialog;


    }

    /**
     * 套餐信息点击事件
     *
     * @param activity
     */
    public void onComboSelected(Activity activity, ImageView ivProductImage, TextView tvProductMoney, TextView tvProductStock, TextView tvGoodsContent, BaseQuickAdapter adapter, View view, int position) {
        // Reads the comboAdapter field rather than the adapter parameter; the two are the same
        // object when this is called from the listener set in showComboDialog. For example,
        // tapping position 2 highlights that chip and shows setmeal 2's image, money and stock.
        comboAdapter.setSelectedPosition(position);
        comboAdapter.notifyDataSetChanged();
        Glide.with(activity).load(comboAdapter.getData().get(position).getSetmealImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(ivProductImage);
        tvProductMoney.setText(comboAdapter.getData().get(position).getSetmealMoney());
        tvProductStock.setText("库存：" + comboAdapter.getData().get(position).getStockNumber());
        // The goods content line is cleared on each setmeal selection.
        tvGoodsContent.setText("");
    }

    /**
     * Colour chips use the same item layout and highlight scheme as the setmeal chips;
     * selectedPosition -1 means no chip is highlighted until a tap.
     */
    public class ComboColorAdapter extends BaseQuickAdapter<TrustDetailBean.CommodityColoursBean, BaseViewHolder> {
        public int selectedPosition = -1;

        public ComboColorAdapter() {
            super(R.layout.item_product_combo);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, TrustDetailBean.CommodityColoursBean item) {

            TextView textView = helper.getView(R.id.tv_set_meal);
            textView.setText(item.getColourName());
            // Both branches set colour and background because recycled row views keep the styling
            // of the row they last showed.
            if (selectedPosition == helper.getAdapterPosition()) {
                textView.setTextColor(Color.parseColor("#ff9d15"));
                textView.setBackgroundResource(R.drawable.bg_text_round_ff9d15_4);
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundResource(R.drawable.bg_text_round_dee4ea);
            }
        }

        /**
         * Only stores the index; the caller must notify the adapter for the highlight to be
         * redrawn.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }

    /**
     * Setmeal chips show each setmeal's name, and the selected index is highlighted the same way
     * as the colour chips.
     */
    public class ComboComboAdapter extends BaseQuickAdapter<TrustDetailBean.CommoditySetmealsBean, BaseViewHolder> {
        public int selectedPosition = -1;

        public ComboComboAdapter() {
            super(R.layout.item_product_combo);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, TrustDetailBean.CommoditySetmealsBean item) {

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

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }

    /**
     * Null until a response with code "200" has been parsed. It is read by onClick to build both
     * dialogs.
     */
    public TrustDetailBean trustDetail;
    public int type;

    /**
     * Fills the page from the parsed detail. Each call installs a fresh detail image adapter; the
     * banner, content and parameter preview are only updated when their data is non-empty.
     */
    public final void bindDetail(TrustDetailBean data) {
        if (data.getLunboLists().size() > 0) {
            setupBanner(data.getLunboLists());
        }

        nameText.setText(data.getCommodityName());
        moneyText.setText(data.getBuyMin() + "");
        // "月售" is prefixed to the sale count.
        saleText.setText("月售" + data.getSaleNumber());

        GoodsImageAdapter goodsImageAdapter = new GoodsImageAdapter(this);
        imageList.setAdapter(goodsImageAdapter);

        if (!TextUtils.isEmpty(data.getCommodityDetailsimg())) {
            // For example, "a.jpg,b.jpg,c.jpg" gives 3 rows. A value made only of commas splits to
            // an empty array, because trailing empty strings are dropped, and the length check
            // then skips it.
            String[] split = data.getCommodityDetailsimg().split(",");
            if (split.length > 0) {
                // Each row holds the whole split array, one row per URL, and the adapter picks the
                // URL at the row's own position.
                goodsImageAdapter.setNewData(Collections.nCopies(split.length, split));
            }
        }
        // When the content is empty, the text view keeps whatever visibility the layout gave it.
        if (!TextUtils.isEmpty(data.getContent())) {
            contentText.setText(data.getContent());
            contentText.setVisibility(View.VISIBLE);
        }

        // Only the first parameter is previewed, as "name：content"; the full list is shown by the
        // arguments dialog.
        if (data.getCommodityParameters().size() > 0) {
            argumentsText.setText(data.getCommodityParameters().get(0).getParameterName() + "：" + data.getCommodityParameters().get(0).getParameterContent());
        }
    }

    /**
     * Loads one detail image per row and stretches it to the screen width at the image's own
     * aspect ratio.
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
            // SIZE_ORIGINAL asks Glide for the full-size bitmap, so the width and height read
            // below are the source image's own proportions.
            Glide.with(context)
                    .asBitmap()
                    .centerCrop()
                    .load(item[helper.getAdapterPosition()])
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Fits the bitmap to the width from ScreenUtils.getScreenWidth() and keeps its aspect ratio.
                            // Multiplying before dividing keeps integer precision. For example,
                            // ScreenUtils.getScreenWidth() = 1080 and an 800 x 1200 bitmap give 1080 * 1200 / 800 = 1620.
                            int realHeight = ScreenUtils.getScreenWidth() * height / width;

                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = realHeight;
                            params.width = ScreenUtils.getScreenWidth();
                            imageView.setImageBitmap(resource);
                        }
                    });
        }
    }

    /**
     * Shows the carousel images with a centered circle indicator whose selected dot is white,
     * starts it, and then sizes it square to the screen width.
     */
    public final void setupBanner(List<String> headImages) {
        goodsBanner.setAdapter(new BannerImageAdapter(headImages));
        goodsBanner.setIndicator(new CircleIndicator(this));
        goodsBanner.setIndicatorSelectedColor(Color.WHITE);
        goodsBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        goodsBanner.start();


        int screenWidth = ScreenUtils.getScreenWidth();

        //获取Banner布局参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) goodsBanner.getLayoutParams();
        // The height equals the screen width, so 1080 px wide gives a 1080 x 1080 banner. The cast
        // above requires the banner's parent to be a LinearLayout.
        params.height = (int) (1.0f * screenWidth);
        params.width = screenWidth;
        //设置Banner布局
        goodsBanner.setLayoutParams(params);
    }
}
