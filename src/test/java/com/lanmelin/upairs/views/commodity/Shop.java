/*
 * Test helpers that walk the app through real clicks, from the main screen's shop tab down to the
 * search, result and detail screens, and return the screen each walk ends on. shopTab is the base
 * that every other walk starts from. openSearch, search and detail chain onto it, and results
 * serves any screen that has just started a result screen. Each step clicks, takes the started
 * activity with AppRunner.next, and waits with AppRunner.waitFor until that screen's data is
 * there, so callers get screens whose lists are already filled.
 */
package com.lanmelin.upairs.views.commodity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.views.UpairsMainActivity;

import org.robolectric.RuntimeEnvironment;


/** Ways into the shop screens the way the app opens them, from the main screen's shop tab. */
final class Shop {

	private Shop() {
	}

	/**
	 * Launches the main screen, switches to the shop tab and waits until the product list's
	 * adapter reports at least one row. The 100 ms advance then lets queued work run before
	 * callers click into the list.
	 */
	static Activity shopTab() {
		Activity main = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), UpairsMainActivity.class));
		main.findViewById(R.id.commodity_tab).performClick();
		ListView grid = (ListView) main.findViewById(R.id.commodity_grid_list);
		assertTrue(AppRunner.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
		AppRunner.advance(100);
		return main;
	}

	/** The detail screen of the shop tab's first product. */
	static CommodityDetailActivity firstShopProduct() {
		Activity main = shopTab();
		((ListView) main.findViewById(R.id.commodity_grid_list)).getChildAt(0).performClick();
		return AppRunner.next(main);
	}

	/**
	 * Waits until the search screen's categories are filled, so category taps can find their
	 * groups.
	 */
	static CommoditySearchActivity openSearch() {
		Activity main = shopTab();
		main.findViewById(R.id.commodity_search_entry).performClick();
		CommoditySearchActivity search = AppRunner.next(main);
		assertTrue(AppRunner.waitFor(() -> search.categories.size() > 0));
		return search;
	}

	/**
	 * Waits for either outcome of the query, a loaded page or the visible empty view, so this
	 * returns for searches that match and for those that don't.
	 */
	static CommoditySearchResultActivity results(Activity from) {
		CommoditySearchResultActivity results = AppRunner.next(from);
		View empty = results.findViewById(R.id.tv_empty);
		assertTrue(AppRunner.waitFor(() -> results.page != null || empty.getVisibility() == View.VISIBLE));
		AppRunner.advance(100);
		return results;
	}

	/**
	 * Uses the search icon rather than the keyboard action, then passes the started result screen
	 * to results.
	 */
	static CommoditySearchResultActivity search(String key) {
		CommoditySearchActivity search = openSearch();
		search.searchEdit.setText(key);
		search.findViewById(R.id.iv_search).performClick();
		return results(search);
	}

	/** Opens the detail screen of the first product a search finds. */
	static CommodityDetailActivity detail(String key) {
		// key must match at least one product, or getChildAt(0) on the grid's inner view is null.
		// The wait for recommendations means the detail screen has finished loading.
		CommoditySearchResultActivity results = search(key);
		results.gridView.getRefreshableView().getChildAt(0).performClick();
		CommodityDetailActivity detail = AppRunner.next(results);
		assertTrue(AppRunner.waitFor(() -> detail.recommendList.size() > 0));
		return detail;
	}

	/** Taps the clickable view that shows the text. */
	static boolean tapText(View root, String text) {
		// Depth-first search for a visible TextView whose text equals text exactly. From a match
		// it climbs to the first ancestor with a click listener, so text inside a row clicks the
		// row, and it returns that click's result. A match with no clickable ancestor falls
		// through, and the search goes on among its siblings; the result is false when nothing
		// matched.
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView
				&& text.equals(((TextView) root).getText().toString())) {
			// A parent that is not a View, such as the window's root parent, ends the climb with
			// null.
			for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.hasOnClickListeners()) {
					return v.performClick();
				}
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (tapText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
