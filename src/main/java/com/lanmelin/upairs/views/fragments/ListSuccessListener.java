/*
 * Volley success callback for the wish list: dismisses the loading dialog, merges the returned
 * items into the fragment's wishes and always ends the pull indicator.
 */
package com.lanmelin.upairs.views.fragments;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;

/**
 * Wish list reply: page 1 replaces the list, later pages are appended.
 */
class ListSuccessListener implements Response.Listener<BaseData> {

    final CommunityFragment fragment;

    ListSuccessListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseData response) {
        fragment.loadingDialog.dismiss();
        // A null or empty list leaves page and wishes as they were.
        if (response.data != null && response.data.list != null
                && response.data.list.size() > 0) {
            // This stored page drives the next pull-up in ListRefreshListener, and only non-empty
            // replies update it.
            fragment.page = response.data.page;
            if (fragment.page.pageNo == 1) {
                fragment.wishes.clear();
            }
            fragment.wishes.addAll(response.data.list);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.listView.onRefreshComplete();
    }
}
