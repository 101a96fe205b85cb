/*
 * Sleeps on a worker thread for the animation_duration resource. Then, on the UI thread, it binds
 * a UserPairAdapter over FollowActivity's users list, asks for page 1 and shows the loading
 * dialog.
 */
package com.lanmelin.upairs.views.personal;

import android.os.AsyncTask;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.UserPairAdapter;

class FollowLoadTask extends AsyncTask<Void, Void, Void> {

	final FollowActivity activity;

	FollowLoadTask(FollowActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(Long.parseLong(activity.context.getResources().getString(R.string.animation_duration)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.adapter = new UserPairAdapter(activity.context, activity.users);
		activity.listView.setAdapter(activity.adapter);
		activity.loadPage(1);
		// The dialog is shown after the request is sent; the load listener and the error listener
		// each dismiss it.
		activity.loadingDialog.show();
	}
}
