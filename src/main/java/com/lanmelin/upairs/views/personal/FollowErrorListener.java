/*
 * When a follow-list request fails, this closes FollowActivity's loading dialog and stops the
 * pull-to-refresh spinner, leaving the users and page unchanged.
 */
package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class FollowErrorListener implements com.android.volley.Response.ErrorListener {

	final FollowActivity activity;

	FollowErrorListener(FollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
		activity.listView.onRefreshComplete();
	}
}
