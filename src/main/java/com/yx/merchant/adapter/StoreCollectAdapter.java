/*
 * Binds each of the store's followers to a row: avatar, name, and a fixed sentence with
 * getDvNumber placed inside it. Taps on the row's chat view go to the base adapter's child click
 * listener with the row position.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.StoreCollectBean;

public class StoreCollectAdapter extends BaseQuickAdapter<StoreCollectBean, BaseViewHolder> {

    public Context context;

    public StoreCollectAdapter(Context context) {
        super(R.layout.item_store_collect);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, StoreCollectBean item) {
        // A null avatar URL shows the icon_general_head image through fallback. Loaded images are
        // kept on disk in both original and transformed form, with corners rounded by a 10 pixel
        // radius.
        Glide.with(context)
                .load(item.getUserAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .fallback(R.mipmap.icon_general_head)
                .into((ImageView) helper.getView(R.id.iv_fans_image));
        helper.setText(R.id.tv_fans_name, item.getUserName());
        // Example: a getDvNumber of 12 puts 12 into the middle of the fixed text, so the row reads
        // as the store's 12th fan.
        helper.setText(R.id.tv_fans_num, "该用户成为店铺的第"+item.getDvNumber() + "个粉丝");
        helper.addOnClickListener(R.id.tv_fans_chat);
    }
}
