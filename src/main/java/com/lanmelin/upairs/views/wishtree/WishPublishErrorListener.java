/*
 * On any Volley error while fetching product categories, shows a short failure toast; the category
 * list and adapter stay unchanged.
 */
package com.lanmelin.upairs.views.wishtree;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WishPublishErrorListener implements Response.ErrorListener {

	final WishPublishActivity activity;
	
	WishPublishErrorListener(WishPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "获取商品分类失败，请稍后再试！", 300).show();
	}
}
