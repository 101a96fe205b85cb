/*
 * Runs on the Looper of the thread that built the owning ThirdPartyLogin and acts on messages
 * posted by ShareListener. Message what 17 carries an OtherUser, and a completed authorization
 * hands it to startLogin. Message what 33 carries the platform error, with the action in arg2, and
 * shows a toast.
 */
package com.lanmelin.upairs.utils.oauth;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.OtherUser;

class ShareHandler extends Handler {
	final ThirdPartyLogin owner;
	
	ShareHandler(ThirdPartyLogin owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Any other message code is ignored.
		default:
			break;
		case 17:
			OtherUser user = (OtherUser)msg.obj;
			// Only a completed authorization starts the server login; completions of other
			// platform actions are dropped.
			if (user.action == Platform.ACTION_AUTHORIZING)
				this.owner.startLogin(user);
			break;
		case 33:
			// A generic auth or share failure text is chosen from the action first. A
			// WeChat-specific exception then replaces it with a more exact message.
			int resId = msg.arg2 == Platform.ACTION_AUTHORIZING ? R.string.share_auth_failed : R.string.share_failed;
			if ((msg.obj instanceof WechatClientNotExistException))
				resId = R.string.wechat_client_inavailable;
			else if ((msg.obj instanceof WechatTimelineNotSupportedException))
				resId = R.string.wechat_timeline_not_supported;
			Toast.makeText(this.owner.activity, resId, Toast.LENGTH_SHORT).show();
		}
	}
}
