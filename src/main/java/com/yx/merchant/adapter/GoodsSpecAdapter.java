/*
 * Binds each package entry of a goods detail to one list row. The row shows the package name, its
 * price and all its lease type names joined together. A close icon is shown or hidden by the
 * showClose flag, and taps on it go to the base adapter's child click listener.
 */
package com.yx.merchant.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsDetailsBean;

public class GoodsSpecAdapter extends BaseQuickAdapter<GoodsDetailsBean.CommoditySetmealsBean, BaseViewHolder> {


    /**
     * Read on every bind. After setShowClose, rows already on screen keep their old icon state
     * until the adapter rebinds them.
     */
    public boolean showClose;

    public GoodsSpecAdapter() {
        super(R.layout.item_goods_spec);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsDetailsBean.CommoditySetmealsBean item) {
        String name="";
        String setmealName = item.getSetmealName();
        name += setmealName;
        helper.setText(R.id.tv_goods_name, name);
        helper.setText(R.id.tv_goods_money, item.getSetmealMoney()+"");

        helper.addOnClickListener(R.id.iv_goods_spec_close);

       String commodityLeaseType="";
        // Names are joined with no separator, so types "A" and "B" show as "AB". An empty list
        // leaves the text empty.
        for (int i = 0; i < item.getLeaseTypes().size(); i++) {
            commodityLeaseType+=item.getLeaseTypes().get(i).getLeasetypeName();
        }
        helper.setText(R.id.tv_goods_type,commodityLeaseType);

        if(showClose){
            helper.getView(R.id.iv_goods_spec_close).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_goods_spec_close).setVisibility(View.GONE);
        }

    }

    public void setShowClose(boolean showClose){
        this.showClose=showClose;
    }
}
