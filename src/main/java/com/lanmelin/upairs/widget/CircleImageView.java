/*
 * Draws its drawable as a circle: onDraw scales the image so its shorter side fills the largest
 * circle inside the padding and centres it through a bitmap shader. setImageUrl loads a remote
 * image with a Volley ImageLoader, and each AvatarListener applies a result only while its url
 * still equals imageUrl, so a late reply for an earlier url cannot overwrite a newer one.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.lanmelin.upairs.utils.BitmapHelper;

/**
 * 圆形头像：图片按中心裁剪后画在内切圆里，可从网络地址加载
 */
public class CircleImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	/**
	 * 当前要显示的地址，用于丢弃已被新地址替换的旧请求结果
	 */
	private String imageUrl;
	private ImageLoader.ImageContainer imageContainer;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 加载网络头像；地址变化时取消上一个请求并先清空旧图，列表复用时不会显示别人的头像
	 */
	public void setImageUrl(String url, ImageLoader imageLoader) {
		if (imageContainer != null) {
			// Same url as the pending or loaded request means nothing to do; a null url always
			// restarts loading.
			if (url != null && url.equals(imageContainer.getRequestUrl())) {
				return;
			}
			imageContainer.cancelRequest();
			imageContainer = null;
		}
		imageUrl = url;
		setImageDrawable(null);
		imageContainer = imageLoader.get(url, new AvatarListener(url));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn until the view has a drawable and a positive content size.
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		// Converted on every draw, and the shader is rebuilt each time as well.
		Bitmap bitmap = BitmapHelper.drawableToBitmap(drawable);
		float diameter = Math.min(width, height);
		// 中心裁剪：短边缩放到直径
		float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// Example: a 200x100 bitmap in a 50x50 area gives scale 0.5, a 100x50 image centred on the
		// circle whose 25 px overflow on each side falls outside the circle.
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		paint.setShader(shader);
		canvas.drawCircle(cx, cy, diameter / 2f, paint);
	}

	private class AvatarListener implements ImageLoader.ImageListener {
		private final String url;

		AvatarListener(String url) {
			this.url = url;
		}

		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
			// 内存缓存未命中时先以null回调一次，等图片到达后再回调
			if (response.getBitmap() != null && url.equals(imageUrl)) {
				setImageBitmap(response.getBitmap());
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// 加载失败时保持空白，不显示其他图片
			if (url.equals(imageUrl)) {
				setImageDrawable(null);
			}
		}
	}
}
