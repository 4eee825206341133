/*
 * Binds product parameter entries into item_goods_arguments rows, one name and content pair per
 * row.
 */
package com.yx.merchant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsDetailsBean;

public class GoodsArgumentsAdapter extends BaseQuickAdapter<GoodsDetailsBean.CommodityParametersBean, BaseViewHolder> {


    public GoodsArgumentsAdapter() {
        super(R.layout.item_goods_arguments);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsDetailsBean.CommodityParametersBean item) {
        helper.setText(R.id.tv_arguments_name,item.getParameterName());
        helper.setText(R.id.tv_arguments_content,item.getParameterContent());
    }
}
