/*
 * Handles a successful LoveShow response by closing the dialog, then appending any returned items
 * to the shared list and refreshing the adapter.
 */
package com.lanmelin.upairs.views.fragments;

import com.android.volley.Response.Listener;
import com.lanmelin.upairs.bean.BaseData;

class LoveShowSuccessListener implements Listener<BaseData> {
    final LoveShowFragment fragment;

    LoveShowSuccessListener(LoveShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseData response) {
        fragment.loadingDialog.dismiss();
        // A missing data object, a missing list or an empty list leaves shows and the adapter
        // untouched; new items are added after existing ones.
        if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
            fragment.shows.addAll(response.data.list);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
