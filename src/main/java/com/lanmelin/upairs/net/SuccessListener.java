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
	public void onResponse(Object paramObj) {
		// "success" delivers and caches, "fail" passes data.errorMsg to the callback, "empty"
		// calls onEmpty; other statuses are ignored.
		if (("success".equals(((BaseData) paramObj).status))) {
			if (apiRequest.useCache) {
				// Skipped when a cached copy was already queued for delivery.
				if (!apiRequest.networkPending) {
					if (apiRequest.successListener != null) {
						apiRequest.successListener.onResponse(paramObj);
					}
				}
				// Both branches keep the entry for 86400 seconds, one day.
				if (apiRequest.cacheType == 0) {
					// 全缓存 1D
					UpairsApplication
							.getInstance()
							.getJsonCache()
							.put(apiRequest.cacheKeyBase(apiRequest.url),
									(BaseData) paramObj, 86400);
				} else {
					// 局部缓存 1D
					UpairsApplication
							.getInstance()
							.getJsonCache()
							.put(apiRequest.buildCacheKey(apiRequest.url,
									apiRequest.params), (BaseData) paramObj,
									86400);
				}
			} else {
				if (apiRequest.successListener != null) {
					apiRequest.successListener.onResponse(paramObj);
				}
			}
		} else if (("fail".equals(((BaseData) paramObj).status))) {
			if (apiRequest.callback != null) {
				apiRequest.callback
						.onFailure(((BaseData) paramObj).data.errorMsg);
			}
		} else if (("empty".equals(((BaseData) paramObj).status))) {
			if (apiRequest.callback != null) {
				apiRequest.callback.onEmpty();
			}
		}
	}
}
