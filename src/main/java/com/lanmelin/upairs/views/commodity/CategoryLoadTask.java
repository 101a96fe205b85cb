/*
 * Waits on a background thread for a time parsed from the doInBackground_sleep_time string
 * resource. When the wait ends, it calls loadCategories on the activity from the UI thread.
 */
package com.lanmelin.upairs.views.commodity;

import android.os.AsyncTask;

import com.lanmelin.upairs.R;

class CategoryLoadTask extends AsyncTask<Void, Void, Void> {
	final CommoditySearchActivity activity;

	CategoryLoadTask(CommoditySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(Long.parseLong(activity.context
					.getResources().getString(R.string.doInBackground_sleep_time)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.loadCategories();
	}
}
