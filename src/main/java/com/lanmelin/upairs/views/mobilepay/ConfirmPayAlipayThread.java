/*
 * Runs an Alipay SDK payment on a separate thread, then passes the raw result string to the
 * activity's handler as a message with what set to 1.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.os.Message;

class ConfirmPayAlipayThread extends Thread {
  
  final ConfirmPayActivity activity;
  private final String payInfo;
  
  ConfirmPayAlipayThread(ConfirmPayActivity comfirmPayActivity, String str) {
    super();
    activity = comfirmPayActivity;
    payInfo = str;
  }

  @Override
  public void run() {
    // pay returns the result string directly, so the call waits for the payment to finish; running
    // it here keeps that wait off the main thread.
    String result = new com.alipay.android.app.sdk.AliPay(activity, activity.handler).pay(payInfo);
    Message msg = new Message();
    // The pay handlers in this package only act on what 1.
    msg.what = 1;
    msg.obj = result;
    activity.handler.sendMessage(msg);
  }

}
