/*
 * Handles a failed third-party login request sent through Volley. It only dismisses the owner's
 * progress dialog and leaves the current screen open.
 */
package com.lanmelin.upairs.utils.oauth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

 class LoginErrorListener implements Response.ErrorListener {

	final ThirdPartyLogin owner;
	
	LoginErrorListener(ThirdPartyLogin owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		this.owner.hideLoading();
	}
}
