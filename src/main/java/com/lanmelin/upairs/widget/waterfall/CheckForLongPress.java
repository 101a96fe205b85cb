/*
 * Runs after the long-press timeout for the touched grid child. If the view is still in the same
 * window and the data is unchanged, it performs the long press. It then sets touchMode to 6 when
 * the press was handled and to 5 otherwise.
 */
package com.lanmelin.upairs.widget.waterfall;

import android.view.View;

class CheckForLongPress extends WindowRunnable implements Runnable {

	final StaggeredGridView gridView;

	CheckForLongPress(StaggeredGridView gridView) {
		super(gridView);
		this.gridView = gridView;
	}

	@Override
	public void run() {
		final int childPosition = gridView.motionPosition - gridView.firstPosition;
		final View child = gridView.getChildAt(childPosition);
		if (child != null) {
			final int longPressPosition = gridView.motionPosition;
			final long longPressId = gridView.adapter.getItemId(gridView.motionPosition);
			boolean handled = false;
			if (sameWindow() && !gridView.dataChanged) {
				handled = gridView.performLongPress(child, longPressPosition, longPressId);
			}
			if (handled) {
				gridView.touchMode = 6;
				gridView.setPressed(false);
				child.setPressed(false);
			} else {
				gridView.touchMode = 5;
			}
		}
	}
}
