/*
 * Handles a successful third-party login response by dismissing the progress dialog. When the
 * response includes a user, it saves that user and leaves the screen.
 */
package com.lanmelin.upairs.utils.oauth;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

class LoginSuccessListener implements Response.Listener<BaseData> {
	final ThirdPartyLogin owner;

	LoginSuccessListener(ThirdPartyLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(BaseData baseData) {
		this.owner.hideLoading();
		// A response without data or without a user only dismisses the dialog, and the screen
		// stays open.
		if ((baseData.data != null) && (baseData.data.user != null)) {
			// The user is stored in the "user_info" preferences file, where UserPrefs callers
			// later read the token and profile.
			UserPrefs.getInstance(this.owner.activity, "user_info").saveUser(
					baseData.data.user);
			this.owner.activity.onBackPressed();
		}
	}

}
