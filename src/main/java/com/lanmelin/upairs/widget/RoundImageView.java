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

/**
 * ImageView that wraps every image and background in RoundedDrawable and pushes radius, border,
 * scale type and oval into it. It also darkens the image while pressed.
 */
public class RoundImageView extends ImageView {
	private static final ScaleType[] scaleTypes;
	private static final float[] pressedColorMatrix;
	private static final float[] normalColorMatrix;

	static {
		// Order must match the integer values of the scale type attribute, which is read as an
		// index into this array.
		scaleTypes = new ScaleType[] { ScaleType.MATRIX, ScaleType.FIT_XY,
				ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END,
				ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE };

		// 4x5 color matrices. The pressed one is identity plus -25 on red, green and blue (out of
		// 255), with alpha unchanged. The normal one is plain identity.
		pressedColorMatrix = new float[] { 1.0f, 0f, 0f, 0f, -25f, 0f, 1.0f, 0f,
				0f, -25f, 0f, 0f, 1.0f, 0f, -25f, 0f, 0f, 0f, 1.0f, 0f };
		normalColorMatrix = new float[] { 1.0f, 0f, 0f, 0f, 0f, 0f, 1.0f, 0f, 0f,
				0f, 0f, 0f, 1.0f, 0f, 0f, 0f, 0f, 0f, 1.0f, 0f };
	}

