/*
 * Receives the category-list response, appends its entries to the activity's shared category list
 * and tells the grid adapter to redraw.
 */
package com.lanmelin.upairs.views.community;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

class CategoryLoadListener implements Response.Listener<BaseData>
{
    final PostPublishActivity activity;

	CategoryLoadListener(PostPublishActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public void onResponse(BaseData response)
	{
		// Null data, a null list or an empty list leaves the grid as it was.
		if (response.data != null && response.data.list != null
				&& response.data.list.size() > 0)
		{
            activity.categories.addAll(response.data.list);
            activity.categoryAdapter.notifyDataSetChanged();
		}
	}
}
