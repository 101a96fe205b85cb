/*
 * Toggles the search activity's clear button after every edit, including programmatic ones; any
 * text shows it and empty text hides it as INVISIBLE, which keeps its layout space.
 */
package com.lanmelin.upairs.views.commodity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框内容变化时显示或隐藏清除按钮
 */
class SearchTextWatcher implements TextWatcher {
	final CommoditySearchActivity activity;

	SearchTextWatcher(CommoditySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 有输入时显示清除按钮，没有输入时隐藏
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
