/*
 * Entry screen that gates startup on privacy consent, then routes to the guide, the main screen or
 * login. onCreate shows PrivacyDialog while the "is_first_privacy" pref is true. Agreeing stores
 * false and calls initPush, which later launches call directly. initPush queues message 1991 and
 * initializes the push SDK. The handler then runs init, which sends 1001 or 1992 depending on the
 * "isFirstIn" pref. Each navigation target finishes this activity.
 */
package com.yx.merchant.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppPrefs;

import com.blankj.utilcode.util.ActivityUtils;

import com.igexin.sdk.PushManager;
import com.yx.merchant.R;
import com.yx.merchant.dialog.PrivacyDialog;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    public PrivacyDialog privacyDialog;
    public boolean firstLaunch = false;
    /**
     * Created with the main thread's looper, so messages run there after the current call returns.
     * Both 1990 and 1991 call init.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    navigateToGuide();
                    break;

                case 1990:
                    init();
                    break;
                case 1991:
                    init();
                    break;
                case 1992:
                    navigateNext();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public final void navigateToGuide() {
        Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * While "isFirstIn" is set (until the guide is left) the guide opens; otherwise 1992 routes on.
     */
    public final void init() {
        // firstLaunch is reused. It held "is_first_privacy" in showPrivacyDialog and now holds
        // "isFirstIn", which defaults to true when nothing is stored.
        firstLaunch = AppPrefs.Prefs.get("isFirstIn", true);
        PackageInfo info = getAppPackageInfo();
        int versionCode = info.versionCode;
        String versionName = null;
        if (info != null) {
            versionName = info.versionName;
        }
        if (firstLaunch) {
            handler.sendEmptyMessage(1001);
        } else {
            handler.sendEmptyMessage(1992);
        }
    }

    public final void navigateNext() {
        // is_login defaults to false, so a missing value sends the user to LoginCodeActivity.
        if (AppPrefs.Prefs.get("is_login", false)) {
            ActivityUtils.startActivity(MainActivity.class);
        } else {
            startActivity(new Intent(this, LoginCodeActivity.class));
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        showPrivacyDialog();
    }

    public final void showPrivacyDialog() {
        privacyDialog = new PrivacyDialog(this);
        privacyDialog.agreeView.setOnClickListener(this);
        firstLaunch = AppPrefs.Prefs.get("is_first_privacy", true);
        if (firstLaunch) {
            privacyDialog.show();
        } else {
            initPush();
        }
    }

    public void initPush() {
        // The message is queued rather than handled at once, so PushManager.initialize below
        // finishes before init runs.
        handler.sendEmptyMessage(1991);
        PushManager.getInstance().initialize(this.getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * 获取版本信息
     */
    public PackageInfo getAppPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = getPackageManager();
            // Any exception is printed and the method returns null, since packageInfo keeps its
            // initial value.
            packageInfo = packageManager.getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.privacy_agree:
                // Stored before the dialog is dismissed so that the next launch skips the dialog
                // and goes straight to initPush.
                AppPrefs.Prefs.put("is_first_privacy", false);
                privacyDialog.dialog.dismiss();
                initPush();
                break;
        }
    }
}
