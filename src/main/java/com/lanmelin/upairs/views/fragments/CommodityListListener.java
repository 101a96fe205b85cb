/*
 * On a reply with a non-null data list, replaces the fragment's commodities in place and notifies
 * its adapter; any other reply leaves the list as it was.
 */
package com.lanmelin.upairs.views.fragments;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

/**
 * 商城商品列表的回调：替换为返回的商品
 */
class CommodityListListener implements Response.Listener<BaseData> {

	final CommodityFragment fragment;

	CommodityListListener(CommodityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(BaseData response) {
		if (response.data != null && response.data.list != null) {
			fragment.commodities.clear();
			fragment.commodities.addAll(response.data.list);
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
