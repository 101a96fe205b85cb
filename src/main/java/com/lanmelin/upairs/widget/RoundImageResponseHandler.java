/*
 * Handles Volley image-load callbacks for a CustomNetworkRoundImageView and ignores failures.
 * Bitmaps wider or taller than 2024 pixels are scaled down through BitmapHelper before being set.
 * With no bitmap, the view's background drawable is updated when defaultImage is set.
 */
package com.lanmelin.upairs.widget;

import android.graphics.drawable.BitmapDrawable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.lanmelin.upairs.utils.BitmapHelper;

class RoundImageResponseHandler implements ImageLoader.ImageListener {
	final CustomNetworkRoundImageView roundImageView;

	private final boolean fadeIn;

	RoundImageResponseHandler(CustomNetworkRoundImageView imageView, boolean fadeIn) {
		roundImageView = imageView;
		this.fadeIn = fadeIn;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Immediate fade-in responses are posted again through RoundImageRunnable and applied when
		// it calls back with isImmediate false.
		if (isImmediate && fadeIn) {
			roundImageView.post(new RoundImageRunnable(this, response));

		} else {

			if (response.getBitmap() != null) {
				BitmapDrawable bd = new BitmapDrawable(roundImageView.getResources(), response.getBitmap());
				
				if (bd.getIntrinsicWidth()>2024){
					// Wide bitmaps are scaled to the view's width, keeping the aspect ratio: a 500
					// view width and a 2500x1000 bitmap give 500x200.
					float percent =  ((float)roundImageView.getWidth()) / bd.getIntrinsicWidth();
					bd = BitmapHelper.scaleDrawable(bd, roundImageView.getWidth(), (int) (percent * bd.getIntrinsicHeight()), roundImageView.getContext()); 
					roundImageView.setImageBitmap(bd.getBitmap());
				} else if (bd.getIntrinsicHeight()>2024) {
					// Height becomes 2024 and width becomes 2024/height times the bitmap width,
					// keeping the aspect ratio. A 1000x4000 bitmap gives 506.
					bd = BitmapHelper.scaleDrawable(bd, (int) ((2024f / bd.getIntrinsicHeight()) * bd.getIntrinsicWidth()),2024, roundImageView.getContext()); 
					roundImageView.setImageBitmap(bd.getBitmap());
				} else {
					roundImageView.setImageBitmap(response.getBitmap());	
				}

			} else if (roundImageView.defaultImage) {
				roundImageView.updateBackgroundDrawable();
			}
		}
	}
}
