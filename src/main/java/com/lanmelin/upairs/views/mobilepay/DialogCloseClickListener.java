/*
 * Dismisses the CustomDialog it was built with when the clicked view is tapped, and leaves the
 * order detail screen as it is.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.view.View;

import com.lanmelin.upairs.widget.CustomDialog;

/**
 * Holds the activity and the dialog together so one listener instance closes exactly that dialog.
 */
class DialogCloseClickListener implements View.OnClickListener {
  
  final OrderDetailActivity activity;
  private final CustomDialog dialog;

  DialogCloseClickListener(OrderDetailActivity orderDetailActivity, CustomDialog dialog) {
    activity = orderDetailActivity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }

}
