/*
 * Handles the OK button of the order-paid dialog that ConfirmPayHandler shows. It closes the
 * dialog, opens the order detail screen for the same order number, and closes the payment
 * confirmation screen.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.widget.CustomDialog;

class ConfirmPayDetailClickListener implements View.OnClickListener {
  
  final ConfirmPayHandler handler;
  private final CustomDialog dialog;
  
  ConfirmPayDetailClickListener(ConfirmPayHandler confirmPayHandler, CustomDialog dialog) {
    handler = confirmPayHandler;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    Intent intent = new Intent(handler.activity, OrderDetailActivity.class);
    // The order number is read through the handler's activity reference, which is why the handler
    // is passed in rather than the activity.
    intent.putExtra("orderSn", handler.activity.orderSn);
    handler.activity.startActivity(intent);
    // Finishing after the new screen starts means going back does not return to the paid
    // confirmation screen; the transition override comes right after so it applies to this switch.
    handler.activity.finish();
    handler.activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
  }

}
