/*
 * Shows the cart's progress bar and then sleeps in the background for the interval read from a
 * string resource, in milliseconds. After that it loads cart page 1 on the UI thread. An
 * interrupted sleep is logged and the page still loads.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.os.AsyncTask;
import android.view.View;

import com.lanmelin.upairs.R;

class DelayedLoadTask extends AsyncTask<Void, Void, Void> {

	final ShoppingCartListActivity activity;

	DelayedLoadTask(ShoppingCartListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(Long.parseLong(activity.getResources().getString(R.string.data_request_interval)));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPostExecute(Void v) {
		activity.loadCartPage(1);
	}
}
