/*
 * Handles the delayed message sent when a pull-up finds no further page. It ends the refresh
 * indicator and shows a short end-of-list toast, whatever the message contents.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OrderListEmptyHandler extends Handler {
  
  final OrderListActivity activity;

  OrderListEmptyHandler(OrderListActivity orderListActivity) {
    super();
    activity = orderListActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.listView.onRefreshComplete();
    Toast.makeText(activity, "\u4eb2\uff0c\u5230\u5934\u4e86\uff01", 500).show();
  }

}
