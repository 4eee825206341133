/*
 * Handles the confirm button of the delivery-confirmation dialog: it looks up the order at the
 * stored row position, sends its receipt confirmation, then closes the dialog.
 */
package app.ui.fragment;

import android.view.View;

public class DeliveryConfirmListener implements View.OnClickListener {
  public final TrustOrderFragment2 fragment;
  public final int position;

  public DeliveryConfirmListener(TrustOrderFragment2 fragment, int position) {

    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    fragment.confirmReceipt(this.fragment.adapter.getData().get(this.position).getOrderId());
    this.fragment.confirmDialog.dismiss();
  }
}
