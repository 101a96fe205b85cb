/*
 * Receives each parsed response for an ApiRequest and routes it by BaseData.status. On "success"
 * it delivers the response to the caller's listener, unless a cached result is pending, and stores
 * it for a day when caching is on. "fail" and "empty" go to the Callback. Other statuses are
 * ignored.
 */
package com.lanmelin.upairs.net;

import com.android.volley.Response;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.BaseData;

/**
 * 成功监听
 * 
 */
class SuccessListener implements Response.Listener {
	final ApiRequest apiRequest;

	SuccessListener(ApiRequest apiRequest) {
		this.apiRequest = apiRequest;
	}

	@Override
	public void onResponse(Object response) {
		if (("success".equals(((BaseData) response).status))) {
			if (apiRequest.useCache) {
				// When ApiRequest.send scheduled a cached result (networkPending true),
				// DeliveryHandler delivers that result instead, so the fresh response only
				// refreshes the cache.
				if (!apiRequest.networkPending) {
					if (apiRequest.successListener != null) {
						apiRequest.successListener.onResponse(response);
					}
				}
				// send sets cacheType to 1, which selects the url-plus-parameters key; type 0 keys
				// by the URL cut at its first "&", so "a?x=1&y=2" becomes "a?x=1". 86400 seconds
				// is one day.
				if (apiRequest.cacheType == 0) {
					// 全缓存 1D
					UpairsApplication
							.getInstance()
							.getJsonCache()
							.put(apiRequest.cacheKeyBase(apiRequest.url),
									(BaseData) response, 86400);
				} else {
					// 局部缓存 1D
					UpairsApplication
							.getInstance()
							.getJsonCache()
							.put(apiRequest.buildCacheKey(apiRequest.url,
									apiRequest.params), (BaseData) response,
									86400);
				}
			} else {
				if (apiRequest.successListener != null) {
					apiRequest.successListener.onResponse(response);
				}
			}
		} else if (("fail".equals(((BaseData) response).status))) {
			if (apiRequest.callback != null) {
				apiRequest.callback
						.onFailure(((BaseData) response).data.errorMsg);
			}
		} else if (("empty".equals(((BaseData) response).status))) {
			if (apiRequest.callback != null) {
				apiRequest.callback.onEmpty();
			}
		}
	}
}
