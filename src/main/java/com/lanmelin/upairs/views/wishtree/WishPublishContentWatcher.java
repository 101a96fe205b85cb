/*
 * Mirrors the trimmed wish content into the publish activity after each edit, then calls
 * updateStep1Button; the title watcher calls it too, so step 1 refreshes from either field.
 */
package com.lanmelin.upairs.views.wishtree;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记录输入的许愿内容，并刷新第一步的下一步按钮
 */
class WishPublishContentWatcher implements TextWatcher {
	final WishPublishActivity activity;

	WishPublishContentWatcher(WishPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.content = s.toString().trim();
		activity.updateStep1Button();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
