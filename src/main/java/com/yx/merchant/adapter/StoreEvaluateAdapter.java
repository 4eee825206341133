/*
 * Binds one store review per row: the reviewer's avatar, name and time, the overall star rating
 * with four per-aspect scores, the review text, up to three attached photos, the reviewed product,
 * and the thread of follow-up replies. Each bind builds a fresh FollowAdapter for the row's nested
 * list, so replies from a recycled row never carry over. Child clicks on the service, complaint,
 * reply and photo views are only registered here. The screen that owns this adapter handles them
 * through BaseQuickAdapter's item-child click listener.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.EvaluateBean;
import com.yx.merchant.wight.RatingBar;

public class StoreEvaluateAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> {
    public Context context;

    public StoreEvaluateAdapter(Context context) {
        super(R.layout.item_store_evaluate);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, EvaluateBean item) {
        // The composite score drives both the star bar and the "总评" (overall) text below, so the
        // two always show the same value.
        RatingBar ratingBar = helper.getView(R.id.rating_bar_score);
        ratingBar.setStar((float) item.getCompScore());
        RecyclerView rvView = helper.getView(R.id.rv_score_follow);
        // A null avatar URL loads the default head icon through fallback. Each image in this row
        // is drawn with 5-pixel rounded corners.
        Glide.with(context)
                .load(item.getEvaUserAvatar())
                .fallback(R.mipmap.icon_general_head)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                .into((ImageView) helper.getView(R.id.iv_user_image));
        helper.setText(R.id.tv_score_user_name, item.getEvaUserName());
        helper.setText(R.id.tv_score_time, item.getDistanceTime());
        helper.setText(R.id.tv_score_total, "总评 " + item.getCompScore());
        helper.setText(R.id.tv_score_describe, "描述 " + item.getCommodityScore());
        helper.setText(R.id.tv_score_service, "服务 " + item.getServiceScore());
        helper.setText(R.id.tv_score_deliver, "物流 " + item.getLogistScore());
        helper.setText(R.id.tv_score_context, item.getRemarks());
        // The photo strip is hidden entirely when the list is null or empty. With one, two or
        // three pictures, that many slots are filled in order and the rest are set to GONE, so a
        // recycled row never shows another review's extra photo. Each of these branches sets the
        // visibility of all three slots.
        if (item.getPictureList() != null && item.getPictureList().size() > 0) {
            helper.getView(R.id.ll_score_image).setVisibility(View.VISIBLE);
            if (item.getPictureList().size() == 1) {
                Glide.with(context)
                        .load(item.getPictureList().get(0).getPicture())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                        .into((ImageView) helper.getView(R.id.iv_score_image_1));
                helper.getView(R.id.iv_score_image_2).setVisibility(View.GONE);
                helper.getView(R.id.iv_score_image_3).setVisibility(View.GONE);
                helper.getView(R.id.iv_score_image_1).setVisibility(View.VISIBLE);
            } else if (item.getPictureList().size() == 2) {
                Glide.with(context)
                        .load(item.getPictureList().get(0).getPicture())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                        .into((ImageView) helper.getView(R.id.iv_score_image_1));

                Glide.with(context)
                        .load(item.getPictureList().get(1).getPicture())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                        .into((ImageView) helper.getView(R.id.iv_score_image_2));
                helper.getView(R.id.iv_score_image_1).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_score_image_2).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_score_image_3).setVisibility(View.GONE);
            } else if (item.getPictureList().size() == 3) {
                Glide.with(context)
                        .load(item.getPictureList().get(0).getPicture())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                        .into((ImageView) helper.getView(R.id.iv_score_image_1));

                Glide.with(context)
                        .load(item.getPictureList().get(1).getPicture())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                        .into((ImageView) helper.getView(R.id.iv_score_image_2));

                Glide.with(context)
                        .load(item.getPictureList().get(2).getPicture())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                        .into((ImageView) helper.getView(R.id.iv_score_image_3));
                helper.getView(R.id.iv_score_image_1).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_score_image_2).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_score_image_3).setVisibility(View.VISIBLE);
            }
        } else {
            helper.getView(R.id.ll_score_image).setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(item.getCommodityTitleimg())
                .fallback(R.mipmap.icon_general_head)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                .into((ImageView) helper.getView(R.id.iv_score_image_goods));
        helper.setText(R.id.tv_score_name_goods, item.getCommodityName());
        // These calls only mark the views as clickable children. The handler set with
        // setOnItemChildClickListener receives the tapped view's id and the row position; for
        // example, tapping the second photo reports iv_score_image_2.
        helper.addOnClickListener(R.id.tv_customer_service)
                .addOnClickListener(R.id.tv_complaint_comments)
                .addOnClickListener(R.id.tv_respond_customer)
                .addOnClickListener(R.id.iv_score_image_1)
                .addOnClickListener(R.id.iv_score_image_2)
                .addOnClickListener(R.id.iv_score_image_3);

        // Vertical scrolling is disabled on the nested list, so it lays out all replies at full
        // height and leaves scrolling to the outer list.
        rvView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        FollowAdapter adapter = new FollowAdapter();
        rvView.setAdapter(adapter);
        // Data is set only when there are replies; otherwise the freshly created adapter stays
        // empty.
        if (item.getFollowList() != null && item.getFollowList().size() > 0) {
            adapter.setNewData(item.getFollowList());
        }
    }

    /**
     * Renders one text line per follow-up reply. As a non-static inner class, it is tied to the
     * outer adapter instance.
     */
    public class FollowAdapter extends BaseQuickAdapter<EvaluateBean.FollowListBean, BaseViewHolder> {

        public FollowAdapter() {
            super(R.layout.item_follow);
        }

        @Override
        public void convert(final BaseViewHolder helper, final EvaluateBean.FollowListBean item) {
            // A system value of 1 labels the line as a reply to the user ("回复用户"); any other value
            // labels it as a reply to the merchant ("回复商家"). For example, name "Shop", remarks
            // "Thanks" and system 1 give "Shop回复用户：Thanks".
            if (item.getSystem() == 1) {
                helper.setText(R.id.tv_set_meal, item.getName() + "回复用户：" + item.getRemarks());
            } else {
                helper.setText(R.id.tv_set_meal, item.getName() + "回复商家：" + item.getRemarks());
            }
        }
    }

}
