/*
 * Calls Scroller.getCurrVelocity, marked with TargetApi 14 for that platform level.
 */
package com.lanmelin.upairs.widget.waterfall;

import android.annotation.TargetApi;
import android.widget.Scroller;

class ScrollerHelper {

	@TargetApi(14)
	public static float getCurrVelocity(Scroller scroller) {
		return scroller.getCurrVelocity();
	}

}
