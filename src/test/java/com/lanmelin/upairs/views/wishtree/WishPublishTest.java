/*
 * Robolectric tests that drive WishPublishActivity through its three publish steps against the
 * test backend, checking when the next button is enabled. Step 1 is title, content and photos;
 * step 2 is price, end time and category; step 3 is tags. setUp launches a fresh screen for each
 * test and keeps its next button. The helpers category, endTime, chips and typeTag act only on
 * that screen. The first test publishes a wish and finds it in the community list. The second
 * checks each step's input rules and a publish that fails with an expired session and then
 * succeeds.
 */
package com.lanmelin.upairs.views.wishtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WishPublishTest {

	private WishPublishActivity publish;
	private TextView next;

	@Before
	public void setUp() {
		AppRunner.backend();
		// Robolectric then reports external storage as mounted to the code under test, which
		// writes the camera photo and the upload folder there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// nothing in the app starts this screen: it runs from its own intent
		publish = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), WishPublishActivity.class));
		// The same view serves as next on steps 1 and 2 and as the done button on step 3, so the
		// tests keep using one reference.
		next = (TextView) publish.findViewById(R.id.publish_wish_next);
	}

	/**
	 * Tiles carry their index as an Integer tag, which findViewWithTag matches with equals. The
	 * categories load asynchronously, so the test polls until the tile is bound and fails the
	 * assert if it never is.
	 */
	private void category(int index) {
		GridView grid = (GridView) publish.findViewById(R.id.wish_pub_category_list);
		assertTrue(AppRunner.waitFor(() -> grid.findViewWithTag(index) != null));
		grid.findViewWithTag(index).performClick();
	}

	/**
	 * month is zero-based, as DatePickerDialog.updateDate takes it: endTime(2031, 0, 2, 9, 5)
	 * shows "2031-01-02 9:05".
	 */
	private void endTime(int year, int month, int day, int hour, int minute) {
		publish.findViewById(R.id.timer_layout).performClick();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// getShownDialogs also lists dialogs dismissed earlier in the test, so only the one
			// still showing is answered.
			if (dialog instanceof DatePickerDialog && dialog.isShowing()) {
				((DatePickerDialog) dialog).updateDate(year, month, day);
				((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		}
		// the date dialog, on top, is answered first
		AppRunner.advance(100);
		// After the date dialog is confirmed and the looper has run, the time picker still showing
		// is answered the same way.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof TimePickerDialog && dialog.isShowing()) {
				((TimePickerDialog) dialog).updateTime(hour, minute);
				((TimePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		}
	}

	/**
	 * Chips are compared by their tags, so each chip's tag must be its tag name as a String, in
	 * display order.
	 */
	private List<String> chips(int group) {
		List<String> names = new ArrayList<String>();
		ViewGroup chips = (ViewGroup) publish.findViewById(group);
		for (int i = 0; i < chips.getChildCount(); i++) {
			names.add((String) chips.getChildAt(i).getTag());
		}
		return names;
	}

	private void typeTag(String tag) {
		publish.tagInput.setText(tag);
		// Firing IME_ACTION_DONE on the field does what the keyboard's done key does: it submits
		// the typed tag.
		publish.tagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	@Test
	public void publishesAWishInThreeStepsThatTheCommunityListShows() {
		UserBean user = AppRunner.signIn();
		String title = WishTest.unique("求一盏落地灯");
		assertEquals(publish.getString(R.string.wish_publish_title), ((TextView) publish.findViewById(R.id.common_head_title)).getText());
		// next stays disabled until both title and content have text.
		assertFalse(next.isEnabled());
		publish.titleInput.setText(title);
		assertFalse(next.isEnabled());
		publish.contentInput.setText("客厅用，暖光");
		assertTrue(next.isEnabled());
		WishTest.fromPopup(publish.imageGroup, 0, R.id.popup_camera);
		WishTest.takePhoto(publish);
		// One camera photo gives one entry in imagePaths.
		assertEquals(1, publish.imagePaths.size());
		next.performClick();
		// step 2: price, end time, category
		assertFalse(next.isEnabled());
		publish.priceInput.setText("120");
		endTime(2031, 0, 2, 9, 5);
		// The hour is shown without a leading zero and the minute with one.
		assertEquals("2031-01-02 9:05", ((TextView) publish.findViewById(R.id.wish_pub_time_text)).getText().toString());
		category(1);
		assertTrue(next.isEnabled());
		next.performClick();
		// step 3: the first chosen category's recommended tags, at least one tag to publish
		assertEquals(publish.getString(R.string.publish_wish_done), next.getText().toString());
		// These are the recommendations of category 1, the one picked on step 2.
		assertEquals(Arrays.asList("花瓶", "台灯", "相框"), chips(R.id.wish_pub_tag_recommend_group));
		assertFalse(next.isEnabled());
		assertTrue(publish.findViewById(R.id.wish_pub_tag_empty_hint).isShown());
		((ViewGroup) publish.findViewById(R.id.wish_pub_tag_recommend_group)).getChildAt(1).performClick();
		typeTag("落地灯");
		// The tag added last comes first: picking 台灯 and then typing 落地灯 gives [落地灯, 台灯]. The
		// picked tag leaves the recommendation group.
		assertEquals(Arrays.asList("落地灯", "台灯"), chips(R.id.wish_pub_tag_selected_group));
		assertEquals(Arrays.asList("花瓶", "相框"), chips(R.id.wish_pub_tag_recommend_group));
		assertTrue(next.isEnabled());
		next.performClick();
		assertTrue(AppRunner.waitFor(publish::isFinishing));
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		// After a publish the upload folder under external storage is left empty.
		assertEquals(0, Pictures.uploadFolderCount());
		// the community tab lists it; its page shows what was published
		WishDetailActivity detail = WishTest.open(WishTest.community(), title);
		// Only the date part of the end time is shown on the detail page, followed by 截止.
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).containsAll(Arrays.asList(title, user.nickName, "2031-01-02截止", "预算：￥120", "客厅用，暖光"))));
		ViewGroup details = (ViewGroup) detail.findViewById(R.id.wish_detail_container);
		// The container has one child per content line and one per picture, so one line and one
		// photo make 2.
		assertEquals(2, details.getChildCount());
	}

	@Test
	public void stepsCheckPriceCategoryAndTagsAndAFailedPublishCanBeRetried() {
		// This test publishes with a user it saves itself only later in the test.
		publish.titleInput.setText(WishTest.unique("耳机"));
		publish.contentInput.setText("降噪");
		next.performClick();
		publish.priceInput.setText(".");
		// Neither "." nor "0" is an acceptable price, so next stays disabled even after a category
		// is picked.
		publish.priceInput.setText("0");
		endTime(2031, 5, 1, 20, 0);
		category(2);
		assertFalse(next.isEnabled());
		// the chosen tile stays highlighted when the grid binds it again
		GridView grid = (GridView) publish.findViewById(R.id.wish_pub_category_list);
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		AppRunner.advance(100);
		// The tile's selected state is restored from the screen's chosen category when the adapter
		// rebinds, not kept by the old view.
		assertTrue(grid.findViewWithTag(2).isSelected());
		publish.priceInput.setText("299.5");
		// A positive decimal price with a category chosen enables next again.
		assertTrue(next.isEnabled());
		// tapping the chosen category again leaves none chosen
		category(2);
		assertFalse(next.isEnabled());
		// Category 0 is picked so that step 3 shows that category's recommendations.
		category(0);
		next.performClick();
		assertEquals(Arrays.asList("连衣裙", "衬衫", "围巾"), chips(R.id.wish_pub_tag_recommend_group));
		typeTag("");
		// An empty tag is refused with a toast and nothing is added.
		assertEquals("标签为空或者重复！", ShadowToast.getTextOfLatestToast());
		typeTag("围巾");
		typeTag("围巾");
		// A tag already selected is refused with the same toast as an empty one.
		assertEquals("标签为空或者重复！", ShadowToast.getTextOfLatestToast());
		// Typing a tag that matches a recommendation removes it from the recommendations, just as
		// picking it does.
		assertEquals(Arrays.asList("连衣裙", "衬衫"), chips(R.id.wish_pub_tag_recommend_group));
		// a long press takes a tag off again, and a recommended one goes back to the recommendations
		View scarf = ((ViewGroup) publish.findViewById(R.id.wish_pub_tag_selected_group)).getChildAt(0);
		scarf.performLongClick();
		// Taking off the only selected tag disables done again.
		assertFalse(next.isEnabled());
		assertTrue(chips(R.id.wish_pub_tag_recommend_group).contains("围巾"));
		// back to step 2, another category: its own recommendations and no tags
		publish.findViewById(R.id.publish_wish_prev).performClick();
		category(2);
		next.performClick();
		// Category 2's recommendations replace category 0's.
		assertEquals(Arrays.asList("耳机", "手机壳"), chips(R.id.wish_pub_tag_recommend_group));
		typeTag("降噪");
		// the session has run out: the publish fails and says so; signed in again, it goes through
		UserBean expired = new UserBean();
		expired.accessToken = "expired-token";
		// Saving a user whose token the backend does not know makes the next publish fail on the
		// server.
		UserPrefs.getInstance(RuntimeEnvironment.getApplication(), "user_info").saveUser(expired);
		next.performClick();
		assertTrue(AppRunner.waitFor(() -> "发布失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast())));
		// After a failed publish the screen stays open with its inputs, so the same button can try
		// again.
		assertFalse(publish.isFinishing());
		// signIn saves a fresh valid user, which the retry then uses.
		AppRunner.signIn();
		next.performClick();
		assertTrue(AppRunner.waitFor(publish::isFinishing));
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
	}
}
