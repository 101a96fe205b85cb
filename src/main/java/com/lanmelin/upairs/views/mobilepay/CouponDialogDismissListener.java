/*
 * Cancel button of the coupon dialog. It only closes the dialog, so the coupon already shown on
 * the order screen stays as it is.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.view.View;

import com.lanmelin.upairs.widget.CustomDialog;

class CouponDialogDismissListener implements View.OnClickListener {
	
	private final CustomDialog dialog;
	final ShoppingOrderActivity activity;
	
	CouponDialogDismissListener(ShoppingOrderActivity activity, final CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
