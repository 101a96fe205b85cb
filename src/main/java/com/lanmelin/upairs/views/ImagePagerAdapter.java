/*
 * Pager adapter that makes a new full-size ImageView for each page and removes it when the page is
 * destroyed, so the page object is the view itself.
 */
package com.lanmelin.upairs.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.utils.BitmapLoader;

import java.util.List;

/**
 * 图片浏览适配器：本地图片按屏幕宽度解码，网络图片（心愿、回帖中的图片）用应用的图片加载器加载
 */
class ImagePagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> imagePaths;//本地图片路径或网络图片地址
	private int imageWidth;//解码宽度

	ImagePagerAdapter(Context context, List<String> imagePaths, int imageWidth) {
		this.context = context;
		this.imagePaths = imagePaths;
		this.imageWidth = imageWidth;
	}

	@Override
	public int getCount() {
		return imagePaths == null ? 0 : imagePaths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String path = imagePaths.get(position);
		// The "http" prefix also covers https; network images load asynchronously with no
		// placeholder or error image, since both resource ids are 0.
		if (path.startsWith("http")) {
			UpairsApplication.getInstance().imageLoader.get(path, ImageLoader.getImageListener(imageView, 0, 0));
		} else {
			// Local files are decoded to imageWidth through the shared BitmapLoader.
			imageView.setImageBitmap(BitmapLoader.getInstance().loadBitmap(path, imageWidth));
		}
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the view it added.
		return view == object;
	}
}
