/*
 * On category selection, records the index and the adapter's current selected category on the
 * publish activity. It then refreshes the state of the step-2 confirm button.
 */
package com.lanmelin.upairs.views.wishtree;

import com.lanmelin.upairs.adapter.OnCategorySelectedListener;

class WishPublishCategoryListener implements OnCategorySelectedListener {

	final WishPublishActivity activity;
	
	WishPublishCategoryListener(WishPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCategorySelected(int index) {
		activity.categoryIndex = index;
		activity.selectedCategory = activity.categoryAdapter.getSelectedCategory();
		// 更改确定按钮状态
		activity.updateStep2Button();
		
		if (activity.selectedCategory == null) {
		}
	}

}
