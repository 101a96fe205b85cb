/*
 * Keeps the help reply activity's content equal to the trimmed text after each edit, so
 * whitespace-only input becomes an empty string; no button is refreshed here.
 */
package com.lanmelin.upairs.views.wishtree;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记录输入的回帖内容，发送时据此判断是否为空
 */
class ContentTextWatcher implements TextWatcher {
	final WishHelpingActivity activity;

	ContentTextWatcher(WishHelpingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.content = s.toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
