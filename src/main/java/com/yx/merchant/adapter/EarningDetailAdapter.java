/*
 * Binds earning records into item_earning rows with their creation date, the amount prefixed by ¥,
 * and the description.
 */
package com.yx.merchant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.EarningBean;

public class EarningDetailAdapter extends BaseQuickAdapter<EarningBean, BaseViewHolder> {


    public EarningDetailAdapter( ) {
        super(R.layout.item_earning);
    }

    @Override
    public void convert(BaseViewHolder helper, EarningBean item) {
        helper.setText(R.id.tv_time, item.getCreateDate());
        helper.setText(R.id.tv_money, "¥" + item.getMoney());
        helper.setText(R.id.tv_context, item.getContent());
    }
}
