/*
 * Passes a tap on an image's delete button to that image layout's delete listener, along with the
 * path its parent grid keeps at the same child index.
 */
package com.lanmelin.upairs.widget;

import android.view.View;

/**
 * 图片右上角删除按钮：按图片在格子中的位置取出路径，交给删除监听
 */
class DeleteClickListener implements View.OnClickListener {

	final WishHelpingImageLayout imageLayout;

	DeleteClickListener(WishHelpingImageLayout imageLayout) {
		this.imageLayout = imageLayout;
	}

	@Override
	public void onClick(View v) {
		if (imageLayout.deleteListener != null) {
			WishHelpingImageViewGroup group = (WishHelpingImageViewGroup) imageLayout.getParent();
			// Relies on the grid's rule that child i matches imagePaths entry i, so the child
			// index is also the path index.
			int index = group.indexOfChild(imageLayout);
			imageLayout.deleteListener.onImageRemoved(group.imagePaths.get(index));
		}
	}
}
