/*
 * Robolectric tests for the two-step post publishing screen, opened from the main screen's
 * title-bar button. Step one holds the title, content, pictures and a category; the more-options
 * button moves to step two for price and tags, and the step title shows which step is on screen.
 * open() fills the shared fields post, publish and step, so each test sets the sign-in state it
 * needs before calling it. Outcomes are checked through toasts, the screen finishing, and the
 * newest post the backend lists.
 */
package com.lanmelin.upairs.views.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.prefs.UserPrefs;
import com.lanmelin.upairs.views.LocalImageListActivity;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.wishtree.Pictures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PostPublishTest {

	/**
	 * Set by open() and null until it runs.
	 */
	private PostPublishActivity post;
	private TextView publish;
	private TextView step;

	@Before
	public void setUp() {
		AppRunner.backend();
		// External storage is reported as mounted for code that checks the storage state before it
		// handles pictures.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Opens the screen from the community tab's publish button, as the app does. */
	private void open() {
		// setup() takes the main screen through create, start and resume, so the title-bar button
		// is shown and can be clicked.
		UpairsMainActivity main = Robolectric.buildActivity(UpairsMainActivity.class).setup().get();
		View button = main.findViewById(R.id.main_titlebar_right);
		assertTrue(button.isShown());
		button.performClick();
		post = AppRunner.next(main);
		publish = (TextView) post.findViewById(R.id.wish_publish);
		step = (TextView) post.findViewById(R.id.center);
	}

	/**
	 * Category cells carry their index as an Integer tag; the wait covers a grid that has not yet
	 * built the cell.
	 */
	private void category(int index) {
		GridView grid = (GridView) post.findViewById(R.id.command_categories);
		assertTrue(AppRunner.waitFor(() -> grid.findViewWithTag(index) != null));
		grid.findViewWithTag(index).performClick();
	}

	/**
	 * Returns the String tags of a container's children in order, which stand for the tags the
	 * container shows.
	 */
	private List<String> chips(int group) {
		List<String> names = new ArrayList<String>();
		ViewGroup chips = (ViewGroup) post.findViewById(group);
		for (int i = 0; i < chips.getChildCount(); i++) {
			names.add((String) chips.getChildAt(i).getTag());
		}
		return names;
	}

	@Test
	public void publishesAPostWithAPictureInTwoSteps() {
		AppRunner.signIn();
		open();
		// The time-based suffix makes the title unlikely to match posts from earlier runs, so the
		// newest post can be checked by its title.
		String title = "帖子" + System.nanoTime() % 1000000;
		assertEquals(post.getString(R.string.cagegory), step.getText().toString());
		assertFalse(publish.isEnabled());
		post.titleInput.setText(title);
		post.contentInput.setText("分享一个好物");
		// a picture from the album
		Pictures.addToGallery(Pictures.png("post1", 30, 30));
		// The first child of the image group opens a popup, and its album item starts the local
		// image picker.
		post.imageGroup.getChildAt(0).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.take_album).performClick();
		LocalImageListActivity picker = AppRunner.next(post);
		GridView pictures = (GridView) picker.findViewById(R.id.grv_local_images_list);
		assertTrue(AppRunner.waitFor(() -> pictures.getAdapter().getCount() == 1));
		pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.image).performClick();
		picker.findViewById(R.id.btn_custom_action_bar_submit).performClick();
		// The picker's result is handed to post by hand with receiveResult, which adds the chosen
		// path to selectedPaths.
		shadowOf(post).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(1, post.selectedPaths.size());
		// With title, content and a category set, publish is enabled.
		category(1);
		assertTrue(publish.isEnabled());
		// step 2: price, the category's recommended tags and typed ones
		post.findViewById(R.id.item_category_edit).performClick();
		assertEquals("更多选项", step.getText().toString());
		assertTrue(post.findViewById(R.id.tag_hint).isShown());
		assertEquals(Arrays.asList("花瓶", "台灯", "相框"), chips(R.id.recommend_tags_container));
		((ViewGroup) post.findViewById(R.id.recommend_tags_container)).getChildAt(2).performClick();
		post.tagInput.setText("原木");
		post.tagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(Arrays.asList("原木", "相框"), chips(R.id.tag_container));
		assertFalse(post.findViewById(R.id.tag_hint).isShown());
		post.priceInput.setText("35");
		// back to step 1 and publish
		post.findViewById(R.id.right).performClick();
		assertEquals(post.getString(R.string.cagegory), step.getText().toString());
		publish.performClick();
		assertTrue(AppRunner.waitFor(post::isFinishing));
		assertEquals("帖子发布成功！", ShadowToast.getTextOfLatestToast());
		// After publishing, no upload folders remain.
		assertEquals(0, Pictures.uploadFolderCount());
		// The first entry of page 1 is the newest post; its title, its price and its single image
		// show what was sent.
		Map<?, ?> newest = (Map<?, ?>) AppRunner.post("info!postList", "pageNo", "1").data.list.get(0);
		assertEquals(title, newest.get("title"));
		assertEquals("35", newest.get("price"));
		assertEquals(1, ((List<?>) newest.get("images")).size());
	}

	@Test
	public void stepTwoNeedsACategoryAndAFailedPublishCanBeRetried() {
		// A user whose token the backend refuses is saved as the signed-in user, so publishing
		// fails until signIn replaces it.
		UserBean expired = new UserBean();
		expired.accessToken = "expired-token";
		UserPrefs.getInstance(RuntimeEnvironment.getApplication(), "user_info").saveUser(expired);
		open();
		post.titleInput.setText("没有分类的帖子");
		post.contentInput.setText("内容");
		View more = post.findViewById(R.id.item_category_edit);
		// Step two needs a category: without one the screen shows a toast and stays on step one.
		more.performClick();
		assertEquals("请选择分类！", ShadowToast.getTextOfLatestToast());
		assertEquals(post.getString(R.string.cagegory), step.getText().toString());
		assertFalse(publish.isEnabled());
		category(2);
		more.performClick();
		assertEquals(Arrays.asList("耳机", "手机壳"), chips(R.id.recommend_tags_container));
		// back goes to step 1 first
		post.onBackPressed();
		assertFalse(post.isFinishing());
		assertEquals(post.getString(R.string.cagegory), step.getText().toString());
		publish.performClick();
		// A failed publish keeps the screen open with its input, so the same tap works once the
		// user has signed in.
		assertTrue(AppRunner.waitFor(() -> "帖子发布失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(post.isFinishing());
		AppRunner.signIn();
		publish.performClick();
		assertTrue(AppRunner.waitFor(post::isFinishing));
		assertEquals("帖子发布成功！", ShadowToast.getTextOfLatestToast());
	}
}
