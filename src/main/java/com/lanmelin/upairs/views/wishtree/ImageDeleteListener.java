/*
 * Keeps WishPublishActivity.imagePaths in step with the image group by dropping each removed path;
 * a path not in the list is ignored.
 */
package com.lanmelin.upairs.views.wishtree;

import com.lanmelin.upairs.widget.OnPathRemovedListener;

class ImageDeleteListener implements OnPathRemovedListener{
    final WishPublishActivity activity;
    
    ImageDeleteListener(WishPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPathRemoved(String path) {
        if (activity.imagePaths.contains(path)) {
            activity.imagePaths.remove(path);
        }
    }
}
