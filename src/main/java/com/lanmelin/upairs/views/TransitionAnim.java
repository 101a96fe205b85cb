/*
 * Static holder for the next transition's enter and exit animation ids, shared process-wide;
 * setAnims stores both and reset puts both back to 0.
 */
package com.lanmelin.upairs.views;

/**
 * <p>Title: TransitionAnim</p>
 * <p>Description: 待执行的页面切换动画，由启动页面时设置，主页面onPause时执行一次后清空</p>
 */
public class TransitionAnim {

	// 进入动画
	public static int enterAnim = 0;
	// 退出动画
	public static int exitAnim = 0;

	/**
	 * 设置下次切换时的动画
	 */
	public static void setAnims(int enter, int exit) {
		enterAnim = enter;
		exitAnim = exit;
	}

	/**
	 * 清空动画
	 */
	public static void reset() {
		enterAnim = 0;
		exitAnim = 0;
	}
}
