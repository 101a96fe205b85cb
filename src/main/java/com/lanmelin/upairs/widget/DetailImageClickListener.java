/*
 * Starts ImagesViewerActivity from a detail picture, using the owning group's context and passing
 * the whole image list, the tapped picture's index and a download flag as intent extras.
 */
package com.lanmelin.upairs.widget;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.views.ImagesViewerActivity;

import java.util.ArrayList;

/**
 * 帮帮详情中的图片：打开图片浏览（可保存），从点击的那张开始
 */
class DetailImageClickListener implements View.OnClickListener {

	final WishDetailListItemPicViewGroup group;
	private final ArrayList<String> images;
	private final int position;

	/**
	 * The list and position are stored as given and are not checked, so position should be a valid
	 * index into images.
	 */
	DetailImageClickListener(WishDetailListItemPicViewGroup group, ArrayList<String> images, int position) {
		this.group = group;
		this.images = images;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(group.context, ImagesViewerActivity.class);
		intent.putStringArrayListExtra("selected_pic_view", images);
		intent.putExtra("current_position", position);
		// 网络图片可保存到本地
		intent.putExtra("download_enable", true);
		group.context.startActivity(intent);
	}
}
