/*
 * Binds merchant order rows. Each row shows goods image and text, optional buyer fields, and a
 * status label taken from the adapter-wide orderStatus. Button visibility is then set in passes,
 * and later passes override earlier ones. First, the lease type and the contract flag set the
 * deliver and contract buttons. Next, the row's own order status sets the index logistics,
 * cancel-info and delete views. Last, that same status sets chat, logistics, deliver, address,
 * return and cancel. All action button taps reach the base adapter's child click listener, which
 * tells them apart by view id.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.OrderListBean;

public class OrderAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    public Context context;
    /**
     * One value for the whole adapter, not per row, used only to pick the label in tv_order_stare.
     * Values "1" to "8" have labels; any other value leaves the label text unchanged.
     */
    public String orderStatus;

    public OrderAdapter(Context context,String orderStatus) {
        super(R.layout.item_order);
        this.context = context;
        this.orderStatus=orderStatus;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderListBean item) {
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized image on disk,
        // so scrolling back does not fetch the image again.
        Glide.with(context).load(item.getCommodityImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_goods_image));
        helper.setText(R.id.tv_goods_name, item.getCommodityName());
        helper.setText(R.id.tv_goods_money, "套餐价格:"+item.getCommoditySetmealMoney());
        helper.setText(R.id.tv_goods_num, "数量:"+item.getCommodityNumber());

        helper.setText(R.id.tv_goods_rent,"交易方式:"+ item.getCommodityLeaseTypeName());
        helper.setText(R.id.tv_order_date, item.getCreateDate());
        helper.setText(R.id.tv_order_number, "订单编号:"+item.getOrderId());


        // INVISIBLE rather than GONE keeps the end-date view's space, so nearby views do not shift
        // when there is no lease end.
        if(!TextUtils.isEmpty(item.getLeaseEnd())){
            helper.setText(R.id.tv_order_end_date, "订单到期:"+item.getLeaseEnd());
            helper.getView(R.id.tv_order_end_date).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_order_end_date).setVisibility(View.INVISIBLE);
        }


        // Each optional buyer field is shown only when non-empty and set to GONE otherwise. Views
        // are recycled, so both branches must set visibility, or a row would keep the previous
        // row's state.
        if(!TextUtils.isEmpty(item.getPlaceUserNickName())){
            helper.setText(R.id.tv_order_user_name, item.getPlaceUserNickName());
            helper.getView(R.id.tv_order_user_name).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_order_user_name).setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(item.getPlaceUserAddress())){
            helper.setText(R.id.tv_order_user_address, "买家地址:"+item.getPlaceUserAddress());
            helper.getView(R.id.tv_order_user_address).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_order_user_address).setVisibility(View.GONE);
        }




        if(!TextUtils.isEmpty(item.getPlaceUserPhone())){
            helper.setText(R.id.tv_order_user_phone, item.getPlaceUserPhone());
            helper.getView(R.id.tv_order_user_phone).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_order_user_phone).setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.getPlaceUserName())){
            helper.setText(R.id.tv_order_user_id, "ID:"+item.getPlaceUserName());
            helper.getView(R.id.tv_order_user_id).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_order_user_id).setVisibility(View.GONE);
        }





        if(!TextUtils.isEmpty(item.getRefuseReason())){
            helper.setText(R.id.tv_order_cancel_info, "取消原因:"+item.getRefuseReason());
            helper.getView(R.id.tv_order_cancel_info).setVisibility(View.VISIBLE);
        }else {
            // The text is also cleared here, so a recycled row never shows an old reason. The
            // status pass below decides this view's final visibility either way.
            helper.setText(R.id.tv_order_cancel_info, "");
            helper.getView(R.id.tv_order_cancel_info).setVisibility(View.GONE);
        }



        // Registering these ids routes their taps, with this row's position, to the adapter's
        // child click listener. The status label view is not registered.
        helper.addOnClickListener(R.id.tv_order_chat)
                .addOnClickListener(R.id.tv_order_logistics)
                .addOnClickListener(R.id.tv_order_deliver)
                .addOnClickListener(R.id.tv_order_address)
                .addOnClickListener(R.id.tv_order_return)
                .addOnClickListener(R.id.tv_order_cancel)
                .addOnClickListener(R.id.tv_order_contract)
                .addOnClickListener(R.id.tv_order_index_logistics)
                .addOnClickListener(R.id.tv_order_index_del);

        TextView tv_order_chat = helper.getView(R.id.tv_order_chat);
        TextView tv_order_logistics = helper.getView(R.id.tv_order_logistics);
        TextView tv_order_deliver = helper.getView(R.id.tv_order_deliver);
        TextView tv_order_address = helper.getView(R.id.tv_order_address);
        TextView tv_order_return = helper.getView(R.id.tv_order_return);
        TextView tv_order_stare = helper.getView(R.id.tv_order_stare);
        TextView tv_order_contract = helper.getView(R.id.tv_order_contract);
        TextView tv_order_cancel = helper.getView(R.id.tv_order_cancel);


        // Example: an adapter built with "4" gives every row the same label, whatever each row's
        // own getOrderStatus returns.
        if("1".equals(orderStatus)){
            tv_order_stare.setText("待付款");
        } else if("2".equals(orderStatus)){
            tv_order_stare.setText("待发货");
        } else if("3".equals(orderStatus)){
            tv_order_stare.setText("待收货");
        } else if("4".equals(orderStatus)){
            tv_order_stare.setText("待归还");
        } else if("5".equals(orderStatus)){
            tv_order_stare.setText("待买断");

        } else if("6".equals(orderStatus)){
            tv_order_stare.setText("已完成");
        } else if("7".equals(orderStatus)){
            tv_order_stare.setText("进行中");
        }else if("8".equals(orderStatus)){
            tv_order_stare.setText("已取消");
        }


        // Lease type "3" shows the deliver button and hides the contract button, as the row
        // starts. getLeaseTypeId must be non-null here.
        if(item.getLeaseTypeId().equals("3")){
            tv_order_deliver.setVisibility(View.VISIBLE);
            tv_order_contract.setVisibility(View.GONE);
        }else {

            //判断是否有合同
            if(item.getIsShowHetong()==9){
                // 9：按钮保持原状
                tv_order_contract.setVisibility(View.GONE);
                tv_order_deliver.setVisibility(View.VISIBLE);
            }else if(item.getIsShowHetong()==2||item.getIsShowHetong()==3){
                // Contract flag cases, when lease type is not "3": 2 or 3 shows both buttons, 6
                // shows only contract, 9 shows only deliver, and any other value hides both. The
                // contract button is not changed again further down.
                tv_order_contract.setVisibility(View.VISIBLE);
                tv_order_deliver.setVisibility(View.VISIBLE);

            }else if(item.getIsShowHetong()==6){
                tv_order_contract.setVisibility(View.VISIBLE);
                tv_order_deliver.setVisibility(View.GONE);
            }else {
                tv_order_contract.setVisibility(View.GONE);
                tv_order_deliver.setVisibility(View.GONE);
            }

        }


        // Sets three views by the row's own status. "0" hides all three. "24", "241" and "25" show
        // cancel info and delete. Any other status shows only index logistics. This overrides the
        // cancel-info visibility set from getRefuseReason above, so a reason appears only for
        // those three statuses.
        if("0".equals(item.getOrderStatus())){
            helper.getView(R.id.tv_order_index_logistics).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_cancel_info).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_index_del).setVisibility(View.GONE);
        }else if("24".equals(item.getOrderStatus())||"241".equals(item.getOrderStatus())||"25".equals(item.getOrderStatus())){
            helper.getView(R.id.tv_order_index_logistics).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_cancel_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_index_del).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_order_index_logistics).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_order_cancel_info).setVisibility(View.GONE);
            helper.getView(R.id.tv_order_index_del).setVisibility(View.GONE);
        }



        // Final pass over six action buttons by the row's own status. The last else hides all six,
        // so an unlisted status such as "24" shows none of them; only a contract button from the
        // flag pass can remain.
        if("0".equals(item.getOrderStatus())){
             // Statuses "0", "6" and "14" all end with chat as the only one of these six buttons
             // shown.
             tv_order_chat.setVisibility(View.VISIBLE);
             tv_order_logistics.setVisibility(View.GONE);
             tv_order_deliver.setVisibility(View.GONE);
             tv_order_address.setVisibility(View.GONE);
             tv_order_return.setVisibility(View.GONE);
             tv_order_cancel.setVisibility(View.GONE);
        }else if("1".equals(item.getOrderStatus())){
            // Status "1" is the only branch that leaves tv_order_deliver as the lease and contract
            // pass set it. Every other branch hides it.
            tv_order_logistics.setVisibility(View.GONE);
            tv_order_chat.setVisibility(View.VISIBLE);
            tv_order_address.setVisibility(View.GONE);
            tv_order_return.setVisibility(View.GONE);
            tv_order_cancel.setVisibility(View.VISIBLE);

        }else if("2".equals(item.getOrderStatus())){
            tv_order_cancel.setVisibility(View.GONE);
            tv_order_chat.setVisibility(View.VISIBLE);
            tv_order_deliver.setVisibility(View.GONE);
            tv_order_address.setVisibility(View.GONE);
            // Express mode "201" shows the return button in place of logistics. getExpressMode
            // must be non-null when the status is "2".
            if(item.getExpressMode().equals("201")){
                tv_order_return.setVisibility(View.VISIBLE);
                tv_order_logistics.setVisibility(View.GONE);
            }else {
                tv_order_return.setVisibility(View.GONE);
                tv_order_logistics.setVisibility(View.VISIBLE);
            }

        }else if("3".equals(item.getOrderStatus())){
            // Status "3" is the only one that shows the address button.
            tv_order_address.setVisibility(View.VISIBLE);
            tv_order_return.setVisibility(View.GONE);
            tv_order_chat.setVisibility(View.VISIBLE);

            tv_order_logistics.setVisibility(View.GONE);
            tv_order_deliver.setVisibility(View.GONE);

            tv_order_cancel.setVisibility(View.GONE);
        }else if("6".equals(item.getOrderStatus())){
            tv_order_address.setVisibility(View.GONE);
            tv_order_return.setVisibility(View.GONE);
            tv_order_chat.setVisibility(View.VISIBLE);

            tv_order_logistics.setVisibility(View.GONE);
            tv_order_deliver.setVisibility(View.GONE);

            tv_order_cancel.setVisibility(View.GONE);
        }else if("14".equals(item.getOrderStatus())){
            tv_order_address.setVisibility(View.GONE);
            tv_order_return.setVisibility(View.GONE);
            tv_order_chat.setVisibility(View.VISIBLE);

            tv_order_logistics.setVisibility(View.GONE);
            tv_order_deliver.setVisibility(View.GONE);

            tv_order_cancel.setVisibility(View.GONE);
        }else {
            tv_order_chat.setVisibility(View.GONE);
            tv_order_logistics.setVisibility(View.GONE);
            tv_order_deliver.setVisibility(View.GONE);
            tv_order_address.setVisibility(View.GONE);

            tv_order_return.setVisibility(View.GONE);
            tv_order_cancel.setVisibility(View.GONE);
        }


    }
}
