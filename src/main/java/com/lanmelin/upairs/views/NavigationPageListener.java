/*
 * Passes each selected guide page position to NavigationActivity.selectPage to update the
 * indicator; scroll offsets and scroll state changes are ignored.
 */
package com.lanmelin.upairs.views;

import android.support.v4.view.ViewPager;

/**
 * 导航页翻页时更新指示器
 */
class NavigationPageListener implements ViewPager.OnPageChangeListener {

	final NavigationActivity activity;

	NavigationPageListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		NavigationActivity.selectPage(activity, position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
