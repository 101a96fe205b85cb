/*
 * Robolectric tests for the main screen: its tab bar and the fragment behind each tab, the rule
 * that back twice leaves the app, and what each tab's lists and menu items open. Fragments are
 * looked up in the support fragment manager by tag, and tab() clicks a tab and waits until its
 * fragment is visible. launchMain keeps the activity controller so a test can pause and resume the
 * screen around another activity. The backend set up before each test supplies the lists, and the
 * static update listener is cleared after each test.
 */
package com.lanmelin.upairs.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.bean.wish.WishBean;
import com.lanmelin.upairs.views.AboutUpairsActivity;
import com.lanmelin.upairs.views.CustomWebViewActivity;
import com.lanmelin.upairs.views.LoginActivity;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;
import com.lanmelin.upairs.views.commodity.CommoditySearchActivity;
import com.lanmelin.upairs.views.mobilepay.ShoppingCartListActivity;
import com.lanmelin.upairs.views.show.ShowDetailActivity;
import com.lanmelin.upairs.views.wishtree.WishDetailActivity;
import com.lanmelin.upairs.widget.LoadingDialog;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Kept so a test can pause and resume main while another screen is in front.
	 */
	private ActivityController<UpairsMainActivity> controller;
	private UpairsMainActivity main;

	@Before
	public void startBackend() {
		AppRunner.backend();
	}

	@After
	public void dropUpdateListener() {
		// the update check's listener is static: later main screens would report to it
		UmengUpdateAgent.setUpdateListener(null);
	}

	private void launchMain() {
		controller = Robolectric.buildActivity(UpairsMainActivity.class).setup();
		main = controller.get();
	}

	private Fragment fragment(String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * The wait's result is not asserted, so a tab that never shows returns null or a hidden
	 * fragment, and the caller's own checks then fail.
	 */
	private Fragment tab(int tabId, String tag) {
		main.findViewById(tabId).performClick();
		AppRunner.waitFor(() -> fragment(tag) != null && fragment(tag).isVisible());
		return fragment(tag);
	}

	/**
	 * Returns the resource id that the background of the tab's first child was created from, which
	 * tells which icon the tab is showing.
	 */
	private int iconRes(int tabId) {
		ImageView icon = (ImageView) ((android.view.ViewGroup) main.findViewById(tabId)).getChildAt(0);
		return shadowOf(icon.getBackground()).getCreatedFromResId();
	}

	@Test
	public void tabsShowTheirFragmentsAndPersonalAsksForLoginFirst() {
		launchMain();
		assertTrue(fragment("wishing").isVisible());
		assertEquals(R.drawable.hot_president_s, iconRes(R.id.wishing_tab));
		Fragment shop = tab(R.id.commodity_tab, "commodity");
		assertTrue(shop instanceof CommodityFragment);
		assertTrue(fragment("wishing").isHidden());
		assertEquals(R.drawable.sale_market_s, iconRes(R.id.commodity_tab));
		assertEquals(R.drawable.hot_president, iconRes(R.id.wishing_tab));
		// A tab switch starts an animation on the tab indicator.
		assertNotNull(main.findViewById(R.id.tab_indicator).getAnimation());
		assertTrue(tab(R.id.love_show_tab, "show") instanceof LoveShowFragment);
		assertTrue(tab(R.id.setting_tab, "setting") instanceof MoreFragment);
		// each fragment is added once by its tag, later taps show it again
		assertTrue(tab(R.id.commodity_tab, "commodity") == shop);
		assertTrue(shop.isVisible() && fragment("setting").isHidden() && fragment("show").isHidden());
		// nobody logged in: the personal tab opens the login screen and the shop tab stays
		main.findViewById(R.id.personal_tab).performClick();
		Intent login = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// No personal fragment is added, and the personal tab keeps its guide_star icon.
		assertNull(fragment("personal"));
		assertTrue(shop.isVisible());
		assertEquals(R.drawable.guide_star, iconRes(R.id.personal_tab));
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() throws InterruptedException {
		launchMain();
		// The first back only shows the exit prompt.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exit_prompt), ShadowToast.getTextOfLatestToast());
		// the app reads the wall clock, so the wait is a real one
		Thread.sleep(2100);
		ShadowToast.reset();
		// More than two seconds after the first back, the second one counts as a first back again.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exit_prompt), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// the exit ends with System.exit after finishing the screens and killing the process
		SecurityManager before = System.getSecurityManager();
		// This manager allows everything except exit, which it turns into a SecurityException so
		// System.exit cannot end the test JVM. checkPermission is empty so that installing and
		// restoring the manager is allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onBackPressed();
		} finally {
			// Restored in finally so later tests run with the previous manager.
			System.setSecurityManager(before);
		}
		assertTrue(main.isFinishing());
		// The kill is recorded by Robolectric's process shadow rather than carried out.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void communityListPagesAndOpensAWish() throws Exception {
		String token = AppRunner.signIn().accessToken;
		// Ten new wishes fill the first page of 10 rows, newest first, so index 0 is the last one
		// added.
		for (int i = 0; i < 10; i++) {
			AppRunner.post("main!addWish", "accessToken", token, "title", "分页心愿" + i, "content", "内容" + i);
		}
		launchMain();
		CommunityFragment community = (CommunityFragment) fragment("wishing");
		assertTrue(AppRunner.waitFor(() -> community.page != null && community.wishes.size() == 10));
		assertEquals("分页心愿9", community.wishes.get(0).title);
		// No loading dialog may still be showing once the list has loaded.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
		}
		// other tests may have added wishes too: pull up to the last page
		while (community.page.pageNo < community.page.pageCount) {
			// The target page is copied into a local variable because the lambda needs a fixed
			// value, while page.pageNo changes with each load.
			int next = community.page.pageNo + 1;
			AppRunner.pull(community.listView, true);
			assertTrue(AppRunner.waitFor(() -> community.page.pageNo == next));
		}
		int total = community.page.totalCount;
		// Every page has been appended, so the list holds totalCount wishes.
		assertEquals(total, community.wishes.size());
		assertTrue(total > 10);
		// on the last page a pull up only says so
		AppRunner.pull(community.listView, true);
		assertTrue(AppRunner.waitFor(() -> "亲，到头了！".equals(ShadowToast.getTextOfLatestToast())));
		// A pull down reloads page 1 and replaces the list with its 10 rows.
		AppRunner.pull(community.listView, false);
		assertTrue(AppRunner.waitFor(() -> community.page.pageNo == 1 && community.wishes.size() == 10));
		ListView rows = community.listView.getRefreshableView();
		// Child 0 of the inner list is not a wish row, so child n opens wish n minus 1.
		for (int row = 1; row <= 2; row++) {
			rows.getChildAt(row).performClick();
			Activity detail = AppRunner.next(main);
			assertTrue(detail instanceof WishDetailActivity);
			WishBean wish = (WishBean) detail.getIntent().getSerializableExtra("wish_detail");
			assertEquals(community.wishes.get(row - 1).title, wish.title);
		}
	}

	@Test
	public void shopTabListsProductsThatOpenUnfavourited() {
		launchMain();
		CommodityFragment shop = (CommodityFragment) tab(R.id.commodity_tab, "commodity");
		// At least two products are needed for the two-row loop below.
		assertTrue(AppRunner.waitFor(() -> shop.commodities.size() > 1));
		assertTrue(AppRunner.texts(main).contains("-￥" + shop.commodities.get(0).price + "-"));
		// getNextStartedActivity also takes the intent off the queue, so the later checks see only
		// the product intents.
		main.findViewById(R.id.commodity_search_entry).performClick();
		assertEquals(CommoditySearchActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		ListView list = (ListView) main.findViewById(R.id.commodity_grid_list);
		for (int row = 0; row < 2; row++) {
			// Each row is built through the adapter and clicked; the detail must get that row's
			// product, with isSelect false.
			list.getAdapter().getView(row, null, list).performClick();
			Intent open = shadowOf(main).getNextStartedActivity();
			assertEquals(CommodityDetailActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(shop.commodities.get(row).id, ((Commodity) open.getSerializableExtra("commodity")).id);
			assertFalse(open.getBooleanExtra("isSelect", false));
		}
		// the empty cart's "go home" button lands on this tab
		tab(R.id.setting_tab, "setting");
		AppRunner.signIn();
		// main is paused while the cart screen runs and resumed after it, the same as when one
		// activity covers another.
		controller.pause();
		Activity cart = AppRunner.launch(new Intent(main, ShoppingCartListActivity.class));
		AppRunner.settle();
		// The empty cart's home button finishes the cart, and on resume main shows the shop tab
		// with the other tab hidden.
		cart.findViewById(R.id.btn_emptyview_home).performClick();
		assertTrue(cart.isFinishing());
		controller.resume();
		assertTrue(shop.isVisible() && fragment("setting").isHidden());
		// The application's isSyncing flag is false after this flow.
		assertFalse(((UpairsApplication) main.getApplication()).isSyncing);
	}

	@Test
	public void loveShowsOpenTheirDetailsAndProducts() {
		launchMain();
		LoveShowFragment shows = (LoveShowFragment) tab(R.id.love_show_tab, "show");
		// This data has two shows, and each cover-flow item opens its own show's detail.
		assertTrue(AppRunner.waitFor(() -> shows.shows.size() == 2));
		AdapterView<?> coverFlow = (AdapterView<?>) main.findViewById(R.id.coverFlow);
		assertEquals("Subject", ((TextView) main.findViewById(R.id.love_show_title)).getText().toString());
		for (int i = 0; i < 2; i++) {
			// The cover flow's i-th child is clicked with both position and id set to i.
			coverFlow.performItemClick(coverFlow.getChildAt(i), i, i);
			ShowDetailActivity detail = AppRunner.next(main);
			// AppRunner.screen(detail) is the failure message if the wait times out.
			assertTrue(AppRunner.screen(detail), AppRunner.waitFor(() -> AppRunner.texts(detail).contains("01.")));
			List<String> texts = AppRunner.texts(detail);
			assertTrue(texts.contains(shows.shows.get(i).title));
			assertTrue(texts.contains("02."));
			assertTrue(texts.contains("\uffe5" + shows.shows.get(i).listPro.get(0).price));
			ListView products = (ListView) detail.findViewById(R.id.show_detail_listview);
			// Child 2 of the detail list opens the show's second product (listPro index 1),
			// passing its id in the id extra.
			products.getChildAt(2).performClick();
			Intent open = shadowOf(detail).getNextStartedActivity();
			assertEquals(CommodityDetailActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(shows.shows.get(i).listPro.get(1).id, open.getStringExtra("id"));
		}
	}

	@Test
	public void moreMenuOpensPagesSharesAndChecksForUpdates() throws Exception {
		launchMain();
		tab(R.id.setting_tab, "setting");
		main.findViewById(R.id.more_nav_item_activity).performClick();
		CustomWebViewActivity page = AppRunner.next(main);
		assertTrue(AppRunner.texts(page).contains("活动展示"));
		// The activity item opens a web screen whose view loads a fixed page.
		assertEquals("http://www.wedding-app.example/lovechina.jhtml",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.custom_webview)).getLastLoadedUrl());
		main.findViewById(R.id.more_nav_item_weibo).performClick();
		assertTrue(AppRunner.texts(AppRunner.next(main)).contains("关注新浪微博"));
		main.findViewById(R.id.more_nav_item_qq_weibo).performClick();
		assertEquals("http://t.qq.com/example_brand", shadowOf(main).getNextStartedActivity().getStringExtra("webview_url"));
		main.findViewById(R.id.more_nav_item_about).performClick();
		Activity about = AppRunner.next(main);
		assertTrue(about instanceof AboutUpairsActivity);
		// The about screen shows txt_app_version filled in with the package's versionName.
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertTrue(AppRunner.texts(about).contains(about.getString(R.string.txt_app_version, version)));
		main.findViewById(R.id.more_nav_item_share).performClick();
		assertTrue(AppRunner.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		main.findViewById(R.id.more_nav_item_check_update).performClick();
		// With no newer version, the check shows the latest-version dialog.
		assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString()
						.equals(main.getString(R.string.dialog_version_latest))));
		// With this system property set, the check reports version 1.1 in an alert dialog.
		// Clearing it in finally keeps later tests from seeing an update.
		System.setProperty("umeng.update.version", "1.1");
		try {
			main.findViewById(R.id.more_nav_item_check_update).performClick();
			assertTrue(AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
			assertEquals("最新版本：1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			System.clearProperty("umeng.update.version");
		}
		// the Weibo pages need a network
		shadowOf((ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// Without an active network, the qq_weibo item starts no screen and shows the
		// network-error toast.
		main.findViewById(R.id.more_nav_item_qq_weibo).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
	}
}
