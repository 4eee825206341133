/*
 * Lets a merchant create a new coupon or edit an existing one on a single form. init binds the
 * views first, then loadCouponData fills the form from an AddCouponBean passed in the intent under
 * "couponBean". The pickers and the goods dialog write their choices into form TextViews and into
 * the ranges and listsBeans fields. When the submit button is pressed, onClick reads all of these
 * and checks each field in turn. It maps the displayed labels back to numeric codes and sends the
 * bean as a JSON body, to addCoupon when couponId is empty and to updateCoupon otherwise,
 * finishing the activity when the server answers code "200".
 */
package com.yx.merchant.activity;

import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import app.dialog.DialogUtils;
import app.util.AppPrefs.Prefs;
import app.util.ClickUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.adapter.CouponGoodsAdapter;
import com.yx.merchant.bean.AddCouponBean;
import com.yx.merchant.bean.GoodsBean;

import app.net.ApiClient;
import app.net.ApiSubscriber;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCouponActivity extends BaseActivity implements View.OnClickListener, Serializable {
    public TextView tv_head_title, tv_coupon_type, tv_coupon_start_time, tv_coupon_end_time, tv_coupon_goods, tv_coupon_crowd;
    public TextView tv_coupon_reduce1;
    public EditText et_coupon_name, et_coupon_num, et_coupon_full, et_coupon_reduce, et_coupon_limited;
    public LinearLayout ll_coupon_reduce, ll_coupon_reduce1;
    /**
     * Null for a new coupon, and set from the incoming bean in edit mode. At submit, a non-empty
     * value sends the form to the edit endpoint and is copied into the outgoing bean.
     */
    public String couponId;
    /**
     * Bean received through the intent, used only to pre-fill the form in loadCouponData; the bean
     * that is submitted is always built fresh in onClick.
     */
    public AddCouponBean couponBean;
    /**
     * Starts at 19, so a new coupon defaults to all goods. It is overwritten from the edited
     * coupon, and by the goods dialog only when its confirm button is pressed.
     */
    public int ranges = 19;//无限制 19  部分商品 11
    /**
     * Commodity ids chosen in the goods dialog, or loaded from the edited coupon. Sent only when
     * ranges is 11.
     */
    public List<AddCouponBean.ListsBean> listsBeans = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.activity_add_coupon;
    }

    @Override
    public void init() {
        // initViews must run first, because loadCouponData writes into the view fields that
        // initViews assigns.
        initViews();
        loadCouponData();
    }

    //商品选择弹窗
    public final AlertDialog showGoodsDialog(List<GoodsBean> lists) {
        // Builds a bottom sheet that lists the merchant's goods, pre-checks the ones already in
        // listsBeans and reflects the current scope. Nothing is written to ranges or listsBeans
        // until confirm is pressed, so leaving the dialog any other way keeps the previous
        // selection.
        View view = View.inflate(this, R.layout.dialog_coupon_goods, null);
        CheckBox cb_all_goods = view.findViewById(R.id.cb_all_goods);
        CheckBox cb_part_goods = view.findViewById(R.id.cb_part_goods);
        RecyclerView rv_goods = view.findViewById(R.id.rv_goods);

        CouponGoodsAdapter couponGoodsAdapter = new CouponGoodsAdapter(this);
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.setAdapter(couponGoodsAdapter);
        couponGoodsAdapter.setNewData(lists);

        //将选中的商品标价已选
        if (listsBeans.size() > 0) {
            // Matches saved ids against loaded goods by commodity id; for example, a saved id
            // equal to the third loaded item checks index 2. A saved id missing from the loaded
            // list is not shown and is dropped the next time a partial selection is confirmed,
            // because confirm rebuilds the list from checked rows.
            for (int i = 0; i < listsBeans.size(); i++) {
                for (int j = 0; j < lists.size(); j++) {
                    if (listsBeans.get(i).getCommodityId().equals(lists.get(j).getCommodityId())) {
                        couponGoodsAdapter.getData().get(j).setCheck(true);
                        couponGoodsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        //是否限制
        if (ranges == 19) {
            cb_all_goods.setChecked(true);
            cb_part_goods.setChecked(false);
            rv_goods.setVisibility(View.GONE);
        } else if (ranges == 11) {
            cb_part_goods.setChecked(true);
            cb_all_goods.setChecked(false);
            rv_goods.setVisibility(View.VISIBLE);
        }

        // A one-element array lets the listener lambdas change the pending scope. The field ranges
        // is left untouched until confirm.
        final int[] dialogRanges = {ranges};
        // The two checkboxes work as a radio pair. Checking one unchecks the other and sets
        // the dialog's scope, which is applied to ranges on confirm. Unchecking a box alone
        // never changes it.
        cb_all_goods.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                dialogRanges[0] = 19;
                // Unchecking cb_part_goods here fires its own listener with false, and that
                // listener is what hides the goods list. Setting a box to the state it already has
                // does not fire its listener again, so the two listeners do not loop.
                cb_all_goods.setChecked(true);
                cb_part_goods.setChecked(false);
            }
        });

        cb_part_goods.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                dialogRanges[0] = 11;
                cb_all_goods.setChecked(false);
                cb_part_goods.setChecked(true);
                rv_goods.setVisibility(View.VISIBLE);
            } else {
                rv_goods.setVisibility(View.GONE);
            }
        });

        //局部商品
        couponGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Only a tap on the row's checkbox view toggles the item's check flag; the flags
                // are read back when confirm is pressed.
                if (view.getId() == R.id.cb_part_goods) {
                    if (couponGoodsAdapter.getData().get(i).isCheck()) {
                        couponGoodsAdapter.getData().get(i).setCheck(false);
                    } else {
                        couponGoodsAdapter.getData().get(i).setCheck(true);
                    }
                }
            }
        });

        AlertDialog dialog = DialogUtils.createDialog(AddCouponActivity.this, view, Gravity.BOTTOM, 1f);

        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The height is 70% of the default display height, e.g. a 1920 px display gives (int)(1920
        // × 0.7) = 1344 px.
        params.height = (int) (display.getHeight() * 0.7); // 高度设置为屏幕的0.7
        dialog.getWindow().setAttributes(params);
        // Clearing both flags lets views inside the dialog window take focus and use the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Commits the pending scope. For 11, the selection is rebuilt from the checked rows.
            // For 19, listsBeans is left as it is, and onClick sends it only when ranges is 11.
            ranges = dialogRanges[0];
            if (ranges == 19) {
                tv_coupon_goods.setText("全部商品");
            } else if (ranges == 11) {
                tv_coupon_goods.setText("部分商品");
                listsBeans.clear();
                for (int i = 0; i < couponGoodsAdapter.getData().size(); i++) {
                    if (couponGoodsAdapter.getData().get(i).isCheck()) {
                        AddCouponBean.ListsBean listsBean = new AddCouponBean.ListsBean();
                        listsBean.setCommodityId(couponGoodsAdapter.getData().get(i).getCommodityId());
                        listsBeans.add(listsBean);
                    }
                }
            }

            // This check runs after ranges, the goods label and listsBeans have been updated. When
            // it fails, the dialog stays open while the field already holds 11 with an empty list.
            if (ranges == 11 && listsBeans.size() == 0) {
                ToastUtils.showShort("请选择商品");
                return;
            }

            LogUtils.e(new Object[]{">>>>>>" + listsBeans.size()});
            dialog.dismiss();

        });

        return dialog;
    }

    //发放对象
    public final void showCrowdPicker() {
        // These labels are the exact strings onClick maps to groups 9 and 1. Changing either text
        // here without changing onClick stops it from matching either branch.
        List<String> strings = new ArrayList<>();
        strings.add("全部");
        strings.add("店铺粉丝");
        OptionPicker pickerDialog = new OptionPicker(this);
        pickerDialog.setTitle("发放对象");
        pickerDialog.setBodyWidth(140);
        pickerDialog.setData(strings);
        pickerDialog.setDefaultPosition(0);

        // Only the label is stored; the numeric group is derived from it at submit time.
        pickerDialog.setOnOptionPickedListener((position, item) -> {
            tv_coupon_crowd.setText((String) item);
        });
        pickerDialog.show();
    }

    //加载优惠卷数据
    public final void loadCouponData() {
        // The extra is absent when creating a coupon. In that case the whole block is skipped and
        // couponId stays null, which onClick treats as a new coupon.
        couponBean = (AddCouponBean) getIntent().getSerializableExtra("couponBean");
        if (couponBean != null) {
            couponId = couponBean.getCouponId();

            // Restores the scope and the saved commodity ids, so reopening the goods dialog
            // pre-checks them.
            ranges = couponBean.getRanges();
            if (ranges == 19) {
                tv_coupon_goods.setText("全部商品");
            } else if (ranges == 11) {
                tv_coupon_goods.setText("部分商品");
            }
            if (couponBean.getLists() != null) {
                listsBeans.addAll(couponBean.getLists());
            }

            // Type 1 shows the discount row and writes the discount as a whole number, e.g. 95.0
            // becomes "95", matching the picker strings. Type 2 shows the amount field with the
            // raw double, e.g. "10.0". Any other type leaves the type label empty, so submit stops
            // at the type check.
            if (couponBean.getType() == 1) {
                tv_coupon_type.setText("折扣券");
                ll_coupon_reduce1.setVisibility(View.VISIBLE);
                ll_coupon_reduce.setVisibility(View.GONE);
                tv_coupon_reduce1.setText("" + (int) new Double(couponBean.getDiscount()).intValue());
            } else if (couponBean.getType() == 2) {
                tv_coupon_type.setText("满减券");
                et_coupon_reduce.setText("" + couponBean.getDiscount());
                ll_coupon_reduce.setVisibility(View.VISIBLE);
                ll_coupon_reduce1.setVisibility(View.GONE);
            }
            et_coupon_name.setText(couponBean.getTitleName());
            tv_coupon_start_time.setText(couponBean.getStartTime());
            tv_coupon_end_time.setText(couponBean.getEndTime());
            et_coupon_num.setText("" + couponBean.getNumber());

            // Group codes 9 and 1 map back to the crowd labels. Any other code leaves the label
            // empty, so submit stops at the crowd check.
            if (couponBean.getGroups() == 9) {
                tv_coupon_crowd.setText("全部");
            } else if (couponBean.getGroups() == 1) {
                tv_coupon_crowd.setText("店铺粉丝");
            }

            // Both numbers are written with string concatenation, so a double condition shows as
            // e.g. "50.0" and is parsed back to the same value at submit.
            et_coupon_full.setText("" + couponBean.getConditions());
            et_coupon_limited.setText("" + couponBean.getPersonalNumber());

        }
    }

    /**
     * Assigns every view field the other methods use and routes all clickable rows to onClick
     * through this activity.
     */
    public final void initViews() {
        tv_head_title = findViewById(R.id.tv_head_title);
        tv_coupon_type = findViewById(R.id.tv_coupon_type);
        tv_coupon_start_time = findViewById(R.id.tv_coupon_start_time);
        tv_coupon_end_time = findViewById(R.id.tv_coupon_end_time);
        tv_coupon_goods = findViewById(R.id.tv_coupon_goods);
        tv_coupon_crowd = findViewById(R.id.tv_coupon_crowd);
        et_coupon_name = findViewById(R.id.et_coupon_name);
        et_coupon_num = findViewById(R.id.et_coupon_num);
        et_coupon_full = findViewById(R.id.et_coupon_full);
        et_coupon_reduce = findViewById(R.id.et_coupon_reduce);
        et_coupon_limited = findViewById(R.id.et_coupon_limited);
        tv_coupon_reduce1 = findViewById(R.id.tv_coupon_reduce1);
        ll_coupon_reduce = findViewById(R.id.ll_coupon_reduce);
        ll_coupon_reduce1 = findViewById(R.id.ll_coupon_reduce1);
        tv_head_title.setText("优惠券");

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add_coupon).setOnClickListener(this);
        findViewById(R.id.ll_coupon_type).setOnClickListener(this);
        findViewById(R.id.tv_coupon_start_time).setOnClickListener(this);
        findViewById(R.id.tv_coupon_end_time).setOnClickListener(this);
        findViewById(R.id.ll_coupon_goods).setOnClickListener(this);
        findViewById(R.id.ll_coupon_crowd).setOnClickListener(this);

        // The discount row and its text view share one case in onClick, so tapping either opens
        // the discount picker.
        findViewById(R.id.ll_coupon_reduce1).setOnClickListener(this);
        findViewById(R.id.tv_coupon_reduce1).setOnClickListener(this);
    }

    //选择优惠种类
    public final void showCouponTypePicker() {
        // The list holds a single entry. The listener handles both type labels, switching which of
        // the two reduce rows is visible.
        List<String> strings = new ArrayList<>();
        strings.add("满减券");
        OptionPicker pickerDialog = new OptionPicker(this);
        pickerDialog.setTitle("种类");
        pickerDialog.setBodyWidth(140);
        pickerDialog.setData(strings);
        pickerDialog.setDefaultPosition(0);

        pickerDialog.setOnOptionPickedListener((position, item) -> {
            tv_coupon_type.setText((String) item);
            if (item.equals("折扣券")) {
                ll_coupon_reduce1.setVisibility(View.VISIBLE);
                ll_coupon_reduce.setVisibility(View.GONE);
            } else if (item.equals("满减券")) {
                ll_coupon_reduce.setVisibility(View.VISIBLE);
                ll_coupon_reduce1.setVisibility(View.GONE);
            }
        });
        pickerDialog.show();
    }

    //日期选择器
    public final void showTimePicker(int type) {
        // A type of 1 writes the start time, and any other value writes the end time. The range
        // runs from now to ten years ahead, so past times cannot be picked.
        DatimePicker dialog = new DatimePicker(this);
        dialog.setTitle("选择时间");
        DatimeWheelLayout wheelLayout = dialog.getWheelLayout();
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setCurtainColor(0xFF999999);
        wheelLayout.setTextColor(0xFF999999);
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextColor(0xFFFF9D15);
        wheelLayout.setDateMode(0);
        wheelLayout.setTimeMode(1);
        wheelLayout.setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));
        wheelLayout.setDateLabel("年", "月", "日");
        wheelLayout.setTimeLabel("时", "分", "秒");
        dialog.setOnDatimePickedListener((year, month, day, hour, minute, second) -> {
            if (type == 1) {
                // Parts are joined without zero padding, e.g. month 3, day 5 at 9:03:07 gives
                // "year-3-5 9:3:7". The text is sent as is in the bean.
                tv_coupon_start_time.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second);
            } else {
                tv_coupon_end_time.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second);
            }
        });

        dialog.show();
    }

    //加载商品
    public final void loadGoods() {
        // Requests one page of up to 1000 goods for the stored user and opens the goods dialog
        // with them. An empty list or a code other than "200" opens nothing, and onNoNetwork and
        // onFailure do nothing here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", Prefs.getString("userId", ""));
        params.put("type", 1);
        params.put("page", 1);
        params.put("row", "1000");
        ApiSubscriber subscriber = new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    // The Gson tree is reparsed with org.json so that code, msg and data can be
                    // read through optString, which returns an empty string for a missing key
                    // instead of throwing.
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");
                    LogUtils.e(new Object[]{"message>>>>>>" + jsonObject1.optString("msg")});
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // data is a JSON array in string form. The TypeToken carries the generic
                        // List<GoodsBean> type that Gson needs to build the typed list.
                        List<GoodsBean> goodsBeans = gson.fromJson(jsonObject1.optString("data"), new TypeToken<List<GoodsBean>>() {
                        }.getType());
                        if (goodsBeans.size() > 0) {
                            showGoodsDialog(goodsBeans);
                        }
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
        };
        ApiClient.subscribe(ApiClient.getInstance().createApi().getGoodsList(params), subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_coupon_type:
                showCouponTypePicker();
                break;
            case R.id.ll_coupon_reduce1:
            case R.id.tv_coupon_reduce1:
                showDiscountPicker();
                break;
            case R.id.tv_add_coupon:
                // A second tap within 500 ms is ignored, so a double tap does not send the coupon
                // twice.
                if (ClickUtils.isFastClick(500L)) {
                    return;
                }

                // Every value is read as displayed text. The pickers store labels in TextViews, so
                // those label strings are what decide the type and the crowd.
                String type = tv_coupon_type.getText().toString();
                String name = et_coupon_name.getText().toString();
                String startTime = tv_coupon_start_time.getText().toString();
                String endTime = tv_coupon_end_time.getText().toString();
                String num = et_coupon_num.getText().toString();
                String goods = tv_coupon_goods.getText().toString();
                String crowd = tv_coupon_crowd.getText().toString();
                String full = et_coupon_full.getText().toString();
                String reduce = et_coupon_reduce.getText().toString();
                String reduce1 = tv_coupon_reduce1.getText().toString();
                String limited = et_coupon_limited.getText().toString();

                // The checks run in form order and stop at the first empty field with its own
                // toast. reduce and reduce1 are checked later, and only for the type that uses
                // them.
                if (TextUtils.isEmpty(type)) {
                    ToastUtils.showShort("请选择种类");
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入名称");
                    return;
                }
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtils.showShort("请选择结束时间");
                    return;
                }

                if (TextUtils.isEmpty(num)) {
                    ToastUtils.showShort("请输入发行量");
                    return;
                }
                if (TextUtils.isEmpty(goods)) {
                    ToastUtils.showShort("请选择商品");
                    return;
                }
                if (TextUtils.isEmpty(crowd)) {
                    ToastUtils.showShort("请选择发放对象");
                    return;
                }
                if (TextUtils.isEmpty(full)) {
                    ToastUtils.showShort("请输入优惠条件");
                    return;
                }

                if (TextUtils.isEmpty(limited)) {
                    ToastUtils.showShort("请输入限领数量");
                    return;
                }

                AddCouponBean addCouponBean = new AddCouponBean();

                addCouponBean.setBusinessId(Prefs.getString("businessId", ""));
                addCouponBean.setUserId(Prefs.getString("userId", ""));

                // new Double parses the text, e.g. "95" gives 95.0 and "12.5" gives 12.5. Text
                // that is not a number throws NumberFormatException.
                if ("折扣券".equals(type)) {
                    if (TextUtils.isEmpty(reduce1)) {
                        ToastUtils.showShort("请输选择优惠折扣");
                        return;
                    }
                    addCouponBean.setType(1);
                    Double aDouble = new Double(reduce1);
                    addCouponBean.setDiscount(aDouble);
                } else if ("满减券".equals(type)) {
                    if (TextUtils.isEmpty(reduce)) {
                        ToastUtils.showShort("请输入优惠额度");
                        return;
                    }
                    addCouponBean.setType(2);
                    Double aDouble = new Double(reduce);
                    addCouponBean.setDiscount(aDouble);
                }

                addCouponBean.setTitleName(name);
                // State is sent as 1 both when adding and when editing.
                addCouponBean.setState(1);
                addCouponBean.setStartTime(startTime);
                addCouponBean.setEndTime(endTime);
                // Integer.parseInt needs whole digits: "100" gives 100, while "1.5" throws
                // NumberFormatException, as does the later parse of limited.
                addCouponBean.setNumber(Integer.parseInt(num));
                addCouponBean.setRanges(ranges);
                // Commodity ids are sent only for the partial scope. For 19 the bean's list is
                // never set, even if earlier selections remain in listsBeans.
                if (ranges == 11) {
                    addCouponBean.setLists(listsBeans);
                }

                if ("全部".equals(crowd)) {
                    addCouponBean.setGroups(9);
                } else if ("店铺粉丝".equals(crowd)) {
                    addCouponBean.setGroups(1);
                }
                // The threshold is parsed as a double, e.g. "50" gives 50.0.
                addCouponBean.setConditions(Double.parseDouble(full));
                addCouponBean.setPersonalNumber(Integer.parseInt(limited));
                addCouponBean.setDescribeImg("");

                // A couponId taken from the edited bean routes the form to the edit endpoint; an
                // empty or null value means a new coupon.
                if (TextUtils.isEmpty(couponId)) {
                    addCoupon(addCouponBean);
                } else {
                    addCouponBean.setCouponId(couponId);
                    updateCoupon(addCouponBean);
                }
                break;
            case R.id.tv_coupon_start_time:
                if (ClickUtils.isFastClick(500L)) {
                    return;
                }
                showTimePicker(1);

                break;
            case R.id.tv_coupon_end_time:
                if (ClickUtils.isFastClick(500L)) {
                    return;
                }
                showTimePicker(2);
                break;
            case R.id.ll_coupon_goods:
                // Goods are fetched each time the row is tapped, and the dialog is built only
                // after the response arrives, so it shows the current server list.
                loadGoods();
                break;
            case R.id.ll_coupon_crowd:
                showCrowdPicker();
                break;
        }
    }

    //编辑优惠卷
    public final void updateCoupon(AddCouponBean couponBean) {
        // Sends the whole bean, including couponId, as a JSON body to editCoupon. Code "200" shows
        // a toast and finishes the activity; any other code shows the server's msg and keeps the
        // form open.
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(couponBean));
        ApiSubscriber subscriber = new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("编辑成功!");
                        finish();
                    } else {
                        ToastUtils.showShort(jsonObject1.optString("msg"));
                        LogUtils.e(new Object[]{"token>>>>>>" + jsonObject1.optString("msg")});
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
        };
        ApiClient.subscribe(ApiClient.getInstance().createApi().editCoupon(requestBody), subscriber);
    }

    //折扣
    public final void showDiscountPicker() {
        // Offers 99 down to 90 as text. The chosen string is later parsed as the discount, e.g.
        // "95" gives 95.0.
        List<String> strings = new ArrayList<>();
        strings.add("99");
        strings.add("98");
        strings.add("97");
        strings.add("96");
        strings.add("95");
        strings.add("94");
        strings.add("93");
        strings.add("92");
        strings.add("91");
        strings.add("90");
        OptionPicker pickerDialog = new OptionPicker(this);
        pickerDialog.setTitle("折扣");
        pickerDialog.setBodyWidth(140);
        pickerDialog.setData(strings);
        pickerDialog.setDefaultPosition(0);

        pickerDialog.setOnOptionPickedListener((position, item) -> {
            tv_coupon_reduce1.setText((String) item);
        });
        pickerDialog.show();
    }

    //添加优惠卷
    public final void addCoupon(AddCouponBean couponBean) {
        // Handles the request and response the same way as updateCoupon, but posts to addCoupon
        // with a bean that carries no couponId.
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(couponBean));

        ApiSubscriber subscriber = new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject jsonObject) {
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                    String code = jsonObject1.optString("code");
                    if ("200".equals(code)) {
                        ToastUtils.showShort("提交成功!");
                        finish();
                    } else {
                        ToastUtils.showShort(jsonObject1.optString("msg"));
                        LogUtils.e(new Object[]{"token>>>>>>" + jsonObject1.optString("msg")});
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
        };
        ApiClient.subscribe(ApiClient.getInstance().createApi().addCoupon(requestBody), subscriber);
    }
}
