/*
 * Sleeps on a background thread for the delay in the animation_delay_time string resource, then
 * builds the help-list adapter on the UI thread. It adds one empty WishHelpBean to helpList,
 * attaches the adapter to the refreshable list and requests page 1.
 */
package com.lanmelin.upairs.views.wishtree;

import android.os.AsyncTask;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.WishHelpAdapter;
import com.lanmelin.upairs.bean.wish.WishHelpBean;

class WishDetailInitTask extends AsyncTask<Void, Void, Void>{
	
	final WishDetailActivity activity;
	
	WishDetailInitTask(WishDetailActivity activity) {
		this.activity = activity;
	}
	
	protected Void sleepBeforeLoad(Void... params) {
		try {
        	// The resource string is parsed as a whole number of milliseconds, so the list is set
        	// up only after that delay has passed.
        	Thread.sleep(Long.parseLong(activity.getResources().getString(R.string.animation_delay_time)));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
		return null;
	}
	
	protected void bindAdapter(Void result) {
		activity.adapter = new WishHelpAdapter(activity, activity.helpList);
		activity.helpBean = new WishHelpBean();
		// The empty bean is the only item until data arrives; a non-empty page-1 response clears
		// helpList before adding, which removes it.
		activity.helpList.add(activity.helpBean);
		activity.listView.getRefreshableView().setAdapter(activity.adapter);
		activity.loadHelpList(1);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return sleepBeforeLoad(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		bindAdapter(result);
	}
}
