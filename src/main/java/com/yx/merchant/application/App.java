/*
 * Sets up the application: a static block installs default SmartRefreshLayout headers and footers
 * before any layout is created. The running Application is stored in several static fields so
 * other code can reach a context. Two lifecycle listeners are registered: one in attachBaseContext
 * tracks the current activity in ContextBean, and one in onCreate writes a "backstage" flag to the
 * "user" preferences whenever an activity starts.
 */
package com.yx.merchant.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import app.util.AppPrefs;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yx.merchant.bean.ContextBean;

import java.util.ArrayList;
import java.util.List;

public class App extends MultiDexApplication {

    /**
     * app, context, instance and instances are all assigned in onCreate; before that they are
     * null.
     */
    public static  App app;
    public static List<String> mAllowUrl = new ArrayList<>();
    public static Context context;
    public static  Context instance;
    public static int notifyId = 1;
    public static int payType;
    public static boolean isShowingDetail = false;
    public static ContextBean mAppManager;
    public static App instances;
    public static boolean getCid = false;
    static {

        // Runs once when the class loads, so every SmartRefreshLayout created later uses these
        // creators unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Gives pull-down headers a white primary colour; the footer creator below sets no
                // colour.
                layout.setPrimaryColorsId(new int[]{android.R.color.white});
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
                return classicsHeader;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setSpinnerStyle(SpinnerStyle.Translate);
                return classicsFooter;
            }
        });

    }

    /**
     * Synchronized lazy getter; after onCreate it returns the running application, otherwise it
     * constructs a plain App object.
     */
    public static synchronized App getInstance() {
        if (app == null) {
            app = new App();
        }
        return app;
    }

    public static App getInstances() {
        return instances;
    }

    /**
     * Returns the application context, not the App object; it is null until onCreate runs.
     */
    public static Context getContext() {
        return instance;
    }

    public static boolean isIsShowingDetail() {
        return isShowingDetail;
    }

    public static void setIsShowingDetail(boolean isShowingDetail) {
        App.isShowingDetail = isShowingDetail;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = getApplicationContext();
        context = this;
        instances = this;
        app = this;
        notifyId = 1;
        mAppManager = ContextBean.getInstance();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Each activity start writes false to "backstage" in the "user" preferences; apply
                // saves the change asynchronously.
                SharedPreferences.Editor editor = App.this.getSharedPreferences("user", MODE_PRIVATE).edit();
                editor.putBoolean("backstage", false);
                editor.apply();
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    private void postBackStatus() {
        AppPrefs.Prefs.putBoolean("backstage", true);
    }

    /**
     * Keeps ContextBean pointing at the most recently created activity.
     */
    public ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ContextBean.getInstance().setActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The reference is cleared only when the destroyed activity is the stored one, so a
            // newer activity's reference survives an older one's destruction.
            if (activity == ContextBean.getInstance().getActivity()) {
                ContextBean.getInstance().setActivity(null);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    };

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Registered during attachBaseContext, before onCreate, so this listener sees activity
        // creation as soon as the application runs.
        registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        context=getApplicationContext();
        // Sets "backstage" to true through AppPrefs rather than the "user" preferences used in
        // onActivityStarted.
        AppPrefs.Prefs.putBoolean("backstage", true);
        super.onTerminate();
    }

    /**
     * setFalse and setTrue toggle the shared static getCid flag that other code reads directly.
     */
    public static void setFalse(){
        getCid = false;
    }
    public static void setTrue(){
        getCid = true;
    }

}
