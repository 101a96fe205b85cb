/*
 * Applies one fans-list response to FansActivity's shared users list. Page 1 replaces the list,
 * later pages append, and then the adapter is notified. An empty or missing list only shows a
 * no-data toast.
 */
package com.lanmelin.upairs.views.personal;

import android.widget.Toast;

import com.lanmelin.upairs.bean.BaseData;

class FansLoadListener implements com.android.volley.Response.Listener<BaseData> {

	final FansActivity activity;

	FansLoadListener(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseData response) {
		activity.loadingDialog.dismiss();
		if (response.data != null
				&& response.data.list != null
				&& response.data.list.size() > 0) {
			activity.page = response.data.page;
			// A page-1 response clears the list, so a pull-down refresh does not duplicate rows;
			// page 2 and higher are added after the existing rows.
			if (activity.page.pageNo == 1) {
				activity.users.clear();
			}
			activity.users.addAll(response.data.list);
			activity.adapter.notifyDataSetChanged();
		} else {
			// Unlike the dynamic screen, this screen tells the user that the page was empty; page
			// and users stay unchanged.
			Toast.makeText(activity.context, "没数据了", 500).show();
		}
		activity.listView.onRefreshComplete();
	}
}
