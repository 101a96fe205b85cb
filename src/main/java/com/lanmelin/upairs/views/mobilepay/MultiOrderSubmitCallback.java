/*
 * Handles the server reply to a multi-order submission. The progress dialog closes on every reply.
 * Only a "success" status with data opens the payment screen, passing the order groups and the
 * returned order and payment numbers, and then clears the cart.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.BaseData;

class MultiOrderSubmitCallback implements Listener<BaseData> {
	
	final ShoppingMultiOrderActivity activity;
	
	MultiOrderSubmitCallback(ShoppingMultiOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseData result) {
		activity.progressDialog.dismiss();
		if (result.status.equals("success") && result.data != null) {
			Intent intent = new Intent(activity, ComfirmMultiPayActivity.class);
			intent.putExtra("order_list", activity.categories);
			intent.putExtra("orderSn", result.data.orderSn);
			intent.putExtra("paymentSn", result.data.paymentSn);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.bottom_to_middle, R.anim.middle_to_top);
			Toast.makeText(activity, "订单提交成功！", 300).show();
			activity.clearCart();
		}
	}
}
