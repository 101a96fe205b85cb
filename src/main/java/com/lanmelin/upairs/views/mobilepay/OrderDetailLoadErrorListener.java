/*
 * Volley error callback for loading an order's details. It closes the loading dialog and shows a
 * failure toast, and keeps whatever order the activity already shows.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.widget.Toast;

import com.android.volley.VolleyError;

class OrderDetailLoadErrorListener implements com.android.volley.Response.ErrorListener {
  
  final OrderDetailActivity activity;

  OrderDetailLoadErrorListener(OrderDetailActivity orderDetailActivity) {
    activity = orderDetailActivity;
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    // Dismissing first makes sure the spinner goes away even though no data arrived.
    activity.loadingDialog.dismiss();
    Toast.makeText(activity, "\u83b7\u53d6\u8ba2\u5355\u8be6\u60c5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", 300).show();
  }

}
