package com.lanmelin.upairs.views.wishtree;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WishDetailErrorListener implements Response.ErrorListener {

	final WishDetailActivity activity;
	
	WishDetailErrorListener(WishDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// On any error only onRefreshComplete() is called; the list and page stay unchanged.
		activity.listView.onRefreshComplete();
	}
}
