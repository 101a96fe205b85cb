/*
 * Turns share results posted by ShareListener into toasts: 0 means success, 1 cancelled, and 2
 * failed. Any other what value is ignored, and the fragment's context is read when each message is
 * handled.
 */
package com.lanmelin.upairs.views.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareHandler extends Handler {
	final MoreFragment fragment;

	ShareHandler(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			Toast.makeText(this.fragment.context, "分享成功", Toast.LENGTH_SHORT).show();
		}
			break;
		case 1: {
			Toast.makeText(this.fragment.context, "已取消分享", Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			Toast.makeText(this.fragment.context, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
			break;
		}
	}
}
