/*
 * Keeps imagePaths and the child views in one order, with image layouts first and the add button
 * last, and caps the images at MAX_IMAGES. reset, setImages and addImage build the children, and
 * every image's delete goes through one shared ImageRemoveListener. onMeasure and onLayout place
 * the children in a fixed four-column grid of square cells, with the add button counted as a cell.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页的图片格子：最多6张本地图片（WishHelpingImageLayout，tag为1），
 * 不满6张时最后一格是添加按钮（tag为0）。长按图片切换删除模式，显示或隐藏各图片的删除按钮。
 * 第i个子控件对应imagePaths中的第i个路径
 */
public class WishHelpingImageViewGroup extends ViewGroup {

	static final int MAX_IMAGES = 6;
	private static final int COLUMNS = 4;

	OnImageClickCallback imageClickCallback;
	OnPathRemovedListener pathRemovedListener;
	/**
	 * Holds child i's path at index i; after setPathList, this group and the caller share one list
	 * object.
	 */
	List<String> imagePaths = new ArrayList<String>();

	/**
	 * 添加按钮，不在格子中时为null
	 */
	View addButton;

	private final OnDeleteListener removeListener = new ImageRemoveListener(this);
	private final OnLongClickListener deleteModeListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			toggleDeleteMode();
			return true;
		}
	};

	private int spacing;

	public WishHelpingImageViewGroup(Context context) {
		super(context);
		init(context);
	}

	public WishHelpingImageViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		spacing = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 清空图片，只留添加按钮
	 */
	public void reset() {
		removeAllViews();
		addButton = null;
		// A new list rather than clear(), so a list handed in through setPathList is not emptied.
		imagePaths = new ArrayList<String>();
		addAddButton();
	}

	/**
	 * 以paths替换当前所有图片
	 */
	public void setImages(List<String> paths) {
		// Copied before reset so the loop reads a snapshot, unaffected by later changes to the
		// caller's list.
		List<String> images = new ArrayList<String>(paths);
		reset();
		for (String path : images) {
			addImage(path);
		}
	}

	/**
	 * 在添加按钮前加一张图片；满6张时去掉添加按钮
	 */
	public void addImage(String path) {
		// The new image takes the slot in front of the add button, which sits at index
		// imagePaths.size() while it exists.
		int index = imagePaths.size();
		WishHelpingImageLayout imageLayout = new WishHelpingImageLayout(getContext());
		// Decodes at the width of one column of the screen, e.g. 1080 / 4 = 270 px.
		int decodeWidth = getResources().getDisplayMetrics().widthPixels / COLUMNS;
		imageLayout.setImageBitmap(BitmapLoader.getInstance().loadBitmap(path, decodeWidth));
		imageLayout.setTag(1);
		// The click listener captures this index when it is created.
		imageLayout.setOnClickListener(new ImageClickListener(this, index));
		imageLayout.setOnLongClickListener(deleteModeListener);
		imageLayout.setOnDeleteListener(removeListener);
		imagePaths.add(path);
		addView(imageLayout, index);

		// At the sixth image the add button is removed, so the grid shows exactly six cells.
		if (imagePaths.size() >= MAX_IMAGES && addButton != null) {
			removeView(addButton);
			addButton = null;
		}
	}

	/**
	 * 删除第index张图片（同点击其删除按钮）
	 */
	public void removeImage(int index) {
		// Uses the same listener as the delete button, so both ways of removing an image behave
		// alike.
		removeListener.onImageRemoved(imagePaths.get(index));
	}

	/**
	 * 使用调用方的路径列表，删除图片时直接从中移除
	 */
	public void setPathList(List<String> paths) {
		imagePaths = paths;
	}

	public void setOnClickPicListener(OnImageClickCallback callback) {
		imageClickCallback = callback;
	}

	public void setOnContentChangeListener(OnPathRemovedListener listener) {
		pathRemovedListener = listener;
	}

	/**
	 * 把添加按钮放到最后一格
	 */
	void addAddButton() {
		ImageView button = new ImageView(getContext());
		button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		button.setImageResource(R.drawable.wish_helping_add_image);
		button.setTag(0);
		// Its index is the current image count, which is also the button's own child position.
		button.setOnClickListener(new ImageClickListener(this, imagePaths.size()));
		addButton = button;
		addView(button);
	}

	/**
	 * Each image flips its own flag; the add button has no delete mode and is skipped.
	 */
	private void toggleDeleteMode() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof WishHelpingImageLayout) {
				WishHelpingImageLayout imageLayout = (WishHelpingImageLayout) child;
				boolean deleteMode = !imageLayout.getDeleteMode();
				imageLayout.setDeleteMode(deleteMode);
				if (deleteMode) {
					imageLayout.showDeleteView();
				} else {
					imageLayout.hideDeleteView();
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Cell side is the width minus three gaps, divided by four; e.g. with width 1000 and
		// spacing 10, (1000 - 30) / 4 = 242.
		int cell = (width - spacing * (COLUMNS - 1)) / COLUMNS;
		int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(cellSpec, cellSpec);
		}
		// Rounds up, so 5 children make 2 rows, and the height is 2 * 242 + 10 = 494.
		int rows = (count + COLUMNS - 1) / COLUMNS;
		int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Same formula as onMeasure, applied to the laid-out width; positions start at 0, so
		// padding is not added.
		int cell = ((r - l) - spacing * (COLUMNS - 1)) / COLUMNS;
		for (int i = 0; i < getChildCount(); i++) {
			int x = (i % COLUMNS) * (cell + spacing);
			int y = (i / COLUMNS) * (cell + spacing);
			getChildAt(i).layout(x, y, x + cell, y + cell);
		}
	}
}
