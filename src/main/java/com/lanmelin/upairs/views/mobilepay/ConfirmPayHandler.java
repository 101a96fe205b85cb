/*
 * Receives the Alipay result string on the main thread and parses it with PayResult. When the
 * payment succeeds with a non-empty result, it shows the order-paid dialog and wires its OK button
 * to ConfirmPayDetailClickListener.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.utils.pay.PayResult;
import com.lanmelin.upairs.widget.CustomDialog;

class ConfirmPayHandler extends Handler {
  
  final ConfirmPayActivity activity;

  ConfirmPayHandler(ConfirmPayActivity comfirmPayActivity) {
    super();
    activity = comfirmPayActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    // PayResult is built before the switch, so msg.obj is cast to String for every message,
    // whatever its what value.
    PayResult payResult = new PayResult((String) msg.obj);
    switch (msg.what) {
    case 1:
      payResult.parse();
      // The dialog appears only when both hold: resultStatus equals 9000 and isSuccess is set by
      // parse. Any other outcome shows nothing.
      if (payResult.resultStatus.equals("9000") && payResult.isSuccess) {
        if (!TextUtils.isEmpty(payResult.result)) {
          CustomDialog dialog = new CustomDialog(activity, R.style.Dialog_Dim, R.layout.dialog_order_paid);
          dialog.setCanceledOnTouchOutside(true);
          dialog.setCancelable(true);
          dialog.show();
          // Passing this handler gives the listener access to the activity and its orderSn.
          dialog.findViewById(R.id.tv_ok).setOnClickListener(new ConfirmPayDetailClickListener(this, dialog));
        } 
      } break;
    default:
      break;
    }
  }

}
