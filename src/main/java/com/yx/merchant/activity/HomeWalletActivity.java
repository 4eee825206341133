/*
 * Wallet hub screen with a back button and two entries that open the earnings and bank screens. A
 * single onClick handles all three views and chooses the action by the tapped view's id.
 */
package com.yx.merchant.activity;

import android.view.View;
import android.widget.TextView;

import common.util.ActivityNavigator;

import com.yx.merchant.R;

public class HomeWalletActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;

    @Override
    public int getLayoutID() {
        return R.layout.activity_home_wallet;
    }

    @Override
    public void init() {
        titleView = findViewById(R.id.tv_head_title);
        // The activity itself is the listener for all three views, so onClick must switch on the
        // id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_wallet_earning).setOnClickListener(this);
        findViewById(R.id.tv_wallet_bank).setOnClickListener(this);
        titleView.setText("钱包");
    }


    @Override
    public void onClick(View v) {
        // Ids other than the three registered in init fall through the switch and are ignored.
        switch (v.getId()) {
            case R.id.tv_wallet_bank:
                ActivityNavigator.startActivity(WalletBankActivity.class);
                break;
            case R.id.tv_wallet_earning:
                ActivityNavigator.startActivity(WalletEarningActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
