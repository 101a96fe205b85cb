package com.lanmelin.upairs.widget.waterfall;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in this
 * StaggeredGridView has been clicked.
 */
public interface OnItemClickListener {
	/**
	 * Receives the grid, the clicked child view, its position and its row id.
	 */
	public void onItemClick(StaggeredGridView parent, View view, int position, long id);
}
