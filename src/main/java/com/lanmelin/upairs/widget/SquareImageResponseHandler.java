/*
 * Handles Volley image-load callbacks for a CustomSquareNetworkImageView and ignores failures. A
 * loaded bitmap is set and faded from half to full opacity; a null bitmap falls back to a random
 * default image when defaultImage is set.
 */
package com.lanmelin.upairs.widget;

import android.view.animation.AlphaAnimation;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class SquareImageResponseHandler implements ImageLoader.ImageListener {
	final CustomSquareNetworkImageView squareImageView;

	private final boolean fadeIn;

	SquareImageResponseHandler(CustomSquareNetworkImageView imageView, boolean fadeIn) {
		this.squareImageView = imageView;
		this.fadeIn = fadeIn;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Immediate fade-in responses are posted again through SquareImageRunnable, which applies
		// them with isImmediate false.
		if (isImmediate && fadeIn) {
			squareImageView.post(new SquareImageRunnable(this, response));

		} else {

			if (response.getBitmap() != null) {
				squareImageView.setImageBitmap(response.getBitmap());
				
                // The 350 ms fade is created once and reused.
                if (squareImageView.fadeAnimation == null) {
                	squareImageView.fadeAnimation = new AlphaAnimation(0.5f, 1.0f);
                	squareImageView.fadeAnimation.setDuration(350);
                }
                
                squareImageView.startAnimation(squareImageView.fadeAnimation);
			} else if (squareImageView.defaultImage) {
				// 使用随机默认图片

				squareImageView.setRandomDefaultImage();
			}
		}
	}
}
