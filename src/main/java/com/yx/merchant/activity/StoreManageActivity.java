/*
 * Shows a store management screen whose header title is set in code, with one shared click handler
 * for its rows. The back button closes the activity, the store info row starts
 * StoreInfoManageActivity and the store address row starts AddressManageActivity.
 */
package com.yx.merchant.activity;

import android.view.View;
import android.widget.TextView;

import common.util.ActivityNavigator;

import com.yx.merchant.R;

public class StoreManageActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;

    @Override
    public void init() {
        titleView = findViewById(R.id.tv_head_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_store_info).setOnClickListener(this);
        findViewById(R.id.tv_store_address).setOnClickListener(this);
        titleView.setText("商铺管理");
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_store_manage;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any id without a case falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_store_info:
                ActivityNavigator.start(StoreInfoManageActivity.class);
                break;
            case R.id.tv_store_address:
                ActivityNavigator.start(AddressManageActivity.class);
                break;
            default:
                break;
        }
    }
}
