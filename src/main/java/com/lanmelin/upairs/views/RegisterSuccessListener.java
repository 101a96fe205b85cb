/*
 * Reuses the login success handling, saving the returned user and navigating back.
 */
package com.lanmelin.upairs.views;

/**
 * 注册成功：保存用户信息即登陆，返回之前的页面
 */
class RegisterSuccessListener extends LoginSuccessListener {

	RegisterSuccessListener(LoginRegisterActivity activity) {
		super(activity, activity.loadingDialog);
	}
}
