/*
 * Binds each AddressBean to an address row showing contact, phone, address and house number, a
 * default tag and a type label with icon. The edit and delete icons are registered as child
 * clicks, so the host screen handles them through the adapter's item-child click listener.
 */
package com.yx.merchant.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.AddressBean;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressAdapter() {
        super(R.layout.item_address);
    }

    @Override
    public void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.tv_address_name, item.getContacts());
        helper.setText(R.id.tv_address_phone, item.getPhone());
        helper.setText(R.id.tv_address_city, item.getAddress());
        helper.setText(R.id.tv_address_address, item.getHouseNumber());
        TextView tvType = helper.getView(R.id.tv_address_type);
        TextView tvDefault = helper.getView(R.id.tv_address_default);

        // The default tag shows only when isDefault is exactly 1, and any other value hides it, so
        // a recycled row never keeps it.
        if (item.getIsDefault() == 1) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }
        //地址类型：1 收货地址，否则为发货地址
        if (item.getDifference() == 1) {
            tvType.setText("收货地址");
            // Each branch sets both the text and the left drawable, so a recycled row never keeps
            // the other type's icon.
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_cb_address_select);
            tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            tvType.setText("发货地址");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.btn_check_agreement_selected);
            tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        helper.addOnClickListener(R.id.iv_update_address).addOnClickListener(R.id.iv_delete_address);
    }
}
