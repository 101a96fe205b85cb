/*
 * Keeps selectedPaths in step with the image group: when a path is removed there, its first
 * matching entry in selectedPaths is removed too.
 */
package com.lanmelin.upairs.views.wishtree;

import com.lanmelin.upairs.widget.OnPathRemovedListener;

class WishHelpingPicRemoveListener implements OnPathRemovedListener {

	final WishHelpingActivity activity;
	
	WishHelpingPicRemoveListener(WishHelpingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPathRemoved(String path) {
		if (activity.selectedPaths.contains(path)) {
			activity.selectedPaths.remove(path);
		}
	}

}
