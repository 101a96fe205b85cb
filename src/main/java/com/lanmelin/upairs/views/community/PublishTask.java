/*
 * Runnable that performs the post upload: it registers the activity as the upload callback, then
 * sends the form parameters and the image files, built when it runs, to the publish URL.
 */
package com.lanmelin.upairs.views.community;

import com.lanmelin.upairs.utils.UploadManager;
import com.lanmelin.upairs.utils.constant.URLs;

import java.util.HashMap;

class PublishTask implements Runnable
{
    private final HashMap params;
    final PostPublishActivity activity;

	PublishTask(PostPublishActivity activity, HashMap params)
	{
        this.activity = activity;
		this.params = params;
	}

	@Override
	public void run()
	{
		UploadManager.getInstance().setCallback(activity);
		UploadManager.getInstance().upload(URLs.WISH_PUBLISH, params, activity.buildImageParts());
	}
}
