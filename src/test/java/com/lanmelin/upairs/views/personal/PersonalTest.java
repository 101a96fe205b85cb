/*
 * Robolectric tests of the "more" menu and of the screens about the signed-in user: dynamics, tags
 * and settings. Each test reaches its screen through menu() or entry(). The dynamics test goes on
 * to the tag screen and returns, pausing and resuming the dynamics controller so that it loads
 * again. After saving, the tests check server state with ids().
 */
package com.lanmelin.upairs.views.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.utils.prefs.UserPrefs;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;
import com.lanmelin.upairs.widget.TagItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The personal "more" menu and the screens about the user itself: dynamics, tags, settings. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends PersonalScreens {

	@Test
	public void moreMenuShowsSixWordedEntriesOverTheBlurAndEachOpensItsScreen() {
		MoreOperationActivity menu = menu();
		// The menu shows exactly these six texts, in this order, and nothing else.
		assertEquals(Arrays.asList("动态", "标签", "关注", "粉丝", "设置", "消息"), AppRunner.texts(menu));
		// The blurred background is set later, so the test waits until the root's background turns
		// into a BitmapDrawable.
		assertTrue(AppRunner.waitFor(() -> menu.findViewById(R.id.rootLayout).getBackground() instanceof BitmapDrawable));
		menu.findViewById(R.id.backArea).performClick();
		assertTrue(menu.isFinishing());
		int[] entries = { R.id.imageview_more_operation_dynamic, R.id.imageview_more_operation_tag,
				R.id.imageview_more_operation_follow, R.id.imageview_more_operation_fans,
				R.id.imageview_more_operation_setting, R.id.imageview_more_operation_message };
		Class<?>[] screens = { DynamicActivity.class, TagActivity.class, FollowActivity.class, FansActivity.class,
				SettingActivity.class, MessageActivity.class };
		// Each entry click finishes its menu, so every entry gets a new menu from menu(), which
		// resumes the same main activity.
		for (int i = 0; i < entries.length; i++) {
			MoreOperationActivity again = menu();
			again.findViewById(entries[i]).performClick();
			assertTrue(again.isFinishing());
			assertEquals(screens[i].getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void dynamicsOfferTagsWhileEmptyAndReloadAfterTheTagsAreSaved() throws Exception {
		ActivityController<DynamicActivity> controller = entry(R.id.imageview_more_operation_dynamic);
		DynamicActivity dynamic = controller.get();
		ListView list = dynamic.listView.getRefreshableView();
		// A new user follows no tags, so the first load is empty.
		assertTrue(AppRunner.waitFor(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast())));
		AppRunner.settle();
		// The header count is recorded while the tag offer is shown, so it can be compared after
		// the reload.
		int withHeader = list.getHeaderViewsCount();
		assertTrue(dynamic.findViewById(R.id.btn_mine_tag).isShown());
		dynamic.findViewById(R.id.btn_mine_tag).performClick();
		TagActivity tags = AppRunner.next(dynamic);
		assertTrue(AppRunner.waitFor(() -> tags.tagList.size() == 6));
		for (int row = 0; row < 2; row++) {
			// The tag grid has four cells per row, so six tags take two rows. The bound row*4+i<6
			// stops after cells 4 and 5, which sit in the second row at i 0 and 1.
			ViewGroup cells = (ViewGroup) tags.tagAdapter.getView(row, null, tags.listView).findViewById(R.id.tag_griditem_layout);
			for (int i = 0; i < 4 && row * 4 + i < 6; i++) {
				cells.getChildAt(i).performClick();
			}
		}
		tags.findViewById(R.id.save_button).performClick();
		assertTrue(AppRunner.waitFor(() -> "标签操作成功".equals(ShadowToast.getTextOfLatestToast())));
		tags.onBackPressed();
		// Pausing and resuming the dynamics screen makes it load again. Afterwards it has one
		// header fewer and a first page of ten items.
		controller.pause().resume();
		assertTrue(AppRunner.waitFor(() -> dynamic.commodities.size() == 10));
		assertEquals(withHeader - 1, list.getHeaderViewsCount());
		assertFalse(((UpairsApplication) dynamic.getApplication()).isUploading);
		pull(dynamic.listView, true);
		assertTrue(AppRunner.waitFor(() -> dynamic.commodities.size() == 11 && !dynamic.listView.isRefreshing()));
		pull(dynamic.listView, true);
		assertTrue(AppRunner.waitFor(() -> "亲，到头了！".equals(ShadowToast.getTextOfLatestToast())));
		// Here one item fills one row, so adapter row 1 shows commodities.get(1).
		View row = dynamic.adapter.getView(1, null, list);
		assertEquals(dynamic.commodities.get(1).title, text(row, R.id.tv_title));
		row.performClick();
		assertOpens(dynamic, CommodityDetailActivity.class, "commodity", dynamic.commodities.get(1).id);
	}

	@Test
	public void tagsTickAndUntickThenSaveFollowsAndDropsThem() throws Exception {
		TagActivity tags = this.<TagActivity>entry(R.id.imageview_more_operation_tag).get();
		assertTrue(AppRunner.waitFor(() -> tags.tagList.size() == 6));
		ViewGroup cells = (ViewGroup) tags.tagAdapter.getView(0, null, tags.listView).findViewById(R.id.tag_griditem_layout);
		// Cell 2 is clicked twice and so ends up unticked, which leaves t1 and t2 followed.
		for (int cell : new int[] { 0, 1, 2, 2 }) {
			cells.getChildAt(cell).performClick();
		}
		assertFalse(((TagItemView) cells.getChildAt(2)).checked);
		tags.findViewById(R.id.save_button).performClick();
		assertTrue(AppRunner.waitFor(() -> "标签操作成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(Arrays.asList("t1", "t2"), ids("shop!tagList", "tagId", true));
		// again: the followed ones show ticked; untick one and tick another
		TagActivity again = this.<TagActivity>entry(R.id.imageview_more_operation_tag).get();
		assertTrue(AppRunner.waitFor(() -> again.tagList.size() == 6));
		ViewGroup shown = (ViewGroup) again.tagAdapter.getView(0, null, again.listView).findViewById(R.id.tag_griditem_layout);
		for (int i = 0; i < 4; i++) {
			// On reopening, the followed tags are shown ticked: cells 0 and 1 ticked, cells 2 and
			// 3 not.
			assertEquals(i < 2, ((TagItemView) shown.getChildAt(i)).checked);
		}
		// Unticking t1 and ticking t4 should leave t2 and t4. The save finishes in the background,
		// so ids() is polled inside waitFor.
		shown.getChildAt(0).performClick();
		shown.getChildAt(3).performClick();
		again.findViewById(R.id.save_button).performClick();
		assertTrue(AppRunner.waitFor(() -> ids("shop!tagList", "tagId", true).equals(Arrays.asList("t2", "t4"))));
	}

	@Test
	public void settingsOpenTheLogoutPopupOverTheMaskAndCancelOrTheMaskCloseIt() throws Exception {
		SettingActivity setting = this.<SettingActivity>entry(R.id.imageview_more_operation_setting).get();
		assertTrue(AppRunner.texts(setting).contains("设置"));
		View mask = setting.findViewById(R.id.fake_nav_bar_overlay);
		// The mask is hidden until the right menu shows the popup, and it hides again each time
		// the popup closes.
		assertEquals(View.GONE, mask.getVisibility());
		setting.findViewById(R.id.right_menu).performClick();
		PopupWindow popup = shadowOf(setting.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(View.VISIBLE, mask.getVisibility());
		assertEquals("确定要退出当前账号吗？", text(popup.getContentView(), R.id.textview_popup_title));
		popup.getContentView().findViewById(R.id.textview_cancel_logout).performClick();
		assertFalse(popup.isShowing());
		assertEquals(View.GONE, mask.getVisibility());
		// The same PopupWindow object is shown again, so the earlier reference can still be used.
		setting.findViewById(R.id.right_menu).performClick();
		assertTrue(popup.isShowing());
		mask.performClick();
		assertFalse(popup.isShowing());
		assertEquals(View.GONE, mask.getVisibility());
		// Neither cancel nor a tap on the mask logs out: the screen stays open and the stored
		// token is unchanged.
		assertFalse(setting.isFinishing());
		assertEquals(me.accessToken, UserPrefs.getInstance(setting, "user_info").getAccessToken());
	}
}
