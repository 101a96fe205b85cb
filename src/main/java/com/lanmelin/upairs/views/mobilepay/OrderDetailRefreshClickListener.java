/*
 * Handles the OK button of the order-paid dialog on the order detail screen. It closes the dialog,
 * shows the loading dialog with a refresh message and reloads the order so the paid state appears.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.view.View;

import com.lanmelin.upairs.widget.CustomDialog;

class OrderDetailRefreshClickListener implements View.OnClickListener {
  
  final OrderDetailPayHandler handler;
  private final CustomDialog dialog;

  OrderDetailRefreshClickListener(OrderDetailPayHandler orderDetailPayHandler, CustomDialog dialog) {
    handler = orderDetailPayHandler;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    // The loading dialog is reopened before loadOrder because the load listeners dismiss it when
    // the request ends.
    handler.activity.loadingDialog.show();
    handler.activity.loadingDialog.showMessage("\u6b63\u5728\u5237\u65b0\u8ba2\u5355\u4fe1\u606f\uff0c\u8bf7\u7a0d\u5019...");
    // Prefers the loaded order's number and falls back to the activity's orderSn when no order has
    // been loaded.
    handler.activity.loadOrder(handler.activity.order != null ? handler.activity.order.orderSn : handler.activity.orderSn);
  }

}
