/*
 * Volley error callback for submitting a new order. It closes the activity's loading helper and
 * shows a short failure toast, so the user stays on the order screen.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.widget.Toast;

import com.android.volley.VolleyError;

/**
 * Holds the ShoppingOrderActivity whose loading helper must be closed when a submit request fails.
 */
class OrderSubmitErrorListener implements com.android.volley.Response.ErrorListener {
  
  final ShoppingOrderActivity activity;

  OrderSubmitErrorListener(ShoppingOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    activity.loadingHelper.dismiss();
    Toast.makeText(activity, "\u8ba2\u5355\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", 300).show();
  }

}
