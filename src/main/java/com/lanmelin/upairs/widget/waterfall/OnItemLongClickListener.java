package com.lanmelin.upairs.widget.waterfall;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in this
 * StaggeredGridView has been clicked and held.
 */
public interface OnItemLongClickListener {
	/**
	 * Returns whether the long click was handled.
	 */
	public boolean onItemLongClick(StaggeredGridView parent, View view, int position, long id);
}
