package com.lanmelin.upairs.views.mobilepay;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.lanmelin.upairs.bean.order.ShoppingCartCategry;

import java.util.ArrayList;

class CartCategoryErrorCallback implements ErrorListener {
	
	final ShoppingCartListActivity activity;
	private final ShoppingCartCategry category;
	private final ArrayList selectedList;
	
	CartCategoryErrorCallback(ShoppingCartListActivity activity, final ShoppingCartCategry categry, final ArrayList list) {
		this.activity = activity;
		category = categry;
		selectedList = list;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// shippingFailCount is shared across all groups and is reset when a checkout starts, so
		// each checkout gets at most three retries.
		activity.shippingFailCount++;
		if (activity.shippingFailCount <= 3) {
			activity.requestShippingCost(category, selectedList);
		}
	}
}
