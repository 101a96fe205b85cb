package com.lanmelin.upairs.net;

import android.app.Activity;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.views.BaseActivity;

import java.util.Map;

/**
 * restful风格Api请求
 * 
 * @param <T>
 *            Bean类
 */
public class ApiRequest<T> {
	// 错误监听
	Response.ErrorListener errorListener;
	// 成功监听
	Response.Listener<T> successListener;
	// 数据类型
	private Class<T> clazz;
	// 地址
	String url;
	/**
	 * Picks the cache key in SuccessListener: 0 uses cacheKeyBase(url), anything else url plus
	 * joined params; send always sets 1.
	 */
	int cacheType;
	// 数据map
	Map<String, String> params;
	// 是否使用缓存
	boolean useCache = false;
	// 回调
	Callback callback;
	// 先缓存结果是否已提交
	boolean networkPending = true;
	// 提交handler
	private Handler handler = new DeliveryHandler(this);
	BaseActivity activity;

	/**
	 * 构造器
	 */
	public ApiRequest() {
		// do nothing
	}

	public ApiRequest(Activity activity) {
		// Any Activity passed in must be a BaseActivity, or this cast throws ClassCastException.
		this.activity = (BaseActivity) activity;
	}

	public ApiRequest(Activity activity, boolean useCache) {
		this.useCache = useCache;
		this.activity = (BaseActivity) activity;
	}

	/**
	 * 构造成功监听
	 * 
	 * @return 监听
	 */
	private Response.Listener<T> createSuccessListener() {
		return new SuccessListener(this);
	}

	/**
	 * 缓存键
	 * 
	 * @param key
	 *            全key
	 * @return 最短key
	 */
	String cacheKeyBase(String key) {
		// Keeps the key up to the first '&', e.g. "a?x=1&y=2" gives "a?x=1"; a key with no '&'
		// throws.
		return key.substring(0, key.indexOf("&"));
	}

	/**
	 * 缓存键
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            参数
	 * @return 键
	 */
	final String buildCacheKey(String url, Map<String, String> params) {
		// Example: "u" with {a=1} gives "ua_1"; with more entries the order follows HashMap
		// iteration.
		return url + joinParams(params);
	}

	/**
	 * 构造错误监听
	 * 
	 * @return 监听
	 */
	private Response.ErrorListener createErrorListener() {
		return new RequestErrorListener(this);
	}

	/**
	 * 连接参数
	 * 
	 * @param params
	 *            获取参数
	 * @return 参数
	 */
	public String joinParams(Map<String, String> params) {
		// An empty map gives an empty string, and the trailing comma is trimmed, e.g. {k=v} gives
		// "k_v".
		String result = "";
		if (!params.isEmpty()) {
			String temp = "";
			for (String s : params.keySet()) {
				temp += s + "_" + params.get(s) + ",";
			}
			result = temp.substring(0, temp.length() - 1);
		}

		return result;
	}

	/**
	 * 设置回调
	 * 
	 * @param callback
	 *            回调
	 */
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * 请求
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            参数
	 * @param clazz
	 *            类
	 * @param successListener
	 *            成功监听
	 * @param errorListener
	 *            错误监听
	 */
	public void send(String url, Map<String, String> params,
			Class<T> clazz, Class<?> innerClazz,
			Response.Listener<T> successListener, Response.ErrorListener errorListener) {
		// Volley results pass through this request's own listeners first, which then forward to
		// the caller's.
		GsonRequest<T> request = new GsonRequest<T>(Request.Method.POST, url,
				params, clazz, innerClazz, createSuccessListener(),
				createErrorListener());

		// 添加请求
		RequestManager.getQueue().add(request);

		this.errorListener = errorListener;
		this.successListener = successListener;
		this.clazz = clazz;
		this.url = url;
		this.cacheType = 1;
		this.params = params;

		// 是否需要缓存
		if (useCache) {
			// On a cache hit networkPending stays true, so the network result is only cached and
			// not delivered; the cached copy goes out after 1000 ms.
			Object cacheData = UpairsApplication.getInstance()
					.getJsonCache().get(buildCacheKey(url, params));
			if (cacheData != null) {
				// 一秒后提交缓存结果
				handler.sendMessageDelayed(
						handler.obtainMessage(0, cacheData), 1000);
			} else {
				// 无缓存请求异步
				networkPending = false;
			}
		} else {
			// Without cache, network results go straight to the caller's listener.
			networkPending = false;
		}
	}
}
