/*
 * Dismisses the shared loading dialog when a Volley login request fails; the error itself is never
 * inspected, and the activity constructor just reads that activity's loadingDialog.
 */
package com.lanmelin.upairs.views;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanmelin.upairs.utils.LoadingHelper;

/**
 * 登陆请求出错：关闭加载动画
 */
class LoginErrorListener implements Response.ErrorListener {

	final LoadingHelper loadingDialog;

	LoginErrorListener(LoadingHelper loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	LoginErrorListener(LoginActivity activity) {
		this(activity.loadingDialog);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		loadingDialog.dismiss();
	}
}
