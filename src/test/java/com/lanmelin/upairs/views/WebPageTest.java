/*
 * Launches CustomWebViewActivity twice from one intent. First, an ftp URL is refused with a toast,
 * nothing is loaded and the default title is kept. Then a title and an https URL are added and the
 * page loads. When the WebView has history, the back key steps back inside it; the action bar's
 * back button closes the screen.
 */
package com.lanmelin.upairs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** CustomWebViewActivity as the "more" tab opens it (MainScreenTest) and with extras that break its rules. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	@Test
	public void webPageLoadsOnlyHttpAndBackWalksItsHistory() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWebViewActivity.class);
		intent.putExtra("webview_url", "ftp://example.com/file");
		CustomWebViewActivity bad = AppRunner.launch(intent);
		assertEquals("地址为空或者不合法，请求失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRunner.texts(bad).contains("浏览器"));
		// The refused URL never reaches the WebView, so the shadow has recorded no loaded URL.
		assertNull(shadowOf((android.webkit.WebView) bad.findViewById(R.id.custom_webview)).getLastLoadedUrl());
		intent.putExtra("webview_title", "页面").putExtra("webview_url", "https://example.com/a");
		CustomWebViewActivity good = AppRunner.launch(intent);
		assertTrue(AppRunner.texts(good).contains("页面"));
		android.webkit.WebView web = (android.webkit.WebView) good.findViewById(R.id.custom_webview);
		assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());
		web.loadUrl("https://example.com/b");
		// The shadow WebView keeps no real history, so canGoBack is set by hand for onKeyUp to
		// take the goBack branch instead of finishing.
		shadowOf(web).setCanGoBack(true);
		good.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(good.isFinishing());
		good.findViewById(R.id.btn_custom_action_bar_back).performClick();
		assertTrue(good.isFinishing());
	}
}
