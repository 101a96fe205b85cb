/*
 * Clicks the grid item at the stored position. The click is skipped when the data changed, the
 * adapter is missing or empty, the position is -1 or out of range, the window changed, or no child
 * is shown at that position.
 */
package com.lanmelin.upairs.widget.waterfall;

import android.view.View;
import android.widget.ListAdapter;

class PerformItemClickRunnable extends WindowRunnable implements Runnable {

	final StaggeredGridView gridView;

	int position;

	PerformItemClickRunnable(StaggeredGridView gridView) {
		super(gridView);
		this.gridView = gridView;
	}

	@Override
	public void run() {
		if (!gridView.dataChanged) {
			final ListAdapter adapter = gridView.adapter;
			final int position = this.position;

			if (adapter != null && gridView.itemCount > 0 && position != -1 && position < adapter.getCount() && sameWindow()) {
				final View view = gridView.getChildAt(position - gridView.firstPosition);
				if (view != null) {
					gridView.performItemClick(view, position, adapter.getItemId(position));
				}
			}
		}
	}
}
