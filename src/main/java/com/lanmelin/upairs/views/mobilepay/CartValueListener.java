/*
 * Passes a row's edited quantity, exactly as the adapter gives it, to the cart activity's
 * modifyQuantity for that index.
 */
package com.lanmelin.upairs.views.mobilepay;

import com.lanmelin.upairs.adapter.OnItemNumberChangeListener;

class CartValueListener implements OnItemNumberChangeListener {
	
	final ShoppingCartListActivity activity;
	
	CartValueListener(ShoppingCartListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemNumberChanged(int index, String value) {
		activity.modifyQuantity(index, value);
	}
}
