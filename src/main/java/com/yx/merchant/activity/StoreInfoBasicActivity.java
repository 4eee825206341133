/*
 * Shows a store's name, type label and category, read from the StoreInfoBean passed in the
 * "storeInfoBean" extra.
 */
package com.yx.merchant.activity;

import android.widget.TextView;

import com.yx.merchant.R;
import com.yx.merchant.bean.StoreInfoBean;

public class StoreInfoBasicActivity extends BaseActivity{
    public TextView headTitle;

    public TextView storeName;//店铺名称
    public TextView storeType;//店铺类型
    public TextView storeCategory;//店铺类目

    @Override
    public int getLayoutID() {
        return R.layout.activity_info_basic;
    }

    @Override
    public void init() {
        headTitle = findViewById(R.id.tv_head_title);
        headTitle.setText("");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        storeName = findViewById(R.id.tv_store_name);
        storeType = findViewById(R.id.tv_store_type);
        storeCategory = findViewById(R.id.tv_store_category);

        StoreInfoBean infoBean = (StoreInfoBean) getIntent().getSerializableExtra("storeInfoBean");
        // A missing bean leaves all three fields at their layout text.
        if (infoBean == null) {
            return;
        }
        storeName.setText(infoBean.getBusinessName());
        // Only types "1" and "2" set the type label. Any other value leaves it at its layout text.
        if ("1".equals(infoBean.getType())){//个人
            storeType.setText("");
        }else if ("2".equals(infoBean.getType())){//企业
            storeType.setText("");
        }
        storeCategory.setText(infoBean.getCommodityClassName());
    }
}
