/*
 * Handles Volley errors for an ApiRequest. When an activity is set, it first shows an alert Notice
 * with the message from ErrorMessageHelper. It then passes the error on to the caller's
 * errorListener, if one is set.
 */
package com.lanmelin.upairs.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanmelin.upairs.widget.notice.Notice;

/**
 * 错误监听
 * 
 */
class RequestErrorListener implements Response.ErrorListener {
	final ApiRequest apiRequest;

	RequestErrorListener(ApiRequest apiRequest) {
		this.apiRequest = apiRequest;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (apiRequest.activity != null) {
			Notice.make(
					apiRequest.activity,
					ErrorMessageHelper.getErrorMessage(error,
							apiRequest.activity), Notice.ALERT_STYLE).show();
		}
		if (apiRequest.errorListener != null) {
			apiRequest.errorListener.onErrorResponse(error);
		}
	}

}
