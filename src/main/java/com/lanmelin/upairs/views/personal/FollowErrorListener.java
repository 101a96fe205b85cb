package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class FollowErrorListener implements com.android.volley.o {

	final FollowActivity activity;

	FollowErrorListener(FollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(VolleyError error) {
		activity.loadingDialog.dismiss();
	}
}
