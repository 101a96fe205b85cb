/*
 * Adds fetched categories to the activity's list and refreshes the adapter. Null data or an empty
 * list leaves both unchanged.
 */
package com.lanmelin.upairs.views.wishtree;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

class WishPublishLoadListener implements Response.Listener<BaseData> {

	final WishPublishActivity activity;

	WishPublishLoadListener(WishPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseData response) {
		if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
			// Entries are appended without clearing, so each successful fetch adds to the existing
			// categories.
			activity.categories.addAll(response.data.list);
			activity.categoryAdapter.notifyDataSetChanged();
		}
	}
}
