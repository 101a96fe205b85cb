package com.lanmelin.upairs.utils.oauth;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.OtherUser;

class ShareHandler extends Handler {
	final ThirdPartyLogin owner;
	
	ShareHandler(ThirdPartyLogin paramT) {
		this.owner = paramT;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			break;
		case 17:
			OtherUser user = (OtherUser)paramMessage.obj;
			if (user.action == 1)
				this.owner.startLogin(user);
			break;
		case 33:
			int resId = paramMessage.arg2 == 1 ? R.string.share_auth_failed : R.string.share_failed;
			if ((paramMessage.obj instanceof WechatClientNotExistException))
				resId = R.string.wechat_client_inavailable;
			else if ((paramMessage.obj instanceof WechatTimelineNotSupportedException))
				resId = R.string.wechat_timeline_not_supported;
			Toast.makeText(this.owner.activity, resId, 0).show();
		}
	}
}
