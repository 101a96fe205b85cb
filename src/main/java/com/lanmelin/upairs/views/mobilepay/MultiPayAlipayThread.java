/*
 * Runs an Alipay SDK payment for the multi-item pay screen on its own thread. The returned result
 * string goes to that activity's handler as a message with what 1.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.os.Message;

class MultiPayAlipayThread extends Thread {
  
  final ComfirmMultiPayActivity activity;
  private final String payInfo;
  
  MultiPayAlipayThread(ComfirmMultiPayActivity comfirmMultiPayActivity, String str) {
    super();
    activity = comfirmMultiPayActivity;
    payInfo = str;
  }

  @Override
  public void run() {
    // pay returns the result string itself, so this thread waits for the payment to finish; the
    // main thread stays free during that wait.
    String str = new com.alipay.android.app.sdk.AliPay(activity, activity.handler).pay(payInfo);
    Message msg = new Message();
    msg.what = 1;
    msg.obj = str;
    activity.handler.sendMessage(msg);
  }
}
