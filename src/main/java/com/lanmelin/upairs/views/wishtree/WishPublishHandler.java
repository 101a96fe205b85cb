/*
 * Reports publish results on the main thread. What 0 toasts success and leaves the screen through
 * onBackPressed; what 1 toasts failure and stays; other what values are ignored.
 */
package com.lanmelin.upairs.views.wishtree;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WishPublishHandler extends Handler {

	final WishPublishActivity activity;
	
	WishPublishHandler(WishPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressLint("ShowToast")
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			Toast.makeText(activity, "发布成功！", 300).show();
			activity.onBackPressed();
			break;
		case 1:
			Toast.makeText(activity, "发布失败，请稍后重试！", 300).show();
			break;
		}
	}
}
