/*
 * When the popup window is dismissed, hides the activity's mask view, setting it to GONE only if
 * it is not already.
 */
package com.lanmelin.upairs.views.wishtree;

import android.view.View;
import android.widget.PopupWindow;

class WishPublishPopupDismissListener implements PopupWindow.OnDismissListener {

	final WishPublishActivity activity;
	
	WishPublishPopupDismissListener(WishPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		if (activity.maskView.getVisibility() != View.GONE) {
			activity.maskView.setVisibility(View.GONE);
		}
	}

}
