/*
 * When a fans-list request fails, this closes FansActivity's loading dialog and stops the
 * pull-to-refresh spinner; the list and page are left as they were.
 */
package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class FansErrorListener implements com.android.volley.Response.ErrorListener {

	final FansActivity activity;

	FansErrorListener(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
		activity.listView.onRefreshComplete();
	}
}
