package com.lanmelin.upairs.views.wishtree;

/**
 * Posted with a delay; calls l() on the list view, reached through the listener.
 */
class WishDetailDelayedRefreshComplete implements Runnable {

	final WishDetailRefreshListener activity;
	
	WishDetailDelayedRefreshComplete(WishDetailRefreshListener activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.activity.listView.onRefreshComplete();
	}

}
