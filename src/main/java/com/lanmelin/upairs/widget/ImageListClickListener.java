/*
 * Starts ImagesViewerActivity from a wish image, using the WishImageView's context and handing
 * over the full list, the tapped index and a download flag as intent extras.
 */
package com.lanmelin.upairs.widget;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.views.ImagesViewerActivity;

import java.util.ArrayList;

/**
 * 心愿图片：打开图片浏览（可保存），从点击的那张开始
 */
class ImageListClickListener implements View.OnClickListener {

	final WishImageView imageView;
	private final ArrayList<String> images;
	private final int position;

	/**
	 * The list and position are stored as given and are not checked, so position should be a valid
	 * index into images.
	 */
	ImageListClickListener(WishImageView imageView, ArrayList<String> images, int position) {
		this.imageView = imageView;
		this.images = images;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(imageView.context, ImagesViewerActivity.class);
		intent.putStringArrayListExtra("selected_pic_view", images);
		intent.putExtra("current_position", position);
		// 网络图片可保存到本地
		intent.putExtra("download_enable", true);
		imageView.context.startActivity(intent);
	}
}
