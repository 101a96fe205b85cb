/*
 * Handles the shipping-cost reply to the order activity's buy-now path. It opens the order
 * confirmation screen, passing the commodity, the chosen quantity, the joined spec text and the
 * returned cost. A reply that lacks data or price opens nothing.
 */
package com.lanmelin.upairs.views.commodity.order;

import android.content.Intent;

import com.android.volley.Response;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.views.mobilepay.ShoppingOrderActivity;

class CarriageCostResponseListener implements Response.Listener<BaseData> {

	final OrderActivity activity;

	CarriageCostResponseListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final BaseData response) {
		if (response.data == null || response.data.price == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, ShoppingOrderActivity.class);
		intent.putExtra("commodity", activity.commodity);
		// Extras are read back by key name, so these key spellings must stay exactly as written.
		intent.putExtra("commidity_count", activity.numLayout.getNum());
		intent.putExtra("commodity_style", activity.selectedStyle);
		// 运费
		intent.putExtra("carrage_cost", response.data.price);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.keep);
	}

}
