/*
 * Delivers an image response later: run() hands it back to SquareImageResponseHandler with
 * isImmediate false, so the bitmap is applied.
 */
package com.lanmelin.upairs.widget;

import com.android.volley.toolbox.ImageLoader;

class SquareImageRunnable implements Runnable {

	final SquareImageResponseHandler handler;

	private final ImageLoader.ImageContainer response;

	SquareImageRunnable(SquareImageResponseHandler handler, ImageLoader.ImageContainer response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.onResponse(response, false);
	}
}
