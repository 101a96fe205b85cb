/*
 * Delays the first order list load. doInBackground sleeps for the number of milliseconds stored in
 * the app_loading_interval string resource. onPostExecute then creates the adapter over the
 * activity's orders list, attaches it to the list view and requests page 1.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.os.AsyncTask;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.ShoppingOrderAdapter;

class OrderListLoadTask extends AsyncTask<Void, Void, Void> {
  
  final OrderListActivity activity;


  OrderListLoadTask(OrderListActivity orderListActivity) {
    super();
    activity = orderListActivity;
  }

  // waits for the delay configured in the resources before the list is set up
  protected Void sleepBeforeLoad(Void... params) {
    try {
      // The resource must hold a whole number of milliseconds; parseLong throws
      // NumberFormatException otherwise, and only InterruptedException is caught here.
      Thread.sleep(Long.parseLong(activity.getResources().getString(R.string.app_loading_interval)));
    } catch (InterruptedException e) {
      e.printStackTrace();
    } 
    return null;
  }

  protected void setupAdapter(Void result) {
    // The adapter wraps the same orders list that OrderListLoadListener fills, so its
    // notifyDataSetChanged updates this view.
    activity.adapter = new ShoppingOrderAdapter(activity, activity.orders);
    activity.listView.setAdapter(activity.adapter);
    // Page 1 is requested only after the adapter is attached, so the first results have a view to
    // land in.
    activity.loadOrders(1);
  }

  @Override
  protected void onPostExecute(Void result) {
    setupAdapter(result);
  }

  @Override
  protected Void doInBackground(Void[] voids) {
    return sleepBeforeLoad(voids);
  }
}
