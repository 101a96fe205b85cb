package com.lanmelin.upairs.views;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 注册请求出错：关闭加载动画
 */
class RegisterErrorListener implements Response.ErrorListener {

    final LoginRegisterActivity activity;

    RegisterErrorListener(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
    }
}
