package com.lanmelin.upairs.views;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 绑定请求出错：关闭加载动画
 */
class BoundErrorListener implements Response.ErrorListener {

    final LoginBoundActivity activity;

    BoundErrorListener(LoginBoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
    }
}
