/*
 * Binds each chat conversation to a row with the shop user name, latest content, update time, an
 * unread badge and the shop avatar. The avatar loads through Glide with the context given to the
 * constructor.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.ChatBean;

public class ChatAdapter extends BaseQuickAdapter<ChatBean.DataBean, BaseViewHolder> {

    public Context context;

    public ChatAdapter(Context context) {
        super(R.layout.item_chat_fragment);
        this.context = context;
    }

    @Override
    public void convert(final BaseViewHolder helper, ChatBean.DataBean item) {
        helper.setText(R.id.tv_user_name, item.getPlaceUsername());     //店铺用户名
        helper.setText(R.id.tv_user_content, item.getContent());    //内容
        helper.setText(R.id.tv_chat_date, item.getUpdateTime());    //时间
        // The badge is hidden for zero or negative counts, which also clears it on recycled rows.
        if (item.getNoRead() > 0) {     //未读条数
            helper.setText(R.id.tv_chat_num, item.getNoRead() + "");    //未读条数设值
            helper.getView(R.id.tv_chat_num).setVisibility(View.VISIBLE);   //未读信息背景可见
        } else {
            helper.getView(R.id.tv_chat_num).setVisibility(View.GONE);
        }
        // Avatar corners are rounded with a radius of 10 px by a bitmap transform.
        Glide.with(context).load(item.getTitleImg())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into((ImageView) helper.getView(R.id.iv_user_image));  //店铺头像
    }
}
