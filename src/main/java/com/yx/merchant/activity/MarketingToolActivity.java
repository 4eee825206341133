/*
 * Shows the marketing menu and opens the store coupon or red packet screen from its entries.
 */
package com.yx.merchant.activity;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import com.yx.merchant.R;

/**
 * 营销模块*/
public class MarketingToolActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;

    @Override
    public int getLayoutID() {
        return R.layout.activity_marketing_tool;
    }

    @Override
    public void init() {
        titleView = findViewById(R.id.tv_head_title);
        titleView.setText("营销模块");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_store_coupon).setOnClickListener(this);
        findViewById(R.id.ll_store_red_packet).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views: the back icon closes this screen, while the two
        // entries start their screens on top of it, so leaving them returns here.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_store_coupon:
                ActivityUtils.startActivity(StoreCouponActivity.class);
                break;

            case R.id.ll_store_red_packet:
                ActivityUtils.startActivity(RedEnvelopeActivity.class);
                break;
        }
    }
}
