/*
 * Draws a bitmap clipped to a rounded rectangle or an oval by filling that shape with a clamped
 * BitmapShader, whose local matrix decides where the image sits, and can add a stroked border.
 * Setters store a value and then either rebuild the matrix (scale type, border width) or only
 * invalidate (radius, oval, color). updateShaderMatrix also runs on every bounds change and fills
 * drawableRect, the area the image covers, and borderRect, the path of the stroke; draw only reads
 * these. The border color follows the drawable state through a ColorStateList.
 */
package com.lanmelin.upairs.widget;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView.ScaleType;

/**
 * 画圆角（或椭圆）位图的Drawable，可带描边。图片在边界内的位置按scaleType计算，
 * 所以RoundImageView让ImageView本身用FIT_XY，把缩放交给这里
 */
public class RoundedDrawable extends Drawable {

	private final Bitmap bitmap;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The bitmap's own pixel size, the source rectangle that every scale type maps from.
	 */
	private final RectF bitmapRect;
	/**
	 * Where the image lands after scaling and clipping; the fill shape is drawn on this rectangle,
	 * so letterboxed margins stay transparent.
	 */
	private final RectF drawableRect = new RectF();
	/**
	 * Bounds inset by half the border width, so a stroke centered on this path stays inside the
	 * bounds.
	 */
	private final RectF borderRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();

	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private float cornerRadius = 0;
	private int borderWidth = 0;
	private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);
	private boolean oval = false;

	public RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(borderColors.getDefaultColor());
	}

	/**
	 * Returns null for a null bitmap instead of failing in the constructor, which reads the
	 * bitmap's size.
	 */
	public static RoundedDrawable fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new RoundedDrawable(bitmap);
	}

	/**
	 * 位图类的Drawable转成RoundedDrawable，LayerDrawable逐层转换；没有固有大小的（如纯色）原样返回
	 */
	public static Drawable fromDrawable(Drawable drawable) {
		if (drawable == null || drawable instanceof RoundedDrawable) {
			return drawable;
		}
		if (drawable instanceof LayerDrawable) {
			LayerDrawable layers = (LayerDrawable) drawable;
			Drawable[] converted = new Drawable[layers.getNumberOfLayers()];
			// Each layer is converted recursively, and layers without an intrinsic size come back
			// unchanged, so the result can mix rounded and plain layers.
			for (int i = 0; i < converted.length; i++) {
				converted[i] = fromDrawable(layers.getDrawable(i));
			}
			return new LayerDrawable(converted);
		}
		if (drawable instanceof BitmapDrawable) {
			return fromBitmap(((BitmapDrawable) drawable).getBitmap());
		}
		// Any other drawable with a positive intrinsic size is rasterized once at that size; e.g.
		// a 48x48 drawable becomes a 48x48 ARGB bitmap, and later bounds scale that bitmap, not
		// the source.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if (width <= 0 || height <= 0) {
			return drawable;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Rasterizing changes the source drawable's bounds as a side effect.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return new RoundedDrawable(bitmap);
	}

	public RoundedDrawable setScaleType(ScaleType scaleType) {
		// null falls back to FIT_CENTER, the field's default, so the switch in updateShaderMatrix
		// never receives null.
		this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
		updateShaderMatrix();
		return this;
	}

	public RoundedDrawable setCornerRadius(float radius) {
		// The radius changes only the drawn shape, not where the image sits, so the matrix is not
		// rebuilt.
		cornerRadius = radius;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderWidth(int width) {
		// The border width shrinks the content area, so image placement changes and the matrix has
		// to be rebuilt.
		borderWidth = width;
		borderPaint.setStrokeWidth(width);
		updateShaderMatrix();
		return this;
	}

	public RoundedDrawable setBorderColors(ColorStateList colors) {
		borderColors = colors == null ? ColorStateList.valueOf(Color.BLACK) : colors;
		// The color is picked for the current state at once, so the border does not keep its old
		// color until the next state change.
		borderPaint.setColor(borderColors.getColorForState(getState(), borderColors.getDefaultColor()));
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setOval(boolean oval) {
		this.oval = oval;
		invalidateSelf();
		return this;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateShaderMatrix();
	}

	/**
	 * 按scaleType把位图映射到边界（减去描边）内，drawableRect为图片实际显示的区域
	 */
	private void updateShaderMatrix() {
		RectF bounds = new RectF(getBounds());
		// The stroke path is inset by half the width and the image by the full width, so the image
		// starts at the stroke's inner edge; e.g. with 100x100 bounds and a 4 px border,
		// borderRect spans 2..98 and content spans 4..96.
		float inset = borderWidth / 2f;
		borderRect.set(bounds);
		borderRect.inset(inset, inset);
		RectF content = new RectF(bounds);
		content.inset(borderWidth, borderWidth);

		shaderMatrix.reset();
		float bw = bitmapRect.width();
		float bh = bitmapRect.height();
		float scale;
		switch (scaleType) {
		case CENTER:
			// CENTER applies no scaling, only centering; a 200 px wide bitmap in 100 px wide
			// content gets an x offset of content.left - 50 and is cropped.
			shaderMatrix.setTranslate(content.left + (content.width() - bw) / 2f, content.top + (content.height() - bh) / 2f);
			break;
		case CENTER_CROP:
			// Takes the larger ratio so both sides are filled; e.g. a 200x100 bitmap in 100x100
			// content gets scale max(0.5, 1) = 1 and is shifted -50 px, so its sides are cut off.
			scale = Math.max(content.width() / bw, content.height() / bh);
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate(content.left + (content.width() - bw * scale) / 2f, content.top + (content.height() - bh * scale) / 2f);
			break;
		case CENTER_INSIDE:
			// Capped at 1 so the image is never enlarged; a 50x50 bitmap in 100x100 content stays
			// 50x50 and is centered with a 25 px offset.
			scale = Math.min(1f, Math.min(content.width() / bw, content.height() / bh));
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate(content.left + (content.width() - bw * scale) / 2f, content.top + (content.height() - bh * scale) / 2f);
			break;
		case FIT_START:
			shaderMatrix.setRectToRect(bitmapRect, content, Matrix.ScaleToFit.START);
			break;
		case FIT_END:
			shaderMatrix.setRectToRect(bitmapRect, content, Matrix.ScaleToFit.END);
			break;
		case FIT_XY:
			shaderMatrix.setRectToRect(bitmapRect, content, Matrix.ScaleToFit.FILL);
			break;
		default:
			// Covers FIT_CENTER and MATRIX, which are both fitted whole and centered.
			shaderMatrix.setRectToRect(bitmapRect, content, Matrix.ScaleToFit.CENTER);
			break;
		}
		// Maps the bitmap rectangle through the matrix to find where the image lands, then clips
		// it to content: CENTER_CROP fills content exactly, while FIT_CENTER leaves a centered
		// strip.
		shaderMatrix.mapRect(drawableRect, bitmapRect);
		// intersect returns false when the image and content do not overlap, e.g. with empty
		// bounds before layout; the rectangle is then emptied so nothing is drawn.
		if (!drawableRect.intersect(content)) {
			drawableRect.setEmpty();
		}
		// The shader carries the matrix, so the shapes are drawn in bounds coordinates while the
		// image moves with the matrix.
		bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		// The oval ignores cornerRadius and is inscribed in drawableRect, so a non-square image
		// area gives an ellipse.
		if (oval) {
			canvas.drawOval(drawableRect, bitmapPaint);
			// Skipped at width 0, because a Paint stroke of width 0 would still draw a hairline.
			if (borderWidth > 0) {
				canvas.drawOval(borderRect, borderPaint);
			}
		} else {
			canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, bitmapPaint);
			if (borderWidth > 0) {
				canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
			}
		}
	}

	@Override
	public boolean isStateful() {
		return borderColors.isStateful();
	}

	@Override
	protected boolean onStateChange(int[] state) {
		// Returns true only when the color really changed, which tells the framework a redraw is
		// needed.
		int color = borderColors.getColorForState(state, borderColors.getDefaultColor());
		if (borderPaint.getColor() != color) {
			borderPaint.setColor(color);
			return true;
		}
		return false;
	}

	@Override
	public int getIntrinsicWidth() {
		// The intrinsic size is the bitmap's pixel size, whatever the scale type or border.
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		// Alpha and the color filter apply only to the image paint; the border paint is left as it
		// is.
		bitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		bitmapPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Always reported as translucent, because corners and letterbox margins leave transparent
		// pixels whatever the bitmap holds.
		return PixelFormat.TRANSLUCENT;
	}
}
