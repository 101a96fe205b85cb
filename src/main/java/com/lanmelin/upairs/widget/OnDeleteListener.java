/*
 * Single-method callback that identifies the image by its path rather than by its index.
 */
package com.lanmelin.upairs.widget;

/**
 * WishHelpingImageLayout的删除按钮被点击时回调，path为该图片的本地路径
 */
public interface OnDeleteListener {
	void onImageRemoved(String path);
}
