/*
 * Turns the keyboard's Done action or an Enter key into adding the typed tag.
 */
package com.lanmelin.upairs.views.community;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class TagEditorActionListener implements TextView.OnEditorActionListener
{
    final PostPublishActivity activity;
	TagEditorActionListener(PostPublishActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event)
	{
		boolean enterEvent = false;
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
		{
			String tag = activity.tagInput.getText().toString().trim();
			// Trimmed input is added only when it is non-empty and not already chosen; otherwise a
			// toast warns and the input is kept.
			if (!TextUtils.isEmpty(tag) && !activity.tags.contains(tag))
			{
                activity.addTag(tag);
			}
			else
			{
				Toast.makeText(activity, "标签为空或者重复！", 300).show();
			}
			// Returning true in both cases consumes the action, so the keyboard's default handling
			// does not run.
			enterEvent = true;
		}
		return enterEvent;
	}
}
