/*
 * Keeps CustomScrollView.canIntercept true only while scrolls are at least as vertical as
 * horizontal. Once a scroll turns more horizontal, the flag stays false here, and onScroll returns
 * it.
 */
package com.lanmelin.upairs.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	final CustomScrollView scrollView;

	ScrollGestureListener(CustomScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (scrollView.canIntercept) {
			if (Math.abs(distanceY) >= Math.abs(distanceX)) {
				scrollView.canIntercept = true;
			} else {
				scrollView.canIntercept = false;
			}
		}
		return scrollView.canIntercept;
	}
}
