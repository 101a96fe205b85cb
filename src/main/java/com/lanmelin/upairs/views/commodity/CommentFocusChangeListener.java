/*
 * Only on devices whose configuration reports no hardware keyboard, gaining focus shows the
 * cancel-reply view, and losing focus hides it and closes the soft keyboard. With a physical
 * keyboard, focus changes do nothing here.
 */
package com.lanmelin.upairs.views.commodity;

import android.content.res.Configuration;
import android.view.View;

class CommentFocusChangeListener implements View.OnFocusChangeListener {
    final CommodityCommentListActivity activity;

    CommentFocusChangeListener(CommodityCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (activity.configuration.keyboard == Configuration.KEYBOARD_NOKEYS) {
                activity.cancelReplyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.configuration.keyboard == Configuration.KEYBOARD_NOKEYS) {
                activity.cancelReplyView.setVisibility(View.GONE);
                // The input field's window token picks the window whose soft keyboard is closed,
                // whichever view lost focus; flag 0 asks for no special hide behaviour.
                activity.inputMethodManager.hideSoftInputFromWindow(
                        activity.inputField.getWindowToken(), 0);
            }
        }
    }
}
