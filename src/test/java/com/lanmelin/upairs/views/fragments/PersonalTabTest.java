/*
 * Drives the main activity's personal tab under Robolectric against the backend reached through
 * AppRunner, with a freshly signed-in user before each test. Every test first calls
 * openPersonalTab, which builds the activity, switches to the tab and stores the controller and
 * activity in fields that text and later lookups depend on. The tests cover the header profile and
 * the paged favourites, the face icon's menu over a reduced screenshot, the header shortcuts with
 * avatar upload by camera or gallery, and logging out and back in as another user. Asynchronous
 * results are awaited with AppRunner.waitFor rather than read at once.
 */
package com.lanmelin.upairs.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.service.SettingInfoService;
import com.lanmelin.upairs.utils.prefs.UserPrefs;
import com.lanmelin.upairs.views.LoginActivity;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;
import com.lanmelin.upairs.views.mobilepay.OrderListActivity;
import com.lanmelin.upairs.views.mobilepay.ShoppingCartListActivity;
import com.lanmelin.upairs.views.personal.MoreOperationActivity;
import com.lanmelin.upairs.widget.ParallaxScollListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

	/**
	 * Set by signIn before every test; its accessToken authorizes the backend posts and its
	 * nickName is what the header must show.
	 */
	private UserBean user;
	/**
	 * Kept so tests can pause and resume the activity, which is how they make it reload after
	 * leaving another screen.
	 */
	private ActivityController<UpairsMainActivity> controller;
	private UpairsMainActivity main;

	@Before
	public void signIn() {
		user = AppRunner.signIn();
	}

	/**
	 * Assigns controller and main, so it must run before text or any lookup on main; it fails if
	 * the fragment tagged personal is not visible after the click.
	 */
	private CollectFragment openPersonalTab() {
		controller = Robolectric.buildActivity(UpairsMainActivity.class).setup();
		main = controller.get();
		main.findViewById(R.id.personal_tab).performClick();
		CollectFragment personal = (CollectFragment) main.getSupportFragmentManager().findFragmentByTag("personal");
		assertTrue(personal.isVisible());
		return personal;
	}

	/**
	 * Reads the text of a TextView in the main activity; an id of any other view type throws
	 * ClassCastException.
	 */
	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void personalTabShowsTheProfileAndPagesTheFavourites() throws Exception {
		// Favourites every product from the first two catalogue pages, so the favourites span two
		// pages: the first load holds 10 and a pull-up brings the total to 11.
		for (int pageNo = 1; pageNo <= 2; pageNo++) {
			for (Object item : AppRunner.post("info!productList", "pageNo", "" + pageNo).data.list) {
				Map<?, ?> product = (Map<?, ?>) item;
				AppRunner.post("main!addCollect", "accessToken", user.accessToken,
						"sourceId", (String) product.get("id"), "sourceType", (String) product.get("type"));
			}
		}
		CollectFragment personal = openPersonalTab();
		assertTrue(AppRunner.waitFor(() -> personal.page != null && personal.collectList.size() == 10));
		assertEquals(user.nickName, text(R.id.user_nickname));
		assertEquals("0个粉丝", text(R.id.fans_count));
		// The adapter counts rows, not favourites: 10 favourites give 4 rows, and the first row's
		// cells map to favourites 0 and 1.
		assertEquals(4, personal.collectAdapter.getCount());
		// Passing true pulls up for the next page; a second pull after the last page only raises
		// the end-of-list toast.
		AppRunner.pull(personal.refreshListView, true);
		assertTrue(AppRunner.waitFor(() -> personal.page.pageNo == 2 && personal.collectList.size() == 11));
		AppRunner.pull(personal.refreshListView, true);
		assertTrue(AppRunner.waitFor(() -> "亲，到头了！".equals(ShadowToast.getTextOfLatestToast())));
		ListView grid = personal.refreshListView.getRefreshableView();
		View row = personal.collectAdapter.getView(0, null, grid);
		// Cell i of the first row must open the detail of collectList.get(i), so the cell order is
		// checked against the list order.
		int[] cells = { R.id.civ_commodity_item_left_cover, R.id.civ_commodity_item_middle_cover };
		for (int i = 0; i < cells.length; i++) {
			row.findViewById(cells[i]).performClick();
			Intent open = shadowOf(main).getNextStartedActivity();
			assertEquals(CommodityDetailActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(personal.collectList.get(i).id, ((Commodity) open.getSerializableExtra("commodity")).id);
			// The default is false, so this passes only if the intent really carries isSelect set
			// to true.
			assertTrue(open.getBooleanExtra("isSelect", false));
		}
	}

	@Test
	public void faceIconOpensTheMenuOverABlurredScreenshot() {
		openPersonalTab();
		AppRunner.settle();
		main.findViewById(R.id.header_face_view).performClick();
		Bitmap screenshot = ((UpairsApplication) main.getApplication()).bitmap;
		assertNotNull(screenshot);
		MoreOperationActivity menu = AppRunner.next(main);
		assertTrue(AppRunner.waitFor(() -> menu.findViewById(R.id.rootLayout).getBackground() instanceof BitmapDrawable));
		Bitmap blurred = ((BitmapDrawable) menu.findViewById(R.id.rootLayout).getBackground()).getBitmap();
		assertEquals(screenshot.getWidth() / 3, blurred.getWidth());
		// Pausing and resuming stands for returning from the menu; the face view must be visible
		// again afterwards.
		controller.pause().resume();
		assertEquals(View.VISIBLE, main.findViewById(R.id.header_face_view).getVisibility());
	}

	@Test
	public void headerOpensCartOrdersAndUploadsANewAvatar() {
		CollectFragment personal = openPersonalTab();
		AppRunner.settle();
		main.findViewById(R.id.header_layout_one).performClick();
		assertEquals(ShoppingCartListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.header_layout_two).performClick();
		assertEquals(OrderListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// camera: the photo goes on to the crop screen
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		main.findViewById(R.id.head_icon).performClick();
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.popupwindow_camera).performClick();
		assertTrue(!popup.isShowing());
		Intent camera = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// RESULT_OK with no data is enough for the activity to go on to cropping the file it named
		// in EXTRA_OUTPUT.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(main).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
		// gallery: the cropped picture shows in the header and is uploaded
		main.findViewById(R.id.head_icon).performClick();
		popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popupwindow_connect_gallery).performClick();
		Intent gallery = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// The picked bitmap is returned under the data extra; the == check below requires the
		// header to show that very object.
		Bitmap picked = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		picked.eraseColor(0xff3366cc);
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		ParallaxScollListView header = personal.refreshListView.getRefreshableView();
		assertTrue(((BitmapDrawable) header.getHeadIconIamgeView().getDrawable()).getBitmap() == picked);
		// The upload is a started SettingInfoService, which Robolectric does not run on its own,
		// so the test creates it and delivers the intent with start id 1.
		Intent upload = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(SettingInfoService.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildService(SettingInfoService.class, upload).create().startCommand(0, 1);
		UserPrefs prefs = UserPrefs.getInstance(main, "user_info");
		// Success shows in the user_info prefs once the stored avatar is a URL under /img/u on the
		// backend's image host.
		assertTrue(AppRunner.waitFor(() -> prefs.getUserAvatar() != null
				&& prefs.getUserAvatar().startsWith("http://" + AppRunner.backend().imageHost() + "/img/u")));
	}

	@Test
	public void logoutFromTheMoreTabThenAnotherLoginRefreshesTheHeader() {
		openPersonalTab();
		assertTrue(AppRunner.waitFor(() -> "收藏夹好空哦！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(user.nickName, text(R.id.user_nickname));
		main.findViewById(R.id.setting_tab).performClick();
		main.findViewById(R.id.more_nav_item_setting).performClick();
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.popupwindow_approve_logout).performClick();
		assertEquals("成功退出登录！", ShadowToast.getTextOfLatestToast());
		assertNull(UserPrefs.getInstance(main, "user_info").getAccessToken());
		controller.pause().resume();
		// After logout and a resume, the main activity has switched to the tab tagged wishing.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("wishing").isVisible());
		// logged out: the personal tab asks for login again
		main.findViewById(R.id.personal_tab).performClick();
		// While logged out, the personal tab starts LoginActivity instead of switching to the tab.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// Signing in through AppRunner replaces the stored session; the resume before the click
		// lets the header show the new user's nickname.
		UserBean other = AppRunner.signIn();
		controller.pause().resume();
		main.findViewById(R.id.personal_tab).performClick();
		assertEquals(other.nickName, text(R.id.user_nickname));
	}
}
