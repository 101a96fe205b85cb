/*
 * Wraps a runnable in a Message and sends it to a shared RunnableHandler with a 16 ms delay.
 */
package com.lanmelin.upairs.widget;

import android.os.Handler;
import android.os.Message;

public class UiPoster {

	private static final Handler handler = new RunnableHandler();

	/**
	 * 将runnable交给handler处理
	 * 
	 * @param runnable
	 */
	public static void post(Runnable runnable) {
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = runnable;
		handler.sendMessageDelayed(msg, 16);
	}

}
