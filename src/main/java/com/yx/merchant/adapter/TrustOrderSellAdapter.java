/*
 * Binds each sell-side entrust order to one list row: it loads two rounded images with Glide,
 * fills the text fields and picks the state label and action buttons from the numeric order
 * status. The row's five action views are registered as child-click targets, so the screen that
 * owns the adapter handles their taps through BaseQuickAdapter's child-click listener. Only one
 * button group is visible for a given status, and the 422 branch also depends on the express mode.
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

public class TrustOrderSellAdapter extends BaseQuickAdapter<TrustOrderBean, BaseViewHolder>{

    /**
     * Kept for Glide.with, which ties the image loads to this context's lifecycle.
     */
    public Context context;
    public TrustOrderSellAdapter(Context context) { super(R.layout.item_trust_order_sell);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final TrustOrderBean item) {
        // Both images use a 5-pixel corner radius; loading through helper.getView makes Glide
        // replace any image left from a recycled row.
        Glide.with(context).load(item.getBusinessPicture()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into((ImageView)helper.getView(R.id.iv_store_img));
        Glide.with(context).load(item.getCommodityImg()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into((ImageView)helper.getView(R.id.iv_goods_image));
        helper.setText(R.id.tv_order_store_name,item.getBusinessName());
        helper.setText(R.id.tv_order_goods_name,item.getCommodityName());
        // Shown as a star followed by the count, e.g. 3 becomes "*3".
        helper.setText(R.id.tv_order_goods_num,"*"+item.getCommodityNumber());
        // Joins colour and set-meal names with a slash, e.g. "Red" and "Basic" give "Red/Basic".
        helper.setText(R.id.tv_order_goods_spec,item.getCommodityColourName()+"/"+item.getCommoditySetmealName());
        helper.setText(R.id.tv_order_goods_price,"¥ "+item.getCommodityMoney());
        helper.setText(R.id.tv_order_money,item.getOneMoney());
        // The range is shown only when a start time exists; the empty branch clears text a
        // recycled row may still show.
        if(!TextUtils.isEmpty(item.getEntrustStartTime())){
            helper.setText(R.id.tv_order_goods_time,item.getEntrustStartTime()+"-"+item.getEntrustEndTime());
        }else{
            helper.setText(R.id.tv_order_goods_time,"");
        }

        helper.setText(R.id.tv_order_address,"发货地址:"+item.getDifference());
        TextView tv_shipments = helper.getView(R.id.tv_order_shipments);//待发货
        TextView tv_logistics = helper.getView(R.id.tv_order_logistics);//查看物流
        TextView tv_contract = helper.getView(R.id.tv_order_check_contract);//去签约
        TextView tv_add_logistics = helper.getView(R.id.tv_order_add_logistics);
        TextView tv_delivery = helper.getView(R.id.tv_order_delivery);//确认收货
        // Registering the ids here is what routes their clicks to the adapter's child-click
        // listener, including buttons hidden below.
        helper.addOnClickListener(R.id.tv_order_shipments).addOnClickListener(R.id.tv_order_logistics).addOnClickListener(R.id.tv_order_check_contract)
                .addOnClickListener(R.id.tv_order_add_logistics).addOnClickListener(R.id.tv_order_delivery);
        // Every branch sets all five buttons explicitly, because recycled rows keep the visibility
        // from their previous binding.
        if (item.getOrderStatus() == 41) {
            helper.setText(R.id.tv_order_state,"已付款");
            tv_shipments.setVisibility(View.GONE);
            tv_logistics.setVisibility(View.GONE);
            tv_contract.setVisibility(View.GONE);
            tv_add_logistics.setVisibility(View.GONE);
            tv_delivery.setVisibility(View.GONE);
        }else if (item.getOrderStatus() == 421){
            helper.setText(R.id.tv_order_state,"待发货");
            tv_shipments.setVisibility(View.VISIBLE);
            tv_logistics.setVisibility(View.GONE);
            tv_contract.setVisibility(View.GONE);
            tv_add_logistics.setVisibility(View.GONE);
            tv_delivery.setVisibility(View.GONE);
        }else if(item.getOrderStatus() == 422){
            helper.setText(R.id.tv_order_state,"待收货");
            tv_add_logistics.setVisibility(View.VISIBLE);
            tv_logistics.setVisibility(View.VISIBLE);
            // The receipt button appears only when the express mode is exactly the string "201"; a
            // null mode falls to the hidden case without error.
            if("201".equals(item.getExpressMode())){
                tv_delivery.setVisibility(View.VISIBLE);
            }else{
                tv_delivery.setVisibility(View.GONE);
            }
            tv_shipments.setVisibility(View.GONE);
            tv_contract.setVisibility(View.GONE);
        }else if(item.getOrderStatus() == 423){
            helper.setText(R.id.tv_order_state,"已完成");
            tv_logistics.setVisibility(View.VISIBLE);
            tv_shipments.setVisibility(View.GONE);
            tv_contract.setVisibility(View.GONE);
            tv_add_logistics.setVisibility(View.GONE);
            tv_delivery.setVisibility(View.GONE);
        }else if(item.getOrderStatus() == 431){
            helper.setText(R.id.tv_order_state,"进行中");
            tv_contract.setVisibility(View.VISIBLE);
            tv_shipments.setVisibility(View.GONE);
            tv_logistics.setVisibility(View.GONE);
            tv_add_logistics.setVisibility(View.GONE);
            tv_delivery.setVisibility(View.GONE);
        }
    }
}
