/*
 * Puts one page of followed users into FollowActivity's shared users list and marks each of them
 * followed before adding. Then it notifies the adapter. An empty or missing list leaves users and
 * page alone and shows a no-data toast.
 */
package com.lanmelin.upairs.views.personal;

import android.widget.Toast;

import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.UserBean;

import java.util.List;

class FollowLoadListener implements com.android.volley.Response.Listener<BaseData> {

	final FollowActivity activity;

	FollowLoadListener(FollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseData response) {
		activity.loadingDialog.dismiss();
		if (response.data != null
				&& response.data.list != null
				&& response.data.list.size() > 0) {
			activity.page = response.data.page;
			// A page-1 response replaces the list, so a pull-down refresh drops stale rows; page 2
			// and higher append.
			if (activity.page.pageNo == 1) {
				activity.users.clear();
			}
			List<UserBean> userBeans = response.data.list;
			// every user in the follow list is already followed
			for (UserBean userBean : userBeans) {
				// The flag is set on the response objects themselves before they join the list
				// that the adapter reads.
				userBean.isAtten = 1;
			}
			activity.users.addAll(userBeans);
			activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity.context, "没数据了", 500).show();
		}
		activity.listView.onRefreshComplete();
	}
}
