/*
 * Wraps a platform Scroller for the grid's flings. create picks the subclass on Ice Cream Sandwich
 * and later, where getCurrVelocity reports the real velocity; this base class returns 0 for it.
 */
package com.lanmelin.upairs.widget.waterfall;

import android.content.Context;
import android.os.Build;
import android.widget.Scroller;

class ScrollerCompat {

	Scroller scroller;

	ScrollerCompat(Context context) {
		scroller = new Scroller(context);
	}

	public static ScrollerCompat create(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return new ScrollerCompatIcs(context);
		} else {
			return new ScrollerCompat(context);
		}
	}

	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

	public boolean isFinished() {
		return scroller.isFinished();
	}

	public int getCurrY() {
		return scroller.getCurrY();
	}

	/**
	 * Below API 14 the velocity is reported as 0.
	 */
	public float getCurrVelocity() {
		return 0;
	}

	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	public void abortAnimation() {
		scroller.abortAnimation();
	}
}
