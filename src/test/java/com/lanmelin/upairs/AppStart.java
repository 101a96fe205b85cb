/*
 * Walks the app from its launcher activity to the main screen and prints each screen instead of
 * asserting anything. Each step acts on the screen in front, then lets AppRunner settle or advance
 * the clock, then prints AppRunner.screen for whatever activity is now showing. screen is
 * reassigned after every hand-off, so later view lookups search the newly started activity.
 */
package com.lanmelin.upairs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lanmelin.upairs.views.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches the manifest's launcher activity under Robolectric with the backend
 * stand-in running, and prints what each screen shows as it walks from the splash through the
 * navigation pages to the main screen and its tabs. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		System.out.println("backend stand-in: https://" + AppRunner.BACKEND.host());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class));
		Activity screen = AppRunner.launch(launcher);
		System.out.println(AppRunner.screen(screen));
		// The splash hands off only after time passes, so the clock moves on before next() looks
		// for the activity it started.
		AppRunner.advance(4500);
		screen = AppRunner.next(screen);
		System.out.println(AppRunner.screen(screen));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.navigation_pager);
		// The pager exists only when the splash chose the navigation screen. On a later launch the
		// splash opens the main screen directly and this block is skipped.
		if (pager != null) {
			// ViewPager starts on item 0, so the loop shows items 1 and 2 and prints them as pages
			// 2 and 3.
			for (int page = 1; page < 3; page++) {
				pager.setCurrentItem(page);
				System.out.println("  page " + (page + 1) + ": " + AppRunner.screen(screen));
			}
			screen.findViewById(R.id.nav_btn_start).performClick();
			screen = AppRunner.next(screen);
			AppRunner.settle();
			System.out.println(AppRunner.screen(screen));
		}
		int[] tabs = { R.id.commodity_tab, R.id.personal_tab, R.id.love_show_tab, R.id.setting_tab, R.id.wishing_tab };
		for (int tab : tabs) {
			screen.findViewById(tab).performClick();
			AppRunner.settle();
			System.out.println("  tab " + screen.getResources().getResourceEntryName(tab) + ": " + AppRunner.screen(screen));
			// A tab may start another activity rather than switch fragments; for example, the
			// personal tab opens login when no one is signed in. opened is null when the click
			// started nothing.
			Activity opened = AppRunner.next(screen);
			if (opened != null) {
				System.out.println("    opens " + AppRunner.screen(opened));
			}
		}
	}
}
