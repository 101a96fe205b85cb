/*
 * Returning true after loadUrl keeps every clicked link inside this WebView instead of an outside
 * browser.
 */
package com.lanmelin.upairs.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接仍在当前WebView中打开
 */
class CustomWebViewClient extends WebViewClient {

	final CustomWebViewActivity activity;

	CustomWebViewClient(CustomWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
