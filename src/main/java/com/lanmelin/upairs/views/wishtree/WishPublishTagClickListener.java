/*
 * Click listener bound to one fixed tag text; each click passes that text to the publish
 * activity's addTag.
 */
package com.lanmelin.upairs.views.wishtree;

import android.view.View;

class WishPublishTagClickListener implements View.OnClickListener {

	final WishPublishActivity activity;
	private final String text;
	
	WishPublishTagClickListener(WishPublishActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void onClick(View v) {
		activity.addTag(text);	
	}

}
