/*
 * Renders the left-hand category list and highlights one row. The selected index lives in the
 * adapter, and the display only changes after a redraw, so setSelectedPosition both stores the
 * index and triggers a full rebind.
 */
package com.yx.merchant.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.StoreTypeBean;

public class TypeLeftAdapter extends BaseQuickAdapter<StoreTypeBean, BaseViewHolder> {

    /**
     * Index of the highlighted row; it starts at 0, so the first category is highlighted before
     * any tap.
     */
    public int selectedPosition = 0;
    public TypeLeftAdapter(){
        super(R.layout.item_class_left);
    }

    @Override
    public void convert(BaseViewHolder helper, StoreTypeBean item) {

        LinearLayout ll = helper.getView(R.id.ll_left);
        TextView text = helper.getView(R.id.tv_left_name);
        ImageView img = helper.getView(R.id.iv_left);

        text.setText(item.getHomeRotationName());

        // Compares with the holder's current adapter position, so only the row whose position
        // equals the stored index gets the orange text and white background.
        if(selectedPosition == helper.getAdapterPosition()){
            text.setTextColor(Color.parseColor("#FF9d15"));
            ll.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else{
            text.setTextColor(Color.parseColor("#333333"));
            ll.setBackgroundColor(Color.parseColor("#F8F8F8"));
        }

    }

    /**
     * notifyDataSetChanged rebinds every row, which both clears the old highlight and paints the
     * new one.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
