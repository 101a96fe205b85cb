/*
 * On any message this stops UserDetailActivity's refresh spinner and shows a short end-of-list
 * toast. It runs on the looper of the thread that created it, which is the thread that built the
 * activity.
 */
package com.lanmelin.upairs.views.personal;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UserDetailHandler extends Handler {

	final UserDetailActivity activity;

	UserDetailHandler(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("ShowToast")
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		Toast.makeText(activity, "亲，到头了！", 500).show();
	}
}
