/*
 * Delivers an image response later: run() passes it back to ImageResponseHandler with isImmediate
 * false, so it is applied rather than posted again.
 */
package com.lanmelin.upairs.widget;

import com.android.volley.toolbox.ImageLoader;

class PostImageRunnable implements Runnable {

	final ImageResponseHandler handler;

	private final ImageLoader.ImageContainer response;

	PostImageRunnable(ImageResponseHandler handler, ImageLoader.ImageContainer response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public void run() {
		handler.onResponse(response, false);
	}
}
