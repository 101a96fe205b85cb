/*
 * Merges a successful page response into CollectFragment. Page 1 replaces the list and later pages
 * are appended; a missing or empty list only shows a toast and leaves page and list unchanged.
 */
package com.lanmelin.upairs.views.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

class CollectSuccessListener implements Response.Listener<BaseData> {
	final CollectFragment fragment;

	CollectSuccessListener(CollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseData baseData) {
		if (baseData.data != null && baseData.data.list != null && baseData.data.list.size() > 0) {
			this.fragment.page = baseData.data.page;
			if (this.fragment.page.pageNo.intValue() == 1) {
				this.fragment.collectList.clear();
			}
			this.fragment.collectList.addAll(baseData.data.list);
			this.fragment.collectAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this.fragment.context, "收藏夹好空哦！", 500).show();
		}
		// Both refresh indicators stop whatever the outcome.
		this.fragment.refreshListView.onRefreshComplete();
		this.fragment.refreshListView.getRefreshableView().stopRefresh();
	}
}
