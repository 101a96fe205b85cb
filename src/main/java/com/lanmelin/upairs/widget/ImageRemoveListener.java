/*
 * Removes one image from a WishHelpingImageViewGroup. It drops that image's child view, restores
 * the add button if room is freed, removes the path from imagePaths, notifies pathRemovedListener
 * and deletes the file on disk.
 */
package com.lanmelin.upairs.widget;

import java.io.File;

class ImageRemoveListener implements OnDeleteListener {

    final WishHelpingImageViewGroup owner;

    ImageRemoveListener(WishHelpingImageViewGroup imageViewGroup) {
        owner = imageViewGroup;
    }

    @Override
    public void onImageRemoved(String path) {
        // The child view index must match the path's index, so the view is removed before the path
        // leaves the list.
        int index = owner.imagePaths.indexOf(path);

        WishHelpingImageLayout target = (WishHelpingImageLayout) owner.getChildAt(index);
        target.clearAnimation();
        target.hideDeleteView();
        owner.removeViewAt(index);

        // The add button is only re-added when it is absent and there are fewer than MAX_IMAGES
        // children.
        if(owner.addButton == null && owner.getChildCount() < WishHelpingImageViewGroup.MAX_IMAGES) {
            owner.addAddButton();
        }
        owner.requestLayout();

        owner.imagePaths.remove(path);

        if(owner.pathRemovedListener != null) {
            owner.pathRemovedListener.onPathRemoved(path);
        }

        File file = new File(path);
        if(file.exists()) {
            file.delete();
        }
    }
}
