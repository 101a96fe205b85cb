/*
 * When a message-list request fails, this closes MessageActivity's loading dialog and stops the
 * pull-to-refresh spinner; messages and page are not changed.
 */
package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class MessageErrorListener implements com.android.volley.Response.ErrorListener {

	final MessageActivity activity;

	MessageErrorListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
		activity.listView.onRefreshComplete();
	}
}
