/*
 * Applies a row's checkbox change to the cart item at that index. It then redraws the list,
 * recomputes the selection state and saves the cart.
 */
package com.lanmelin.upairs.views.mobilepay;

import com.lanmelin.upairs.adapter.OnSelectChangeListener;

class CartSelectListener implements OnSelectChangeListener {
	
	final ShoppingCartListActivity activity;
	
	CartSelectListener(ShoppingCartListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSelectChanged(int index, boolean isSelect) {
		activity.carts.get(index).isSelect = isSelect;
		activity.adapter.notifyDataSetChanged();
		activity.updateSelectionState();
		activity.saveCart();
	}
}
