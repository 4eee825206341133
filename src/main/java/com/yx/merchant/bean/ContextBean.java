package com.yx.merchant.bean;

import android.app.Activity;

/** Holds the most recently created Activity (set from App's lifecycle callbacks). */
public class ContextBean {

    private static final ContextBean instance = new ContextBean();
    private Activity activity;

    public static ContextBean getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
