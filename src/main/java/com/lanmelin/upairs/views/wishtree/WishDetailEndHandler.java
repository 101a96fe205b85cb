package com.lanmelin.upairs.views.wishtree;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Every message is handled the same way: onRefreshComplete() on the list, then a toast.
 */
class WishDetailEndHandler extends Handler{
	
	final WishDetailActivity activity;
	
	WishDetailEndHandler(WishDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		Toast.makeText(activity, "亲，到头了！", 500).show();
	}
}
