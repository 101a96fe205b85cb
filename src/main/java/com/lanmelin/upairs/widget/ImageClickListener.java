/*
 * Passes a click on one image of a WishHelpingImageViewGroup to the group's imageClickCallback,
 * along with the index fixed at construction.
 */
package com.lanmelin.upairs.widget;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final WishHelpingImageViewGroup owner;

    private int position;

    public ImageClickListener(WishHelpingImageViewGroup imageViewGroup, int index) {
        owner = imageViewGroup;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no callback has been set.
        if(owner.imageClickCallback != null) {
            owner.imageClickCallback.onImageClick(v, position);
        }
    }
}
