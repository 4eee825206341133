/*
 * Activity that only sets the activity_add_ali layout; init does nothing more.
 */
package com.yx.merchant.activity;

import com.yx.merchant.R;

/**
 * 开通支付宝账号
 */
public class AddAliActivity extends BaseActivity {

    @Override
    public int getLayoutID() {
        return R.layout.activity_add_ali;
    }

    @Override
    public void init() {

    }
}