	private int imageResId;
	private Drawable imageDrawable;
	private int cornerRadius = 5;
	private int borderWidth = 0;
	private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);
	private boolean oval = false;
	private boolean roundBackground = false;

	private Drawable backgroundDrawable;
	private ScaleType scaleType;

	public RoundImageView(Context paramContext) {
		super(paramContext);
	}

	public RoundImageView(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public RoundImageView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		TypedArray array = paramContext.obtainStyledAttributes(paramAttributeSet,
				R.styleable.RoundedImageView, paramInt, 0);
		// Attribute indexes: 0 scale type, 1 corner radius, 2 border width, 3 border colors, 4
		// round background, 5 oval. -1 marks a missing value. A missing radius becomes 5 and a
		// missing border width becomes 0.
		int scaleIndex = array.getInt(0, -1);
		if (scaleIndex >= 0)
			setScaleType(scaleTypes[scaleIndex]);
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
		// Re-applies the values read above to any image or background drawable already held.
		updateImageDrawable();
		updateBackgroundDrawable();
		array.recycle();
	}

	/**
	 * Backgrounds get radius 0 and border 0 unless roundBackground is set. LayerDrawable layers
	 * are handled recursively, and other drawable types are left unchanged.
	 */
	private void applyRoundingToDrawable(Drawable paramDrawable, boolean isBackground) {
		if (paramDrawable != null) {
			if ((paramDrawable instanceof RoundedDrawable))
				((RoundedDrawable) paramDrawable).setScaleType(scaleType)
						.setCornerRadius((float) ((isBackground) && (!roundBackground) ? 0 : this.cornerRadius))
						.setBorderWidth(isBackground && !roundBackground ? 0 : borderWidth)
						.setBorderColors(this.borderColors).setOval(oval);
			else if ((paramDrawable instanceof LayerDrawable)) {
				LayerDrawable localLayerDrawable = (LayerDrawable) paramDrawable;
				int i = localLayerDrawable.getNumberOfLayers();
				for (int j = 0; j < i; j++)
					applyRoundingToDrawable(localLayerDrawable.getDrawable(j),
							isBackground);
			}
		}
	}

	private Drawable loadResourceDrawable() {
		Drawable localDrawable = null;
		Resources localResources = getResources();
		if (localResources != null) {
			// An id of 0 means no resource. A failed lookup resets the id to 0, so
			// setImageResource with the same id is not skipped next time.
			if (this.imageResId != 0)
				try {
					localDrawable = localResources.getDrawable(this.imageResId);
				} catch (Exception localException) {
					Log.w("RoundedImageView",
							"Unable to find resource: " + imageResId, localException);
					this.imageResId = 0;
				}
			localDrawable = RoundedDrawable.fromDrawable(localDrawable);
		}
		return localDrawable;
	}

	private void updateImageDrawable() {
		applyRoundingToDrawable(this.imageDrawable, false);
	}

	private void updateBackgroundDrawable() {
		applyRoundingToDrawable(this.backgroundDrawable, true);
	}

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
				// Without canPressed, the filter stays null and any color filter is cleared rather
				// than darkened.
				if (pressedFilter == null && canPressed) {
					pressedFilter = new ColorMatrixColorFilter(pressedColorMatrix);
				}
				getDrawable().setColorFilter(pressedFilter);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		// Release or cancel restores the identity filter.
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

	public void setBackground(Drawable paramDrawable) {
		setBackgroundDrawable(paramDrawable);
	}

	@Deprecated
	public void setBackgroundDrawable(Drawable paramDrawable) {
		this.backgroundDrawable = RoundedDrawable.fromDrawable(paramDrawable);
		updateBackgroundDrawable();
		// super receives the wrapped drawable, so the background is drawn through RoundedDrawable.
		super.setBackgroundDrawable(this.backgroundDrawable);
	}

	public void setBorderColor(int paramInt) {
		setBorderColors(ColorStateList.valueOf(paramInt));
	}

	public void setBorderColors(ColorStateList paramColorStateList) {
		// borderColors is never null: the field, the constructor and this method all fall back to
		// black. -16777216 is 0xFF000000, the same value as Color.BLACK.
		if (!this.borderColors.equals(paramColorStateList)) {
			if (paramColorStateList == null)
				paramColorStateList = ColorStateList.valueOf(-16777216);
			this.borderColors = paramColorStateList;
			updateImageDrawable();
			updateBackgroundDrawable();
			// A color change is only visible when a border is drawn.
			if (this.borderWidth > 0)
				invalidate();
		}
	}

	public void setBorderWidth(int paramInt) {
		if (this.borderWidth != paramInt) {
			this.borderWidth = paramInt;
			updateImageDrawable();
			updateBackgroundDrawable();
			invalidate();
		}
	}

	/**
	 * setOnClickListener sets this to true, so clickable views darken when pressed.
	 */
	public boolean canPressed = false;

	public void setCanPressed(boolean can) {
		canPressed = can;
	}

	public void setCornerRadius(int paramInt) {
		if (this.cornerRadius != paramInt) {
			this.cornerRadius = paramInt;
			updateImageDrawable();
			updateBackgroundDrawable();
		}
	}

	public void setImageBitmap(Bitmap paramBitmap) {
		this.imageResId = 0;
		this.imageDrawable = RoundedDrawable.fromBitmap(paramBitmap);
		updateImageDrawable();
		super.setImageDrawable(this.imageDrawable);
	}

	public void setImageDrawable(Drawable paramDrawable) {
		this.imageResId = 0;
		this.imageDrawable = RoundedDrawable.fromDrawable(paramDrawable);
		updateImageDrawable();
		super.setImageDrawable(this.imageDrawable);
	}

	public void setImageResource(int paramInt) {
		// An unchanged id is skipped. setImageBitmap and setImageDrawable reset the id to 0, so a
		// later call with the old id reloads it.
		if (this.imageResId != paramInt) {
			this.imageResId = paramInt;
			this.imageDrawable = loadResourceDrawable();
			updateImageDrawable();
			super.setImageDrawable(this.imageDrawable);
		}
	}

	public void setOnClickListener(OnClickListener l) {
		canPressed = true;
		super.setOnClickListener(l);
	}

	public void setOval(boolean paramBoolean) {
		this.oval = paramBoolean;
		updateImageDrawable();
		updateBackgroundDrawable();
		invalidate();
	}

	public void setRoundBackground(boolean paramBoolean) {
		if (this.roundBackground != paramBoolean) {
			this.roundBackground = paramBoolean;
			updateBackgroundDrawable();
			invalidate();
		}
	}

	/**
	 * Null is rejected. The requested type is kept in scaleType and passed to the
	 * RoundedDrawables, while ImageView itself gets FIT_XY for every type except MATRIX.
	 */
	public void setScaleType(ScaleType paramScaleType) {
		ScaleType localScaleType;
		if (paramScaleType == null) {
			throw new NullPointerException();
		}else if (this.scaleType != paramScaleType) {
            this.scaleType = paramScaleType;
            
            switch (scaleType) {
            case CENTER:
            case CENTER_CROP:
            case CENTER_INSIDE:
            case FIT_CENTER:
            case FIT_END:
            case FIT_START:
            case FIT_XY:
                localScaleType = ScaleType.FIT_XY;
                break;
            default:
                localScaleType = scaleType;
            }
            
            super.setScaleType(localScaleType);
            updateImageDrawable();
            updateBackgroundDrawable();
            invalidate();
        }
	}
}
