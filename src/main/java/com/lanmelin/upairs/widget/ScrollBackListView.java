/*
 * A ListView that passes only 80% of each vertical scroll delta on to the standard overScrollBy,
 * which damps dragging and over-scroll; horizontal values pass through unchanged.
 */
package com.lanmelin.upairs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollBackListView extends ListView {

	public ScrollBackListView(Context context) {
		super(context);
		this.context = context;
	}

	public ScrollBackListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private Context context;

	public ScrollBackListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// damp the vertical delta, but keep small deltas that would round to zero
		int scaledDeltaY = (int) (deltaY * 0.8f);
		// For a delta of 10 this gives 8. A delta of 1 or -1 truncates to 0, so the original value
		// is kept and small moves are not lost.
		if (scaledDeltaY != 0) {
			deltaY = scaledDeltaY;
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);
	}

}
