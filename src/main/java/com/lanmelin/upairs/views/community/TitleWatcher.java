/*
 * Stores the trimmed title in the post publish activity after each edit and asks it to refresh the
 * publish button, so whitespace-only input is stored as empty.
 */
package com.lanmelin.upairs.views.community;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记录输入的标题，并刷新发布按钮的状态
 */
class TitleWatcher implements TextWatcher {
	final PostPublishActivity activity;

	TitleWatcher(PostPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.title = s.toString().trim();
		activity.updatePublishButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
