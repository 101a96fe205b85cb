/*
 * Volley success callback for loading an order's details. It closes the loading dialog, stores the
 * returned order on the activity and asks the activity to display it.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.widget.Toast;

import com.lanmelin.upairs.bean.BaseData;

class OrderDetailLoadListener implements com.android.volley.Response.Listener<BaseData> {
  
  final OrderDetailActivity activity;

  OrderDetailLoadListener(OrderDetailActivity orderDetailActivity) {
    activity = orderDetailActivity;
  }

  @Override
  public void onResponse(BaseData baseData) {
    activity.loadingDialog.dismiss();
    // A missing data or order payload gets the same toast as a network error, and the activity's
    // current order is kept.
    if (baseData.data == null || baseData.data.shoppingOrder == null) {
      Toast.makeText(activity, "\u83b7\u53d6\u8ba2\u5355\u8be6\u60c5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", 300).show();
    } else {
      // Stored before showOrder so later reloads, such as after a cancel or a payment, use this
      // order's number.
      activity.order = baseData.data.shoppingOrder;
      activity.showOrder(activity.order);
    } 
  }

}
