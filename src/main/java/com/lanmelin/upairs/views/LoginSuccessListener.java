/*
 * Handles a login reply: the loading dialog is always dismissed, and only a reply carrying
 * data.user saves that user under "user_info" prefs and navigates back.
 */
package com.lanmelin.upairs.views;

import android.app.Activity;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

/**
 * 登陆成功：保存用户信息，返回登陆前的页面
 */
class LoginSuccessListener implements Response.Listener<BaseData> {

	final Activity activity;
	final LoadingHelper loadingDialog;

	LoginSuccessListener(Activity activity, LoadingHelper loadingDialog) {
		this.activity = activity;
		this.loadingDialog = loadingDialog;
	}

	LoginSuccessListener(LoginActivity activity) {
		this(activity, activity.loadingDialog);
	}

	@Override
	public void onResponse(BaseData response) {
		loadingDialog.dismiss();
		// A reply without data or user leaves the screen open and saves nothing.
		if ((response.data != null) && (response.data.user != null)) {
			UserPrefs.getInstance(activity, "user_info").saveUser(response.data.user);
			activity.onBackPressed();
		}
	}
}
