/*
 * Hands a cached result to the ApiRequest's success listener; send posts it one second later, on
 * the thread that built the request.
 */
package com.lanmelin.upairs.net;

import android.os.Handler;
import android.os.Message;

/**
 * 提交缓存结果
 * 
 */
class DeliveryHandler extends Handler {
	final ApiRequest apiRequest;

	DeliveryHandler(ApiRequest apiRequest) {
		super();
		this.apiRequest = apiRequest;
	}

	public void handleMessage(Message msg) {
		apiRequest.successListener.onResponse(msg.obj);
	}
}
