/*
 * Cancel button of the memo dialog. It only closes the dialog, so the memo already shown on the
 * order screen stays unchanged.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.view.View;

import com.lanmelin.upairs.widget.CustomDialog;

class MemoDialogDismissListener implements View.OnClickListener {
	
	final ShoppingOrderActivity activity;
	private final CustomDialog dialog;
	
	MemoDialogDismissListener(ShoppingOrderActivity activity, final CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
