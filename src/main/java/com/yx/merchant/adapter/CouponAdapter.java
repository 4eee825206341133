/*
 * Binds coupon records into item_coupon rows, showing the spending threshold, the name, a value
 * that depends on the type, the start and end times, and the claim and use counts.
 */
package com.yx.merchant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.AddCouponBean;

public class CouponAdapter extends BaseQuickAdapter<AddCouponBean, BaseViewHolder> {


    public CouponAdapter() {
        super(R.layout.item_coupon);
    }

    @Override
    public void convert(BaseViewHolder helper, AddCouponBean item) {
        helper.setText(R.id.tv_coupon_reduce, "满" + item.getConditions() + "可用");
        helper.setText(R.id.tv_coupon_name, item.getTitleName());
        // Type 1 is a discount coupon whose discount is truncated to an integer, so 8.5 shows as
        // 8折. Type 2 shows the discount as a yuan amount, and any other type sets neither text.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_coupon_type, "折扣券");
            helper.setText(R.id.tv_coupon_full, new Double(item.getDiscount()).intValue() + "折");
        } else if (item.getType() == 2) {
            helper.setText(R.id.tv_coupon_full, item.getDiscount() + "元");
            helper.setText(R.id.tv_coupon_type, "满减券");
        }
        helper.setText(R.id.tv_coupon_time, "开始时间:" + item.getStartTime());
        helper.setText(R.id.tv_coupon_end_time, "结束时间:" + item.getEndTime());
        // Claimed count is shown against the total issued, and used count against claimed, e.g.
        // 已领取:3/10 and 已使用:1/3.
        helper.setText(R.id.tv_coupon_receive_num, "已领取:" + item.getReceiveNumber() + "/" + item.getNumber());
        helper.setText(R.id.tv_coupon_use_num, "已使用:" + item.getUseNumber() + "/" + item.getReceiveNumber());
    }
}
