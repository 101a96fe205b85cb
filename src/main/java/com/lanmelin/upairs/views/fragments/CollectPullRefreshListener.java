/*
 * On a pull, loads the page after the current one while one remains. Otherwise, including before
 * any page has arrived, it asks refreshHandler to end the refresh one second later.
 */
package com.lanmelin.upairs.views.fragments;

import com.lanmelin.upairs.widget.ParallaxScollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ParallaxScollListView> {
	final CollectFragment fragment;

	CollectPullRefreshListener(CollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ParallaxScollListView> refreshView) {
		// For example, pageNo 2 of pageCount 3 loads page 3, while pageNo 3 of 3 goes to the
		// handler.
		if (this.fragment.page != null && this.fragment.page.pageNo.intValue() < this.fragment.page.pageCount.intValue()){
			this.fragment.loadPage(this.fragment.page.pageNo.intValue() + 1);
		} else {
			this.fragment.refreshHandler.sendEmptyMessageDelayed(0, 1000L);
		}

	}
}
