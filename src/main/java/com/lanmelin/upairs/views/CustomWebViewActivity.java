/*
 * Shows a web page inside the app. The caller passes a title and a URL as intent extras; an empty
 * title falls back to a fixed label, and the URL loads only if it is a non-empty http or https
 * address, otherwise a toast reports the failure. initData configures the WebView before loading.
 * The back key first walks the page history and only leaves the screen when no earlier page
 * remains.
 */
package com.lanmelin.upairs.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.widget.CustomWebView;

public class CustomWebViewActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView  titleView;
	private CustomWebView webView;
	
	private String title;
	private String url;
	
	private WebViewClient webViewClient = new CustomWebViewClient(this);
	
	public void initViews() {
		backButton  = (ImageView)     findViewById(R.id.btn_custom_action_bar_back);
		titleView   = (TextView)      findViewById(R.id.txt_custom_action_bar_center);
		webView     = (CustomWebView) findViewById(R.id.custom_webview);
	}
	
	public void initData() {
		backButton.setVisibility(View.VISIBLE);
		// This label is replaced just below by the intent's title or the fallback text.
		titleView.setText(R.string.txt_about_upairs);
		
		title = this.getIntent().getStringExtra("webview_title");
		
		if (TextUtils.isEmpty(title) || title.equals("")) {
			titleView.setText("浏览器");
		} else {
			titleView.setText(title);
		}
		
		url = this.getIntent().getStringExtra("webview_url");
		initWebView();
		loadUrl();
	}

	public void setListeners() {
		backButton.setOnClickListener(this);
	}
	
	@SuppressLint("ShowToast") 
	private void loadUrl() {
		if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
			webView.loadUrl(url);
		} else {
			Toast.makeText(CustomWebViewActivity.this, "地址为空或者不合法，请求失败！", 300).show();
		}
	}
	
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		// Pages always come from the network instead of the WebView cache; pinch zoom works with
		// the on-screen zoom controls hidden.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setClickable(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptEnabled(true);
		
		webView.setWebViewClient(webViewClient);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_web_view);
		initViews();
		initData();
		setListeners();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the key so the activity stays open, e.g. after following two
		// links, two back presses return to the first page and a third leaves.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition
			(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_custom_action_bar_back:
			onBackPressed();
			break;
		}
	}
}
