/*
 * Merges a collections page into UserDetailActivity's commodities list and then notifies the
 * adapter. An empty or missing list changes nothing except stopping the spinner.
 */
package com.lanmelin.upairs.views.personal;

import com.lanmelin.upairs.bean.BaseData;

class UserDetailLoadListener implements com.android.volley.Response.Listener<BaseData> {

	final UserDetailActivity activity;

	UserDetailLoadListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseData response) {
		if (response.data != null
				&& response.data.list != null
				&& response.data.list.size() > 0) {
			activity.page = response.data.page;
			// Page 1 replaces the list, so a refresh shows only fresh items; page 3, for example,
			// appends after pages 1 and 2.
			if (activity.page.pageNo == 1) {
				activity.commodities.clear();
			}
			activity.commodities.addAll(response.data.list);
			activity.adapter.notifyDataSetChanged();
		}
		activity.listView.onRefreshComplete();
	}
}
