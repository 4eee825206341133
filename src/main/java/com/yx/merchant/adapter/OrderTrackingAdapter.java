/*
 * Draws a vertical timeline of logistics events. Each row shows an event's station text and time,
 * with connector lines above and below a circle marker. lastIndex is fixed at construction. It
 * marks the row whose lower connector is hidden and, together with the row's bound position, picks
 * each row's text color and circle drawable.
 */
package com.yx.merchant.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.LogisticsBean;

public class OrderTrackingAdapter extends BaseQuickAdapter<LogisticsBean, BaseViewHolder> {

    public int lastIndex ;

    public OrderTrackingAdapter(int lastIndex) {
        super(R.layout.item_order_tracking);
        this.lastIndex = lastIndex;
    }

    @Override
    public void convert(BaseViewHolder helper, LogisticsBean item) {

        TextView view_top = helper.getView(R.id.view_1);
        TextView view_bottom = helper.getView(R.id.view_2);
        TextView tv_track_circle = helper.getView(R.id.tv_track_circle);
        TextView tv_track_name = helper.getView(R.id.tv_track_name);
        helper.setText(R.id.tv_track_name, item.getAcceptStation());
        helper.setText(R.id.tv_track_time, item.getCreateTime());
        // With lastIndex 0, every row takes this branch: top line hidden, d8d8d8 circle. Text
        // color is never set here, so it keeps the layout's default.
        if(lastIndex==0){
            view_top.setVisibility(View.INVISIBLE);
            view_bottom.setVisibility(View.VISIBLE);

            tv_track_circle.setBackgroundResource(R.drawable.drawer_circle_d8d8d8);

        }else {

            // Example with lastIndex 3: row 0 gets #FF3535 and the 2dcd1c circle. Row 1 gets
            // #333333 and row 2 gets #999999. Row 3 gets #FF3535 with its bottom line hidden. Rows
            // past lastIndex fall to the last branch.
            if (helper.getAdapterPosition() == 0) {
                view_top.setVisibility(View.INVISIBLE);
                view_bottom.setVisibility(View.VISIBLE);

                tv_track_name.setTextColor(Color.parseColor("#FF3535"));

                tv_track_circle.setBackgroundResource(R.drawable.drawer_circle_2dcd1c);
            }else if (helper.getAdapterPosition() == 1 && lastIndex != 1) {
                view_top.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);

                tv_track_name.setTextColor(Color.parseColor("#333333"));
                tv_track_circle.setBackgroundResource(R.drawable.drawer_circle_d8d8d8);
            }else if (helper.getAdapterPosition() == lastIndex) {
                view_top.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.INVISIBLE);

                tv_track_name.setTextColor(Color.parseColor("#FF3535"));
                tv_track_circle.setBackgroundResource(R.drawable.drawer_circle_d8d8d8);
            } else {
                tv_track_name.setTextColor(Color.parseColor("#999999"));
                view_top.setVisibility(View.VISIBLE);
                view_bottom.setVisibility(View.VISIBLE);
                tv_track_circle.setBackgroundResource(R.drawable.drawer_circle_d8d8d8);
            }

        }


    }
}
