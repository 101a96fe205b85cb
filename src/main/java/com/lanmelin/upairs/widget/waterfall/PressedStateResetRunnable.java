/*
 * Clears the pressed state of a child and of the grid and sets touchMode to 6. It then runs the
 * pending item click unless the data has changed.
 */
package com.lanmelin.upairs.widget.waterfall;

import android.view.View;

class PressedStateResetRunnable implements Runnable {

	final StaggeredGridView gridView;

	private final View child;

	private final PerformItemClickRunnable performClick;

	PressedStateResetRunnable(StaggeredGridView gridView, View child, PerformItemClickRunnable performClick) {
		this.gridView = gridView;
		this.child = child;
		this.performClick = performClick;
	}

	@Override
	public void run() {
		gridView.touchMode = 6;
		child.setPressed(false);
		gridView.setPressed(false);
		if (!gridView.dataChanged) {
			performClick.run();
		}
	}
}
