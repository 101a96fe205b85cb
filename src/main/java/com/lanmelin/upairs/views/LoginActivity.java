/*
 * Signs a user in with email and password and links to registration, the user protocol and
 * password recovery. initData binds email auto-completion and creates the loading dialog and the
 * third-party login navigator that the click handler uses, so it must run after initViews. On
 * login, both fields are validated, the password is encrypted together with the email, and an API
 * request is sent with its own success and error listeners. This activity is also the request's
 * callback, dismissing the dialog on empty or failed results and turning two error codes into
 * toasts. onDestroy stops the sharing SDK.
 */
package com.lanmelin.upairs.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Response;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.utils.AutoCompleteHelper;
import com.lanmelin.upairs.utils.FormatUtils;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.crypto.PasswordEncryptor;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.utils.oauth.ThirdPartyLogin;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener ,Callback {
	/**
	 * Found by the action bar's submit id but shown as the logo; clicking it calls onBackPressed.
	 */
	private ImageView logoView;//"标题栏返回按钮" & "Logo"
	private TextView titleView;//标题
	private AutoCompleteTextView emailEdit;//邮箱输入
	private EditText  passwordEdit;//密码输入

	private Button loginButton;//登陆点击
	private Button registerButton;//注册点击

	private TextView protocolView;//用户注册协议
	private TextView forgotPasswordView;//忘记密码

	private AutoCompleteHelper emailSuggestHelper = null;//邮箱补全
	LoadingHelper loadingDialog;//加载动画
	private ThirdPartyLogin accountNavigator = null;//第三方账号登陆

	public void initViews() {
		logoView     		= (ImageView) findViewById(R.id.btn_custom_action_bar_submit);
		titleView    		= (TextView)  findViewById(R.id.txt_custom_action_bar_center);
		emailEdit	 		= (AutoCompleteTextView) findViewById(R.id.actv_login_email_edit);
		passwordEdit 		= (EditText)  findViewById(R.id.edt_login_password_edit);
		loginButton  		= (Button)	  findViewById(R.id.btn_login_login);
		registerButton 		= (Button)	  findViewById(R.id.btn_login_register);
		forgotPasswordView  = (TextView)  findViewById(R.id.txt_register_user_forgot_password);
		protocolView 		= (TextView)  findViewById(R.id.txt_register_user_protocol);
	}

	public void initData() {
		logoView.setImageResource(R.drawable.ic_logo_for_bar_style);
		logoView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.txt_login_title);
		emailSuggestHelper = new AutoCompleteHelper(this);
		emailSuggestHelper.bindAutoComplete(emailEdit);

		loadingDialog = new LoadingHelper(this);
		accountNavigator = new ThirdPartyLogin(this);
	}

	public void setListeners() {
		logoView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		protocolView.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
	}
	
	//----------------------------------------------------------------------
	//区间   登陆请求
	//---------------------------------------------------------------------
	
	/**
     * 校验邮箱
     */
	private boolean validateEmail(AutoCompleteTextView emailEdit) {
		// Emptiness is checked before format so only one error is set on the field; the method
		// returns true only when both checks pass.
		boolean result = false;
		if (TextUtils.isEmpty(emailEdit.getText().toString())) {
			emailEdit.setError("邮箱不能为空!");
		} else if (!FormatUtils.isEmail(emailEdit.getText().toString())) {
			emailEdit.setError("邮箱格式错误!");
		} else {
			result = true;
		}
		return result;
	}
	
	/**
     * 校验密码
     */
	private boolean validatePassword(EditText passwordEdit) {
		boolean result = false;
		if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
			passwordEdit.setError("密码不能为空!");
		} else if (!(passwordEdit.getText().toString().length() >= 6
				&& passwordEdit.getText().toString().length() <= 18)) {
			passwordEdit.setError("密码长度为6-18位，请校验!");
		} else {
			result = true;
		}
		return result;
	}
	
	/**
     * 登陆校验
     */
	private void attemptLogin() {
		// The && short-circuits, so the password is checked only after the email passes, and at
		// most one field shows an error per attempt.
		if (validateEmail(emailEdit) && validatePassword(passwordEdit)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("email", emailEdit.getText().toString());
			try {
				// The email is passed as the second argument, so the encrypted value depends on
				// both fields.
				params.put("password", 
						PasswordEncryptor.encrypt(passwordEdit.getText().toString(), emailEdit.getText().toString()));
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			
			// The dialog is closed again in onEmpty or onFailure when the request reports through
			// this callback.
			loadingDialog.show();
			loadingDialog.showMessage("正在登录...");

			ApiRequest<BaseData> request = new ApiRequest<BaseData>(this, false);
			// setCallback registers this activity for the onEmpty and onFailure outcomes, while
			// the success and error listeners are passed to send separately.
			request.setCallback(this);
			request.send(
					URLs.LOGIN,
					params,
					BaseData.class,
					UserBean.class,
					createSuccessListener(),
					createErrorListener());
		}
	}
	
	@SuppressLint(value = "ShowToast") 
	private Response.Listener<BaseData> createSuccessListener() {
		return new LoginSuccessListener(this);
		
	}

	@SuppressLint(value = "ShowToast")
	private Response.ErrorListener createErrorListener() {
		return new LoginErrorListener(this);
	}

	//----------------------------------------------------------------------
	//区间  网络请求回调接口
	//---------------------------------------------------------------------
	
	@Override
	public void onEmpty() { 
		loadingDialog.dismiss(); 
	}

	@SuppressLint(value = "ShowToast")
	@Override
	public void onFailure(String errorCode) {
		loadingDialog.dismiss();

		// Only these two codes show a message; any other code just closes the dialog.
		if ("client_error_1".equals(errorCode)) {
			Toast.makeText(LoginActivity.this,
					"用户名或密码错误，请检查！" , 1000)
				.show();
		} else if ("email_length_format".equals(errorCode)) {
			Toast.makeText(LoginActivity.this,
					"邮箱格式有误！", 1000)
				.show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_custom_action_bar_submit:
			//返回
			onBackPressed();
			break;
			
		case R.id.btn_login_login:
			//校验登陆
			attemptLogin();
			break;
			
		case R.id.btn_login_register:
			//申请注册
			startActivity(new Intent(this, LoginRegisterActivity.class));
			overridePendingTransition
				(R.anim.slide_in_from_bottom, R.anim.custom_no_anim);
			break;
			
		case R.id.txt_register_user_protocol:
			//用户协议
			accountNavigator.openUserProtocol();
			break;
			
		case R.id.txt_register_user_forgot_password:
			//忘记密码
			accountNavigator.openForgotPassword();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		initData();
		setListeners();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopSDK runs on every destruction of this screen, including ones caused by configuration
		// changes.
		ShareSDK.stopSDK(this);
	}
}
