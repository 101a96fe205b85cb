/*
 * Handles the delayed message that MessagePullListener sends when no page is left: it stops the
 * refresh spinner and shows a short end-of-list toast.
 */
package com.lanmelin.upairs.views.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MessageHandler extends Handler {

	final MessageActivity activity;

	MessageHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		Toast.makeText(activity.context, "亲，到头了！", 500).show();
	}
}
