/*
 * Fills each list row with a user's name and avatar. The avatar is loaded through Glide with its
 * corners rounded by a 5 pixel radius.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.RedPhoneBean;

public class RedPhoneAdapter extends BaseQuickAdapter<RedPhoneBean, BaseViewHolder> {

    /**
     * Passed to Glide.with so each image load is bound to this context's lifecycle.
     */
    public Context context;

    public RedPhoneAdapter(Context context) {
        super(R.layout.item_red_phone);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, RedPhoneBean item) {
        helper.setText(R.id.tv_red_name, item.getSysUserName());
        Glide.with(context).load(item.getSysUserAvatar()).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into((ImageView) helper.getView(R.id.iv_red_image));
    }
}
