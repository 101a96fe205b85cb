/*
 * Runs third-party sign-in for an Activity. An authorize call on Sina or Tencent Weibo goes
 * through ShareSDK, and ShareListener records an OtherUser and posts it to ShareHandler, which
 * calls startLogin. startLogin shows a progress dialog and sends the uid, token and type to
 * LOGINOTHER. On success LoginSuccessListener saves the user and closes the screen. As the request
 * Callback, this class hides the dialog on an empty reply or a failure, and for code
 * client_error_3 it opens LoginBoundActivity. It also opens the protocol and forgot-password web
 * pages.
 */
package com.lanmelin.upairs.utils.oauth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.android.volley.Response;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.OtherUser;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.utils.UIHelper;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.CustomWebViewActivity;
import com.lanmelin.upairs.views.LoginBoundActivity;

import java.util.HashMap;

/**
 * 描述：第三方登陆逻辑处理
 */
public class ThirdPartyLogin implements Callback {

	/** 用户注册协议页面 **/
	public static final String USER_PROTOCOL_URL = "http://www.shop.example/client/protocol.jhtml";

	/** 找回密码页面 **/
	public static final String FORGOT_PASSWORD_URL = "http://www.shop.example/client/forgotPassword.jhtml";

	/**
	 * Package-visible so the listener classes can show toasts, dialogs and activities on it.
	 */
	Activity activity = null;
	/**
	 * Nothing shown here assigns this field, and only the value -1 makes startLogin send a
	 * request.
	 */
	private int loginStage = -1;
	OtherUser otherUser;

	public ThirdPartyLogin(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Field initializers run before the constructor body, so this Handler binds to the
	 * constructing thread's Looper. ThirdPartyLogin must therefore be built on a thread with a
	 * Looper, normally the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ShareHandler(this);

	private PlatformActionListener platformListener = new ShareListener(this);

	public void authorizeSinaWeibo() {
		ShareSDK.initSDK(activity);
		Platform plat = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
		plat.SSOSetting(true);
		plat.setPlatformActionListener(platformListener);
		// The result arrives asynchronously through platformListener, not as a return value.
		plat.authorize();
	}

	public void authorizeTencentWeibo() {
		ShareSDK.initSDK(activity);
		Platform plat = ShareSDK.getPlatform(activity, TencentWeibo.NAME);
		plat.SSOSetting(true);
		plat.setPlatformActionListener(platformListener);
		plat.authorize();
	}

	/**
	 * 用户协议
	 */
	public void openUserProtocol() {
		openWebPage("用户协议", USER_PROTOCOL_URL);
	}

	/**
	 * 忘记密码
	 */
	public void openForgotPassword() {
		openWebPage("忘记密码", FORGOT_PASSWORD_URL);
	}

	/**
	 * CustomWebViewActivity reads these two extras. The transition override is placed after
	 * startActivity so that it applies to this launch.
	 */
	private void openWebPage(String title, String url) {
		Intent intent = new Intent(this.activity, CustomWebViewActivity.class);
		intent.putExtra("webview_title", title);
		intent.putExtra("webview_url", url);
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	void startLogin(OtherUser user) {
		// The dialog is not shown when the activity is already finishing, but the login request
		// below is still sent.
		if (!this.activity.isFinishing())
			UIHelper.showProgressDialog(this.activity, "正在提交请求，请稍后");
		if (loginStage == -1)
			requestServerLogin(user);
		else if (loginStage == 0)
			;
		else if (loginStage == 1) {

		}
	}

	/**
	 * setCallback routes empty replies and coded failures to onEmpty and onFailure here. The two
	 * created listeners handle success and transport errors.
	 */
	private void requestServerLogin(OtherUser user) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", user.openId);
		params.put("token", user.accessToken);
		params.put("type", user.type);
		ApiRequest<BaseData> request = new ApiRequest<BaseData>(
				this.activity, false);
		request.setCallback(this);
		request.send(URLs.LOGINOTHER, params, BaseData.class, null,
				createSuccessListener(), createErrorListener());
	}

	private Response.Listener<BaseData> createSuccessListener() {
		return new LoginSuccessListener(this);
	}

	private Response.ErrorListener createErrorListener() {
		return new LoginErrorListener(this);
	}

	/**
	 * Every outcome, whether success, error, empty reply or failure, ends here so the dialog
	 * opened in startLogin is closed.
	 */
	public void hideLoading() {
		UIHelper.dismissProgressDialog();
	}

	@Override
	public void onEmpty() {
		hideLoading();
	}
	
	@Override
	public void onFailure(String code) {
		hideLoading();
		// Only the code client_error_3 leads to the binding screen; any other code just closes the
		// dialog.
		if ("client_error_3".equals(code)) {
			hideLoading();
			Intent intent = new Intent(this.activity,
					LoginBoundActivity.class); // 跳转
			// This passes the OtherUser that ShareListener stored before the login started.
			intent.putExtra("other_user", getOtherUser());
			this.activity.startActivity(intent);
			// The current screen is backed out after the binding screen is launched, so it does
			// not stay beneath it.
			this.activity.onBackPressed();
			this.activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}

	public OtherUser getOtherUser() {
		return otherUser;
	}
}
