/*
 * Volley error callback for an order list page. It closes the loading dialog, ends the
 * pull-to-refresh indicator and lets the activity update its empty view; the orders already shown
 * are kept.
 */
package com.lanmelin.upairs.views.mobilepay;

import com.android.volley.VolleyError;

class OrderListLoadErrorListener implements com.android.volley.Response.ErrorListener {
  
  final OrderListActivity activity;

  OrderListLoadErrorListener(OrderListActivity orderListActivity) {
    activity = orderListActivity;
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    activity.loadingDialog.dismiss();
    activity.listView.onRefreshComplete();
    activity.updateEmptyView();
  }

}
