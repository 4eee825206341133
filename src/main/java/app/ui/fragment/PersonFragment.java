/*
 * Shows the logged-in merchant's store profile and routes taps to the related screens. onResume
 * fetches the store info whenever the stored is_login flag is true; requestStoreInfo keeps the
 * parsed StoreInfoBean in storeInfo, paints it through showStoreInfo and copies its fields into
 * AppPrefs. onClick is the single listener for the rows, the store image and the logout dialog's
 * buttons, and most rows check is_login first. Logging out goes through clearStoreInfo, which
 * blanks those preferences and views before every activity is finished and the login screen
 * starts. A customer-service dialog and a call path with a runtime permission request are also
 * here.
 */
package app.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.ConfirmDialog;
import app.dialog.DialogUtils;
import app.dialog.PermissionDialog;
import app.net.ApiClient;
import app.net.ApiSubscriber;
import app.util.AppPrefs;
import app.util.AppUtils;
import common.util.ActivityNavigator;
import common.util.IntentBuilder;
import common.util.LogUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yx.merchant.R;
import com.yx.merchant.activity.FindCentreActivity;
import com.yx.merchant.activity.HtmlTextActivity;
import com.yx.merchant.activity.LoginCodeActivity;
import com.yx.merchant.activity.PersonInfoActivity;
import com.yx.merchant.activity.PersonStoreActivity;
import com.yx.merchant.activity.SettingActivity;
import com.yx.merchant.activity.StoreInfoActivity;
import com.yx.merchant.activity.WalletEarningActivity;
import com.yx.merchant.bean.StoreInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

public class PersonFragment extends BaseFragment implements View.OnClickListener {
    public ImageView storeImage;
    public TextView storeNameView,walletView,describeView;
    /**
     * Last profile parsed by requestStoreInfo; it is null until the first successful response,
     * which several click branches check for.
     */
    public StoreInfoBean storeInfo;
    /**
     * Built anew each time the logout icon is tapped; its two buttons are routed back to onClick.
     */
    public ConfirmDialog logoutDialog;
    /**
     * Created only when the call permission is refused.
     */
    public PermissionDialog permissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    public void initView() {
        // Only views and listeners are set up here; the data arrives later through onResume, so
        // the views stay empty until the first fetch.
        storeImage=rootView.findViewById(R.id.iv_store_img);
        storeNameView=rootView.findViewById(R.id.tv_store_name);
        walletView=rootView.findViewById(R.id.tv_contact_wallet);
        describeView=rootView.findViewById(R.id.tv_store_describe);
        rootView.findViewById(R.id.ll_store_info).setOnClickListener(this);
        rootView.findViewById(R.id.iv_log_out).setOnClickListener(this);
        rootView.findViewById(R.id.ll_store_name).setOnClickListener(this);
        rootView.findViewById(R.id.ll_contact_wallet).setOnClickListener(this);
        rootView.findViewById(R.id.ll_person_info).setOnClickListener(this);
        rootView.findViewById(R.id.ll_person_find).setOnClickListener(this);
        storeImage.setOnClickListener(this);
        //联系平台客服
        rootView.findViewById(R.id.ll_person_service).setOnClickListener(this);
        //设置
        rootView.findViewById(R.id.ll_person_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A fresh Bundle is made per click, and only the store-info branch fills it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_store_info:
                // Login state comes from the is_login preference; rows that need an account stop
                // here with a toast when it is false.
                if (!AppPrefs.instance.getBoolean("is_login", false)) {
                    ToastUtils.showShort("");
                    return;
                }
                // A business state of 2 also stops here with a toast instead of opening the store
                // screen.
                if (storeInfo != null && storeInfo.getBusinessState() == 2) {
                    ToastUtils.showShort("");
                    return;
                }
                // Before the profile has arrived the tap does nothing.
                if (storeInfo == null) {
                    break;
                }
                // The state, the description and the whole bean go to StoreInfoActivity;
                // putSerializable requires StoreInfoBean to be Serializable.
                bundle.putInt("state", storeInfo.getBusinessState());
                bundle.putString("describe", storeInfo.getBusinessDescribe());
                bundle.putSerializable("storeInfoBean", storeInfo);
                ActivityNavigator.start(bundle, StoreInfoActivity.class);
                break;
            case R.id.ll_store_name:
                if (!AppPrefs.instance.getBoolean("is_login", false)) {
                    ToastUtils.showShort("");
                    return;
                }
                ActivityNavigator.start(PersonStoreActivity.class);
                break;
            case R.id.ll_contact_wallet:
                if (!AppPrefs.instance.getBoolean("is_login", false)) {
                    ToastUtils.showShort("");
                    return;
                }
                ActivityNavigator.start(WalletEarningActivity.class);
                break;
            // tv_confirm and tv_cancel are the logout dialog's buttons, attached to this listener
            // in the iv_log_out branch.
            case R.id.tv_confirm:
                logoutDialog.dismiss();
                break;
            case R.id.tv_cancel:
                // Stored data and views are cleared first, then ActivityNavigator.finishAll runs
                // before LoginCodeActivity is started.
                clearStoreInfo();
                ActivityNavigator.finishAll();
                ActivityNavigator.start(LoginCodeActivity.class);
                logoutDialog.dismiss();
                break;
            case R.id.iv_log_out:
                // A new dialog per tap; its buttons reach this onClick again and are told apart by
                // their ids.
                logoutDialog = new ConfirmDialog(getContext(), false, "确定退出登录?", "", "");
                logoutDialog.cancelButton.setOnClickListener(this);
                logoutDialog.confirmButton.setOnClickListener(this);
                logoutDialog.show();
                break;
            case R.id.ll_person_info:
                if (!AppPrefs.instance.getBoolean("is_login", false)) {
                    ToastUtils.showShort("");
                    return;
                }
                ActivityNavigator.start(PersonInfoActivity.class);
                break;
            case R.id.ll_person_find:
                if (!AppPrefs.instance.getBoolean("is_login", false)) {
                    ToastUtils.showShort("");
                    return;
                }
                ActivityNavigator.start(FindCentreActivity.class);
                break;
            case R.id.ll_person_service:
                // The service dialog opens without a login check.
                showServiceDialog();
                break;
            case R.id.iv_store_img:
                // The preview opens only when a picture address is known; otherwise the tap is
                // ignored.
                if (null != storeInfo && !TextUtils.isEmpty(storeInfo.getBusinessPicture())) {
                    cc.shinichi.library.ImagePreview selector = cc.shinichi.library.ImagePreview.getInstance();
                    selector.setContext(getContext());
                    selector.setIndex(0);
                    selector.setImage(storeInfo.getBusinessPicture());
                    selector.start();
                }
                break;
            case R.id.ll_person_setting:
                //设置
                ActivityNavigator.start(SettingActivity.class);
                break;
        }
    }

