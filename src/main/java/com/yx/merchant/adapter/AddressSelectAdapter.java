/*
 * Binds each map PoiItem to a row showing its title and an address made by joining city, district
 * and snippet with no separator.
 */
package com.yx.merchant.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;

public class AddressSelectAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public AddressSelectAdapter() {
        super(R.layout.item_address_select);
    }

    @Override
    public void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_pio_name, item.getTitle());
        helper.setText(R.id.tv_pio_address, item.getCityName() + item.getAdName() + item.getSnippet());
    }
}
