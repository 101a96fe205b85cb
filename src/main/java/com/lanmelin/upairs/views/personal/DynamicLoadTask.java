/*
 * Sleeps off the UI thread for the animation_duration resource, in milliseconds. Then, on the UI
 * thread, it attaches a CommodityAdapter over the activity's shared commodities list and asks for
 * page 1.
 */
package com.lanmelin.upairs.views.personal;

import android.os.AsyncTask;
import android.widget.ListView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.CommodityAdapter;

class DynamicLoadTask extends AsyncTask<Void, Void, Void> {

	final DynamicActivity activity;

	DynamicLoadTask(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The resource string must parse as a long, or parseLong throws NumberFormatException.
			Thread.sleep(Long.parseLong(activity.getResources().getString(R.string.animation_duration)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.adapter = new CommodityAdapter(activity,
				activity.commodities);
		ListView list = activity.listView.getRefreshableView();
		list.setCacheColorHint(0);
		list.setDividerHeight(0);
		list.setAdapter(activity.adapter);
		// The adapter must exist before this call, because the load listener calls
		// notifyDataSetChanged on it.
		activity.loadPage(1);
	}
}
