/*
 * Ends the pull refresh and shows a "reached the end" toast for any message it receives, ignoring
 * the message content.
 */
package com.lanmelin.upairs.views.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CollectRefreshHandler extends Handler {
	final CollectFragment fragment;

	CollectRefreshHandler(CollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		this.fragment.refreshListView.onRefreshComplete();
		Toast.makeText(this.fragment.context, "亲，到头了！", 500).show();
	}
}
