/*
 * Runnable that registers the publish activity as UploadManager's callback, then uploads the given
 * params and the activity's image parts to the wish-publish URL.
 */
package com.lanmelin.upairs.views.wishtree;

import com.lanmelin.upairs.utils.UploadManager;
import com.lanmelin.upairs.utils.constant.URLs;

import java.util.HashMap;

class WishPublishTask implements Runnable {

	final WishPublishActivity activity;
	private final HashMap params;
	
	WishPublishTask(WishPublishActivity activity, HashMap params) {
		this.activity = activity;
		this.params = params;
	}
	
	@Override
	public void run() {
		// The callback is registered before the upload call, so the activity is set to receive its
		// result.
		UploadManager.getInstance().setCallback(activity);
		UploadManager.getInstance().upload(URLs.WISH_PUBLISH, params, activity.buildImageParts());
	}

}
