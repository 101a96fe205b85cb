/*
 * Adds the typed tag on WishPublishActivity's tag page when the keyboard's Done action or an Enter
 * key event arrives, rejecting empty and duplicate values with a toast.
 */
package com.lanmelin.upairs.views.wishtree;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class TagEditorActionListener implements TextView.OnEditorActionListener {
    final WishPublishActivity activity;
    
    TagEditorActionListener(WishPublishActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String value = activity.tagInput.getText().toString().trim();
            if (TextUtils.isEmpty(value) || activity.selectedTags.contains(value)) {
                Toast.makeText(activity, "标签为空或者重复！", 300).show();
            } else {
                activity.addTag(value);
            }
            // Returning true for both outcomes consumes the event, so the default editor action
            // does not run; other actions return false and pass through.
            return true;
        }
        return false;
    }
}
