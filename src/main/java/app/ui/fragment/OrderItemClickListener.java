/*
 * Click handler tied to one list position; it asks its OrderIndexFragment to delete that row's
 * order, then shows the fragment's confirmDialog.
 */
package app.ui.fragment;

import android.view.View;

import com.yx.merchant.bean.OrderListBean;

public class OrderItemClickListener implements View.OnClickListener {
    public final OrderIndexFragment fragment;
    public final int position;

    public OrderItemClickListener(OrderIndexFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OrderIndexFragment fragment = this.fragment;
        // The position is fixed at construction, so it must still index the adapter's current data
        // when the click happens.
        fragment.deleteOrder(((OrderListBean) fragment.adapter.getData().get(position)).getOrderId());
        this.fragment.confirmDialog.show();
    }
}
