/*
 * A Volley NetworkImageView that rounds only its two top corners. Each draw renders the view into
 * an offscreen ARGB bitmap and erases the two top corner areas with a DST_OUT paint. It then
 * copies that bitmap onto the real canvas. Corner sizes come from the RoundAngleImageView
 * styleable (index 0 width, index 1 height), or a default of 5 when no attributes are given.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.lanmelin.upairs.R;

public class RoundAngleImageView extends NetworkImageView
{
	private int cornerWidth = 5;

	private int cornerHeight = 5;

	private Paint cornerPaint;

	private Paint bitmapPaint;

	public RoundAngleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs)
	{
		if (attrs != null)
		{
			TypedArray cornerAttributes = context.obtainStyledAttributes(attrs,
					R.styleable.RoundAngleImageView);
			cornerWidth = cornerAttributes.getDimensionPixelSize(0, cornerWidth);
			cornerHeight = cornerAttributes.getDimensionPixelSize(1, cornerHeight);
			cornerAttributes.recycle();
		}
		else
		{
			// With no attributes the default 5 is scaled by screen density; the int *= float
			// truncates, so density 1.5 gives 7 px.
			final float scale = context.getResources().getDisplayMetrics().density;
			cornerWidth *= scale;
			cornerHeight *= scale;
		}

		cornerPaint = new Paint();
		cornerPaint.setColor(0xFFFFFFFF);
		cornerPaint.setAntiAlias(true);
		// DST_OUT clears the destination wherever the path is painted, leaving those pixels
		// transparent; only the paint's alpha matters.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// A new bitmap is made on every draw, and Bitmap.createBitmap throws when width or height
		// is 0, so this relies on the view having a size.
		Bitmap corner = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cornerCanvas = new Canvas(corner);
		super.draw(cornerCanvas);
		drawTopLeftCorner(cornerCanvas);
		drawTopRightCorner(cornerCanvas);
		canvas.drawBitmap(corner, 0, 0, bitmapPaint);
	}

	private void drawTopLeftCorner(Canvas canvas)
	{
		Path path = new Path();
		// The path runs from the left edge down at cornerHeight, to the origin, along to
		// cornerWidth, and then arcs back. That encloses just the area outside the quarter ellipse
		// inside the 2w by 2h box.
		path.moveTo(0, cornerHeight);
		path.lineTo(0, 0);
		path.lineTo(cornerWidth, 0);
		path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90, -90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	private void drawTopRightCorner(Canvas canvas)
	{
		Path topRightPath = new Path();
		topRightPath.moveTo(getWidth(), cornerHeight);
		topRightPath.lineTo(getWidth(), 0);
		topRightPath.lineTo(getWidth() - cornerWidth, 0);
		// Mirror of the left corner: the box hugs the right edge and the arc sweeps +90 degrees
		// from the top toward the right side.
		topRightPath.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), 0
				+ cornerHeight * 2), -90, 90);
		topRightPath.close();
		canvas.drawPath(topRightPath, cornerPaint);

	}
}
