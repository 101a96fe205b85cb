/*
 * Volley error callback for a cart edit request. It only shows a short failure toast; the cart
 * list, total and saved cart are left unchanged.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.widget.Toast;

import com.android.volley.VolleyError;

/**
 * Holds the ShoppingCartListActivity used as the context for the failure toast.
 */
class ShoppingCartUpdateErrorListener implements com.android.volley.Response.ErrorListener {
  
  final ShoppingCartListActivity activity;

  ShoppingCartUpdateErrorListener(ShoppingCartListActivity shoppingCartListActivity) {
    activity = shoppingCartListActivity;
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    Toast.makeText(activity, "\u7f16\u8f91\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", 300).show();
  }

}
