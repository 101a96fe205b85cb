/*
 * Handles a failed collection-page request by stopping both the pull-to-refresh indicator and the
 * list's own refresh animation. The list keeps its current contents.
 */
package com.lanmelin.upairs.views.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CollectErrorListener implements Response.ErrorListener {
	final CollectFragment fragment;

	CollectErrorListener(CollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.fragment.refreshListView.onRefreshComplete();
		this.fragment.refreshListView.getRefreshableView().stopRefresh();
	}
}
