/*
 * Confirm button of the memo dialog. It copies the trimmed text into the order screen's memo view
 * and hides the memo clear button. Blank input leaves the view unchanged, and the dialog closes
 * either way.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanmelin.upairs.widget.CustomDialog;

class MemoConfirmListener implements View.OnClickListener {
	
	private final CustomDialog dialog;
	private final EditText editText;
	final ShoppingOrderActivity activity;
	
	MemoConfirmListener(ShoppingOrderActivity activity, final EditText editText, final CustomDialog dialog) {
		this.activity = activity;
		this.editText = editText;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		final String memo = editText.getText().toString().trim();
		if (!TextUtils.isEmpty(memo)) {
			activity.memoView.setText(memo);
			activity.memoClearButton.setVisibility(View.GONE);
		}
		dialog.dismiss();
	}
}
