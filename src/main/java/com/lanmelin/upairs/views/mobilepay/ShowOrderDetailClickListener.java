/*
 * Handles the OK button of the order-paid dialog shown by PayResultHandler. It closes the dialog,
 * opens the order detail screen for the owner activity's orderSn, and finishes that activity.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.widget.CustomDialog;

class ShowOrderDetailClickListener implements View.OnClickListener {
  
  final PayResultHandler owner;
  private final CustomDialog dialog;
  
  ShowOrderDetailClickListener(PayResultHandler payResultHandler, CustomDialog dialog) {
    owner = payResultHandler;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    Intent intent = new Intent(owner.activity, OrderDetailActivity.class);
    intent.putExtra("orderSn", owner.activity.orderSn);
    owner.activity.startActivity(intent);
    // Finishing after startActivity removes the paying screen from the back stack; the transition
    // override follows so it applies to this switch.
    owner.activity.finish();
    owner.activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
  }

}
