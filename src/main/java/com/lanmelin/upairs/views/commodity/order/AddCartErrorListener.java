/*
 * Handles a failed add-to-cart request sent by the order activity's addToCart by showing a toast
 * with a fixed message; no activity state changes.
 */
package com.lanmelin.upairs.views.commodity.order;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddCartErrorListener implements Response.ErrorListener {

	final OrderActivity activity;

	AddCartErrorListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "\u6dfb\u52a0\u5230\u8d2d\u7269\u8f66\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01",
				300).show();
	}

}
