/*
 * Only on devices with no hardware keyboard, focusing the search field shows the dismiss area and
 * collapses the root layout through the activity. Losing focus hides that area, expands the layout
 * back and closes the soft keyboard.
 */
package com.lanmelin.upairs.views.commodity;

import android.content.res.Configuration;
import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final CommoditySearchActivity activity;

    SearchFocusChangeListener(CommoditySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (activity.config.keyboard == Configuration.KEYBOARD_NOKEYS) {
                activity.dismissArea.setVisibility(View.VISIBLE);
                activity.collapse(activity.rootLayout);
            }
        } else {
            if (activity.config.keyboard == Configuration.KEYBOARD_NOKEYS) {
                activity.dismissArea.setVisibility(View.GONE);
                activity.expand(activity.rootLayout);
                // The search field's window token is used, so the keyboard closes whichever view
                // lost focus.
                activity.inputMethodManager.hideSoftInputFromWindow(
                        activity.searchEdit.getWindowToken(), 0);
            }
        }
    }
}
