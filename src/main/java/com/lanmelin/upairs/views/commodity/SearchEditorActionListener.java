/*
 * Starts a search when the keyboard's search action fires on the field.
 */
package com.lanmelin.upairs.views.commodity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索操作监听器
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CommoditySearchActivity activity;

    SearchEditorActionListener(CommoditySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handledHere = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.submitSearch();
            handledHere = true;
        }
        // True is returned only for IME_ACTION_SEARCH, marking the action consumed. For any other
        // action, false lets default handling run and no search starts.
        return handledHere;
    }
}
