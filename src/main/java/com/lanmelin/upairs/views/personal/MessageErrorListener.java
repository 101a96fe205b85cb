package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class MessageErrorListener implements com.android.volley.o {

	final MessageActivity activity;

	MessageErrorListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(VolleyError error) {
		activity.loadingDialog.dismiss();
		activity.listView.l();
	}
}
