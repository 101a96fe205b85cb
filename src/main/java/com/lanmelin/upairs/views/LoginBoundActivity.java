/*
 * Links a third-party login, received as the "other_user" intent extra, to an existing account
 * given by email and password. onCreate runs initViews, initData and bindListeners in that order,
 * because the later steps use the views found first. Tapping the bind button validates the email
 * and then the password. It builds the request parameters from the third-party user and the form,
 * shows the loading dialog and sends the request to URLs.BINDOTHER. Results come back through the
 * two listener objects built here and through the Callback methods, which dismiss the dialog and
 * turn server error codes into toasts.
 */
package com.lanmelin.upairs.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.OtherUser;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.utils.AutoCompleteHelper;
import com.lanmelin.upairs.utils.FormatUtils;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.crypto.PasswordEncryptor;
import com.lanmelin.upairs.utils.constant.URLs;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * <p>Title: LoginBound</p>
 * <p>Description: 第三方登陆授权后绑定现有的账号</p>
 */
public class LoginBoundActivity extends BaseActivity implements View.OnClickListener, Callback {
    
    private ImageView logoView;

    private TextView titleView;

    private AutoCompleteTextView emailInput;

    private EditText passwordInput;//登录密码

    private Button loginButton;//登录按钮

    private AutoCompleteHelper emailHelper = null;//邮箱自动补全

    /**
     * Read from the launching intent in initData; submitBind reads openId, accessToken, type and
     * nickName from it, so it must be present before the button is tapped.
     */
    private OtherUser otherUser;//第三方用户

    /**
     * Created first in initViews, so it exists before any click can show it.
     */
    LoadingHelper loadingDialog;

    /**
     * Returns true only when the text is non-empty and FormatUtils.isEmail accepts it; otherwise
     * it sets an inline error on the field and returns false.
     */
    private boolean validateEmail(AutoCompleteTextView emailInput) {
        boolean isOk = false;
        if (TextUtils.isEmpty(emailInput.getText().toString())) {
            emailInput.setError("邮箱不能为空!");
        } else {
            if (!FormatUtils.isEmail(emailInput.getText().toString())) {
                emailInput.setError("邮箱格式错误!");
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Accepts lengths 6 to 18 inclusive: "abcde" (5) fails and "abcdef" (6) passes; a failure sets
     * an inline error on the field.
     */
    private boolean validatePassword(EditText passwordInput) {
        boolean isOk = false;
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            passwordInput.setError("密码不能为空!");
        } else {
            if (passwordInput.getText().toString().length() >= 6 && passwordInput.getText().toString().length() <= 18) {
                isOk = true;
            } else {
                passwordInput.setError("密码长度为6-18位，请校验");
            }
        }
        return isOk;
    }

    private void submitBind() {
        // The && short-circuits, so the password is checked and its error shown only once the
        // email is valid.
        if (validateEmail(emailInput) && validatePassword(passwordInput)) {
            HashMap<String, String> bindParams = new HashMap<String, String>();
            bindParams.put("uid", otherUser.openId);
            bindParams.put("token", otherUser.accessToken);
            bindParams.put("type", otherUser.type);
            bindParams.put("nickName", otherUser.nickName);
            bindParams.put("email", emailInput.getText().toString());
            try {
                bindParams.put("password",
                        PasswordEncryptor.encrypt(passwordInput.getText().toString(), emailInput.getText().toString()));
            } catch (NoSuchAlgorithmException e) {
                // On NoSuchAlgorithmException only the stack trace is printed, and execution
                // carries on to send the request.
                e.printStackTrace();
            }
            loadingDialog.show();
            loadingDialog.showMessage("正在绑定登录...");
            // The activity registers itself as Callback so onEmpty and onFailure below handle
            // those outcomes; the success and error listeners are passed to send separately.
            ApiRequest<BaseData> request = new ApiRequest<BaseData>(LoginBoundActivity.this, false);
            request.setCallback(this);
            request.send(URLs.BINDOTHER, bindParams, BaseData.class, UserBean.class, createSuccessListener(), createErrorListener());
        }
    }

    /**
     * Each call builds a new listener that holds this activity.
     */
    private Response.Listener<BaseData> createSuccessListener() {
        return new BoundSuccessListener(LoginBoundActivity.this);
    }

    private Response.ErrorListener createErrorListener() {
        return new BoundErrorListener(LoginBoundActivity.this);
    }

    /**
     * Closes the loading dialog and shows no message.
     */
    @Override
    public void onEmpty() {
        loadingDialog.dismiss();
    }

    /**
     * Dismisses the dialog first, then maps known server codes to toasts; for example
     * "email_exist" shows the email-already-exists message. Any other code, null included, shows
     * nothing.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onFailure(String error) {
        loadingDialog.dismiss();
        if ("client_error_1".equals(error)) {
            Toast.makeText(LoginBoundActivity.this, "用户名或密码错误，请检查", 1000).show();
        } else if ("nick_name_exist".equals(error)) {
            Toast.makeText(LoginBoundActivity.this, "用户昵称已存在", 1000).show();
        } else if ("email_exist".equals(error)) {
            Toast.makeText(LoginBoundActivity.this, "用户邮箱已存在", 1000).show();
        } else if ("email_length_format".equals(error)) {
            Toast.makeText(LoginBoundActivity.this, "邮箱格式有误", 1000).show();
        } else if ("nick_name_length".equals(error)) {
            Toast.makeText(LoginBoundActivity.this, "昵称长度有误", 1000).show();
        } else if ("password_length".equals(error)) {
            Toast.makeText(LoginBoundActivity.this, "密码过短或过长", 1000).show();
        }
    }

    public void bindListeners() {
        logoView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * Needs initViews to have run, because it writes into logoView, titleView and emailInput.
     */
    public void initData() {
        logoView.setImageResource(R.drawable.logo);
        logoView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.login_boundlogin);
        // getSerializableExtra returns null when the extra is absent, which leaves otherUser null.
        otherUser = (OtherUser) getIntent().getSerializableExtra("other_user");
        emailHelper = new AutoCompleteHelper(this);
        emailHelper.bindAutoComplete(emailInput);
    }

    public void initViews() {
        loadingDialog = new LoadingHelper(LoginBoundActivity.this);
        logoView = (ImageView) findViewById(R.id.login_logo);
        titleView = (TextView) findViewById(R.id.login_title);
        emailInput = (AutoCompleteTextView) findViewById(R.id.bound_email_input);
        passwordInput = (EditText) findViewById(R.id.bound_password_input);
        loginButton = (Button) findViewById(R.id.bound_login_button);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the animation pair that plays as this screen goes away.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
    }

    /**
     * Tapping the logo acts like Back; clicks from any other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_logo:
            onBackPressed();
            break;
        case R.id.bound_login_button:
            submitBind();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bound);
        // Order matters: initData and bindListeners dereference the views that initViews finds.
        initViews();
        initData();
        bindListeners();
    }
}
