/*
 * Sleeps off the UI thread for the animation_duration resource, in milliseconds. Then, on the UI
 * thread, it attaches a MessageAdapter over the activity's shared messages list and asks for page
 * 1.
 */
package com.lanmelin.upairs.views.personal;

import android.os.AsyncTask;
import android.widget.ListView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.MessageAdapter;

class MessageLoadTask extends AsyncTask<Void, Void, Void> {

	final MessageActivity activity;

	MessageLoadTask(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The resource must hold a numeric string, or parseLong throws NumberFormatException.
			Thread.sleep(Long.parseLong(activity.context.getResources().getString(R.string.animation_duration)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.adapter = new MessageAdapter(activity.context,
				activity.messages);
		ListView list = activity.listView.getRefreshableView();
		list.setCacheColorHint(0);
		list.setDividerHeight(0);
		list.setAdapter(activity.adapter);
		// The adapter is set first, because the load listener notifies it when the page arrives.
		activity.loadPage(1);
	}
}
