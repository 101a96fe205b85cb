/*
 * Shows the mall tab: onCreateView captures the hosting activity as context, and onViewCreated
 * binds the title, search entry and list, attaches an adapter over the commodities list and
 * requests page 1. CommodityListListener later refills that same list and notifies the adapter, so
 * the list object must never be swapped for another. Tapping the search entry opens the commodity
 * search activity.
 */
package com.lanmelin.upairs.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.CommodityListAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.commodity.CommoditySearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Title: CommodityFragment</p>
 * <p>Description: 商城tab：搜索入口和商品列表（封面、名称、价格；CommodityGridAdapter在主页面里会把商品当作已收藏打开）</p>
 */
public class CommodityFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onCreateView; loadCommodities casts it to Activity, so it must be the hosting
	 * activity before any request is sent.
	 */
	Context context;
	private TextView titleView;
	private TextView searchView;
	private ListView listView;

	/**
	 * The adapter holds this very list, so replies clear and refill it rather than replacing it.
	 */
	List<Commodity> commodities = new ArrayList<Commodity>();
	CommodityListAdapter adapter;

	/**
	 * 请求第一页商品；请求失败时ApiRequest自己提示
	 */
	void loadCommodities() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the first page is requested; this tab does no further paging.
		params.put("pageNo", "1");
		ApiRequest<BaseData> request = new ApiRequest<BaseData>((Activity) context, true);
		request.send(URLs.COMMODITY_LIST, params, BaseData.class, Commodity.class,
				new CommodityListListener(this), null);
	}

	public void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.title_view);
		searchView = (TextView) view.findViewById(R.id.commodity_search_entry);
		listView = (ListView) view.findViewById(R.id.commodity_grid_list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		return inflater.inflate(R.layout.fragment_commodity, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		titleView.setText(R.string.tab_commodity_text);
		searchView.setOnClickListener(this);
		adapter = new CommodityListAdapter(context, commodities);
		listView.setAdapter(adapter);
		loadCommodities();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commodity_search_entry:
			startActivity(new Intent(context, CommoditySearchActivity.class));
			break;
		default:
			break;
		}
	}
}
