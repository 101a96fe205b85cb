/*
 * Handles taps on image-grid cells and picks the action from the tapped view's tag: tag 0 toggles
 * the photo-source popup, tag 1 removes or views an image, and any other tag does nothing.
 */
package com.lanmelin.upairs.views.community;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.views.ImagesViewerActivity;
import com.lanmelin.upairs.widget.OnImageClickCallback;
import com.lanmelin.upairs.widget.WishHelpingImageLayout;

class ImageGridClickListener implements OnImageClickCallback
{
    final PostPublishActivity activity;
	ImageGridClickListener(PostPublishActivity activity)
	{
        this.activity = activity;
	}

	@Override
	public void onImageClick(View view, int index)
	{
		int tag = Integer.valueOf(view.getTag() + "");
		Intent intent = null;
		switch (tag)
		{
		case 0:
			activity.togglePopup();
			break;
		case 1:
			WishHelpingImageLayout imageLayout = (WishHelpingImageLayout) view;
			boolean inDeleteMode = imageLayout.getDeleteMode();
			// In delete mode the tap removes the image at that index; otherwise the viewer gets
			// the whole selectedPaths list plus the tapped position, so it opens on that picture.
			if (inDeleteMode)
			{
                activity.imageGroup.removeImage(index);
			}
			else
			{
				// 查看原图
				intent = new Intent(activity, ImagesViewerActivity.class);
				intent.putStringArrayListExtra("selected_pic_view", activity.selectedPaths);
				intent.putExtra("current_position", index);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.scale_large_in,
						R.anim.scale_small_out);
			}

			break;
		}

	}
}
