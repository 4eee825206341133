/*
 * Binds goods into item_coupon_goods rows with a rounded thumbnail, a two-part price range and a
 * checkbox. The checkbox follows each item's check flag, and taps on it are reported through the
 * adapter's child click listener rather than toggled here.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsBean;

public class CouponGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {


    public Context context;

    public CouponGoodsAdapter(Context context) {
        super(R.layout.item_coupon_goods);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.tv_goods_name, item.getCommodityName());
        // Thumbnail corners are rounded by 5 pixels.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));
        Glide.with(context).load(item.getCommodityTitleimg()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_goods_image));
        TextView tvGoodsMoney = helper.getView(R.id.tv_goods_money);
        TextView tvGoodsMaxMoney = helper.getView(R.id.tv_goods_max_money);
        CheckBox checkBox = helper.getView(R.id.cb_part_goods);
        helper.addOnClickListener(R.id.cb_part_goods);
        // The low end of the range is the lease minimum, or else the getFenqiMin value, each used
        // only when a buy minimum also exists; the high end is the buy minimum. With lease 99 and
        // buy 2999 the row reads "99—" and "2999". Without either, the buy minimum stands alone
        // and the second view is cleared.
        if (!TextUtils.isEmpty(item.getLeaseMin()) && !TextUtils.isEmpty(item.getBuyMin())) {
            tvGoodsMoney.setText(item.getLeaseMin() + "—");
            tvGoodsMaxMoney.setText(item.getBuyMin());
        } else if (!TextUtils.isEmpty(item.getFenqiMin()) && !TextUtils.isEmpty(item.getBuyMin())) {
            tvGoodsMoney.setText(item.getFenqiMin() + "—");
            tvGoodsMaxMoney.setText(item.getBuyMin());
        } else {
            tvGoodsMoney.setText(item.getBuyMin());
            tvGoodsMaxMoney.setText("");
        }
        // The checkbox is set from isCheck on every bind, so a recycled row never keeps another
        // item's tick.
        if (item.isCheck()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(item.isCheck());
        }

    }
}
