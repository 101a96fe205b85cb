/*
 * Opens the detail screen for one recommended commodity, passing it as the "commodity" extra, and
 * swaps the default transition for fade_in over hold; the group's context must be an Activity for
 * that cast.
 */
package com.lanmelin.upairs.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;

/**
 * 帮帮详情中推荐的商品：打开商品详情
 */
class CommodityClickListener implements View.OnClickListener {

	final WishDetailListItemPicViewGroup group;
	private final Commodity commodity;

	CommodityClickListener(WishDetailListItemPicViewGroup group, Commodity commodity) {
		this.group = group;
		this.commodity = commodity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(group.context, CommodityDetailActivity.class);
		intent.putExtra("commodity", commodity);
		group.context.startActivity(intent);
		((Activity) group.context).overridePendingTransition(R.anim.fade_in, R.anim.hold);
	}
}
