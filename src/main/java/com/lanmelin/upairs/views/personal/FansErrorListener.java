package com.lanmelin.upairs.views.personal;

import com.android.volley.VolleyError;

class FansErrorListener implements com.android.volley.o {

	final FansActivity activity;

	FansErrorListener(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(VolleyError error) {
		activity.loadingDialog.dismiss();
	}
}
