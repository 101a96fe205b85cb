/*
 * Rounded image view, via RoundImageView, that loads a network image through a Volley ImageLoader.
 * setUrl stores the URL and the application's loader. Each layout pass rebuilds a placeholder for
 * the current size and then tries to load. A URL containing "--" has its last underscore suffix
 * replaced by one chosen from the width. The same pending URL is left alone, a different one is
 * cancelled, and the result goes to a RoundImageResponseHandler. Until then, or with no URL,
 * updateImageDrawable shows a default resource, a background colour, the centred placeholder or
 * nothing. Set original dimensions make onMeasure scale the height.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;

import com.android.volley.toolbox.ImageLoader;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.utils.BitmapHelper;

/**
 * 自定义网络圆角图片
 */
@SuppressWarnings("deprecation")
public class CustomNetworkRoundImageView extends RoundImageView {
	/** URL的URI */
	private String url;
	/** 默认的图片ID */
	private int defaultImageResId;
	/** 错误的图形ID */
	private int errorImageResId;
	/** 图像加载器 */
	private ImageLoader imageLoader;
	/** 保存的图像容器，用于取消请求 */
	private ImageLoader.ImageContainer imageContainer;
	/** 脱离窗口时是否取消请求并重置图片 */
	private boolean cancelOnDetach = true;
	/** 占位资源 */
	private LayerDrawable placeholderDrawable;
	/**
	 * Pixel size of the source image, set by callers; both must be non-zero for onMeasure to
	 * derive the height from them.
	 */
	public int originalWidth = 0;
	public int originalHeight = 0;
	/** 默认的背景色 */
	private int defaultBackgroundColor;

	/** 默认的图片 */
	boolean defaultImage = false;

	/**
	 * 加载自定义图像
	 */
	public CustomNetworkRoundImageView(Context context) {
		this(context, null);
	}

	/**
	 * 加载自定义图像
	 */
	public CustomNetworkRoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 加载自定义图像
	 */
	public CustomNetworkRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 提供imageLoader.get()请求，使用响应者
	 */
	private void loadImage(boolean isInLayoutPass) {
		int width = getWidth();
		int height = getHeight();
		boolean wrapWidth = false, wrapHeight = false;
		if (getLayoutParams() != null) {
			wrapWidth = getLayoutParams().width == LayoutParams.WRAP_CONTENT;
			wrapHeight = getLayoutParams().height == LayoutParams.WRAP_CONTENT;
		}
		boolean isFullyWrapContent = wrapWidth && wrapHeight;
		// Loads only once the view has a size or wraps content in both directions.
		if (width != 0 || height != 0 || isFullyWrapContent) {
			if (TextUtils.isEmpty(url)) {
				if (imageContainer != null) {
					imageContainer.cancelRequest();
					imageContainer = null;
				}
				// An empty URL cancels any pending request and shows the fallback chosen by
				// updateImageDrawable.
				updateImageDrawable();
				return;
			}
			if (width != 0) {
				// Only URLs containing "--" are resized: text from the last underscore on is
				// replaced, e.g. "a--b_100" at width 380 becomes "a--b_387". This makes repeated
				// layout passes produce the same URL.
				if (url.contains("--")) {
					url = url.substring(0, url.lastIndexOf("_")) + getSizeSuffix(width);
				}
			}
			// A matching pending URL is left running; a different one is cancelled and the
			// fallback shown until the new result arrives.
			if (imageContainer != null && imageContainer.getRequestUrl() != null) {
				if (imageContainer.getRequestUrl().equals(url)) {
					return;
				} else {
					imageContainer.cancelRequest();
					updateImageDrawable();
				}
			}

			RoundImageResponseHandler listener = new RoundImageResponseHandler(this, isInLayoutPass);
			// setUrl sets imageLoader to the application's loader.
			imageContainer = imageLoader.get(url, listener);
		}
	}

	private void loadResourceDrawable() {
		/** 默认后面的图片*/
		Bitmap defaultPicture = BitmapFactory.decodeResource(getResources(), R.drawable.head_defaultbackground);
		Drawable[] layers = new Drawable[2];
		layers[0] = new PaintDrawable(getResources().getColor(R.color.loading_bitmap_background_color));
		layers[1] = new BitmapDrawable(getResources(), defaultPicture);
		placeholderDrawable = new LayerDrawable(layers);
		int width = getWidth();
		int height = getHeight();
		placeholderDrawable.setLayerInset(0, 0, 0, 0, 0);
		placeholderDrawable.setLayerInset(1, (width - defaultPicture.getWidth()) / 2, (height - defaultPicture.getHeight()) / 2, (width - defaultPicture.getWidth()) / 2,
				(height - defaultPicture.getHeight()) / 2);
	}

