/*
 * Turns a Volley error into a localized message for display. Timeouts map to the timeout string.
 * Server and auth failures are read from the response body. Network and no-connection errors map
 * to the network string. Anything else, including null, keeps the default string.
 */
package com.lanmelin.upairs.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lanmelin.upairs.R;

import java.util.Map;

public class ErrorMessageHelper {

	public static String getErrorMessage(Object error, Context ctx) {
		String errorMsg = ctx.getResources().getString(R.string.error_msg_default);
		if (error instanceof TimeoutError) {
			errorMsg = ctx.getResources().getString(R.string.error_msg_timeout);
		} else {
			if (isServerError(error)) {
				errorMsg = getServerErrorMessage(error, ctx);
			} else if (isNetworkError(error)) {
				errorMsg = ctx.getResources().getString(R.string.error_msg_network);
			}
		}
		return errorMsg;
	}

	private static boolean isNetworkError(Object error) {
		return (error instanceof NetworkError)
				|| (error instanceof NoConnectionError);
	}

	private static boolean isServerError(Object error) {
		return (error instanceof ServerError)
				|| (error instanceof AuthFailureError);
	}

	private static String getServerErrorMessage(Object error, Context ctx) {
		String errorMsg = ctx.getResources().getString(R.string.error_msg_default);
		// isServerError admits only ServerError and AuthFailureError, both VolleyError subclasses,
		// so the cast holds; a null networkResponse keeps the default message.
		NetworkResponse response = ((VolleyError) error).networkResponse;
		if (response != null) {
			// For 404, 422 and 401 the body is read as a flat JSON object of strings and its
			// "error" value is shown; any other status shows the timeout string.
			switch (response.statusCode) {
			case 404:
			case 422:
			case 401:
				try {
					// Decoded with the platform default charset; a body that fails to parse, or
					// lacks an "error" key, leaves the default message in place.
					String json = new String(response.data);
					Map<String, String> errorMap = new Gson().fromJson(json,
							new MapTypeToken().getType());
					if (errorMap != null && errorMap.containsKey("error")) {
						errorMsg = errorMap.get("error");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				errorMsg = ctx.getResources().getString(R.string.error_msg_timeout);
				break;
			}
		}
		return errorMsg;
	}
}
