package com.lanmelin.upairs.views.wishtree;

/**
 * Posted with a delay; calls onRefreshComplete() on the list view, reached through the listener.
 */
class WishDetailDelayedRefreshComplete implements Runnable {

	final WishDetailRefreshListener listener;
	
	WishDetailDelayedRefreshComplete(WishDetailRefreshListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.listView.onRefreshComplete();
	}

}
