/*
 * Sets up TagActivity's list once the first layout has given it a width, then starts loading tags.
 */
package com.lanmelin.upairs.views.personal;

import android.view.ViewTreeObserver;

import com.lanmelin.upairs.adapter.TagGridAdapter;

class TagLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TagActivity activity;
	
	TagLayoutListener(TagActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// Removed first so that later layouts never rebuild the adapter.
		activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.tagAdapter = new TagGridAdapter(activity, activity.tagList, activity.listView.getWidth());
		activity.listView.setAdapter(activity.tagAdapter);
		activity.listView.setDividerHeight(activity.tagAdapter.getSelectedIndex());
		// Runs after the adapter exists, because TagDataListener refreshes tagAdapter when tags
		// arrive.
		activity.loadTags();
	}

}
