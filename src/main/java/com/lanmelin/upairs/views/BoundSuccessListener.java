package com.lanmelin.upairs.views;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

/**
 * 绑定成功：保存用户信息即登陆，返回之前的页面
 */
class BoundSuccessListener implements Response.Listener<BaseData> {

    final LoginBoundActivity activity;

    BoundSuccessListener(LoginBoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseData response) {
        activity.loadingDialog.dismiss();
        if ((response.data != null) && (response.data.user != null)) {
            UserPrefs.getInstance(activity, "user_info").saveUser(response.data.user);
            activity.onBackPressed();
        }
    }
}
