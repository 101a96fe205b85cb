/*
 * ScrollerCompat for API 14 and up, reading the real fling velocity through ScrollerHelper.
 */
package com.lanmelin.upairs.widget.waterfall;

import android.content.Context;

class ScrollerCompatIcs extends ScrollerCompat {

	public ScrollerCompatIcs(Context context) {
		super(context);
	}

	@Override
	public float getCurrVelocity() {
		return ScrollerHelper.getCurrVelocity(scroller);
	}

}
