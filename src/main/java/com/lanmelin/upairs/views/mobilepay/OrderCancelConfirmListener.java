/*
 * Click handler for the cancel-order confirmation dialog; it holds that dialog and the order
 * detail activity, whose cancelOrder does the actual cancelling.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.view.View;

import com.lanmelin.upairs.widget.CustomDialog;

/**
 * Confirmation button. It closes the dialog first, then calls cancelOrder on the activity.
 */
class OrderCancelConfirmListener implements View.OnClickListener {
  
  final OrderDetailActivity activity;
  private final CustomDialog dialog;

  OrderCancelConfirmListener(OrderDetailActivity orderDetailActivity, CustomDialog dialog) {
    activity = orderDetailActivity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    activity.cancelOrder();
  }

}
