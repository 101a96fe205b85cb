/*
 * When a message arrives, this stops DynamicActivity's refresh spinner and shows a short
 * end-of-list toast; the pull listener sends it once no page is left.
 */
package com.lanmelin.upairs.views.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DynamicHandler extends Handler {

	final DynamicActivity activity;

	DynamicHandler(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		Toast.makeText(activity, "亲，到头了！", 500).show();
	}
}
