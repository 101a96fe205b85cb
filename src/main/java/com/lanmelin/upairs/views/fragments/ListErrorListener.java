/*
 * Volley error callback for the community wish list: stops the pull-to-refresh indicator and
 * dismisses the loading dialog, whichever of them was showing.
 */
package com.lanmelin.upairs.views.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ListErrorListener implements Response.ErrorListener {

    final CommunityFragment fragment;

    ListErrorListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the indicators stop; page and wishes keep their previous values.
        fragment.listView.onRefreshComplete();
        fragment.loadingDialog.dismiss();
    }
}
