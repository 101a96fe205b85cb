/*
 * Click handler for a recommended-tag chip; it carries its tag text and adds it to the chosen
 * tags, which also removes the chip.
 */
package com.lanmelin.upairs.views.community;

import android.view.View;

class TagClickListener implements View.OnClickListener
{

	final PostPublishActivity activity;
	private final String tagText;

	TagClickListener(PostPublishActivity activity, String tagText)
	{
        this.activity = activity;
		this.tagText = tagText;
	}

	@Override
	public void onClick(View v)
	{
        activity.addTag(tagText);
	}
}
