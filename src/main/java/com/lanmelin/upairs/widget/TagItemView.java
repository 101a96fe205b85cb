/*
 * A vertical cell with a network icon that fills the free height and a one-line name beneath it.
 * check and uncheck set the colors and the public checked flag together, and bind chooses between
 * them from the tag's follow state and whether it was toggled.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.tag.TagBean;

/**
 * 标签格子：上面是标签图标，下面是标签名；选中（关注）时高亮
 */
public class TagItemView extends LinearLayout {

	private static final int COLOR_CHECKED = Color.parseColor("#ffff6600");
	private static final int COLOR_UNCHECKED = Color.parseColor("#ffeeeeee");

	private CustomSquareNetworkImageView iconView;
	private TextView nameView;

	/**
	 * 当前是否显示为选中
	 */
	public boolean checked = false;

	public TagItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		iconView = new CustomSquareNetworkImageView(context);
		iconView.setDefaultImage(true);
		// A height of 0 with weight 1 gives the icon all the height the name does not use.
		addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		nameView = new TextView(context);
		nameView.setGravity(Gravity.CENTER);
		nameView.setSingleLine(true);
		addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * toggled为本次在列表中点过（待提交）的标签：已关注的标签点过后显示为未选中，未关注的点过后显示为选中
	 */
	public void bind(TagBean tag, boolean toggled) {
		nameView.setText(tag.tagName);
		iconView.setImageUrl(tag.icon, UpairsApplication.getInstance().imageLoader);
		// Acts as an XOR of followed and toggled: isAtten "1" with toggled false is checked, "1"
		// with toggled true is unchecked, and any other isAtten value counts as not followed.
		if ("1".equals(tag.isAtten) != toggled) {
			check();
		} else {
			uncheck();
		}
	}

	public void check() {
		checked = true;
		setBackgroundColor(COLOR_CHECKED);
		nameView.setTextColor(Color.WHITE);
	}

	public void uncheck() {
		checked = false;
		setBackgroundColor(COLOR_UNCHECKED);
		nameView.setTextColor(Color.DKGRAY);
	}
}
