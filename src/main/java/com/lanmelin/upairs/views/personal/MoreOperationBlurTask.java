/*
 * Builds a blurred background for MoreOperationActivity. On a worker thread it draws the
 * activity's cachedBitmap into a new bitmap at one third of the size and blurs it with StackBlur.
 * On the UI thread it sets the result as the root layout's background.
 */
package com.lanmelin.upairs.views.personal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.lanmelin.upairs.utils.StackBlur;

class MoreOperationBlurTask extends AsyncTask<Void, Void, Bitmap> {

	final MoreOperationActivity activity;

	MoreOperationBlurTask(MoreOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// Each side is truncated: 1080x1920 gives 360x640. A side under 3 px gives 0, which
		// createBitmap rejects.
		Bitmap scaledBitmap = Bitmap.createBitmap((int) (activity.cachedBitmap.getWidth() / 3f),
				(int) (activity.cachedBitmap.getHeight() / 3f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		// Scaling the canvas makes the full-size source fit the smaller bitmap, and the filter
		// flag smooths the downsampling.
		canvas.scale(1 / 3f, 1 / 3f);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(activity.cachedBitmap, 0, 0, paint);
		// The blur runs on the reduced copy, which has a ninth of the source's pixels.
		return StackBlur.stackBlur(scaledBitmap, 3, true);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		BitmapDrawable bgDrawable = new BitmapDrawable(activity.getResources(), result);
		activity.rootLayout.setBackground(bgDrawable);
	}
}
