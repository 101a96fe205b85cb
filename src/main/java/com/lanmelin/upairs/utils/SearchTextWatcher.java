/*
 * After every edit, refreshes an auto-complete adapter's list with email suggestions built from
 * the typed text and the cached user preferences.
 */
package com.lanmelin.upairs.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanmelin.upairs.adapter.StringFilterAdapter;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

class SearchTextWatcher implements TextWatcher {
    private final AutoCompleteHelper owner;
    private final StringFilterAdapter adapter;
    private final UserPrefs cache;

    SearchTextWatcher(AutoCompleteHelper autoCompleteHelper,
                StringFilterAdapter adapter, UserPrefs cache) {
            owner = autoCompleteHelper;
            this.adapter = adapter;
            this.cache = cache;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Clearing first stops old suggestions from piling up; notifyDataSetChanged then
            // redraws the drop-down from the new list.
            adapter.items.clear();
            FormatUtils.addEmailSuggestions(s.toString(), adapter.items, cache);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.LOGGER.error(AutoCompleteHelper.TAG, e);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
}
