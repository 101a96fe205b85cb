/*
 * Keeps the activity's selectedPaths in step with the image group by dropping a path once the
 * group reports it removed; unknown paths are ignored.
 */
package com.lanmelin.upairs.views.community;

import com.lanmelin.upairs.widget.OnPathRemovedListener;

class ImageRemoveHandler implements OnPathRemovedListener
{
    final PostPublishActivity activity;
	ImageRemoveHandler(PostPublishActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public void onPathRemoved(String path)
	{
		if (activity.selectedPaths.contains(path))
		{
            activity.selectedPaths.remove(path);
		}
	}
}
