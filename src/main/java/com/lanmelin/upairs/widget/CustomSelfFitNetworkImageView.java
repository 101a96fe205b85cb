/*
 * Network image view whose height follows the current drawable's aspect ratio at the given width;
 * the parent's fixed sizing applies while there is no drawable or its width is unknown.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 自定义ImageView
 */
public class CustomSelfFitNetworkImageView extends CustomNetworkImageView {

	/**
	 * 加载自定义图像
	 */
	public CustomSelfFitNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * 根据位图宽高比例设置最佳宽高
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		Drawable drawable = this.getDrawable();
		if (drawable != null) {
			int bitmapWidth = drawable.getIntrinsicWidth();
			if (bitmapWidth > 0) {
				// E.g. a 400x300 drawable at width 1080 gives 300 * 1080 / 400 = 810.
				int height = drawable.getIntrinsicHeight() * width / bitmapWidth;
				setMeasuredDimension(width, height);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
