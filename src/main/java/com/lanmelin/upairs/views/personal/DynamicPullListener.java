/*
 * Turns pull gestures on DynamicActivity's list into page requests. Pull-down reloads page 1.
 * Pull-up asks for the next page or, past the last one, has the activity's handler show the
 * end-of-list message.
 */
package com.lanmelin.upairs.views.personal;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DynamicPullListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	final DynamicActivity activity;

	DynamicPullListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page stays null until a non-empty response arrives, so there is no page number to
		// continue from.
		if (activity.page == null) {
			activity.listView.onRefreshComplete();
		} else {
			if (activity.page.pageNo < activity.page.pageCount) {
				activity.loadPage((activity.page.pageNo + 1));
			} else {
				// For example, at pageNo 3 of pageCount 3 the handler stops the spinner and shows
				// the toast after 1000 ms.
				activity.handler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}
}
