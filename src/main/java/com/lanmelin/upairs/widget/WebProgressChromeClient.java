/*
 * Mirrors a WebView's load progress into CustomWebView's progressBar. The bar is hidden at 100 and
 * shown and updated below that. The event is then passed on to the default WebChromeClient
 * handling.
 */
package com.lanmelin.upairs.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {

	final CustomWebView webView;

	WebProgressChromeClient(CustomWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			// 隐藏进度条
			webView.progressBar.setVisibility(View.GONE);
		} else {
			if (webView.progressBar.getVisibility() == View.GONE)
				webView.progressBar.setVisibility(View.VISIBLE);
			webView.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

}