    /**
     * 联系平台客服
     */
    public final AlertDialog showServiceDialog() {
        // Inflates the service layout, shows it centred through DialogUtils with the 0.9f factor,
        // and returns the dialog to the caller.
        View view = View.inflate(getContext(), R.layout.dialog_platform_service, null);
        ImageView iv_local_close = view.findViewById(R.id.iv_close_circle);
        ImageView iv_platform_phone = view.findViewById(R.id.iv_platform_phone);
        ImageView iv_platform_service = view.findViewById(R.id.iv_platform_service);
        final AlertDialog dialog = DialogUtils.showDialog(getActivity(), view, Gravity.CENTER, 0.9f);
        dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);
        // Clearing these two flags lets the dialog window take input focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        iv_local_close.setOnClickListener(view1 -> dialog.dismiss());
        // The service icon opens the chat page in HtmlTextActivity, passing its address in the
        // "enterUrl" extra, then closes the dialog.
        iv_platform_service.setOnClickListener(view1 -> {
            //跳转到客服聊天页
            Intent intent = new Intent();
            intent.setClass(getContext(), HtmlTextActivity.class);
            intent.putExtra("enterUrl", "https://cschat.antcloud.com.cn/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID");
            intent.putExtra("title", "");
            startActivity(intent);
            dialog.dismiss();
        });
        iv_platform_phone.setOnClickListener(view1 -> {
            // The phone icon closes the dialog before starting the dial intent built by
            // IntentBuilder.
            dialog.dismiss();
            ActivityNavigator.startIntent(IntentBuilder.dialIntent(""));
        });
        return dialog;
    }

    /**
     * 拨打电话
     *
     * @param tel 电话号码
     */
    public final void callPhone(String tel) {
        // An empty number only shows a toast. With CALL_PHONE granted an ACTION_CALL intent starts
        // at once; without it a permission request with code 0 is made, whose answer arrives in
        // onRequestPermissionsResult.
        if (!TextUtils.isEmpty(tel)) {
            if (AppUtils.hasPermission(getContext(),
                    Manifest.permission.CALL_PHONE)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("" + tel));
                startActivity(intent);
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(getActivity(),
                        new String[]{}, 0);
            }
        } else {
            ToastUtils.showShort("");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0, the one callPhone uses, is handled.
        if (requestCode == 0) {
            //如果有权限
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                // When the permission is granted the call goes through callPhone again.
                String phone = "";
                callPhone(phone);
            } else {
                // When it is denied, a PermissionDialog is shown; its settings button opens the
                // system settings screen and its cancel button only closes it.
                permissionDialog = new PermissionDialog(getContext(), "该功能需要拨号权限", false);
                permissionDialog.show();
                permissionDialog.settingButton.setOnClickListener(v -> {
                    if (null != permissionDialog) {
                        permissionDialog.dismiss();
                    }
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                });
                permissionDialog.cancelButton.setOnClickListener(v -> {
                    if (null != permissionDialog) {
                        permissionDialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users skip the fetch, so the views keep what clearStoreInfo last set.
        if (!AppPrefs.instance.getBoolean("is_login", false)) {
            return;
        }
        // Fetching on every resume makes the header show changes made on other screens once this
        // fragment is visible again.
        requestStoreInfo();
    }

    /**
     * 获取商家信息
     */
    public final void requestStoreInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", AppPrefs.instance.getString("userId", ""));
        // Network errors and failures are ignored, so the previous storeInfo and views stay as
        // they were.
        ApiClient.subscribe(ApiClient.getInstance().createApi().getStoreInfo(map), new ApiSubscriber<JsonObject>(null) {
            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onData(JsonObject data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String code = jsonObject.optString("code");
                    LogUtils.log("token>>>>>>"+jsonObject.optString("msg"));
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        // The "data" field becomes the new storeInfo, replacing the previous
                        // profile.
                        storeInfo= gson.fromJson(jsonObject.optString("data"), new TypeToken<StoreInfoBean>() {}.getType());
                        showStoreInfo(storeInfo);
                        // The profile is copied into preferences, including userId and businessId,
                        // which later requests such as CollectFragment2.loadCollects read back
                        // from AppPrefs.
                        AppPrefs.instance.putString("store_name",storeInfo.getBusinessName());
                        AppPrefs.instance.putString("store_img", storeInfo.getBusinessPicture());
                        AppPrefs.instance.putString("content", storeInfo.getContent());
                        AppPrefs.instance.putString("userId", storeInfo.getUserId());
                        AppPrefs.instance.putString("userName", storeInfo.getUserName());
                        AppPrefs.instance.putString("businessState",storeInfo.getBusinessState() +"");
                        AppPrefs.instance.putString("isAuth",storeInfo.getIsAuth()+"");
                        AppPrefs.instance.putString("login_user",storeInfo.getPhonenumber());
                        AppPrefs.instance.putString("businessId",storeInfo.getBusinessId());
                        AppPrefs.instance.putString("storeType",storeInfo.getType());
                    } else {
                        // Responses with any other code toast the server message and leave
                        // storeInfo unchanged.
                        ToastUtils.showShort(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Blanks the store preferences and sets is_login to false, so onResume stops fetching and the
     * login-checked rows stop here; then the header views are reset.
     */
    public final void clearStoreInfo(){
        AppPrefs.instance.putString( "store_name","");
        AppPrefs.instance.putString( "store_img", "");
        AppPrefs.instance.putString("userId","");
        AppPrefs.instance.putString("businessState","");
        AppPrefs.instance.putString("isAuth","");
        AppPrefs.instance.putBoolean("is_login",false);
        AppPrefs.instance.putString("businessId","");
        AppPrefs.instance.putString("storeType","");
        AppPrefs.instance.putString("content", "");
        AppPrefs.instance.putString("userName", "");

        storeNameView.setText("");
        walletView.setText("");
        describeView.setText("");
        // The default head icon replaces the store picture.
        Glide.with(getActivity()).asBitmap().load(R.mipmap.icon_general_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(storeImage);
        //退出登录隐藏按钮
        rootView.findViewById(R.id.iv_log_out).setVisibility(View.GONE);
    }

    /**
     * A blank business name leaves the previous name text in place.
     */
    public final void showStoreInfo(StoreInfoBean storeInfo){
        if(!TextUtils.isEmpty(storeInfo.getBusinessName())){
            storeNameView.setText(""+storeInfo.getBusinessName());
        }
        //显示退出登录按钮
        rootView.findViewById(R.id.iv_log_out).setVisibility(View.VISIBLE);
        // The picture is loaded with a 10-pixel corner radius, and the head icon shows until it
        // arrives.
        Glide.with(getActivity()).asBitmap().load(storeInfo.getBusinessPicture())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .placeholder(R.mipmap.icon_general_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(storeImage);
        // String concatenation turns whatever getZmoney returns into text for the wallet view.
        walletView.setText(""+storeInfo.getZmoney());
        describeView.setText(storeInfo.getContent());
    }
}
