/*
 * Binds the merchant's own entrusted goods: name, sold and stock counts, price, a state badge and
 * the cover image, plus delete, unshelve and shelve buttons. The status string fixes which buttons
 * appear for the whole adapter. Taps on these buttons reach the owning screen through
 * BaseQuickAdapter's item-child click listener.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.TrustLeaseBean;

public class TrustMyGoodsAdapter extends BaseQuickAdapter<TrustLeaseBean, BaseViewHolder> {
    public Context context;
    /**
     * Compared with equals on every bind, so it must be non-null. "1" selects the unshelve-only
     * button set; any other value shows delete and shelve.
     */
    public String status;

    public TrustMyGoodsAdapter(Context context, String status) {
        super(R.layout.item_trust_my_goods);
        this.context = context;
        this.status = status;
    }

    @Override
    public void convert(final BaseViewHolder helper, final TrustLeaseBean item) {
        helper.setText(R.id.tv_goods_name, item.getCommodityName());
        helper.setText(R.id.tv_goods_sale, "已售 " + item.getSaleNumber());
        helper.setText(R.id.tv_goods_stock, "库存 " + item.getStockNumber());
        helper.setText(R.id.tv_goods_price, item.getBuyMin() + "");
        TextView goodsType = helper.getView(R.id.tv_goods_type);
        TextView delete = helper.getView(R.id.tv_goods_delete);
        TextView unshelve = helper.getView(R.id.tv_goods_unshelve);
        TextView shelve = helper.getView(R.id.tv_goods_shelve);
        helper.addOnClickListener(R.id.tv_goods_delete)
                .addOnClickListener(R.id.tv_goods_unshelve)
                .addOnClickListener(R.id.tv_goods_shelve);
        // Both branches set all three buttons. For example, status "1" leaves only unshelve
        // visible, while status "0" shows delete and shelve.
        if (status.equals("1")) {
            shelve.setVisibility(View.GONE);
            unshelve.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
        } else {
            unshelve.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            shelve.setVisibility(View.VISIBLE);
        }
        // getState() must be non-null. Only states "40" to "44" map to a badge label; for any
        // other value the badge text is cleared.
        if (item.getState().equals("41")) {
            goodsType.setText("待审核");
        } else if (item.getState().equals("42")) {
            goodsType.setText("已驳回");
        } else if (item.getState().equals("43")) {
            goodsType.setText("已下架");
        } else if (item.getState().equals("44")) {
            goodsType.setText("已上架");
        } else if (item.getState().equals("40")) {
            goodsType.setText("待发布");
        } else {
            goodsType.setText("");
        }
        // A null cover URL falls back to the default head icon. DiskCacheStrategy.ALL keeps both
        // the source image and the resized image in the disk cache.
        Glide.with(context)
                .load(item.getCommodityTitleimg())
                .fallback(R.mipmap.icon_general_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_goods_image));
    }
}
