/*
 * Opens the commodity search result screen for one subcategory, passing the child id as "classify"
 * and the child name as "title" extras, started from the group's context.
 */
package com.lanmelin.upairs.widget;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.views.commodity.CommoditySearchResultActivity;

/**
 * 点击子分类，打开该分类的商品列表
 */
class CategoryItemClickListener implements View.OnClickListener {
	final CommodityCategryViewGroup group;

	private final String childId;

	private final String childName;

	CategoryItemClickListener(CommodityCategryViewGroup group, String childId, String childName) {
		this.group = group;
		this.childId = childId;
		this.childName = childName;
	}

	@Override
	public void onClick(View v) {
		// 结果页按classify请求商品，并以分类名作标题
		Intent intent = new Intent(group.context, CommoditySearchResultActivity.class);
		intent.putExtra("classify", childId);
		intent.putExtra("title", childName);
		group.context.startActivity(intent);
	}
}
