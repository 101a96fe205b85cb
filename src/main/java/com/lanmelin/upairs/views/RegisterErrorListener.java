/*
 * Reuses the login error handling for registration, dismissing the register activity's loading
 * dialog.
 */
package com.lanmelin.upairs.views;

/**
 * 注册请求出错：关闭加载动画
 */
class RegisterErrorListener extends LoginErrorListener {

	RegisterErrorListener(LoginRegisterActivity activity) {
		super(activity.loadingDialog);
	}
}
