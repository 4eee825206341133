/*
 * Base class for the screens below. In onCreate it attaches a swipe-back helper that closes the
 * screen on a drag from the left edge, paints the status bar white, inflates the layout from
 * getLayoutID() and then calls init(). Because init() runs after setContentView, subclasses can
 * look up their views there. getSwipeBackLayout, onPostCreate, scrollToFinishActivity and
 * setSwipeBackEnable all go through mHelper, so they must not run before onCreate assigns it.
 */
package com.yx.merchant.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.yx.merchant.R;

import androidx.core.graphics.ColorUtils;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public abstract class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase {
    public SwipeBackActivityHelper mHelper;

    // 亮色判断：亮度不低于0.5
    public final boolean isLightColor(int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }
    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        //状态栏
        setStatusBar(getResources().getColor(R.color.white));

        setContentView(getLayoutID());
        init();
    }
    public abstract int getLayoutID();
    public abstract void init();
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }
    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so the screen underneath shows while the layout
        // slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /** 状态栏背景色和字体颜色 */
    public void setStatusBar(int color) {

        // Colour and icon tint change only on API 23 and up, where the light status bar flag
        // exists. Older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status has to be cleared, and bar backgrounds drawn, for
            // setStatusBarColor to take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            if (isLightColor(color)) {
                // setSystemUiVisibility replaces the whole flag set, so any other system UI flags
                // are dropped here.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }
    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
