/*
 * Click handler for the receipt confirmation dialog; it holds that dialog and the order detail
 * activity, whose confirmReceipt does the actual confirming.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.view.View;

import com.lanmelin.upairs.widget.CustomDialog;

/**
 * Confirmation button. It closes the dialog first, then calls confirmReceipt on the activity.
 */
class OrderReceiptConfirmListener implements View.OnClickListener {
  
  final OrderDetailActivity activity;
  private final CustomDialog dialog;

  OrderReceiptConfirmListener(OrderDetailActivity orderDetailActivity, CustomDialog dialog) {
    activity = orderDetailActivity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    activity.confirmReceipt();
  }

}
