/*
 * Copies the stock count from a stock reply into the activity and passes it on to the quantity
 * widget. A reply that lacks data or inventory keeps the previous stock value.
 */
package com.lanmelin.upairs.views.commodity.order;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

class InventoryResponseListener implements Response.Listener<BaseData> {

	final OrderActivity activity;

	InventoryResponseListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final BaseData response) {
		if (response.data == null || response.data.inventory == null) {
			return;
		}
		activity.inventory = response.data.inventory;
		activity.numLayout.setInventory(activity.inventory);
	}

}
