/*
 * Volley success callback for an order list page. It closes the loading dialog, merges a non-empty
 * page into the activity's orders, then updates the empty view and ends the refresh indicator.
 */
package com.lanmelin.upairs.views.mobilepay;

import com.lanmelin.upairs.bean.BaseData;

class OrderListLoadListener implements com.android.volley.Response.Listener<BaseData> {
  
  final OrderListActivity activity;

  OrderListLoadListener(OrderListActivity orderListActivity) {
    activity = orderListActivity;
  }

  @Override
  public void onResponse(BaseData baseData) {
    activity.loadingDialog.dismiss();
    if (baseData.data != null && baseData.data.list != null && baseData.data.list.size() > 0) {
      // page is updated only for a non-empty result, so an empty response leaves the previous
      // paging state in place.
      activity.page = baseData.data.page;
      // Page 1 replaces the list and later pages append to it. A pull-down therefore resets the
      // list, while pageNo 2 adds to the orders already there.
      if (activity.page.pageNo == 1) activity.orders.clear();
      activity.orders.addAll(baseData.data.list);
      activity.adapter.notifyDataSetChanged();
    } 
    // Runs even for an empty or missing list, so the empty view and the refresh indicator are
    // settled after every successful response.
    activity.updateEmptyView();
    activity.listView.onRefreshComplete();
  }

}
