/*
 * Runnable that registers the helping activity as UploadManager's callback, then uploads the given
 * params with the activity's image parts to the help-publish URL.
 */
package com.lanmelin.upairs.views.wishtree;

import com.lanmelin.upairs.utils.UploadManager;
import com.lanmelin.upairs.utils.constant.URLs;

import java.util.HashMap;

class WishHelpingPublishTask implements Runnable {

	final WishHelpingActivity activity;
	private final HashMap params;
	
	WishHelpingPublishTask(WishHelpingActivity activity, HashMap params) {
		this.activity = activity;
		this.params = params;
	}
	
	@Override
	public void run() {
		// The callback is set before the upload starts, so the activity is registered before the
		// result can arrive.
		UploadManager.getInstance().setCallback(activity);
		UploadManager.getInstance().upload(URLs.WISH_HELP_PUBLISH, params, activity.buildImageParts());
	}

}
