package com.lanmelin.upairs.views;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 登陆请求出错：关闭加载动画
 */
class LoginErrorListener implements Response.ErrorListener {

	final LoginActivity activity;

	LoginErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.loadingDialog.dismiss();
	}
}
