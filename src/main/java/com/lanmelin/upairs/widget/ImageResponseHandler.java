/*
 * Handles Volley image-load callbacks for a CustomNetworkImageView, showing its error resource on
 * failure and, on success, the bitmap, or a random placeholder when defaultImage is set.
 */
package com.lanmelin.upairs.widget;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageResponseHandler implements ImageLoader.ImageListener {
	final CustomNetworkImageView imageView;

	private final boolean fadeIn;

	ImageResponseHandler(CustomNetworkImageView imageView, boolean fadeIn) {
		this.imageView = imageView;
		this.fadeIn = fadeIn;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (imageView.errorImageResId != 0) {
			imageView.setImageResource(imageView.errorImageResId);
		}

	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Immediate fade-in responses are posted again through PostImageRunnable, which calls back
		// with isImmediate false.
		if (isImmediate && fadeIn) {
			imageView.post(new PostImageRunnable(this, response));

		} else {

			if (response.getBitmap() != null) {
				imageView.setImageBitmap(response.getBitmap());

			} else if (imageView.defaultImage) {
				imageView.setRandomPlaceholder();
			}
		}
	}
}
