/*
 * Handles the confirm button of the receipt dialog. It sends a confirm-receipt request for the
 * order at the captured adapter position, then dismisses the fragment's shared dialog.
 */
package app.ui.fragment;

import android.view.View;

public class ConfirmReceiptListener implements View.OnClickListener {
      public final TrustBuyOrderFragment fragment;
      public final int position;

      public ConfirmReceiptListener(TrustBuyOrderFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
      }

      @Override public void onClick(View v) {
        fragment.confirmReceipt(fragment.orderAdapter.getData().get(position).getOrderId());
        fragment.confirmDialog.dismiss();
      }
  }
