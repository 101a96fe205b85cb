/*
 * Bound to the main looper whichever thread builds it, so the Runnables it receives run on the UI
 * thread; a message with any other what is dropped.
 */
package com.lanmelin.upairs.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UiPoster的主线程Handler：what为1000的消息，执行obj中的Runnable
 */
class RunnableHandler extends Handler {

	RunnableHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			((Runnable) msg.obj).run();
		}
	}
}
