/*
 * Runs after a tap delay to turn a pending touch (touchMode 3) into a press (touchMode 4). It
 * marks the touched child pressed and positions the selector. It then either schedules
 * CheckForLongPress after the long-press timeout or sets touchMode to 5.
 */
package com.lanmelin.upairs.widget.waterfall;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewConfiguration;

final class CheckForPressRunnable implements Runnable {

	final StaggeredGridView gridView;

	CheckForPressRunnable(StaggeredGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void run() {
		if (gridView.touchMode == 3) {
			gridView.touchMode = 4;

			final View child = gridView.getChildAt(gridView.motionPosition - gridView.firstPosition);

			// Children that hold focusable views are skipped, which leaves touchMode at 4.
			if (child != null && !child.hasFocusable()) {
				if (!gridView.dataChanged) {
					child.setSelected(true);
					child.setPressed(true);
					gridView.setPressed(true);
					gridView.layoutChildren(true);

					gridView.positionSelector(gridView.motionPosition, child);
					gridView.refreshDrawableState();

					final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
					final boolean longClickable = gridView.isLongClickable();

					// A TransitionDrawable selector runs its transition over the long-press
					// timeout when long clicks are possible, and is reset otherwise.
					if (gridView.selector != null) {
						final Drawable d = gridView.selector.getCurrent();
						if (d != null && d instanceof TransitionDrawable) {
							if (longClickable) {
								((TransitionDrawable) d).startTransition(longPressTimeout);
							} else {
								((TransitionDrawable) d).resetTransition();
							}
						}
					}

					if (longClickable) {
						// The long-press runnable is reused, and it records the window attach
						// count so it can check sameWindow when it fires.
						if (gridView.pendingCheckForLongPress == null) {
							gridView.pendingCheckForLongPress = new CheckForLongPress(gridView);
						}
						gridView.pendingCheckForLongPress.rememberWindowAttachCount();
						gridView.postDelayed(gridView.pendingCheckForLongPress, longPressTimeout);
					} else {
						gridView.touchMode = 5;
					}

					gridView.postInvalidate();
				} else {
					gridView.touchMode = 5;
				}
			}
		}
	}
}
