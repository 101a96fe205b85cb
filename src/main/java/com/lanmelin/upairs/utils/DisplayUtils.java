/*
 * Converts between density-independent units and pixels using the display metrics of the given
 * context.
 */
package com.lanmelin.upairs.utils;

import android.content.Context;

/**
 * dp、sp与px之间的换算，结果四舍五入为整数像素
 */
public class DisplayUtils {

	/**
	 * dp转px
	 */
	public static int dipToPx(Context context, float dipValue) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds: 3dp at density 1.5 is 4.5, plus 0.5 gives 5 px.
		return (int) (dipValue * density + 0.5f);
	}

	/**
	 * sp转px
	 */
	public static int spToPx(Context context, float spValue) {
		// scaledDensity follows the user's font size setting, unlike density.
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scaledDensity + 0.5f);
	}

	/**
	 * px转sp
	 */
	public static int pxToSp(Context context, float pxValue) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scaledDensity + 0.5f);
	}
}
