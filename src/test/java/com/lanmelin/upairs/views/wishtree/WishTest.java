/*
 * Robolectric tests of the wish pages against the test backend, plus static helpers that
 * WishPublishTest shares. The helpers are unique, community, open, fromPopup and takePhoto; they
 * find rows in the community list, tap popup items and answer the camera intent with a real file.
 * The first test seeds a wish with pictures and eleven replies, then checks the detail page signed
 * out and signed in: pictures, reply paging, support, sharing and help. The second builds a reply
 * from album and camera pictures and checks that the detail page reloads. The third checks reply
 * validation and a send that fails with an expired session and is then retried.
 */
package com.lanmelin.upairs.views.wishtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.prefs.UserPrefs;
import com.lanmelin.upairs.views.ImagesViewerActivity;
import com.lanmelin.upairs.views.LocalImageListActivity;
import com.lanmelin.upairs.views.LoginActivity;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.widget.WishImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WishTest {

	@Before
	public void setUp() {
		AppRunner.backend();
		// External storage is reported as mounted, so the screens can write and read picture files
		// there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		OnekeyShare.setTestPlatform(null);
	}

	static String unique(String prefix) {
		// The suffix is nanoTime mod 1,000,000, at most six digits, so "台灯心愿" may become
		// "台灯心愿123456". This makes clashes with titles from other tests unlikely but not
		// impossible.
		return prefix + System.nanoTime() % 1000000;
	}

	/** The main screen, on its community tab. */
	static UpairsMainActivity community() {
		return AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), UpairsMainActivity.class));
	}

	/** Opens the wish with this title from the community tab. */
	static WishDetailActivity open(UpairsMainActivity main, String title) {
		// PullToRefreshListView wraps a ListView, and the rows live in that inner view.
		ListView rows = ((PullToRefreshListView) main.findViewById(R.id.commodity_list)).getRefreshableView();
		// The list loads asynchronously, so the test polls until the titled row appears.
		assertTrue(AppRunner.waitFor(() -> row(rows, title) != null));
		row(rows, title).performClick();
		return AppRunner.next(main);
	}

	private static View row(ListView rows, String title) {
		// A ListView's children are only the rows currently laid out, so a wish scrolled out of
		// view would not be found.
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.tv_wish_title);
			// Rows without a tv_wish_title view, such as a list header, give null and are skipped.
			if (text != null && title.equals(text.getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the strip's slot at index and then the popup's item. */
	static void fromPopup(ViewGroup strip, int slot, int item) {
		strip.getChildAt(slot).performClick();
		// This is the latest popup shown anywhere in the app, so it must be the one the tap
		// opened; the assert checks that it is still showing.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(item).performClick();
	}

	/** Answers the camera the screen started with a photo. */
	static void takePhoto(Activity screen) {
		// getNextStartedActivity removes the intent from Robolectric's queue, so the screen's next
		// started activity must be the camera.
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The photo must exist at the output path before the result arrives, because the result
		// carries no data.
		Pictures.photo(output);
		// The result's data is null, as a camera that was given EXTRA_OUTPUT returns it, so the
		// screen must find the picture through the Uri it chose.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		// Once the screen has handled the result, no file is left at the camera's output path.
		assertFalse(new java.io.File(output.getPath()).exists());
	}

	@Test
	public void wishDetailShowsTheWishPagesRepliesSupportsSharesAndOpensHelp() throws Exception {
		UserBean author = AppRunner.signIn();
		String title = unique("台灯心愿");
		// The two lines of content and the two pictures become four children of the detail
		// container.
		String id = Pictures.wish(author.accessToken, title, "第一行\n第二行", "88", "2031-01-02 10:00",
				Pictures.png("lamp1", 40, 30), Pictures.png("lamp2", 30, 40));
		// Eleven replies fill one page of ten and leave one for a second page.
		for (int i = 0; i < 11; i++) {
			AppRunner.post("main!addSolution", "accessToken", author.accessToken, "wishId", id, "content", "回复" + i);
		}
		String bare = unique("空白心愿");
		// This wish has only a title, so price, end time and content are all missing.
		assertEquals("success", AppRunner.post("main!addWish", "accessToken", author.accessToken, "title", bare).status);
		// Clearing the saved user means the detail page is first seen signed out, which the
		// support check below relies on.
		UserPrefs.getInstance(RuntimeEnvironment.getApplication(), "user_info").clear();
		UpairsMainActivity main = community();
		WishDetailActivity detail = open(main, title);
		// Only the first page, ten replies, loads at first.
		assertTrue(AppRunner.waitFor(() -> detail.helpList.size() == 10));
		assertTrue(AppRunner.texts(detail).containsAll(Arrays.asList(title, author.nickName, "2031-01-02截止", "预算：￥88", "第一行", "第二行")));
		// the pictures open the viewer at the one tapped, saving allowed
		ViewGroup details = (ViewGroup) detail.findViewById(R.id.wish_detail_container);
		// Children 0 and 1 are the content lines and 2 and 3 the pictures, so child 3 is the
		// second picture and the viewer opens at position 1.
		WishImageView second = (WishImageView) details.getChildAt(3);
		second.performClick();
		Intent viewer = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImagesViewerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(2, viewer.getStringArrayListExtra("selected_pic_view").size());
		assertTrue(viewer.getStringArrayListExtra("selected_pic_view").get(1).startsWith("http://"));
		assertEquals(1, viewer.getIntExtra("current_position", -1));
		assertTrue(viewer.getBooleanExtra("download_enable", false));
		// replies: newest first, ten a page, a pull up loads the next page, then the end is told
		assertEquals("回复10", detail.helpList.get(0).content);
		// The pull that loads the next page is the one passed true to AppRunner.pull.
		AppRunner.pull(detail.listView, true);
		assertTrue(AppRunner.waitFor(() -> detail.helpList.size() == 11));
		// The second page adds the one remaining reply, the oldest, at index 10.
		assertEquals("回复0", detail.helpList.get(10).content);
		AppRunner.pull(detail.listView, true);
		// A pull past the last page only shows the end toast.
		assertTrue(AppRunner.waitFor(() -> "亲，到头了！".equals(ShadowToast.getTextOfLatestToast())));
		// support asks for a login first, then reaches the server
		View praise = detail.findViewById(R.id.praise_wish);
		praise.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// A signed-out tap starts LoginActivity and leaves the button unselected.
		assertFalse(praise.isSelected());
		UserBean supporter = AppRunner.signIn();
		praise.performClick();
		assertTrue(praise.isSelected());
		// Selection and animation happen on the tap itself, before the server answers.
		assertNotNull(praise.getAnimation());
		assertTrue(AppRunner.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
		// The backend refuses a second support from the same user, which proves the first tap
		// reached it.
		assertEquals("fail", AppRunner.post("main!supportWish", "accessToken", supporter.accessToken, "wishId", id).status);
		// share: summary and the wish's link
		detail.findViewById(R.id.share_wish).performClick();
		assertTrue(AppRunner.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		// The shared text is the wish's content followed by its link, which is built from the wish
		// id.
		assertEquals("第一行\n第二行\nhttp://www.wishshare.example/wish/" + id + ".jhtml", OnekeyShare.lastSharedText());
		// help opens the reply screen for this wish
		detail.findViewById(R.id.help_wish).performClick();
		Intent help = shadowOf(detail).getNextStartedActivity();
		assertEquals(WishHelpingActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(id, help.getStringExtra("wish_id"));

		// a second wish without text, price or end time: those rows stay hidden; each share is built afresh
		WishDetailActivity other = open(main, bare);
		// A wish without replies gets the no-data toast instead of a list.
		assertTrue(AppRunner.waitFor(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(AppRunner.texts(other).contains(bare));
		assertEquals(View.GONE, other.findViewById(R.id.wish_price).getVisibility());
		assertEquals(View.GONE, other.findViewById(R.id.wish_time).getVisibility());
		// Sharing twice checks that the second share text is not built on the first; the id is
		// matched as \d+ because this wish's id was never captured.
		for (int i = 0; i < 2; i++) {
			other.findViewById(R.id.share_wish).performClick();
			AppRunner.settle();
			assertTrue(OnekeyShare.lastSharedText().matches(bare + "\nhttp://www\\.wishshare\\.example/wish/\\d+\\.jhtml"));
		}
	}

	@Test
	public void replyWithAlbumAndCameraPicturesReachesTheServerAndTheDetailReloads() {
		UserBean user = AppRunner.signIn();
		String title = unique("耳机心愿");
		// This wish is published without pictures.
		String id = Pictures.wish(user.accessToken, title, "通勤用", "300", "2031-05-01 12:00");
		AppRunner.post("main!addSolution", "accessToken", user.accessToken, "wishId", id, "content", "先前的回复");
		WishDetailActivity detail = open(community(), title);
		assertTrue(AppRunner.waitFor(() -> detail.helpList.size() == 1 && "先前的回复".equals(detail.helpList.get(0).content)));
		detail.findViewById(R.id.help_wish).performClick();
		WishHelpingActivity helping = AppRunner.next(detail);
		assertTrue(AppRunner.texts(helping).contains(helping.getString(R.string.wish_helping)));
		helping.contentEdit.setText("这款很合适");
		// two pictures from the album
		Pictures.addToGallery(Pictures.png("g1", 80, 60), Pictures.png("g2", 60, 80));
		fromPopup(helping.imageGroup, 0, R.id.select_from_album);
		LocalImageListActivity picker = AppRunner.next(helping);
		GridView grid = (GridView) picker.findViewById(R.id.grv_local_images_list);
		// The picker loads the gallery asynchronously, so the test polls until both rows are in
		// the adapter.
		assertTrue(AppRunner.waitFor(() -> grid.getAdapter().getCount() == 2));
		for (int i = 0; i < 2; i++) {
			// Views are made straight from the adapter with no convertView, and each one's image
			// is tapped to select that picture.
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.image).performClick();
		}
		picker.findViewById(R.id.btn_custom_action_bar_submit).performClick();
		// The picker's result code and intent are handed back to helping by hand, so helping
		// receives them as its activity result.
		shadowOf(helping).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(2, helping.selectedPaths.size());
		// and one from the camera, after them
		fromPopup(helping.imageGroup, 2, R.id.take_photo);
		takePhoto(helping);
		assertEquals(3, helping.selectedPaths.size());
		// The strip has one more child than there are pictures.
		assertEquals(4, helping.imageGroup.getChildCount());
		helping.findViewById(R.id.right_icon).performClick();
		assertTrue(AppRunner.waitFor(helping::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(helping).getResultCode());
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		// Sending a reply leaves the upload folder empty.
		assertEquals(0, Pictures.uploadFolderCount());
		// back on the wish, the replies reload from page 1 with the new one first
		shadowOf(detail).receiveResult(helping.getIntent(), Activity.RESULT_OK, shadowOf(helping).getResultIntent());
		assertTrue(AppRunner.waitFor(() -> detail.helpList.size() == 2));
		assertEquals("这款很合适", detail.helpList.get(0).content);
		// All three pictures, two from the album and one from the camera, reached the server with
		// the reply.
		assertEquals(3, detail.helpList.get(0).images.length);
		assertEquals(user.nickName, detail.helpList.get(0).user.nickName);
	}

	@Test
	public void replyNeedsTextAndAFailedSendCanBeRetried() {
		UserBean user = AppRunner.signIn();
		String id = Pictures.wish(user.accessToken, unique("相框心愿"), "木质", "50", "2031-05-01 12:00");
		// The screen is launched directly with the wish id extra, without going through the detail
		// page.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), WishHelpingActivity.class).putExtra("wish_id", id);
		WishHelpingActivity helping = AppRunner.launch(start);
		View send = helping.findViewById(R.id.right_icon);
		send.performClick();
		// Empty content is refused on the screen itself with a toast, and nothing is sent.
		assertEquals("请输入回帖内容", ShadowToast.getTextOfLatestToast());
		helping.contentEdit.setText("试试这个");
		// the session has run out on the server: the send fails and says so, the screen stays
		UserBean expired = new UserBean();
		expired.accessToken = "expired-token";
		UserPrefs.getInstance(RuntimeEnvironment.getApplication(), "user_info").saveUser(expired);
		send.performClick();
		assertTrue(AppRunner.waitFor(() -> "发布失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast())));
		// After a failed send the screen stays open with the typed text, so the same button can
		// retry.
		assertFalse(helping.isFinishing());
		// signed in again, the same screen sends
		AppRunner.signIn();
		send.performClick();
		assertTrue(AppRunner.waitFor(helping::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(helping).getResultCode());
		List<String> contents = new ArrayList<String>();
		// The check asks the backend directly for page 1 of replies.
		for (Object reply : AppRunner.post("info!solutionList", "wishId", id, "pageNo", "1").data.list) {
			contents.add((String) ((java.util.Map<?, ?>) reply).get("content"));
		}
		// Only one reply is stored, so the failed send created nothing on the server.
		assertEquals(Arrays.asList("试试这个"), contents);
	}
}
