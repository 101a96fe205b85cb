package com.lanmelin.upairs.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanmelin.upairs.bean.CommodityCategryBean;

class CommodityCategoryClickListener implements OnClickListener {
	final CommodityCategoryAdapter adapter;
	private final TextView textView;
	private final CommodityCategryBean category;
	private final int position;

	CommodityCategoryClickListener(CommodityCategoryAdapter adapter, TextView textView, CommodityCategryBean category, int position) {
		this.adapter = adapter;
		this.textView = textView;
		this.category = category;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Clicking a selected tile toggles it off and clears selectedCategory.
		if (!textView.isSelected()) {
			textView.setSelected(true);
			adapter.selectedCategory = category;
		} else {
			textView.setSelected(false);
			adapter.selectedCategory = null;
		}

		// The previous tile is only cleared when it is a different position and still on screen;
		// a rebound tile takes its state from the adapter. The listener is notified even when the
		// click deselects.
		View previous = adapter.gridView.findViewWithTag(adapter.selectedPosition);
		if (adapter.selectedPosition != -1 && adapter.selectedPosition != position && previous != null) {
			previous.setSelected(false);
		}
		if (adapter.listener != null) {
			adapter.listener.onCategorySelected(position);
		}
		// Keeps this position even when the click deselected the tile.
		adapter.selectedPosition = position;
	}
}
