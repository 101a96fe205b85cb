package com.lanmelin.upairs.views.wishtree;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

class WishDetailLoadListener implements Response.Listener<BaseData> {

	final WishDetailActivity activity;
	
	WishDetailLoadListener (WishDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseData response) {
		// 填充助愿内容列表
		if (response.data != null && response.data.list != null 
				&& response.data.list.size() > 0) {
			activity.page = response.data.page;
			// Page 1 replaces the list contents; later pages are appended.
			if (activity.page.pageNo == 1) {
				activity.helpList.clear();
			}
			activity.helpList.addAll(response.data.list);
			activity.adapter.notifyDataSetChanged();
		}
		// Runs even when data is null or the list is empty, so onRefreshComplete() is called after every response.
		activity.listView.onRefreshComplete();
	}
}
