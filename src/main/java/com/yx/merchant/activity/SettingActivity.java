/*
 * Settings screen that routes taps on its rows and on the logout confirmation dialog through one
 * onClick switch keyed by view id. init wires the rows, sets the title and shows the app version
 * with a prefix chosen by MyConfig.isRelease. Rows open the two agreements in HtmlTextActivity,
 * open ResetPasswordActivity when the "is_login" pref is true, or build the logout dialog, whose
 * buttons feed back into the same switch.
 */
package com.yx.merchant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.dialog.ConfirmDialog;
import app.util.AppPrefs;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.yx.merchant.R;
import com.yx.merchant.application.MyConfig;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView versionView;
    public ConfirmDialog logoutDialog;

    @Override
    public int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_user_protocol).setOnClickListener(this);
        findViewById(R.id.tv_privacy_protocol).setOnClickListener(this);
        findViewById(R.id.tv_person_reset_password).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("设置");
        versionView = findViewById(R.id.tv_version_name);
        // Both branches show AppUtils.getAppVersionName(). Only the prefix text depends on
        // MyConfig.isRelease.
        if (MyConfig.isRelease) {
            versionView.setText("当前测试版本：" + AppUtils.getAppVersionName());
        } else{
            versionView.setText("当前版本：" + AppUtils.getAppVersionName());
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front, and only the two agreement cases fill and start it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_person_reset_password:
                // is_login defaults to false, so with no stored value the user gets a prompt
                // instead of the reset screen.
                if (!AppPrefs.Prefs.get("is_login", false)) {
                    ToastUtils.showShort("请登录");
                    return;
                }
                ActivityUtils.startActivity(ResetPasswordActivity.class);
                break;
            case R.id.tv_user_protocol:
                intent.setClass(SettingActivity.this, HtmlTextActivity.class);
                intent.putExtra("enterUrl", "https://www.docs.example/shangjiajinzhuxieyi.html");
                intent.putExtra("title", "服务协议");
                startActivity(intent);
                break;
            case R.id.tv_privacy_protocol:
                intent.setClass(SettingActivity.this, HtmlTextActivity.class);
                intent.putExtra("enterUrl", "https://www.docs.example/gerenxinxibaohuzhence.html");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                break;
            case R.id.tv_logout:
                // A new dialog is built on every tap and kept in logoutDialog, which the two cases
                // below dismiss. Its buttons are the only views in this class wired to tv_cancel
                // and tv_confirm, so the field is set by the time those cases run.
                logoutDialog = new ConfirmDialog(this, false, "注销账号后，平台将删除个人相关信息，确定要申请注销账号?", "取消", "确定");
                logoutDialog.cancelButton.setOnClickListener(SettingActivity.this);
                logoutDialog.confirmButton.setOnClickListener(SettingActivity.this);
                logoutDialog.setButtonColors(Color.parseColor("#212121"), Color.parseColor("#FF9d15"));
                logoutDialog.show();
                break;
            // tv_cancel shows the toast, dismisses the dialog and closes settings, while
            // tv_confirm below only dismisses the dialog.
            case R.id.tv_cancel:
                ToastUtils.showShort("申请注销账号已提交");
                logoutDialog.dismiss();
                finish();
                break;
            case R.id.tv_confirm:
                logoutDialog.dismiss();
                break;
        }
    }
}
