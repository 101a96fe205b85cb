/*
 * Serves the guide activity's prebuilt page views to a ViewPager: each view is its own key object,
 * added to the container when instantiated and removed when destroyed.
 */
package com.lanmelin.upairs.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 导航页的页面适配器
 */
class NavigationPagerAdapter extends PagerAdapter {

	final NavigationActivity activity;

	NavigationPagerAdapter(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
