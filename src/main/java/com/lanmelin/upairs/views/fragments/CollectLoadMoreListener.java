/*
 * When the list's begin-refresh animation finishes, reloads collections from page 1, so the list
 * is replaced rather than extended.
 */
package com.lanmelin.upairs.views.fragments;

import com.lanmelin.upairs.widget.OnAnimationFinishedListener;

class CollectLoadMoreListener implements	OnAnimationFinishedListener {

	final CollectFragment fragment;

	CollectLoadMoreListener(CollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinished() {
		fragment.loadPage(1);
	}
}
