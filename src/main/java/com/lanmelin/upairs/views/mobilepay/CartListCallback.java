/*
 * Handles a page of cart items from the server. Page 1 replaces the list and later pages append to
 * it. The adapter, total text and empty state are then refreshed. The pull-to-refresh spinner and
 * progress bar stop after every reply, even an empty one.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.view.View;

import com.android.volley.Response.Listener;
import com.lanmelin.upairs.bean.BaseData;

class CartListCallback implements Listener<BaseData> {
	
	final ShoppingCartListActivity activity;
	
	CartListCallback(ShoppingCartListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseData result) {
		if (result.data != null && result.data.list != null && result.data.list.size() > 0) {
			activity.page = result.data.page;
			// Only page 1 also saves the cart and recomputes selection, so loading more pages
			// keeps the rows already shown.
			if (activity.page.pageNo == 1) {
				activity.carts.clear();
			}
			activity.carts.addAll(result.data.list); // 合并集合
			activity.adapter.notifyDataSetChanged();
            activity.totalPriceText.setText(activity.computeTotalText()); // 计算价格
			if (activity.page.pageNo == 1) {
				activity.saveCart();
			}
			activity.refreshEmptyState();
			if (activity.page.pageNo == 1) {
				activity.updateSelectionState();
			}
		}
		activity.listView.onRefreshComplete();
		if (activity.progressBar.getVisibility() == View.VISIBLE) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
