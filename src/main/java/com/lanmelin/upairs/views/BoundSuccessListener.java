/*
 * Reuses the login success handling with the binding activity's dialog.
 */
package com.lanmelin.upairs.views;

/**
 * 绑定成功：保存用户信息即登陆，返回之前的页面
 */
class BoundSuccessListener extends LoginSuccessListener {

	BoundSuccessListener(LoginBoundActivity activity) {
		super(activity, activity.loadingDialog);
	}
}
