/*
 * Handles a failed category-list request by showing a short toast that asks the user to try again
 * later; no state on the screen changes.
 */
package com.lanmelin.upairs.views.community;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryLoadErrorListener implements Response.ErrorListener
{
	final PostPublishActivity activity;

	CategoryLoadErrorListener(PostPublishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		Toast.makeText(activity, "获取商品分类失败，请稍后再试！", 300).show();
	}
}
