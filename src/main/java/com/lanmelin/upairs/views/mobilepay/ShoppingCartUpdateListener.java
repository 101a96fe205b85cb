/*
 * Volley success callback for a cart edit. It applies the requested count to the cart entry at the
 * given position, or removes that entry when the count is "0". It then refreshes the list,
 * recomputes the total text and saves the cart.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.widget.Toast;

import com.lanmelin.upairs.bean.BaseData;

class ShoppingCartUpdateListener implements com.android.volley.Response.Listener<BaseData> {
  
  final ShoppingCartListActivity activity;
  /**
   * countValue is kept as the string that was sent, so it can be compared with "0" and stored into
   * the cart entry as is.
   */
  private final String countValue;
  private final int position;

  ShoppingCartUpdateListener(ShoppingCartListActivity shoppingCartListActivity, String countValue, int position) {
    activity = shoppingCartListActivity;
    this.countValue = countValue;
    this.position = position;
  }

  @Override
  public void onResponse(BaseData baseData) {
    if (baseData.status.equals("success")) {
      // a count of "0" means the item was deleted
      if (countValue.equals("0")) {
        // position must still index the same entry as when the request was sent; removing it
        // shifts every later entry down by one.
        activity.carts.remove(position);
        Toast.makeText(activity, "\u5220\u9664\u6210\u529f!", 300).show();
        activity.refreshEmptyState();
      } else {
        activity.carts.get(position).count = countValue;
      } 
      // Refreshing the list, recomputing the total and saving the cart run for both edits and
      // deletes, so these three stay in step with carts.
      activity.adapter.notifyDataSetChanged();
      activity.totalPriceText.setText(activity.computeTotalText());
      activity.saveCart();
    } 
  }

}
