/*
 * Removes a chosen tag on long press, keeping the tag views, selectedTags and the next button in
 * step, and returns a tag from the category's list to the recommended group.
 */
package com.lanmelin.upairs.views.wishtree;

import android.view.View;

class TagLongClickListener implements View.OnLongClickListener{

    final WishPublishActivity activity;
    
    TagLongClickListener(WishPublishActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        String tag = (String) v.getTag();

        // The index is read before removeView, while v is still a child of the group.
        activity.selectedTagGroup.animateRemove(activity.selectedTagGroup.indexOfChild(v), v.getMeasuredWidth());
        activity.selectedTagGroup.removeView(v);
        activity.selectedTagGroup.requestLayout();

        activity.selectedTags.remove(tag);
        activity.updateTagHint();

        if (activity.containsCategoryTag(tag)) {
            activity.addRecommendTag(tag);
        }
        return true;
    }

}
