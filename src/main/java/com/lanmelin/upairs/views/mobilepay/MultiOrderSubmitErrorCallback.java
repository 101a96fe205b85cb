/*
 * On a failed multi-order submission, closes the progress dialog and shows a short failure toast.
 * The cart is not cleared, so the order can be submitted again.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class MultiOrderSubmitErrorCallback implements ErrorListener {
	
	final ShoppingMultiOrderActivity activity;
	
	MultiOrderSubmitErrorCallback(ShoppingMultiOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "订单提交失败，请稍后再试！", 300).show();
	}
}
