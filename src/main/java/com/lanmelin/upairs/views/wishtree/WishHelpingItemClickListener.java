/*
 * Dispatches image clicks by the view's tag. Tag 0 toggles the activity's popup. Tag 1 removes the
 * image at position in delete mode, or otherwise opens ImagesViewerActivity over selectedPaths at
 * that position.
 */
package com.lanmelin.upairs.views.wishtree;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.views.ImagesViewerActivity;
import com.lanmelin.upairs.widget.OnImageClickCallback;
import com.lanmelin.upairs.widget.WishHelpingImageLayout;

class WishHelpingItemClickListener implements OnImageClickCallback {

	final WishHelpingActivity activity;
	
	WishHelpingItemClickListener(WishHelpingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onImageClick(View view, int position) {
		// The tag is turned into text and then parsed, so a null tag becomes "null" and
		// Integer.valueOf throws; other numbers match no case and do nothing.
		switch(Integer.valueOf(view.getTag() + "")) {
		case 0:
			activity.togglePopup();
			break;
		case 1:
			// The view is cast to WishHelpingImageLayout, so tag-1 views must be of that type.
			if (((WishHelpingImageLayout)view).getDeleteMode()) {
				activity.imageGroup.removeImage(position);
			} else {
				Intent intent = new Intent(activity, ImagesViewerActivity.class);
				intent.putStringArrayListExtra("selected_pic_view", activity.selectedPaths);
				intent.putExtra("current_position", position);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_fade_out);
			}
			break;
		}
	}

}
