/*
 * Registration screen that collects an email, a password, a password confirmation and a nickname,
 * validates them and sends them to URLs.REGISTER. onCreate runs initViews, initData and
 * bindListeners in order. In this screen the loading dialog is created in initData, before any
 * listener is bound. submitRegister sends only when every field passes and both password fields
 * match, passing the confirmation text through PasswordEncryptor together with the email. Results
 * arrive through listener objects built for each request and through the Callback methods, which
 * dismiss the dialog and map server error codes to toasts.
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
 * <p>
 * Title: LoginRegister
 * </p>
 * <p>
 * Description: 注册页面
 * </p>
 */
@SuppressLint("ShowToast")
public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener, Callback {

    private ImageView logoView;

    private TextView titleView;

    private AutoCompleteTextView emailInput;

    private EditText passwordInput;

    private EditText confirmPasswordInput;

    EditText nickNameInput;

    private Button registerButton;

    private Button backButton;

    private AutoCompleteHelper emailHelper = null;//邮箱自动补全

    /**
     * Created in initData; submitRegister and the Callback methods rely on it being non-null.
     */
    LoadingHelper loadingDialog;

    /**
     * Returns true only for non-empty text that FormatUtils.isEmail accepts; otherwise it sets an
     * inline error on the field.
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
     * Used for both the password field and the confirmation field, so each one gets its own inline
     * error; lengths 6 to 18 inclusive pass.
     */
    private boolean validatePassword(EditText passwordInput) {
        boolean isOk = false;
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            passwordInput.setError("密码不能为空!");
        } else {
            if (passwordInput.getText().toString().length() >= 6 && passwordInput.getText().toString().length() <= 18) {
                isOk = true;
            } else {
                passwordInput.setError("密码长度为6-18位，请校验！");
            }
        }
        return isOk;
    }

    /**
     * Any non-empty text passes, whitespace included, because TextUtils.isEmpty checks only for
     * null or zero length.
     */
    private boolean validateNickName(EditText nickNameInput) {
        boolean isOk = false;
        if (TextUtils.isEmpty(nickNameInput.getText().toString())) {
            nickNameInput.setError("昵称不能为空！");
        } else {
            isOk = true;
        }
        return isOk;
    }

    private void submitRegister() {
        // Checks run in the order email, password, confirmation, nickname and stop at the first
        // failure, so at most one field shows an error per tap.
        if (validateEmail(emailInput) && validatePassword(passwordInput) && validatePassword(confirmPasswordInput)
                && validateNickName(nickNameInput)) {
            // The match check runs only after both passwords pass the length rule: "abcdef" and
            // "abcdeg" both pass length but differ, so the else branch runs.
            if (confirmPasswordInput.getText().toString().equals(passwordInput.getText().toString())) {
                HashMap<String, String> registerParams = new HashMap<String, String>();
                registerParams.put("email", emailInput.getText().toString());
                try {
                    // The confirmation text is encrypted here; it equals the password at this
                    // point, so either field gives the same input.
                    registerParams.put("password",
                            PasswordEncryptor.encrypt(confirmPasswordInput.getText().toString(), emailInput.getText().toString()));
                } catch (NoSuchAlgorithmException e) {
                    // Only the stack trace is printed, and the request is still built and sent.
                    e.printStackTrace();
                }
                registerParams.put("nickName", nickNameInput.getText().toString());
                loadingDialog.show();
                loadingDialog.showMessage("正在注册...");
                ApiRequest<BaseData> request = new ApiRequest<BaseData>(LoginRegisterActivity.this, false);
                request.setCallback(this);
                request.send(URLs.REGISTER, registerParams, BaseData.class, UserBean.class, createSuccessListener(), createErrorListener());
            } else {
                // Only the confirmation field is cleared; the first password stays as typed.
                Toast.makeText(LoginRegisterActivity.this, "密码输入不一致，请重新输入确认密码！", 1000).show();
                confirmPasswordInput.setText("");
            }
        }
    }

    private Response.Listener<BaseData> createSuccessListener() {
        return new RegisterSuccessListener(LoginRegisterActivity.this);
    }

    private Response.ErrorListener createErrorListener() {
        return new RegisterErrorListener(LoginRegisterActivity.this);
    }

    @Override
    public void onEmpty() {
        loadingDialog.dismiss();
    }

    /**
     * Only the five codes that have messages produce a toast; every other code, null included,
     * just closes the dialog.
     */
    @Override
    public void onFailure(String error) {
        loadingDialog.dismiss();
        if ("nick_name_exist".equals(error)) {
            Toast.makeText(LoginRegisterActivity.this, "用户昵称已存在！", 1000).show();
        } else if ("email_exist".equals(error)) {
            Toast.makeText(LoginRegisterActivity.this, "用户邮箱已存在！", 1000).show();
        } else if ("email_length_format".equals(error)) {
            Toast.makeText(LoginRegisterActivity.this, "邮箱格式有误！", 1000).show();
        } else if ("nick_name_length".equals(error)) {
            Toast.makeText(LoginRegisterActivity.this, "昵称长度有误！", 1000).show();
        } else if ("password_length".equals(error)) {
            Toast.makeText(LoginRegisterActivity.this, "密码过短或过长！", 1000).show();
        } else if ("client_error_3".equals(error)) {

        }
    }

    /**
     * The logo and the back button both lead to onBackPressed through onClick.
     */
    public void bindListeners() {
        logoView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Runs after initViews because it configures views found there.
     */
    public void initData() {
        loadingDialog = new LoadingHelper(LoginRegisterActivity.this);
        logoView.setImageResource(R.drawable.logo);
        logoView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.login_register);
        emailHelper = new AutoCompleteHelper(this);
        emailHelper.bindAutoComplete(emailInput);
    }

    public void initViews() {
        logoView = (ImageView) findViewById(R.id.login_logo);
        titleView = (TextView) findViewById(R.id.login_title);
        emailInput = (AutoCompleteTextView) findViewById(R.id.register_email_input);
        passwordInput = (EditText) findViewById(R.id.register_password_input);
        confirmPasswordInput = (EditText) findViewById(R.id.register_confirm_password_input);
        nickNameInput = (EditText) findViewById(R.id.register_nickname_input);
        registerButton = (Button) findViewById(R.id.register_button);
        backButton = (Button) findViewById(R.id.register_back_button);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
    }

    /**
     * Unlisted view ids fall through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_logo:
            onBackPressed();
            break;
        case R.id.register_back_button:
            onBackPressed();
            break;
        case R.id.register_button:
            submitRegister();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // initData and bindListeners need the views that initViews looks up.
        initViews();
        initData();
        bindListeners();
    }
}
