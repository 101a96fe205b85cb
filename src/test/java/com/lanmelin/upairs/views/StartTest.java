/*
 * Covers both routes out of the splash. On first launch, with navigation_flag unset, the splash
 * opens NavigationActivity; the start button on its last page sets the flag and opens
 * UpairsMainActivity. On later launches the splash goes straight to the main screen. splash()
 * launches the splash and advances the clock so that the hand-off has happened before next() is
 * read.
 */
package com.lanmelin.upairs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Activity splash() {
		Activity splash = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		AppRunner.advance(4500);
		return splash;
	}

	@Test
	public void firstLaunchWalksTheNavigationPagesToTheMainScreen() {
		NavigationActivity navigation = AppRunner.next(splash());
		ViewPager pager = (ViewPager) navigation.findViewById(R.id.navigation_pager);
		assertEquals(3, pager.getAdapter().getCount());
		for (int page = 1; page < 3; page++) {
			pager.setCurrentItem(page);
			// navigation.currentPage must follow each setCurrentItem call.
			assertEquals(page, navigation.currentPage);
		}
		// The start button is found through the pages list, on the third page view.
		navigation.pages.get(2).findViewById(R.id.nav_btn_start).performClick();
		assertTrue(navigation.getSharedPreferences("navigation_flag", Context.MODE_PRIVATE)
				.getBoolean("navigation_flag", false));
		UpairsMainActivity main = AppRunner.next(navigation);
		assertTrue(main.findViewById(R.id.main_fragment_container).isShown());

		// Through the five tabs, each showing its own fragment (the personal one once logged in).
		AppRunner.signIn();
		int[] tabs = { R.id.commodity_tab, R.id.personal_tab, R.id.love_show_tab, R.id.setting_tab, R.id.wishing_tab };
		// tags pairs with tabs by index. Each fragment is looked up by the tag the main screen
		// adds it under.
		String[] tags = { "commodity", "personal", "show", "setting", "wishing" };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			AppRunner.settle();
			Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
			assertTrue(tags[i], shown.isVisible());
		}
	}

	@Test
	public void laterLaunchGoesStraightToTheMainScreen() {
		// commit() writes synchronously, so the flag is stored before the splash reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("navigation_flag", Context.MODE_PRIVATE)
				.edit().putBoolean("navigation_flag", true).commit();
		Activity main = AppRunner.next(splash());
		assertTrue(main instanceof UpairsMainActivity);
	}
}
