/*
 * Turns an adapter delete request into a quantity change to "0" for the same cart row.
 */
package com.lanmelin.upairs.views.mobilepay;

import com.lanmelin.upairs.adapter.OnDeleteListener;

class CartCountListener implements OnDeleteListener {
	
	final ShoppingCartListActivity activity;
	
	CartCountListener(ShoppingCartListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 0表示修改数量为0，就等同于删除
	 */
	@Override
	public void onDelete(int index) {
		activity.modifyQuantity(index, "0");
	}
}
