/*
 * Volley error callback for an order cancel request. It closes the activity's loading dialog and
 * shows a short failure toast; the shown order is left as it was.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.widget.Toast;

import com.android.volley.VolleyError;

class OrderCancelErrorListener implements com.android.volley.Response.ErrorListener {
  
  final OrderDetailActivity activity;

  OrderCancelErrorListener(OrderDetailActivity orderDetailActivity) {
    activity = orderDetailActivity;
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    // The loading dialog is dismissed first, so a failed request never leaves the spinner up.
    activity.loadingDialog.dismiss();
    Toast.makeText(activity, "\u8ba2\u5355\u53d6\u6d88\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", 300).show();
  }

}
