package com.lanmelin.upairs.utils.oauth;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

class LoginSuccessListener implements Response.Listener<BaseData> {
	final ThirdPartyLogin owner;

	LoginSuccessListener(ThirdPartyLogin paramT) {
		this.owner = paramT;
	}

	@Override
	public void onResponse(BaseData paramBaseData) {
		this.owner.hideLoading();
		if ((paramBaseData.data != null) && (paramBaseData.data.user != null)) {
			UserPrefs.getInstance(this.owner.activity, "user_info").saveUser(
					paramBaseData.data.user);
			this.owner.activity.onBackPressed();
		}
	}

}
