/*
 * Receives ShareSDK callbacks for the platform set up by ThirdPartyLogin. A cancel shows a toast
 * directly. A completion or an error is posted to the owner's handler as message 17 or 33, so
 * ShareHandler processes it on the handler's thread.
 */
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

	ShareListener(ThirdPartyLogin owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		int resId = action == Platform.ACTION_AUTHORIZING ? R.string.share_auth_canceled : R.string.share_canceled;
		Toast.makeText(this.owner.activity, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		// The token and user id are read from the platform's stored credentials, and the result
		// map is not used.
		String token = platform.getDb().getToken();
		String openId = platform.getDb().getUserId();
		// The numeric platform id is turned into a string, which becomes the type sent to the
		// server.
		OtherUser user = new OtherUser(platform.getId() + "", token,
				openId, action);
		// The user is stored on the owner before the message is posted. This lets onFailure pass
		// the same object to LoginBoundActivity if the server asks for binding.
		this.owner.otherUser=user;
		user.faceImage=platform.getDb().getUserIcon();
		user.nickName=platform.getDb().getUserName();
		this.owner.handler.obtainMessage(17,user).sendToTarget();
	}

	@Override
	public void onError(Platform platform, int action,
			Throwable error) {
		Message msg = new Message();
		msg.what = 33;
		// arg2 carries the action so ShareHandler can tell an authorization failure from a share
		// failure.
		msg.arg2 = action;
		msg.obj = error;
		this.owner.handler.sendMessage(msg);
	}
}
