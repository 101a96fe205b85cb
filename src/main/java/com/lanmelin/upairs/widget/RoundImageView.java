/*
 * An ImageView that wraps every image and background in a RoundedDrawable and pushes its corner
 * radius, border width, border colours, oval flag and scale type into that drawable.
 * LayerDrawables are handled layer by layer. Each setter stores its value and then calls
 * updateImageDrawable and/or updateBackgroundDrawable to reapply the settings. The background gets
 * radius and border only when roundBackground is true. When canPressed is set, a touch darkens the
 * image with a colour filter and release or cancel restores an identity filter. For every scale
 * type except MATRIX the view itself uses FIT_XY, while the drawables keep the requested type.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lanmelin.upairs.R;

public class RoundImageView extends ImageView {
	/**
	 * Position in this array is the integer value of the scale-type attribute (0 to 7), so
	 * reordering changes what XML values mean.
	 */
	private static final ScaleType[] scaleTypes;
	private static final float[] pressedColorMatrix;
	private static final float[] normalColorMatrix;

	static {
		scaleTypes = new ScaleType[] { ScaleType.MATRIX, ScaleType.FIT_XY,
				ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END,
				ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE };

		// A 4x5 ColorMatrix that subtracts 25 from red, green and blue and leaves alpha alone; a
		// pixel of (200,150,100) becomes (175,125,75). The normal matrix is the identity.
		pressedColorMatrix = new float[] { 1.0f, 0f, 0f, 0f, -25f, 0f, 1.0f, 0f,
				0f, -25f, 0f, 0f, 1.0f, 0f, -25f, 0f, 0f, 0f, 1.0f, 0f };
		normalColorMatrix = new float[] { 1.0f, 0f, 0f, 0f, 0f, 0f, 1.0f, 0f, 0f,
				0f, 0f, 0f, 1.0f, 0f, 0f, 0f, 0f, 0f, 1.0f, 0f };
	}

	/**
	 * Lets setImageResource skip reloading the same id; 0 means the image did not come from a
	 * resource.
	 */
	private int imageResId;
	private Drawable imageDrawable;
	private int cornerRadius = 5;
	private int borderWidth = 0;
	private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);
	private boolean oval = false;
	private boolean roundBackground = false;

	private Drawable backgroundDrawable;
	/**
	 * Stays null unless a scale type is set, so getScaleType can return null.
	 */
	private ScaleType scaleType;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.RoundedImageView, defStyle, 0);
		// -1 means the attribute is absent; then the scale type is left as it is.
		int scaleIndex = array.getInt(0, -1);
		if (scaleIndex >= 0)
			setScaleType(scaleTypes[scaleIndex]);
		// Reading with a default of -1 lets a missing or negative value fall back to a radius of 5
		// and a border of 0 below.
		this.cornerRadius = array.getDimensionPixelSize(1, -1);
		this.borderWidth = array.getDimensionPixelSize(2, -1);
		if (cornerRadius < 0) {
			this.cornerRadius = 5;
		}
		if (borderWidth < 0)
			this.borderWidth = 0;
		this.borderColors = array.getColorStateList(3);
		if (borderColors == null)
			this.borderColors = ColorStateList.valueOf(Color.BLACK);
		roundBackground = array.getBoolean(4, false);
		oval = array.getBoolean(5, false);
		// Reapplies the attribute values just read to any image or background drawable that was
		// stored before these fields were assigned.
		updateImageDrawable();
		updateBackgroundDrawable();
		array.recycle();
	}

	private void applyRoundingToDrawable(Drawable drawable, boolean isBackground) {
		if (drawable != null) {
			// The RoundedDrawable setters chain. A background without roundBackground gets radius
			// 0 and border 0, but colours and the oval flag still apply.
			if ((drawable instanceof RoundedDrawable))
				((RoundedDrawable) drawable).setScaleType(scaleType)
						.setCornerRadius((float) ((isBackground) && (!roundBackground) ? 0 : this.cornerRadius))
						.setBorderWidth(isBackground && !roundBackground ? 0 : borderWidth)
						.setBorderColors(this.borderColors).setOval(oval);
			else if ((drawable instanceof LayerDrawable)) {
				// Each layer is rounded recursively; drawables that are neither RoundedDrawable
				// nor LayerDrawable are left as they are.
				LayerDrawable layers = (LayerDrawable) drawable;
				int count = layers.getNumberOfLayers();
				for (int i = 0; i < count; i++)
					applyRoundingToDrawable(layers.getDrawable(i),
							isBackground);
			}
		}
	}

	private Drawable loadResourceDrawable() {
		Drawable drawable = null;
		Resources resources = getResources();
		if (resources != null) {
			if (this.imageResId != 0)
				try {
					drawable = resources.getDrawable(this.imageResId);
				} catch (Exception e) {
					Log.w("RoundedImageView",
							"Unable to find resource: " + imageResId, e);
					// Clearing the id lets a later call retry the same resource; drawable stays
					// null, and that null is passed to fromDrawable.
					this.imageResId = 0;
				}
			drawable = RoundedDrawable.fromDrawable(drawable);
		}
		return drawable;
	}

	private void updateImageDrawable() {
		applyRoundingToDrawable(this.imageDrawable, false);
	}

	private void updateBackgroundDrawable() {
		applyRoundingToDrawable(this.backgroundDrawable, true);
	}

	/**
	 * Forces a redraw whenever the view's drawable state changes, such as pressed or released.
	 */
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	public int getBorderColor() {
		return this.borderColors.getDefaultColor();
	}

	public ColorStateList getBorderColors() {
		return this.borderColors;
	}

	public int getBorderWidth() {
		return this.borderWidth;
	}

	public int getCornerRadius() {
		return this.cornerRadius;
	}

	public ScaleType getScaleType() {
		return this.scaleType;
	}

	private ColorMatrixColorFilter pressedFilter;
	private ColorMatrixColorFilter normalFilter;

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getDrawable() != null) {
				// The pressed filter is created only once canPressed is true; until then
				// setColorFilter receives null, which removes any filter.
				if (pressedFilter == null && canPressed) {
					pressedFilter = new ColorMatrixColorFilter(pressedColorMatrix);
				}
				getDrawable().setColorFilter(pressedFilter);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (getDrawable() != null) {
				if (normalFilter == null) {
					normalFilter = new ColorMatrixColorFilter(normalColorMatrix);
				}
				getDrawable().setColorFilter(normalFilter);
			}
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setBackground(Drawable background) {
		// Routing through setBackgroundDrawable wraps and rounds backgrounds set by either method.
		setBackgroundDrawable(background);
	}

	@Deprecated
	public void setBackgroundDrawable(Drawable background) {
		this.backgroundDrawable = RoundedDrawable.fromDrawable(background);
		updateBackgroundDrawable();
		super.setBackgroundDrawable(this.backgroundDrawable);
	}

	public void setBorderColor(int color) {
		setBorderColors(ColorStateList.valueOf(color));
	}

	public void setBorderColors(ColorStateList colors) {
		// borderColors is never null: the field, the constructor and this method all fall back to
		// black.
		if (!this.borderColors.equals(colors)) {
			// A null argument never equals the stored list, so it always reaches this fallback.
			if (colors == null)
				colors = ColorStateList.valueOf(Color.BLACK);
			this.borderColors = colors;
			updateImageDrawable();
			updateBackgroundDrawable();
			// Redraws only when a border is actually drawn.
			if (this.borderWidth > 0)
				invalidate();
		}
	}

	public void setBorderWidth(int width) {
		if (this.borderWidth != width) {
			this.borderWidth = width;
			updateImageDrawable();
			updateBackgroundDrawable();
			invalidate();
		}
	}

	/**
	 * Public and also switched on by setOnClickListener, so clickable images darken while pressed.
	 */
	public boolean canPressed = false;

	public void setCanPressed(boolean can) {
		canPressed = can;
	}

	public void setCornerRadius(int radius) {
		if (this.cornerRadius != radius) {
			this.cornerRadius = radius;
			updateImageDrawable();
			updateBackgroundDrawable();
		}
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.imageResId = 0;
		// Clearing the id makes a later setImageResource with the previous id reload instead of
		// being skipped.
		this.imageDrawable = RoundedDrawable.fromBitmap(bitmap);
		updateImageDrawable();
		super.setImageDrawable(this.imageDrawable);
	}

	public void setImageDrawable(Drawable drawable) {
		this.imageResId = 0;
		this.imageDrawable = RoundedDrawable.fromDrawable(drawable);
		updateImageDrawable();
		super.setImageDrawable(this.imageDrawable);
	}

	public void setImageResource(int resId) {
		// The same id is ignored, so the drawable is not rebuilt.
		if (this.imageResId != resId) {
			this.imageResId = resId;
			this.imageDrawable = loadResourceDrawable();
			updateImageDrawable();
			super.setImageDrawable(this.imageDrawable);
		}
	}

	public void setOnClickListener(OnClickListener l) {
		canPressed = true;
		super.setOnClickListener(l);
	}

	/**
	 * No equality check: settings are reapplied and the view redrawn on every call.
	 */
	public void setOval(boolean oval) {
		this.oval = oval;
		updateImageDrawable();
		updateBackgroundDrawable();
		invalidate();
	}

	public void setRoundBackground(boolean roundBackground) {
		if (this.roundBackground != roundBackground) {
			this.roundBackground = roundBackground;
			updateBackgroundDrawable();
			invalidate();
		}
	}

	public void setScaleType(ScaleType scaleType) {
		ScaleType viewScaleType;
		if (scaleType == null) {
			throw new NullPointerException();
		}else if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            
            // The drawable does the real scaling, so the view stretches it with FIT_XY; MATRIX
            // passes through unchanged.
            switch (scaleType) {
            case CENTER:
            case CENTER_CROP:
            case CENTER_INSIDE:
            case FIT_CENTER:
            case FIT_END:
            case FIT_START:
            case FIT_XY:
                viewScaleType = ScaleType.FIT_XY;
                break;
            default:
                viewScaleType = scaleType;
            }
            
            super.setScaleType(viewScaleType);
            updateImageDrawable();
            updateBackgroundDrawable();
            invalidate();
        }
	}
}
