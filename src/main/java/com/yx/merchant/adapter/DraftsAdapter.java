/*
 * Binds saved drafts into item_drafts rows, showing the first picture, the text and the update
 * time. Taps on the delete and edit buttons go to the adapter's child click listener.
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
import com.yx.merchant.bean.FindReleaseBean;

public class DraftsAdapter extends BaseQuickAdapter<FindReleaseBean, BaseViewHolder> {
    public Context context;

    public DraftsAdapter(  Context context) {
        super(R.layout.item_drafts);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, FindReleaseBean item) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5));
        // Each draft must have at least one picture, since get(0) on an empty list throws.
        Glide.with(context).load(item.getPicturesLists().get(0)).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_find_image));
        helper.setText(R.id.tv_find_context,item.getContent());
        helper.setText(R.id.tv_find_time,item.getUpdateTime());
        helper.addOnClickListener(R.id.tv_find_del).addOnClickListener(R.id.tv_find_edit);
    }
}
