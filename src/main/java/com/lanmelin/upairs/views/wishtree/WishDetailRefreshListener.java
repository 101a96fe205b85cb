/*
 * Handles pulls on the help list. Pull-down does nothing; pull-up loads the next page while pageNo
 * is below pageCount, otherwise it defers completion by one second through the activity's
 * mainHandler.
 */
package com.lanmelin.upairs.views.wishtree;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WishDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final WishDetailActivity activity;
	
	WishDetailRefreshListener(WishDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No page info has arrived yet, so onRefreshComplete() is just called on the list after one second.
		if (activity.page == null) {
			activity.mainHandler.postDelayed(new WishDetailDelayedRefreshComplete(this), 1000);
		} else {
			// For example, pageNo 2 of pageCount 3 requests page 3, while pageNo 3 of 3 sends a
			// delayed empty message with what 0 instead.
			if (activity.page.pageNo < activity.page.pageCount) {
				activity.loadHelpList(activity.page.pageNo + 1);
			} else {
				activity.mainHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

}
