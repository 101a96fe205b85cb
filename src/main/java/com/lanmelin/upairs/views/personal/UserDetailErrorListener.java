package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class UserDetailErrorListener implements com.android.volley.o {

	final UserDetailActivity activity;

	UserDetailErrorListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(VolleyError error) {
		activity.listView.l();
	}
}
