/*
 * Mirrors the trimmed budget price into the publish activity after each edit and refreshes step
 * 2's button; the value stays a string and is not parsed here.
 */
package com.lanmelin.upairs.views.wishtree;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记录输入的预算价格，并刷新第二步的下一步按钮
 */
class WishPublishPriceWatcher implements TextWatcher {
	final WishPublishActivity activity;

	WishPublishPriceWatcher(WishPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.price = s.toString().trim();
		activity.updateStep2Button();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