	/**
	 * 显示默认图片、默认背景色或清空图片
	 */
	private void updateImageDrawable() {
		// With defaultImage set, the last fallback is the placeholder bitmap instead of an empty
		// image; a default resource, then a background colour, are tried first either way.
		if (defaultImage) {
			updateBackgroundDrawable();
		} else {
			if (defaultImageResId != 0) {
				// 设置默认的图片
				setImageResource(defaultImageResId);
			} else if (defaultBackgroundColor != 0) {
				setBackgroundColor(defaultBackgroundColor);
			} else {
				setImageBitmap(null);
			}
		}
	}

	final void updateBackgroundDrawable() {
		if (defaultImageResId != 0) {
			// 设置默认的图片
			setImageResource(defaultImageResId);
		} else if (defaultBackgroundColor != 0) {
			setBackgroundColor(defaultBackgroundColor);
		} else {
			// placeholderDrawable is built only in onLayout, so before the first layout pass it is
			// still null here.
			setImageBitmap(BitmapHelper.drawableToBitmap(placeholderDrawable));
		}
	}

	/**
	 * 获取图片后缀名
	 */
	public String getSizeSuffix(int width) {
		// Unlike CustomNetworkImageView's mapping, exact hundreds map directly, widths 101 to 199
		// jump to 4 and others round up. E.g. 150 gives "_387", 200 gives "_150", 250 gives
		// "_270", 1 to 99 give "_100" and over 700 gives "_720".
		String sizeSuffix = "";
		int assumSize;
		if (width % 100 == 0) {
			assumSize = width / 100;
		} else if (width / 100 == 1) {
			assumSize = 4;
		} else {
			assumSize = width / 100 + 1;
		}
		switch (assumSize) {
		case 0:
			sizeSuffix = "";
			break;
		case 1:
			sizeSuffix = "_100";
			break;
		case 2:
			sizeSuffix = "_150";
			break;
		case 3:
			sizeSuffix = "_270";
			break;
		case 4:
			sizeSuffix = "_387";
			break;
		case 5:
			sizeSuffix = "_500";
			break;
		case 6:
			sizeSuffix = "_610";
			break;
		case 7:
			sizeSuffix = "_720";
			break;
		default:
			sizeSuffix = "_720";
			break;
		}
		return sizeSuffix;
	}

	/**
	 * 状态更新
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	/**
	 * 获得URL地址
	 */
	public String getUrl() {
		return url;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unless cancelOnDetach is false, detaching cancels the request and clears the image.
		if (imageContainer != null && cancelOnDetach) {
			// 取消请求并重置
			imageContainer.cancelRequest();
			setImageBitmap(null);
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 绘画时自动调用
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		loadResourceDrawable();
		loadImage(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// E.g. an 800x600 original at width 1080 gives 600 * 1080 / 800 = 810; an original taller
		// than the application's screenHeight gives a square of the width.
		if (originalWidth != 0 && originalHeight != 0) {
			// 按原图宽高比计算高度，原图过高时取正方形
			height = originalHeight > UpairsApplication.getInstance().screenHeight ? width : originalHeight * width / originalWidth;
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * 设置默认的背景色
	 */
	public void setDefaultBackgroundColor(int defaultBackgroundColor) {
		this.defaultBackgroundColor = defaultBackgroundColor;
	}

	/**
	 * 是否有默认图片
	 */
	public void setDefaultImage(boolean defaultImage) {
		this.defaultImage = defaultImage;
	}

	/**
	 * 设置默认图片并显示
	 */
	public void setDefaultImageResId(int defaultImageResId) {
		// Shows the resource at once and also keeps it as the first fallback for
		// updateImageDrawable and updateBackgroundDrawable.
		this.defaultImageResId = defaultImageResId;
		setImageResource(this.defaultImageResId);
	}

	/**
	 * 设置错误图片资源ID
	 */
	public void setErrorImageResId(int errorImageResId) {
		this.errorImageResId = errorImageResId;
	}

	/**
	 * 设置脱离窗口时是否取消请求
	 */
	public void setNoDetached(boolean cancelOnDetach) {
		// Passing true keeps the default of cancelling and clearing on detach; false turns that
		// off.
		this.cancelOnDetach = cancelOnDetach;
	}

	/**
	 * 设置URL地址
	 */
	public void setUrl(String url) {
		// Stores the URL and the application's image loader. Loading starts at the next layout pass.
		this.url = url;
		imageLoader = UpairsApplication.getInstance().imageLoader;
	}
}
