/*
 * Volley success callback for an order cancel request. It first closes the loading dialog. On a
 * success status it sets the application's isDebugMode flag, toasts, reopens the loading dialog
 * and reloads the order so the screen shows the cancelled state.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.widget.Toast;

import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.BaseData;

class OrderCancelSuccessListener implements com.android.volley.Response.Listener<BaseData> {
  
  final OrderDetailActivity activity;

  OrderCancelSuccessListener(OrderDetailActivity orderDetailActivity) {
    activity = orderDetailActivity;
  }

  @Override
  public void onResponse(BaseData baseData) {
    activity.loadingDialog.dismiss();
    // Any status other than success only closes the dialog, with no message and no reload.
    if (baseData.status.equals("success")) {
      ((UpairsApplication) activity.getApplicationContext()).isDebugMode = true;
      Toast.makeText(activity, "\u8ba2\u5355\u53d6\u6d88\u6210\u529f\uff01", 300).show();
      // The dialog is shown again because loadOrder starts a new request whose listeners dismiss
      // it.
      activity.loadingDialog.show();
      activity.loadingDialog.showMessage("\u6b63\u5728\u5237\u65b0\u8ba2\u5355\u4fe1\u606f\uff0c\u8bf7\u7a0d\u5019...");
      // Uses the loaded order's number when one exists, and otherwise the orderSn the activity
      // holds.
      activity.loadOrder(activity.order != null ? activity.order.orderSn : activity.orderSn);
    } 
  }

}
