/*
 * Stores the trimmed price text in the post publish activity after each edit and asks it to
 * refresh the publish button; the value stays a string and is not parsed here.
 */
package com.lanmelin.upairs.views.community;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记录输入的价格，并刷新发布按钮的状态
 */
class PriceWatcher implements TextWatcher {
	final PostPublishActivity activity;

	PriceWatcher(PostPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.price = s.toString().trim();
		activity.updatePublishButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
