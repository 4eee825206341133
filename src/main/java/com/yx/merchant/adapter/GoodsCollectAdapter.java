/*
 * Binds collection records into item_goods_collect rows. Each row pairs the collecting user
 * (avatar, name, profile text, chat button) with the collected product (image, name, category
 * path, prices). Taps on the chat button go to the adapter's child click listener.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsCollectBean;

public class GoodsCollectAdapter extends BaseQuickAdapter<GoodsCollectBean, BaseViewHolder> {

    public Context context;

    public GoodsCollectAdapter(Context context) {
        super(R.layout.item_goods_collect);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, GoodsCollectBean item) {
        // Loads the user's avatar with 10-pixel rounded corners; when the model is null, Glide
        // shows the default head icon instead.
        Glide.with(context)
                .load(item.getScUserAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .fallback(R.mipmap.icon_general_head)
                .into((ImageView) helper.getView(R.id.iv_fans_image));
        helper.setText(R.id.tv_fans_name,item.getScUserName());
        helper.setText(R.id.tv_fans_context,item.getScUserJianjie());
        helper.addOnClickListener(R.id.tv_fans_chat);
        // The product image uses the same caching and corner options, including the head icon as
        // its null fallback.
        Glide.with(context)
                .load(item.getCommodityTitleimg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .fallback(R.mipmap.icon_general_head)
                .into((ImageView) helper.getView(R.id.iv_goods_image));
        helper.setText(R.id.tv_goods_name, item.getCommodityName());
        // Shows "产品路径:" followed by the getClassNames value.
        helper.setText(R.id.tv_goods_class_name, "产品路径:" + item.getClassNames());
        // Price text is cleared when the value is empty; the price views are never hidden
        // here.
        if (!TextUtils.isEmpty(item.getBuyMin())) {
            helper.setText(R.id.tv_goods_buy, "直购:¥" + item.getBuyMin());
        } else {
            helper.setText(R.id.tv_goods_buy, "");
        }
        if (!TextUtils.isEmpty(item.getFenqiMin())) {
            helper.setText(R.id.tv_goods_fenqi, "租完即送:¥" + item.getFenqiMin());
        } else {
            helper.setText(R.id.tv_goods_fenqi, "");
        }
        if (!TextUtils.isEmpty(item.getLeaseMin())) {
            helper.setText(R.id.tv_goods_lease, "租赁:¥" + item.getLeaseMin());
        } else {
            helper.setText(R.id.tv_goods_lease, "");
        }
    }
}
