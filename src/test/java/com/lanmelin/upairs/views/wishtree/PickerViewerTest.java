/*
 * Robolectric tests of the local picture picker and of the picture viewer, used from wish
 * publishing, wish details and wish help replies. Pictures are PNG files made with Pictures and
 * added to the gallery, and external storage is marked mounted before each test. The picker is
 * opened from a popup on the caller's image group, and its result Intent is handed back to the
 * caller with receiveResult. The viewer is checked through the pages its ViewPager has laid out
 * and through the files written under Upairs/download.
 */
package com.lanmelin.upairs.views.wishtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.BitmapHelper;
import com.lanmelin.upairs.views.ImagesViewerActivity;
import com.lanmelin.upairs.views.LocalImageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PickerViewerTest {

	@Before
	public void setUp() {
		AppRunner.backend();
		// The picker's copies and the viewer's saves go to external storage, which therefore has
		// to report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The sizes of the pictures the viewer's pages show. */
	private static Set<String> shownSizes(ViewPager pager) {
		Set<String> sizes = new HashSet<String>();
		// Every page child must be an ImageView. Pages without a BitmapDrawable yet are skipped,
		// so the set grows as pictures load. Pictures of the same size collapse into one entry,
		// which is why the tests give each picture its own size. Example: 40x30 and 30x40 give a
		// set of two.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (((ImageView) pager.getChildAt(i)).getDrawable() instanceof BitmapDrawable) {
				BitmapDrawable shown = (BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable();
				sizes.add(shown.getBitmap().getWidth() + "x" + shown.getBitmap().getHeight());
			}
		}
		return sizes;
	}

	@Test
	public void pickerListsTheGalleryInFourColumnsAndReturnsAtMostSixPictures() {
		List<File> gallery = new ArrayList<File>();
		// Seven pictures with widths 20 to 26, so each one has its own size.
		for (int i = 0; i < 7; i++) {
			gallery.add(Pictures.png("p" + i, 20 + i, 20));
		}
		Pictures.addToGallery(gallery.toArray(new File[0]));
		WishPublishActivity publish = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), WishPublishActivity.class));
		WishTest.fromPopup(publish.imageGroup, 0, R.id.popup_album);
		LocalImageListActivity picker = AppRunner.next(publish);
		// The picker starts with nothing selected, because the caller had no pictures.
		assertTrue(picker.getIntent().getStringArrayListExtra("selected_path").isEmpty());
		GridView grid = (GridView) picker.findViewById(R.id.grv_local_images_list);
		assertTrue(AppRunner.waitFor(() -> grid.getAdapter().getCount() == 7));
		assertEquals(4, grid.getNumColumns());
		View submit = picker.findViewById(R.id.btn_custom_action_bar_submit);
		// Submitting with nothing selected shows a toast and leaves the picker open.
		submit.performClick();
		assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		List<View> cells = new ArrayList<View>();
		for (int i = 0; i < 7; i++) {
			// Each cell is built fresh with getView and its image is tapped once. The grid lists
			// the newest picture first, so cell 0 holds p6.
			cells.add(grid.getAdapter().getView(i, null, grid));
			cells.get(i).findViewById(R.id.image).performClick();
		}
		// newest first; the seventh is refused
		assertEquals(gallery.get(6).getPath(), LocalImageListActivity.selectedPaths.get(0));
		assertEquals("最多选择6张图片！", ShadowToast.getTextOfLatestToast());
		assertEquals(6, LocalImageListActivity.selectedPaths.size());
		// The seventh tap is refused, so the last cell (p0) gets no badge.
		assertFalse(cells.get(6).findViewById(R.id.check_badge).getVisibility() == View.VISIBLE);
		// one taken off makes room for it
		cells.get(0).findViewById(R.id.image).performClick();
		// Unticking cell 0 brings the selection down to five, so p0 can then be ticked.
		assertFalse(cells.get(0).findViewById(R.id.check_badge).getVisibility() == View.VISIBLE);
		cells.get(6).findViewById(R.id.image).performClick();
		assertTrue(cells.get(6).findViewById(R.id.check_badge).getVisibility() == View.VISIBLE);
		submit.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The result extra key is "select_path", while the request extra read above is
		// "selected_path".
		ArrayList<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra("select_path");
		assertEquals(6, chosen.size());
		for (String path : chosen) {
			// The returned paths are copies under /Upairs/upload/, not the gallery files, and each
			// one must exist.
			assertTrue(path.contains("/Upairs/upload/") && new File(path).exists());
		}
		// the caller shows all six and no add slot
		shadowOf(publish).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// The caller keeps exactly the returned list, and its image group holds six children.
		assertEquals(chosen, publish.imagePaths);
		assertEquals(6, publish.imageGroup.getChildCount());
	}

	@Test
	public void viewerShowsAWishsPicturesFromTheOneTappedAndSavesThePictureShown() {
		UserBean user = AppRunner.signIn();
		// A unique title lets the wish be found by title in the community list.
		String title = WishTest.unique("两张图的心愿");
		// Two pictures of different sizes, so shownSizes reaches two once both have loaded.
		Pictures.wish(user.accessToken, title, "看图", "10", "2031-03-01 08:00", Pictures.png("v1", 40, 30), Pictures.png("v2", 30, 40));
		WishDetailActivity detail = WishTest.open(WishTest.community(), title);
		((ViewGroup) detail.findViewById(R.id.wish_detail_container)).getChildAt(2).performClick();
		ImagesViewerActivity viewer = AppRunner.next(detail);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_view_pager);
		assertTrue(AppRunner.waitFor(() -> pager.getAdapter() != null && shownSizes(pager).size() == 2));
		assertEquals(2, pager.getAdapter().getCount());
		// The viewer opens at page 1, the picture that was tapped, and not at page 0.
		assertEquals(1, pager.getCurrentItem());
		ArrayList<String> urls = viewer.getIntent().getStringArrayListExtra("selected_pic_view");
		// save keeps the picture being shown, also after a swipe; a second save is told it is there
		View save = viewer.findViewById(R.id.btn_current_image_download);
		assertTrue(save.isShown());
		File downloads = new File(Environment.getExternalStorageDirectory(), "Upairs/download");
		// The first save writes only the current page's picture (urls index 1), saved as its
		// getFileName plus ".jpg".
		save.performClick();
		assertTrue(AppRunner.waitFor(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(new File(downloads, BitmapHelper.getFileName(urls.get(1)) + ".jpg").exists());
		assertFalse(new File(downloads, BitmapHelper.getFileName(urls.get(0)) + ".jpg").exists());
		pager.setCurrentItem(0);
		// Resetting stops the earlier success toast from satisfying the next wait.
		ShadowToast.reset();
		save.performClick();
		assertTrue(AppRunner.waitFor(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(new File(downloads, BitmapHelper.getFileName(urls.get(0)) + ".jpg").exists());
		// Saving the same picture again reports that it is already downloaded and writes nothing
		// new.
		save.performClick();
		assertTrue(AppRunner.waitFor(() -> "该图片已下载！".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aReplysOwnPicturesOpenInTheViewerWithoutSaveAndDeleteModeRemovesThem() {
		WishHelpingActivity helping = AppRunner.launch(
				new Intent(RuntimeEnvironment.getApplication(), WishHelpingActivity.class).putExtra("wish_id", "w1"));
		// The gallery is filled after the screen has launched. The picker reads it only when it is
		// started.
		Pictures.addToGallery(Pictures.png("r1", 50, 20), Pictures.png("r2", 20, 50));
		WishTest.fromPopup(helping.imageGroup, 0, R.id.select_from_album);
		LocalImageListActivity picker = AppRunner.next(helping);
		GridView grid = (GridView) picker.findViewById(R.id.grv_local_images_list);
		assertTrue(AppRunner.waitFor(() -> grid.getAdapter().getCount() == 2));
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();
		picker.findViewById(R.id.btn_custom_action_bar_submit).performClick();
		shadowOf(helping).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// Tapping image 1 of the reply opens the viewer at page 1. Pictures picked from the device
		// get no save button.
		helping.imageGroup.getChildAt(1).performClick();
		ImagesViewerActivity viewer = AppRunner.next(helping);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_view_pager);
		assertTrue(AppRunner.waitFor(() -> pager.getAdapter() != null && shownSizes(pager).size() == 2));
		assertEquals(1, pager.getCurrentItem());
		assertFalse(viewer.findViewById(R.id.btn_current_image_download).isShown());
		// a long press switches to delete mode, where a tap takes the picture off
		String first = helping.selectedPaths.get(0);
		// A long press switches the group into delete mode, and the next tap on image 0 removes
		// its path. One path remains, and the group has two children.
		helping.imageGroup.getChildAt(0).performLongClick();
		helping.imageGroup.getChildAt(0).performClick();
		assertEquals(1, helping.selectedPaths.size());
		assertFalse(helping.selectedPaths.contains(first));
		assertEquals(2, helping.imageGroup.getChildCount());
	}
}
