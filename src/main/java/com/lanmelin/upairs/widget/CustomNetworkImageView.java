/*
 * Image view that fetches its picture through a Volley ImageLoader once it has a size. setImageUrl
 * stores the URL and loader and tries to load, and every layout pass tries again. Before a
 * request, a size suffix chosen from the view's width is appended to the URL. A request for the
 * same URL is left alone, a different one is cancelled, and the new result goes to an
 * ImageResponseHandler. Without a URL, or while a replacement is pending, the view shows a random
 * placeholder or nothing, depending on defaultImage.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.lanmelin.upairs.R;

/**
 * 自定义ImageView
 */
@SuppressWarnings("deprecation")
public class CustomNetworkImageView extends ImageView {

	/** 占位图片资源IDS */
	private int[] placeholderIds = { R.drawable.loading_icon_bg01, R.drawable.loading_icon_bg02, R.drawable.loading_icon_bg03, R.drawable.loading_icon_bg04, R.drawable.loading_icon_bg05, R.drawable.loading_icon_bg06 };

	/** URL的URI */
	private String url;

	/** 错误的图形ID */
	int errorImageResId;

	/** 图像加载器 */
	private ImageLoader imageLoader;

	/** 保存的图像容器，用于取消请求 */
	private ImageLoader.ImageContainer imageContainer;

	/** 脱离窗口时是否取消请求并重置图片 */
	private boolean cancelOnDetach = true;

	/** 默认图片 */
	boolean defaultImage = false;

	/**
	 * 加载自定义图像
	 */
	public CustomNetworkImageView(Context context) {
		this(context, null);
	}

	/**
	 * 加载自定义图像
	 */
	public CustomNetworkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 加载自定义图像
	 */
	public CustomNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 获得后缀名
	 */
	private String getSizeSuffix(int width) {
		// Rounds the width up to whole hundreds and maps 1 to 7 hundreds to fixed suffixes, e.g.
		// 350 px gives 4 and "_387", 100 gives "_100", anything over 700 gives "_720", and zero
		// gives an empty suffix.
		String sizeSuffix = "";
		int assumSize = width / 100;
		if (width % 100 != 0)
			assumSize += 1;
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
			sizeSuffix = "_640";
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
	 * 显示默认的图片
	 */
	private void showDefaultImage() {
		if (defaultImage) {
			setRandomPlaceholder();
		} else {
			setImageBitmap(null);
		}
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
		// With no size yet and not wrap_content in both directions, loading waits for a later
		// layout pass.
		if (width == 0 && height == 0 && !isFullyWrapContent) {
			return;
		}

		// An empty URL cancels any pending request and falls back to the default image.
		if (TextUtils.isEmpty(url)) {
			if (imageContainer != null) {
				imageContainer.cancelRequest();
				imageContainer = null;
			}
			showDefaultImage();
			return;
		}

		// The suffix is appended to the stored URL only when it has no underscore, so a URL
		// suffixed on an earlier pass is not extended again.
		if (width != 0 && !url.contains("_")) {
			url = url + getSizeSuffix(width);
		}

		// The same URL means the request is pending or done; a different URL cancels the old
		// request and shows the default until the new one answers.
		if (imageContainer != null && imageContainer.getRequestUrl() != null) {
			if (imageContainer.getRequestUrl().equals(url)) {
				return;
			} else {
				imageContainer.cancelRequest();
				showDefaultImage();
			}
		}

		ImageResponseHandler listener = new ImageResponseHandler(this, isInLayoutPass);

		imageContainer = imageLoader.get(url, listener);
	}

	/**
	 * 随机设置一张占位图片
	 */
	void setRandomPlaceholder() {
		// Math.random() stays below 1, so the index is always 0 to 5 for the six placeholders.
		int index = (int) (Math.random() * placeholderIds.length);
		setImageResource(placeholderIds[index]);
	}

	/**
	 * 设置用ImageLoader请求加载图片
	 * 
	 * @param url
	 *            URL从服务器获得
	 * @param imageLoader
	 *            ImageLoader用于请求图像
	 */
	public void setImageUrl(String url, ImageLoader imageLoader) {
		// May return without loading if the view has no size yet; onLayout retries.
		this.url = url;
		this.imageLoader = imageLoader;
		loadImage(false);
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
	 * 当脱离时重置Bitap
	 */
	@Override
	protected void onDetachedFromWindow() {
		// When cancelOnDetach is false, both the request and the current image survive detaching.
		if (imageContainer != null && cancelOnDetach) {
			// 取消请求并重置
			imageContainer.cancelRequest();
			setImageBitmap(null);
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 着版
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		loadImage(true);
	}

	/**
	 * 测量
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses both spec sizes as given, whatever their mode or the drawable's size; under
		// wrap_content this is the parent's limit.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

	}

	/**
	 * 是否有默认图片
	 */
	public void setDefaultImage(boolean defaultImage) {
		this.defaultImage = defaultImage;
	}

	/**
	 * 设置错误图片资源ID
	 */
	public void setErrorImageResId(int resId) {
		this.errorImageResId = resId;
	}

	/**
	 * 设置脱离窗口时是否取消请求
	 */
	public void setNoDetached(boolean isCanceled) {
		// Passing true keeps the default of cancelling and clearing on detach; false turns that
		// off.
		this.cancelOnDetach = isCanceled;
	}
}
