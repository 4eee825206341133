/*
 * Binds each entrusted-lease product row with its cover image, name, purchase count and minimum
 * price.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.TrustLeaseBean;

public class TrustLeaseAdapter extends BaseQuickAdapter<TrustLeaseBean, BaseViewHolder> {
    public Context context;

    public TrustLeaseAdapter(Context context) {
        super(R.layout.item_trust_lease);
        this.context = context;
    }

    @Override
    public void convert(final BaseViewHolder helper, final TrustLeaseBean item) {
        Glide.with(context)
                .load(item.getCommodityTitleimg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_goods_image));
        helper.setText(R.id.tv_goods_name, item.getCommodityName());
        // The sale count sits inside a sentence; for example, 12 gives "已有12人购买". The minimum
        // price is shown by plain concatenation, with no currency sign.
        helper.setText(R.id.tv_sale_number, "已有" + item.getSaleNumber() + "人购买");
        helper.setText(R.id.tv_goods_money, item.getBuyMin() + "");
    }

}
