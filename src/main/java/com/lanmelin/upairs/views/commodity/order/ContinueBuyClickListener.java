/*
 * Handles the continue-shopping button of the add-to-cart confirmation dialog: it only dismisses
 * the dialog, so the user stays on the spec screen.
 */
package com.lanmelin.upairs.views.commodity.order;

import android.view.View;

import com.lanmelin.upairs.widget.CustomDialog;

class ContinueBuyClickListener implements android.view.View.OnClickListener {

	final OrderActivity activity;

	private final CustomDialog dialog;

	ContinueBuyClickListener(OrderActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
