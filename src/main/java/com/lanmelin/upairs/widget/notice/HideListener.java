package com.lanmelin.upairs.widget.notice;

import android.view.View;
import android.view.animation.Animation;

/**
 * 
 * Internal listener for the out animation, implemented for remove notice
 */

class HideListener implements Animation.AnimationListener {

	private Notice notice;

	HideListener(Notice instance) {
		notice = instance;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Non-persistent notices end as GONE once the out animation finishes; persistent ones were
		// already removed from their parent in NoticeQueue.hide.
		if (!notice.isPersistent()) { // not remove when just hide and 
										// show back. (kind of cache).
			notice.getView().setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
