/*
 * Drives paging of the order list from pull-to-refresh gestures. A pull-down reloads page 1. A
 * pull-up loads the next page, ends the indicator when no page data exists, or signals the
 * activity's handler when the last page is reached.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
  
  final OrderListActivity activity;

  OrderListRefreshListener(OrderListActivity orderListActivity) {
    activity = orderListActivity;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    activity.loadOrders(1);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Without page data there is nothing to advance from, so a pull-up only stops the indicator.
    if (activity.page == null) {
      activity.listView.onRefreshComplete();
    } else if (activity.page.pageNo < activity.page.pageCount) {
      // Example: pageNo 2 with pageCount 3 requests page 3.
      activity.loadOrders(activity.page.pageNo + 1);
    } else {
      // On the last page, message 0 reaches the activity's handler after one second, and that
      // handler ends the refresh.
      activity.handler.sendEmptyMessageDelayed(0, 1000);
    } 
  }

}
