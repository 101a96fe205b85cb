/*
 * When SettingActivity's popup window closes, this hides the activity's mask view unless the mask
 * is already gone.
 */
package com.lanmelin.upairs.views.personal;

import android.view.View;
import android.widget.PopupWindow;

class SettingDismissListener implements PopupWindow.OnDismissListener {

	final SettingActivity activity;

	SettingDismissListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		if (activity.mask.getVisibility() != View.GONE) {
			activity.mask.setVisibility(View.GONE);
		}
	}
}
