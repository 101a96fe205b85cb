/*
 * Handles the delayed message that FansPullListener sends once no further page exists: it stops
 * the refresh spinner and shows a short end-of-list toast.
 */
package com.lanmelin.upairs.views.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FansHandler extends Handler {

	final FansActivity activity;

	FansHandler(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		Toast.makeText(activity.context, "亲，到头了！", 500).show();
	}
}
