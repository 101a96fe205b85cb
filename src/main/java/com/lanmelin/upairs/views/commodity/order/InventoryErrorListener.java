/*
 * Handles a failed stock request by showing a toast with a fixed message and setting the
 * activity's stock to "0". The quantity widget gets the same value, so addToCart then allows at
 * most zero minus what the cart already holds.
 */
package com.lanmelin.upairs.views.commodity.order;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InventoryErrorListener implements Response.ErrorListener {

	final OrderActivity activity;

	InventoryErrorListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "\u83b7\u53d6\u5546\u54c1\u5e93\u5b58\u91cf\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", 300).show();
		activity.inventory = "0";
		activity.numLayout.setInventory(activity.inventory);
	}

}
