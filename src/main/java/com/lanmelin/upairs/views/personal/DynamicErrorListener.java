/*
 * Handles a failed Volley request for DynamicActivity by closing its loading dialog, ending the
 * pull-to-refresh animation and redrawing the header, without touching the list.
 */
package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class DynamicErrorListener implements com.android.volley.Response.ErrorListener {

	final DynamicActivity activity;

	DynamicErrorListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
		activity.listView.onRefreshComplete();
		activity.refreshHeader();
	}
}
