/*
 * Binds a merchant's goods into item_goods rows. Each row gets action buttons chosen by listType,
 * a status label from the item's state, a disk-cached preview, the name, category path, sales and
 * stock, and up to three price lines. Taps on the delete, unshelve and shelve buttons go to the
 * adapter's child click listener.
 */
package com.yx.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.merchant.R;
import com.yx.merchant.bean.GoodsBean;

public class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public Context context;
    /**
     * Compared with "1" on every bind, so it must not be null.
     */
    public String listType;
    public GoodsAdapter( Context context,String listType) {
        super(R.layout.item_goods);
        this.context = context;
        this.listType = listType;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsBean item) {
        TextView tvGoodDelete = helper.getView(R.id.tv_goods_delete);
        TextView tvGoodsUnshelve = helper.getView(R.id.tv_goods_unshelve);
        TextView tvGoodsShelve = helper.getView(R.id.tv_goods_shelve);
        TextView tvGoodsStart = helper.getView(R.id.tv_goods_start);
        helper.addOnClickListener(R.id.tv_goods_delete)
                .addOnClickListener(R.id.tv_goods_unshelve)
                .addOnClickListener(R.id.tv_goods_shelve);
        // For list type "1" only the unshelve button shows; any other value shows delete and
        // shelve and hides unshelve.
        if (listType.equals("1")) {
            tvGoodsShelve.setVisibility(View.GONE);
            tvGoodsUnshelve.setVisibility(View.VISIBLE);
            tvGoodDelete.setVisibility(View.GONE);
        }else {
            tvGoodsUnshelve.setVisibility(View.GONE);
            tvGoodDelete.setVisibility(View.VISIBLE);
            tvGoodsShelve.setVisibility(View.VISIBLE);
        }
        // 商品状态：0待发布1待审核2已驳回3已下架、4已上架
        if (item.getState() == 1){
            tvGoodsStart.setText("待审核");
        }else if (item.getState() == 2){
            tvGoodsStart.setText("已驳回");
        }else if (item.getState()== 3){
            tvGoodsStart.setText("已下架");
        }else if (item.getState()== 4){
            tvGoodsStart.setText("已上架");
        }else if (item.getState()== 0){
            tvGoodsStart.setText("待发布");
        }
        // Caches both the source image and the transformed result on disk.
        Glide.with(context)
                .load(item.getCommodityTitleimg())//预览图
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_goods_image));
        helper.setText(R.id.tv_goods_name, item.getCommodityName());
        helper.setText(R.id.tv_goods_class_name, "产品路径:" + item.getClassNames());
        // For example, 12 sold and 30 in stock gives "月售:12    库存:30".
        helper.setText(R.id.tv_goods_number, "月售:" + item.getSaleNumber() + "    库存:" + item.getStockNumber());
        // 条目会被复用，有价格时需重新显示
        if (!TextUtils.isEmpty(item.getBuyMin())) {
            helper.getView(R.id.tv_goods_buy).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_goods_buy, "直购:¥" + item.getBuyMin());
        } else {
            helper.getView(R.id.tv_goods_buy).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getFenqiMin())) {
            helper.getView(R.id.tv_goods_fenqi).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_goods_fenqi, "租完即送:¥" + item.getFenqiMin());
        } else {
            helper.getView(R.id.tv_goods_fenqi).setVisibility(View.GONE);
        }
        // Each price line is independent, so a product may show any combination of the three.
        if (!TextUtils.isEmpty(item.getLeaseMin())) {
            helper.getView(R.id.tv_goods_lease).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_goods_lease, "租赁:¥" + item.getLeaseMin());
        } else {
            helper.getView(R.id.tv_goods_lease).setVisibility(View.GONE);
        }

    }
}
