/*
 * Binds order rows for entrusted goods: store and product images, names, quantity, spec, price,
 * amount, entrustment period and shipping address. It then picks the state label and action
 * buttons from the order status. Five action buttons share the row, and each recognized status
 * branch sets the visibility of all five, so a recycled row does not keep buttons from its
 * previous order. Button taps are reported to the owning screen through BaseQuickAdapter's
 * item-child click listener.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.TrustOrderBean;

public class TrustOrderBuyAdapter extends BaseQuickAdapter<TrustOrderBean, BaseViewHolder> {
    public Context context;

    public TrustOrderBuyAdapter(Context context) {
        super(R.layout.item_trust_order_buy);
        this.context = context;
    }

    @Override
    public void convert(final BaseViewHolder helper, final TrustOrderBean item) {
        Glide.with(context)
                .load(item.getBusinessPicture())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                .into((ImageView) helper.getView(R.id.iv_store_img));
        Glide.with(context)
                .load(item.getCommodityImg())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                .into((ImageView) helper.getView(R.id.iv_goods_image));
        helper.setText(R.id.tv_order_store_name, item.getBusinessName());
        helper.setText(R.id.tv_order_goods_name, item.getCommodityName());
        // Quantity is prefixed with "*", so 2 shows "*2". The spec line joins colour and package
        // with "/".
        helper.setText(R.id.tv_order_goods_num, "*" + item.getCommodityNumber());
        helper.setText(R.id.tv_order_goods_spec, item.getCommodityColourName() + "/" + item.getCommoditySetmealName());
        // Price gets a "¥ " prefix, while the amount on the next line is set exactly as returned,
        // with no prefix.
        helper.setText(R.id.tv_order_goods_price, "¥ " + item.getCommodityMoney());
        helper.setText(R.id.tv_order_money, item.getOneMoney());
        // The period line shows "start-end" when a start time is present and is cleared otherwise.
        if (!TextUtils.isEmpty(item.getEntrustStartTime())){
            helper.setText(R.id.tv_order_goods_time, item.getEntrustStartTime() + "-" + item.getEntrustEndTime());
        } else {
            helper.setText(R.id.tv_order_goods_time, "");
        }
        helper.setText(R.id.tv_order_address, "发货地址:" + item.getDifference());
        TextView claim = helper.getView(R.id.tv_order_claim_goods);
        TextView delivery = helper.getView(R.id.tv_order_delivery);
        TextView logistics = helper.getView(R.id.tv_order_logistics);
        TextView contract = helper.getView(R.id.tv_order_trust_contract);
        TextView progress = helper.getView(R.id.tv_order_check_contract);
        // Registering all five views regardless of status is fine, because views set to GONE
        // receive no taps.
        helper.addOnClickListener(R.id.tv_order_claim_goods)
                .addOnClickListener(R.id.tv_order_delivery)
                .addOnClickListener(R.id.tv_order_logistics)
                .addOnClickListener(R.id.tv_order_trust_contract)
                .addOnClickListener(R.id.tv_order_check_contract);
        // Button sets by status: 41 shows claim and contract; 421 hides all five; 422 shows
        // logistics, plus delivery for one express mode; 423 shows logistics only; 431 shows only
        // the check-contract button.
        if (item.getOrderStatus() == 41) {
            //已付款
            helper.setText(R.id.tv_order_state, "已付款");
            claim.setVisibility(View.VISIBLE);
            contract.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            logistics.setVisibility(View.GONE);
            delivery.setVisibility(View.GONE);
        } else if (item.getOrderStatus() == 421) {
            //待发货
            helper.setText(R.id.tv_order_state, "待发货");
            claim.setVisibility(View.GONE);
            contract.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            logistics.setVisibility(View.GONE);
            delivery.setVisibility(View.GONE);
        } else if (item.getOrderStatus() == 422) {
            //待收货
            helper.setText(R.id.tv_order_state, "待收货");
            logistics.setVisibility(View.VISIBLE);
            // Delivery is offered only when the express mode equals "202". Putting the constant
            // first in equals means a null mode simply hides the button.
            if ("202".equals(item.getExpressMode())) {
                delivery.setVisibility(View.VISIBLE);
            } else {
                delivery.setVisibility(View.GONE);
            }
            claim.setVisibility(View.GONE);
            contract.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else if (item.getOrderStatus() == 423) {
            //已完成
            helper.setText(R.id.tv_order_state, "已完成");
            logistics.setVisibility(View.VISIBLE);

            claim.setVisibility(View.GONE);
            contract.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            delivery.setVisibility(View.GONE);
        } else if (item.getOrderStatus() == 431) {
            //进行中
            helper.setText(R.id.tv_order_state, "进行中");
            progress.setVisibility(View.VISIBLE);

            claim.setVisibility(View.GONE);
            contract.setVisibility(View.GONE);
            logistics.setVisibility(View.GONE);
            delivery.setVisibility(View.GONE);
        }
    }

}
