/*
 * Shows the result of publishing a help post on the main thread. What 0 shows success, cleans the
 * upload directory and finishes with RESULT_OK; what 1 shows a failure toast and stays open.
 */
package com.lanmelin.upairs.views.wishtree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanmelin.upairs.utils.FileCleaner;

class WishHelpingPublishHandler extends Handler {

	final WishHelpingActivity activity;
	
	WishHelpingPublishHandler(WishHelpingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressLint("ShowToast")
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			Toast.makeText(activity, "发布成功！", 300).show();
			FileCleaner.getInstance().clean(activity.uploadDir);
			// The empty Intent with RESULT_OK tells the starting activity that publishing
			// succeeded; any other what value is ignored.
			activity.setResult(Activity.RESULT_OK, new Intent());
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity, "发布失败，请稍后重试！", 300).show();
			break;
		}
	}
}
