/*
 * Handles the delayed message that FollowPullListener sends past the last page: it stops the
 * refresh spinner and shows a short end-of-list toast.
 */
package com.lanmelin.upairs.views.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FollowHandler extends Handler {

	final FollowActivity activity;

	FollowHandler(FollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		Toast.makeText(activity.context, "亲，到头了！", 500).show();
	}
}
