/*
 * Removes a chosen tag on long press: animates and detaches its chip, drops it from the tag list,
 * refreshes the hint, and puts it back among the recommendations if the selected category suggests
 * it.
 */
package com.lanmelin.upairs.views.community;

import android.view.View;

class TagLongClickListener implements View.OnLongClickListener
{
    final PostPublishActivity activity;
	TagLongClickListener(PostPublishActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		String tag = (String) v.getTag();
		activity.tagGroup.animateRemove(activity.tagGroup.indexOfChild(v),
				v.getMeasuredWidth());
        activity.tagGroup.removeView(v);
        activity.tagGroup.requestLayout();
        activity.tags.remove(tag);
        activity.updateTagHint();
		if (activity.containsTag(tag))
		{
            activity.addRecommendTag(tag);
		}

		// Consuming the event keeps a normal click from also firing.
		return true;
	}
}
