/*
 * Shows a merchant home dashboard with today's totals, a count for each order status, the store
 * header (name, picture, description) and shortcuts to other screens. On each resume, if the
 * "is_login" pref is true, it sends two requests keyed by the stored userId. Their callbacks fill
 * the views bound in initView, and loadStoreInfo also copies the store profile into AppPrefs.
 * onClick reads those prefs back. Every shortcut except the wallet checks login first, goods and
 * order management also need businessState "2", and the order-count rows open OrderActivity at a
 * tab index.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.ActivityNavigator;
import common.util.LogUtils;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.activity.FansCollectionActivity;
import com.yx.merchant.activity.GoodsManageActivity;
import com.yx.merchant.activity.HomeWalletActivity;
import com.yx.merchant.activity.LoginCodeActivity;
import com.yx.merchant.activity.MarketingToolActivity;
import com.yx.merchant.activity.OrderActivity;
import com.yx.merchant.activity.StoreEvaluateActivity;
import com.yx.merchant.activity.StoreManageActivity;
import com.yx.merchant.activity.TrustLeaseActivity;
import com.yx.merchant.activity.TrustMyGoodsActivity;
import com.yx.merchant.bean.StoreInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The fragment is the single click listener for all of its shortcut views and dispatches on the
 * view id in onClick.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These are bound in initView, and the request callbacks write into them, so they must be set
     * before any response arrives.
     */
    public TextView todayMoneyText;
    public TextView todayOrderText;
    public TextView todayVisitorsText;
    public TextView unpaidText;
    public TextView unfilledText;
    public TextView unreceiveText;
    public TextView unreturnText;
    public TextView amortizeText;
    public TextView completeText;
    public TextView cancelText;
    public ImageView storeHeadImage;
    public TextView storeNameText;
    public TextView storeContentText;

    /**
     * Holds the last store profile parsed from a 200 reply in loadStoreInfo; it stays null until
     * the first such reply.
     */
    public StoreInfoBean storeInfo;

    @Override
    public void initView() {
        // Caches only the views that responses fill in; the two trust shortcuts are looked up
        // again each time their visibility changes.
        storeHeadImage = rootView.findViewById(R.id.iv_store_head);
        storeNameText = rootView.findViewById(R.id.tv_store_name);
        todayMoneyText = rootView.findViewById(R.id.tv_today_money);
        cancelText = rootView.findViewById(R.id.tv_home_cancel);
        todayOrderText = rootView.findViewById(R.id.tv_today_order);
        todayVisitorsText = rootView.findViewById(R.id.tv_today_visitors);
        unpaidText = rootView.findViewById(R.id.tv_home_unpaid);
        unfilledText = rootView.findViewById(R.id.tv_home_unfilled);
        unreceiveText = rootView.findViewById(R.id.tv_home_unreceive);
        unreturnText = rootView.findViewById(R.id.tv_home_unreturn);
        amortizeText = rootView.findViewById(R.id.tv_home_amortize);
        completeText = rootView.findViewById(R.id.tv_home_complete);
        storeContentText = rootView.findViewById(R.id.tv_store_content);
        // Each view registered here is handled by onClick by id; an id with no case there does
        // nothing.
        rootView.findViewById(R.id.iv_home_wallet).setOnClickListener(this);
        rootView.findViewById(R.id.iv_store_head).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_unpaid).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_unfilled).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_unreceive).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_unreturn).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_amortize).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_complete).setOnClickListener(this);
        rootView.findViewById(R.id.tv_goods_manage).setOnClickListener(this);
        rootView.findViewById(R.id.tv_order_manage).setOnClickListener(this);
        rootView.findViewById(R.id.tv_data_statistics).setOnClickListener(this);
        rootView.findViewById(R.id.tv_store_manage).setOnClickListener(this);
        rootView.findViewById(R.id.tv_trust_lease).setOnClickListener(this);
        rootView.findViewById(R.id.tv_trust_order).setOnClickListener(this);
        rootView.findViewById(R.id.tv_marketing_tool).setOnClickListener(this);
        rootView.findViewById(R.id.tv_store_evaluate).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_cancel).setOnClickListener(this);
        // The store name shares its click case with the store head image.
        storeNameText.setOnClickListener(this);
    }

    /**
     * Requests the dashboard counters for the stored userId, sending an empty string if none is
     * stored. The reply fields are written as text, and the no-network and failure callbacks do
     * nothing, so the earlier values stay on screen.
     */
    public final void loadStatistics() {
        HashMap<String, Object> jsonParamMap = new HashMap<>();
        jsonParamMap.put("userId", AppPrefs.prefs.get("userId", ""));
        ApiClient.subscribe(ApiClient.getInstance().createApi().getStatistics(jsonParamMap), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                try {
                    // The Gson tree is re-parsed as org.json so optString can be used: a numeric
                    // code 200 becomes "200", so the check below passes whether the server sends a
                    // number or a string, and a missing key gives "".
                    final JSONObject jsonObject = new JSONObject(data.toString());
                    final String code = jsonObject.optString("code");
                    final String msg = jsonObject.optString("msg");
                    // The server msg is logged on every reply under a fixed label, whatever the
                    // code.
                    LogUtils.log("token>>>>>>" + msg);
                    if ("200".equals(code)) {
                        // data is parsed again from its string form; if the key is missing,
                        // optString gives "", the constructor throws, and the catch leaves every
                        // counter unchanged.
                        JSONObject dataObject = new JSONObject(jsonObject.optString("data"));
                        todayMoneyText.setText(dataObject.optString("dataOrderMoney"));
                        todayOrderText.setText(dataObject.optString("dataOrderNumber"));
                        todayVisitorsText.setText(dataObject.optString("visitorNumber"));
                        // The status-numbered keys do not follow row order: Six fills complete,
                        // Eight fills amortize and Seven fills cancel.
                        unpaidText.setText(dataObject.optString("orderStatusZeroNumber"));
                        unfilledText.setText(dataObject.optString("orderStatusOneNumber"));
                        unreceiveText.setText(dataObject.optString("orderStatusTwoNumber"));
                        unreturnText.setText(dataObject.optString("orderStatusThreeNumber"));
                        completeText.setText(dataObject.optString("orderStatusSixNumber"));
                        amortizeText.setText(dataObject.optString("orderStatusEightNumber"));
                        cancelText.setText(dataObject.optString("orderStatusSevenNumber"));
                    } else {
                        // For any code other than "200", the server's msg is shown as a short
                        // toast and no view changes.
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parse errors end here with only a stack trace, and the user sees nothing.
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
     * Fetches the store profile for the stored userId, refreshes the header, mirrors the profile
     * into AppPrefs and shows or hides the trust shortcuts by business category.
     */
    public final void loadStoreInfo() {
        HashMap<String, Object> jsonParamMap = new HashMap<>();
        jsonParamMap.put("userId", AppPrefs.prefs.get("userId", ""));
        ApiClient.subscribe(ApiClient.getInstance().createApi().getStoreInfo(jsonParamMap), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onData(JsonObject data) {
                try {
                    final JSONObject jsonObject = new JSONObject(data.toString());
                    final String code = jsonObject.optString("code");
                    final String msg = jsonObject.optString("msg");
                    LogUtils.log("token>>>>>>" + msg);
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // Gson maps the data string onto StoreInfoBean; if data is absent the
                        // empty string yields null, the getters below then throw, and the catch
                        // swallows it.
                        storeInfo = gson.fromJson(jsonObject.optString("data"), new TypeToken<StoreInfoBean>() {
                        }.getType());
                        // onClick reads businessState from these prefs, and the next call of
                        // either loader sends the userId written here. A value joined with "" is
                        // stored as a string, so a state of 2 becomes "2".
                        AppPrefs.prefs.put("store_name", storeInfo.getBusinessName());
                        AppPrefs.prefs.put("store_img", storeInfo.getBusinessPicture());
                        AppPrefs.prefs.put("content", storeInfo.getContent());
                        AppPrefs.prefs.put("userId", storeInfo.getUserId());
                        AppPrefs.prefs.put("userName", storeInfo.getUserName());
                        AppPrefs.prefs.put("businessState", storeInfo.getBusinessState() + "");
                        AppPrefs.prefs.put("isAuth", storeInfo.getIsAuth() + "");
                        AppPrefs.prefs.put("login_user", storeInfo.getPhonenumber());
                        AppPrefs.prefs.put("businessId", storeInfo.getBusinessId());
                        AppPrefs.prefs.put("storeType", storeInfo.getType());
                        storeNameText.setText(storeInfo.getBusinessName());
                        storeContentText.setText(storeInfo.getContent());
                        // Loads the picture as a bitmap with 10-pixel rounded corners and caches
                        // both the source and the transformed result on disk; a null picture URL
                        // shows the default head icon instead.
                        Glide.with(getActivity()).asBitmap().load(storeInfo.getBusinessPicture())
                                .fallback(R.mipmap.icon_general_head)
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(storeHeadImage);
                        // Category "1" hides both trust shortcuts and "9" shows them; any other
                        // value leaves them as they were, and INVISIBLE still keeps their layout
                        // space.
                        if ("1".equals(storeInfo.getBusinessCategory())) {
                            rootView.findViewById(R.id.tv_trust_order).setVisibility(View.INVISIBLE);
                            rootView.findViewById(R.id.tv_trust_lease).setVisibility(View.INVISIBLE);
                        } else if ("9".equals(storeInfo.getBusinessCategory())) {
                            rootView.findViewById(R.id.tv_trust_order).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.tv_trust_lease).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For a non-200 code, the server message is shown and the header and prefs
                        // keep their old values.
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parse or mapping failures are swallowed here, and nothing is shown to the
                    // user.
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
     * Names fragment_home as this screen's layout; the ids looked up in initView come from it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made per click, and only the order-count rows put an "order" key, so
        // order management, store management and the trust screens get an empty bundle.
        Bundle bundle = new Bundle();
        // Read once per click, so the value reflects the prefs at click time, as last written by
        // loadStoreInfo.
        String businessStatus = AppPrefs.prefs.get("businessState", "");//商铺认证状态(2 通过)
        switch (v.getId()) {
            case R.id.iv_home_wallet:
                ActivityNavigator.start(HomeWalletActivity.class);
                break;
            // When logged out, a tap on the head or name shows the login prompt and opens the
            // login screen; when logged in, this case only breaks.
            case R.id.iv_store_head:
            case R.id.tv_store_name:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    ActivityNavigator.start(LoginCodeActivity.class);
                    return;
                }
                break;
            // The order rows map to tab indexes in row order: unpaid 0, unfilled 1, unreceive 2,
            // unreturn 3, amortize 4, complete 5, cancel 6. When logged out, each row only shows
            // the login prompt and returns.
            case R.id.ll_home_unpaid:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    return;
                }
                bundle.putInt("order", 0);
                ActivityNavigator.start(bundle, OrderActivity.class);
                break;
            case R.id.ll_home_unfilled:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    return;
                }
                bundle.putInt("order", 1);
                ActivityNavigator.start(bundle, OrderActivity.class);
                break;
            case R.id.ll_home_unreceive:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    return;
                }
                bundle.putInt("order", 2);
                ActivityNavigator.start(bundle, OrderActivity.class);
                break;
            case R.id.ll_home_unreturn:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    return;
                }
                bundle.putInt("order", 3);
                ActivityNavigator.start(bundle, OrderActivity.class);
                break;
            case R.id.ll_home_amortize:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    return;
                }
                bundle.putInt("order", 4);
                ActivityNavigator.start(bundle, OrderActivity.class);
                break;
            case R.id.ll_home_complete:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    return;
                }
                bundle.putInt("order", 5);
                ActivityNavigator.start(bundle, OrderActivity.class);
                break;
            case R.id.ll_home_cancel:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    return;
                }
                bundle.putInt("order", 6);
                ActivityNavigator.start(bundle, OrderActivity.class);
                break;
            case R.id.tv_goods_manage:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    return;
                }
                // Needs login and a stored businessState of "2"; any other value, including the
                // empty default before loadStoreInfo has succeeded, shows a prompt to finish store
                // certification.
                if (!TextUtils.isEmpty(businessStatus) && "2".equals(businessStatus)) {
                    ActivityNavigator.start(GoodsManageActivity.class);
                } else {
                    ToastUtils.showShort("请先完成商铺认证");
                }
                break;
            case R.id.tv_order_manage:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    return;
                }
                if (!TextUtils.isEmpty(businessStatus) && "2".equals(businessStatus)) {
                    // Opens OrderActivity with no "order" key, unlike the order-count rows above.
                    ActivityNavigator.start(bundle, OrderActivity.class);
                } else {
                    ToastUtils.showShort("请先完成商铺认证");
                }
                break;
            // From here down, the login check uses if/else instead of an early return; because
            // break follows, the effect is the same.
            case R.id.tv_data_statistics:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                } else {
                    ActivityNavigator.start(FansCollectionActivity.class);
                }
                break;
            case R.id.tv_store_manage:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                } else {
                    ActivityNavigator.start(bundle, StoreManageActivity.class);
                }
                break;
            // tv_trust_lease opens TrustMyGoodsActivity and tv_trust_order opens
            // TrustLeaseActivity; these are the two views whose visibility loadStoreInfo sets.
            case R.id.tv_trust_lease:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                } else {
                    ActivityNavigator.start(bundle, TrustMyGoodsActivity.class);
                }
                break;
            case R.id.tv_trust_order:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                } else {
                    ActivityNavigator.start(bundle, TrustLeaseActivity.class);
                }
                break;
            case R.id.tv_marketing_tool:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                } else {
                    ActivityNavigator.start(MarketingToolActivity.class);
                }
                break;
            case R.id.tv_store_evaluate:
                if (!AppPrefs.prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                } else {
                    ActivityNavigator.start(StoreEvaluateActivity.class);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so both panels refresh each time; when logged out
        // nothing is requested and old values stay. loadStatistics reads userId before any
        // loadStoreInfo callback can rewrite it.
        if (AppPrefs.prefs.get("is_login", false)) {
            loadStatistics();
            loadStoreInfo();
        }
    }
}
