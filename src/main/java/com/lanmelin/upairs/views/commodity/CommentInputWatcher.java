package com.lanmelin.upairs.views.commodity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the clear button and the reply prefix in step with the comment input.
 */
class CommentInputWatcher implements TextWatcher {
	final CommodityCommentListActivity activity;

	CommentInputWatcher(CommodityCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE, so the button keeps its space in the layout.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		// If a reply's text is trimmed shorter than its prefix, the prefix is put back. For
		// example, "回复@小鲍：" cut to "回复@小" or emptied becomes "回复@小鲍：" again.
		if (activity.replying && !TextUtils.isEmpty(activity.replyPrefix)) {
			if (activity.inputField.getText().toString().trim().length() < activity.replyPrefix.length()) {
				s.replace(0, s.length(), activity.replyPrefix);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
