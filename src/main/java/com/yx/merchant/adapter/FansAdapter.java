/*
 * Binds users into item_fans rows with name, rounded avatar and a follow button styled by the
 * followState fixed at construction. A row tap opens OtherFindCentreActivity for that user. A
 * button tap goes to the adapter's child click listener instead.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import common.util.ActivityNavigator;
import com.yx.merchant.R;
import com.yx.merchant.activity.OtherFindCentreActivity;
import com.yx.merchant.bean.FansBean;

public class FansAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {

    public Context context;
    /**
     * Fixed for the adapter's lifetime, so every row uses the same button style.
     */
    public int followState;

    public FansAdapter(Context context, int followState) {
        super(R.layout.item_fans);
        this.context = context;
        this.followState = followState;
        // In both lists a row, not its button, opens that user's circle.
        setOnItemClickListener((adapter, view, position) -> {
            Bundle extras = new Bundle();
            // Looks the user up in the current data list by the clicked position and passes the id
            // under the key otherUserId.
            extras.putString("otherUserId", getData().get(position).getUserId());
            ActivityNavigator.start(extras, OtherFindCentreActivity.class);
        });
    }

    @Override
    public void convert(BaseViewHolder helper, FansBean item) {
        helper.setText(R.id.tv_user_name, item.getUserName());
        // Avatar corners are rounded by 5 pixels.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));
        Glide.with(context).load(item.getUserAvatar()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_user_image));
        TextView tvUserFans = helper.getView(R.id.tv_user_fans);
        // State 0 shows a follow-back button. State 1 shows a grey unfollow button. Other values
        // keep the layout's default.
        if (followState == 0) {
            tvUserFans.setVisibility(View.VISIBLE);
            tvUserFans.setText("回关");
            tvUserFans.setTextColor(Color.parseColor("#ffffff"));
            tvUserFans.setBackgroundResource(R.drawable.bg_find_gradient_round);
        }else if (followState == 1) {
            tvUserFans.setText("取消关注");
            tvUserFans.setTextColor(Color.parseColor("#D6D6D6"));
            tvUserFans.setBackgroundResource(R.drawable.bg_text_round_f4f4f4);
        }
        helper.addOnClickListener(R.id.tv_user_fans);
    }
}
