/*
 * Closes TagActivity's loading dialog when the tag request fails; tagList is left as it was.
 */
package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class TagErrorListener implements com.android.volley.Response.ErrorListener {

	final TagActivity activity;
	
	TagErrorListener(TagActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
	}

}
