/*
 * Relays a category pick from the grid adapter into the publish screen: it stores the index, reads
 * the adapter's selected category and re-checks whether publishing is allowed.
 */
package com.lanmelin.upairs.views.community;

import com.lanmelin.upairs.adapter.OnCategorySelectedListener;

class CategoryChangeListener implements OnCategorySelectedListener
{
	final PostPublishActivity activity;
	CategoryChangeListener(PostPublishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCategorySelected(int index)
	{
		activity.categoryIndex = index;
		// 选择分类后，启用发布按钮
		activity.selectedCategory = activity.categoryAdapter.getSelectedCategory();
		activity.updatePublishButton();

		if (activity.selectedCategory == null)
		{
			return;
		}
	}
}
