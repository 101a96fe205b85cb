/*
 * Reads loadingDialog once here, so it must already exist.
 */
package com.lanmelin.upairs.views;

/**
 * 绑定请求出错：关闭加载动画
 */
class BoundErrorListener extends LoginErrorListener {

	BoundErrorListener(LoginBoundActivity activity) {
		super(activity.loadingDialog);
	}
}
