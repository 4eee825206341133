/*
 * Shows withdrawal records as rows with a time, an amount with a minus sign and a state. A state
 * of 1 is labelled with the first status text, and any other value with the second.
 */
package com.yx.merchant.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.EarningBean;

public class WithdrawalAdapter extends BaseQuickAdapter<EarningBean, BaseViewHolder> {

    public WithdrawalAdapter() {
        super(R.layout.item_earning);
    }

    @Override
    public void convert(BaseViewHolder helper, EarningBean item) {
        helper.setText(R.id.tv_time, item.getCreateDate());
        // The minus sign and currency mark are prepended, e.g. 50 becomes "-¥50".
        helper.setText(R.id.tv_money, "-¥" + item.getMoney());
        helper.setText(R.id.tv_context, "状态:");
        // The state view is made visible on every bind, since the shared item layout may hide it.
        helper.getView(R.id.tv_stare).setVisibility(View.VISIBLE);
        if(item.getState() == 1){
            helper.setText(R.id.tv_stare, "提现中");
        }else{
            helper.setText(R.id.tv_stare, "已完成");
        }
    }
}
