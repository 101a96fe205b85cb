/*
 * When a collections request fails, this only stops UserDetailActivity's refresh spinner;
 * commodities and page are not changed.
 */
package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class UserDetailErrorListener implements com.android.volley.Response.ErrorListener {

	final UserDetailActivity activity;

	UserDetailErrorListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.listView.onRefreshComplete();
	}
}
