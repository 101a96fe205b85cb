/*
 * Waits in the background for the delay, in milliseconds, named by the fake_delay_time string
 * resource, then on the main thread fills ShowDetailActivity's list and binds its data.
 */
package com.lanmelin.upairs.views.show;

import android.os.AsyncTask;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.LoveShowProductAdapter;

class ShowLoadTask extends AsyncTask<Void, Void, Void> {

	final ShowDetailActivity activity;
	ShowLoadTask(ShowDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(Long.parseLong(activity.getResources().getString(R.string.fake_delay_time)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The header goes in before setAdapter, which older ListView versions require.
		activity.listView.addHeaderView(activity.headerView, null, false);
		activity.adapter = new LoveShowProductAdapter(activity, activity.products);
		activity.listView.setAdapter(activity.adapter);
		
		activity.bindData();
	}

}
