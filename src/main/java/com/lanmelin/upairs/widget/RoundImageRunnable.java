/*
 * Delivers an image response later: run() hands it back to RoundImageResponseHandler with
 * isImmediate false, so the bitmap is applied.
 */
package com.lanmelin.upairs.widget;

import com.android.volley.toolbox.ImageLoader;

class RoundImageRunnable implements Runnable {

	final RoundImageResponseHandler handler;
	private final ImageLoader.ImageContainer response;

	RoundImageRunnable(RoundImageResponseHandler handler, ImageLoader.ImageContainer response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.onResponse(response, false);
	}
}
