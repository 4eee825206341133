/*
 * Wraps the goods details screen's combo-click handling as an item click listener that a
 * BaseQuickAdapter can hold, so the activity method gets its context values along with the click.
 */
package app.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.merchant.activity.GoodsDetailsActivity;
import com.yx.merchant.bean.GoodsDetailsBean;

/**
 * Forwards a trading combo click to GoodsDetailsActivity.setTradingClick. It also passes
 * both combo adapters, the sell and rent layouts, the price and rent-day views and the goods bean,
 * all fixed when the listener is built.
 */
public final class GoodsDetailsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * All fields are final, so every click passes the same adapters, views and bean this listener
     * was built with.
     */
    private final GoodsDetailsActivity.ComboTradingAdapter comboAdapter;
    private final GoodsDetailsActivity.ComboRentAdapter comboRentAdapter;
    private final LinearLayout llRent;
    private final LinearLayout llSell;
    private final TextView tvPrice;
    private final TextView tvRentDay;
    private final GoodsDetailsActivity goodsDetailsActivity;
    private final GoodsDetailsBean trt;

    /**
     * Parameters come in a different order from the fields: textView is the price view,
     * linearLayout the sell layout, linearLayout2 the rent layout and textView2 the rent-day view.
     */
    public GoodsDetailsItemClickListener(GoodsDetailsActivity goodsDetailsActivity, GoodsDetailsActivity.ComboTradingAdapter comboTradingAdapter, TextView textView, LinearLayout linearLayout, GoodsDetailsActivity.ComboRentAdapter comboRentAdapter, LinearLayout linearLayout2, TextView textView2, GoodsDetailsBean goodsDetailsBean) {
        this.goodsDetailsActivity = goodsDetailsActivity;
        this.comboAdapter = comboTradingAdapter;
        this.tvPrice = textView;
        this.llSell = linearLayout;
        this.comboRentAdapter = comboRentAdapter;
        this.llRent = linearLayout2;
        this.tvRentDay = textView2;
        this.trt = goodsDetailsBean;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The captured values go first, in a fixed order, followed by the clicked adapter, item
        // view and position.
        this.goodsDetailsActivity.setTradingClick(this.comboAdapter, this.tvPrice, this.llSell, this.comboRentAdapter, this.llRent, this.tvRentDay, this.trt, baseQuickAdapter, view, i);
    }
}
