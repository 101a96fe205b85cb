/*
 * On a pull to refresh, loads UserDetailActivity's next page of collects while pages remain;
 * otherwise posts message 0 to its handler after one second.
 */
package com.lanmelin.upairs.views.personal;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserDetailRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

	final UserDetailActivity activity;
	
	UserDetailRefreshListener(UserDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A null page, such as before any page has loaded, also takes the delayed-message branch.
		if(activity.page != null && activity.page.pageNo < activity.page.pageCount){
			activity.loadCollects(activity.page.pageNo + 1);
		}else{
			activity.handler.sendEmptyMessageDelayed(0, 1000);
		}
	}

}
