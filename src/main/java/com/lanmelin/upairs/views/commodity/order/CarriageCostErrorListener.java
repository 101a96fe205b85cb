/*
 * Handles a failed shipping-cost request by showing a toast with a fixed message. No screen is
 * opened, so the user stays on the order activity and can tap submit again.
 */
package com.lanmelin.upairs.views.commodity.order;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CarriageCostErrorListener implements Response.ErrorListener {

	final OrderActivity activity;

	CarriageCostErrorListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "\u8fd0\u8d39\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", 300).show();
	}

}
