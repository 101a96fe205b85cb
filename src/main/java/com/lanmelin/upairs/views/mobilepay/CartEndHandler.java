package com.lanmelin.upairs.views.mobilepay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Calls onRefreshComplete() on the cart list and tells the user there are no more items.
 */
class CartEndHandler extends Handler {
	
	final ShoppingCartListActivity activity;
	
	CartEndHandler(ShoppingCartListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		Toast.makeText(activity, "亲，到头了！", 500).show();
	}
}
