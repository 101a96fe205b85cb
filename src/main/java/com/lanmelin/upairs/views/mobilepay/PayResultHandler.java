/*
 * Handles payment-result messages on the looper of the thread that created it; each message's obj
 * is the raw result string. Only what 1 is handled: the string is parsed, and on success a dialog
 * opens whose OK button leads to the order details.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.utils.pay.PayResult;
import com.lanmelin.upairs.widget.CustomDialog;

class PayResultHandler extends Handler {
	
	final ComfirmMultiPayActivity activity;
	
	PayResultHandler(ComfirmMultiPayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		final PayResult payResult = new PayResult((String) msg.obj);
		switch (msg.what) {
		case 1: // 支付结果
			payResult.parse();
			// All three checks must pass: status "9000", the parser's success flag and a non-empty
			// result. Otherwise no dialog is shown.
			if (payResult.resultStatus.equals("9000") && payResult.isSuccess && !TextUtils.isEmpty(payResult.result)) {
				CustomDialog dialog = new CustomDialog(activity, R.style.Dialog_Dim, R.layout.dialog_order_paid);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.show();
				dialog.findViewById(R.id.tv_ok).setOnClickListener(new ShowOrderDetailClickListener(this, dialog));
			}
			break;
		}
	}
}
