/*
 * Turns a BaseQuickAdapter item click into a call to TrustGoodsActivity.onSetmealSelected. It
 * passes the activity, goods image, title, price and combo-status views captured when the listener
 * was built, followed by the clicked adapter, view and position.
 */
package app.listener;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.merchant.activity.TrustGoodsActivity;

public final class TrustGoodsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final Activity activity;
    private final TextView goodsPrice;
    private final TextView goodsTitle;
    private final ImageView ivGoodsImg;
    private final TextView tvComboStatus;
    private final TrustGoodsActivity trustGoodsActivity;

    /**
     * Two activity references are taken: the first receives the call and the second is passed
     * through as an argument. textView is the title, textView2 the price and textView3 the combo
     * status.
     */
    public TrustGoodsItemClickListener(TrustGoodsActivity trustGoodsActivity, Activity activity, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.trustGoodsActivity = trustGoodsActivity;
        this.activity = activity;
        this.ivGoodsImg = imageView;
        this.goodsTitle = textView;
        this.goodsPrice = textView2;
        this.tvComboStatus = textView3;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        this.trustGoodsActivity.onSetmealSelected(this.activity, this.ivGoodsImg, this.goodsTitle, this.goodsPrice, this.tvComboStatus, baseQuickAdapter, view, i);
    }
}
