/*
 * Handles taps in WishPublishActivity's helping-image grid and picks the action from the tapped
 * view's integer tag. Tag 0 opens or closes the photo source menu. Tag 1 deletes the image in
 * delete mode and otherwise previews it.
 */
package com.lanmelin.upairs.views.wishtree;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.views.ImagesViewerActivity;
import com.lanmelin.upairs.widget.WishHelpingImageLayout;
import com.lanmelin.upairs.widget.OnImageClickCallback;

class HelpingImageActionListener implements OnImageClickCallback{
    final WishPublishActivity activity;
    
    HelpingImageActionListener(WishPublishActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onImageClick(View v, int position) {
        // The tag is turned into a string and then parsed, so a tag that is not a number makes
        // Integer.valueOf throw. Values other than 0 and 1 do nothing.
        int tag = Integer.valueOf("" + v.getTag());
        Intent intent;
        switch (tag) {
        case 0:
            activity.togglePhotoMenu();
            break;
        case 1:
            if (((WishHelpingImageLayout) v).getDeleteMode()) {
                activity.imageGroup.removeImage(position);
                return;
            }
            intent = new Intent(activity, ImagesViewerActivity.class);
            intent.putStringArrayListExtra("selected_pic_view", activity.imagePaths);
            intent.putExtra("current_position", position);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            break;
        }
    }
}
