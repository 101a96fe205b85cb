package com.lanmelin.upairs.utils.oauth;

import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.OtherUser;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
	final ThirdPartyLogin owner;

	ShareListener(ThirdPartyLogin paramT) {
		this.owner = paramT;
	}

	@Override
	public void onCancel(Platform paramPlatform, int paramInt) {
		int resId = paramInt == 1 ? R.string.share_auth_canceled : R.string.share_canceled;
		Toast.makeText(this.owner.activity, resId, 0).show();
	}

	@Override
	public void onComplete(Platform paramPlatform, int paramInt,
			HashMap<String, Object> paramHashMap) {
		String token = paramPlatform.getDb().getToken();
		String openId = paramPlatform.getDb().getUserId();
		OtherUser user = new OtherUser(paramPlatform.getId() + "", token,
				openId, paramInt);
		this.owner.otherUser=user;
		user.faceImage=paramPlatform.getDb().getUserIcon();
		user.nickName=paramPlatform.getDb().getUserName();
		this.owner.handler.obtainMessage(17,user).sendToTarget();
	}

	@Override
	public void onError(Platform paramPlatform, int paramInt,
			Throwable paramThrowable) {
		Message localMessage = new Message();
		localMessage.what = 33;
		localMessage.arg2 = paramInt;
		localMessage.obj = paramThrowable;
		this.owner.handler.sendMessage(localMessage);
	}
}
