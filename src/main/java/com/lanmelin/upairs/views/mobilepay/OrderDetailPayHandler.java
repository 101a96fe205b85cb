/*
 * Receives the Alipay result string on the main thread for the order detail screen and parses it
 * with PayResult. On a successful payment with a non-empty result, it sets the application's
 * isDebugMode flag and shows the order-paid dialog. That dialog's OK button reloads the order
 * through OrderDetailRefreshClickListener.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.utils.pay.PayResult;
import com.lanmelin.upairs.widget.CustomDialog;

class OrderDetailPayHandler extends Handler {
  
  final OrderDetailActivity activity;

  OrderDetailPayHandler(OrderDetailActivity orderDetailActivity) {
    super();
    activity = orderDetailActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    // PayResult is constructed before the switch, so msg.obj is cast to String for every message,
    // including ones whose what is not 1.
    PayResult payResult = new PayResult((String) msg.obj);
    switch (msg.what) {
    case 1:
      payResult.parse();
      // Both the 9000 result status and the parsed isSuccess flag must hold, and the result text
      // must be non-empty, before anything is shown.
      if (payResult.resultStatus.equals("9000") && payResult.isSuccess) {
        if (!TextUtils.isEmpty(payResult.result)) {
          ((UpairsApplication) activity.getApplicationContext()).isDebugMode = true;
          CustomDialog dialog = new CustomDialog(activity, R.style.Dialog_Dim, R.layout.dialog_order_paid);
          dialog.setCanceledOnTouchOutside(true);
          dialog.setCancelable(true);
          dialog.show();
          // Passing this handler lets the refresh listener reach the activity's order, orderSn and
          // loading dialog.
          dialog.findViewById(R.id.tv_ok).setOnClickListener(new OrderDetailRefreshClickListener(this, dialog));
        } 
      } break;
    default:
      break;
    }
  }

}
