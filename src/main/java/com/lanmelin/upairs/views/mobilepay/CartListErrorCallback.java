/*
 * On a failed cart-list request, ends the pull-to-refresh and hides the progress bar, so the
 * loading indicators stop just as after a successful reply.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class CartListErrorCallback implements ErrorListener {
	
	final ShoppingCartListActivity activity;
	
	CartListErrorCallback(ShoppingCartListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.listView.onRefreshComplete();
		if (activity.progressBar.getVisibility() == View.VISIBLE) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
