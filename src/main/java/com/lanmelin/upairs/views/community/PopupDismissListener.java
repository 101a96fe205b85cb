/*
 * Hides the dimming mask whenever the photo-source popup closes, whatever closed it, so the mask
 * shown by togglePopup goes away with the popup.
 */
package com.lanmelin.upairs.views.community;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final PostPublishActivity activity;

	PopupDismissListener(PostPublishActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
		if (activity.maskView.getVisibility() != View.GONE)
		{
            activity.maskView.setVisibility(View.GONE);
		}
	}
}
