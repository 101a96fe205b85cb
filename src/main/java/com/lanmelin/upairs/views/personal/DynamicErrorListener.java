package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class DynamicErrorListener implements com.android.volley.o {

	final DynamicActivity activity;

	DynamicErrorListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(VolleyError error) {
		activity.loadingDialog.dismiss();
		activity.listView.l();
		activity.refreshHeader();
	}
}
