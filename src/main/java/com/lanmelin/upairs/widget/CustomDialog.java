/*
 * A Dialog with a caller-chosen theme that inflates its stored layout in onCreate, which runs on
 * first show, not in the constructor.
 */
package com.lanmelin.upairs.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 按给定主题和布局显示的对话框；show()之后即可用findViewById取布局中的控件
 */
public class CustomDialog extends Dialog {

	private final int layoutResId;

	public CustomDialog(Context context, int theme, int layoutResId) {
		super(context, theme);
		this.layoutResId = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResId);
	}
}
