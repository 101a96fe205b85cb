/*
 * Restores the host window to full opacity when CollectFragment's avatar popup closes. This undoes
 * the 0.5 alpha dim that togglePopup applied when it showed the popup.
 */
package com.lanmelin.upairs.views.fragments;

import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanmelin.upairs.views.UpairsMainActivity;

class CollectDismissListener implements PopupWindow.OnDismissListener {

	final CollectFragment fragment;

	CollectDismissListener(CollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = fragment.getActivity().getWindow()
				.getAttributes();
		lp.alpha = 1f;
		((UpairsMainActivity) fragment.context).getWindow().setAttributes(lp);
	}
}
