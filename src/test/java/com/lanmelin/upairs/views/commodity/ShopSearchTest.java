/*
 * Robolectric tests for the shop's category and search screen and its result grid, run against the
 * backend that AppRunner.backend sets up before each test. The tests reach the screens through the
 * Shop helpers, then check the visible texts with AppRunner.texts, the extras of started intents,
 * and the toasts. The expected strings and counts hold only for that backend's fixed products and
 * categories.
 */
package com.lanmelin.upairs.views.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Categories and search, and the result grid, from the shop tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest {

	@Before
	public void startBackend() {
		AppRunner.backend();
	}

	/**
	 * Clicks a group the way a tap would. The flat position comes from the group's packed
	 * position, and the first visible position is subtracted because getChildAt counts only
	 * laid-out rows. Example: with group 0 collapsed, group 1 is flat position 1, and with first
	 * visible 0 that is child 1. The 500 ms advance lets the expand or collapse happen before the
	 * test checks it.
	 */
	private static void tapGroup(ExpandableListView list, int group) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
		AppRunner.advance(500);
	}

	@Test
	public void categoriesAndKeySearchOpenTheResults() {
		CommoditySearchActivity search = Shop.openSearch();
		assertTrue(AppRunner.texts(search).containsAll(Arrays.asList("服饰", "家居", "数码")));
		ExpandableListView list = search.categoryList;
		tapGroup(list, 0);
		assertTrue(list.isGroupExpanded(0));
		assertTrue(AppRunner.texts(search).contains("女装"));
		// Opening a second group collapses the first, so only one group's children are shown at a
		// time.
		tapGroup(list, 1);
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
		assertFalse(AppRunner.texts(search).contains("女装"));

		// The child row is found by its text and clicked through its clickable ancestor; the
		// started intent carries the category id in the classify extra.
		assertTrue(Shop.tapText(list, "床品"));
		Intent intent = shadowOf(search).peekNextStartedActivity();
		assertEquals("21", intent.getStringExtra("classify"));
		CommoditySearchResultActivity byCategory = Shop.results(search);
		assertEquals("[床品, 纯棉四件套, -￥299.00-]", AppRunner.texts(byCategory).toString());

		// A key of only spaces counts as empty: it shows a toast and starts no screen.
		search.searchEdit.setText("   ");
		search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		search.searchEdit.setText("耳机");
		search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A real search empties the box once it has started the result screen.
		assertEquals("", search.searchEdit.getText().toString());
		CommoditySearchResultActivity byKey = Shop.results(search);
		assertEquals("[搜索‘耳机’, 蓝牙耳机, -￥199.00-, 降噪耳机, -￥899.00-]", AppRunner.texts(byKey).toString());
	}

	@Test
	public void resultsReloadEndAndOpenAProduct() {
		CommoditySearchResultActivity results = Shop.search("机");
		assertEquals("[搜索‘机’, 蓝牙耳机, -￥199.00-, 手机支架, -￥29.90-, 情侣手机壳, -￥39.00-, 降噪耳机, -￥899.00-]",
				AppRunner.texts(results).toString());
		// With every match on one page, a pull up only shows the end toast. page is cleared before
		// the pull down so the wait proves the reload set a new page, not that the old one is
		// still there.
		AppRunner.pull(results.gridView, true);
		AppRunner.advance(1000);
		assertEquals("亲，到头了！", ShadowToast.getTextOfLatestToast());
		results.page = null;
		AppRunner.pull(results.gridView, false);
		assertTrue(AppRunner.waitFor(() -> results.page != null));
		assertEquals(4, results.adapter.getCount());
		assertEquals(View.GONE, results.findViewById(R.id.tv_empty).getVisibility());

		// Child 1 is the second result, whose detail texts are checked next.
		results.gridView.getRefreshableView().getChildAt(1).performClick();
		CommodityDetailActivity detail = AppRunner.next(results);
		assertTrue(AppRunner.texts(detail).containsAll(Arrays.asList("手机支架", "￥29.90", "铝合金折叠。", "极客数码")));

		// Shop.results also returns for a search with no match, because it waits for the empty
		// view as well.
		CommoditySearchResultActivity none = Shop.search("没有这种东西");
		assertEquals(0, none.adapter.getCount());
		assertTrue(AppRunner.texts(none).contains("没有找到相关商品"));
	}

	@Test
	public void resultsWithNeitherKeyNorCategoryPageThroughEveryProduct() {
		// With neither a key nor a classify extra the screen lists every product. In this data a
		// page holds six: the first page ends at index 5, and the pull up appends the next page
		// starting at index 6.
		CommoditySearchResultActivity results = AppRunner.launch(
				new Intent(RuntimeEnvironment.getApplication(), CommoditySearchResultActivity.class));
		assertTrue(AppRunner.waitFor(() -> results.page != null));
		assertEquals(6, results.results.size());
		AppRunner.pull(results.gridView, true);
		assertTrue(AppRunner.waitFor(() -> results.results.size() > 6));
		assertEquals("实木相框", results.results.get(5).title);
		assertEquals("蓝牙耳机", results.results.get(6).title);
		// After that page pageNo equals pageCount, so one more pull up has nothing left to fetch.
		assertEquals(results.page.pageCount, results.page.pageNo);
		ShadowToast.reset();
		AppRunner.pull(results.gridView, true);
		// The end toast is not shown at once: there is none after 500 ms, and there is one after
		// 1100 ms in total.
		AppRunner.advance(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		AppRunner.advance(600);
		assertEquals("亲，到头了！", ShadowToast.getTextOfLatestToast());
	}
}
