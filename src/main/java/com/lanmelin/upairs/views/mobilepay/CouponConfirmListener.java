/*
 * Confirm button of the coupon dialog. It copies the trimmed text from the field into the order
 * screen's coupon view and hides the coupon clear button. Blank input leaves the view unchanged,
 * and the dialog closes either way.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanmelin.upairs.widget.CustomDialog;

class CouponConfirmListener implements View.OnClickListener {
	
	private final EditText editText;
	private final CustomDialog dialog;
	final ShoppingOrderActivity activity;
	
	CouponConfirmListener(ShoppingOrderActivity activity, final EditText editText, final CustomDialog dialog) {
		this.activity = activity;
		this.editText = editText;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		final String coupon = editText.getText().toString().trim();
		if (!TextUtils.isEmpty(coupon)) {
			activity.couponView.setText(coupon);
			activity.couponClearButton.setVisibility(View.GONE);
		}
		dialog.dismiss();
	}
}
