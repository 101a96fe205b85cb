/*
 * Turns publish results into feedback on the handler's thread: message 0 shows a success toast and
 * leaves the screen through onBackPressed, message 1 shows a failure toast, and other codes are
 * ignored.
 */
package com.lanmelin.upairs.views.community;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PublishResultHandler extends Handler
{
    final PostPublishActivity activity;

	PublishResultHandler(PostPublishActivity activity)
	{
		this.activity = activity;
	}

	@SuppressLint("ShowToast")
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			Toast.makeText(activity, "帖子发布成功！", 300).show();
			activity.onBackPressed();
			break;
		case 1:
			Toast.makeText(activity, "帖子发布失败，请稍后重试！", 300).show();
			break;
		}
	}
}
